/*
 * Read-only image path and pixel width and height, set only by reflection.
 */
package com.lanrolix.li.ds.bean;

/**
 * An image with its size.
 */
public class FilesBean {
    private String img;
    private int width;
    private int height;

    public String getImg() {
        return img;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
