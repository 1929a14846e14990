/*
 * One province of the region tree as parsed from the server reply, with the cities that
 * PickerUtils lists under it.
 */
package com.lanrolix.li.ds.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A province (region level 1) with its cities.
 */
public class ProvinceBean {
    private String id;
    private String name;
    private List<CityBean> city = new ArrayList<>();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<CityBean> getCity() {
        return city;
    }
}
