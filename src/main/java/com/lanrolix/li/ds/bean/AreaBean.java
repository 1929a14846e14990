/*
 * Read-only id and name, set only by reflection.
 */
package com.lanrolix.li.ds.bean;

/**
 * A district (region level 3).
 */
public class AreaBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
