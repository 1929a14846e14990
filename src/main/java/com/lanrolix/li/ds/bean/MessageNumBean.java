package com.lanrolix.li.ds.bean;

/**
 * How many messages the user has not read.
 */
public class MessageNumBean {
    private String massage_num;

    public String getMassage_num() {
        return massage_num;
    }
}
