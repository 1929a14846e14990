package com.lanrolix.li.ds.bean;

/**
 * One protocol page of Default/getSetUp: its title and its HTML.
 */
public class ProtocolBean {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
