/*
 * City with its districts, filled by reflection.
 */
package com.lanrolix.li.ds.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A city (region level 2) with its districts.
 */
public class CityBean {
    private String id;
    private String name;
    /**
     * Starts as an empty list, so getArea is non-null unless a parser writes null over it.
     */
    private List<AreaBean> area = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<AreaBean> getArea() {
        return area;
    }
}
