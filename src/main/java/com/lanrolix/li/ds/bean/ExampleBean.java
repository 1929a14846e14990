/*
 * Read-only case, video or advert item filled by reflection. itemType is the only settable field,
 * so code building a list can mark each entry's row kind, including advert rows that carry
 * advertBean. MultiItemEntity lets a multi-type adapter pick the row layout from getItemType.
 */
package com.lanrolix.li.ds.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A case or video of the lists; itemType picks its row (1 case, 2 advert, 3 video).
 */
public class ExampleBean implements MultiItemEntity {
    private String id;
    private String title;
    private String status;
    private String apart_name;
    private String style_name;
    private String name;
    private String logo;
    /**
     * Image with its size, for the case picture.
     */
    private FilesBean files;
    private AdvertBean advertBean;
    private String img;
    private String file;
    private String user_id;
    private String author_id;
    private String telephone;
    private String facilitator_id;
    private int task_num;
    private List<String> task_list;
    /**
     * 0 until setItemType or the parser sets it, and 0 matches none of the row kinds 1, 2 or 3.
     */
    private int itemType;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public String getApart_name() {
        return apart_name;
    }

    public String getStyle_name() {
        return style_name;
    }

    public String getName() {
        return name;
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

    public String getImg() {
        return img;
    }

    public String getFile() {
        return file;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getFacilitator_id() {
        return facilitator_id;
    }

    public int getTask_num() {
        return task_num;
    }

    public List<String> getTask_list() {
        return task_list;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
