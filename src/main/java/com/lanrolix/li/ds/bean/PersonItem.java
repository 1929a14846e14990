package com.lanrolix.li.ds.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A Me-page menu row: a group of entries (itemType 1) or one entry with its red dot and clue count (2).
 */
public class PersonItem implements MultiItemEntity {
    private int itemType;
    private String title;
    private int icon;
    private List<PersonItemInfo> childItems;
    private int redDotNumber;
    private boolean showOrderNum;
    private String receiveOrderNum;

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public List<PersonItemInfo> getChildItems() {
        return childItems;
    }

    public int getRedDotNumber() {
        return redDotNumber;
    }

    public boolean isShowOrderNum() {
        return showOrderNum;
    }

    public String getReceiveOrderNum() {
        return receiveOrderNum;
    }
}
