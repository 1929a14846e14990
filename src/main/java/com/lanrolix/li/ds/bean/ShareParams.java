/*
 * Carries what a share needs: a kind code, a title, text, a page link and an image link, each set
 * by the caller and read back unchanged. Because it is Serializable, the whole object can be put
 * into an Intent or Bundle extra when it is handed on.
 */
package com.lanrolix.li.ds.bean;

import java.io.Serializable;

/**
 * What ShareDialog shares: a web page with its title, text and image (dataType 3).
 */
public class ShareParams implements Serializable {
    private int dataType;
    private String title;
    private String content;
    private String url;
    private String imageUrl;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
