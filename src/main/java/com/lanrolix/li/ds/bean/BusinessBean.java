package com.lanrolix.li.ds.bean;

/**
 * A settled merchant shown on the settle-in page by its logo.
 */
public class BusinessBean {
    private String logo;

    public String getLogo() {
        return logo;
    }
}
