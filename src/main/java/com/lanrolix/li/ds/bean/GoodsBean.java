/*
 * Read-only goods or advert row with no setters, so every field, itemType included, comes only
 * from reflection such as a JSON parser. Unlike ExampleBean, the row kind cannot change after
 * parsing. MultiItemEntity lets a multi-type adapter pick the layout from getItemType.
 */
package com.lanrolix.li.ds.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A goods row (itemType 1) or an advert row (2) of the goods list.
 */
public class GoodsBean implements MultiItemEntity {
    private int itemType;
    private String status;
    private String name;
    private String price;
    /**
     * Its getter is isIs_collection, following the is-prefix convention for boolean getters.
     */
    private boolean is_collection;
    private String fac_name;
    private String logo;
    private FilesBean files;
    private AdvertBean advertBean;

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getStatus() {
        return status;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public boolean isIs_collection() {
        return is_collection;
    }

    public String getFac_name() {
        return fac_name;
    }

    public String getLogo() {
        return logo;
    }

    public FilesBean getFiles() {
        return files;
    }

    public AdvertBean getAdvertBean() {
        return advertBean;
    }
}
