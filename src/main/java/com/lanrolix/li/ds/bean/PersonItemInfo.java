package com.lanrolix.li.ds.bean;

/**
 * One entry of a Me-page menu group: its icon and title.
 */
public class PersonItemInfo {
    private int icon;
    private String title;

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
