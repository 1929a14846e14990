package com.lanrolix.li.ds.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A row of the store permission table: the titles (itemType 1) or a package's name and its eight "0"/"1" flags (itemType 2).
 */
public class CustomServicePwderBean implements MultiItemEntity {
    private int itemType;
    private String costId;
    private List<String> titles;

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getCostId() {
        return costId;
    }

    public List<String> getTitles() {
        return titles;
    }
}
