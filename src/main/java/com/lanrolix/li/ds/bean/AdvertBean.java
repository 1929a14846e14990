package com.lanrolix.li.ds.bean;

/**
 * An advert: its image, the page it links to and the image's size.
 */
public class AdvertBean {
    private String file_path;
    private String url;
    private int wide;
    private int high;

    public String getFile_path() {
        return file_path;
    }

    public String getUrl() {
        return url;
    }

    public int getWide() {
        return wide;
    }

    public int getHigh() {
        return high;
    }
}
