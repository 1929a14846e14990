/*
 * A read-only entry with no setters or constructor, so values arrive only by reflection, such as a
 * JSON parser matching the snake_case keys. Serializable lets it travel in an Intent or Bundle.
 */
package com.lanrolix.li.ds.bean;

import java.io.Serializable;

/**
 * An activity or group-buy order of the order hall.
 */
public class ActivityBean implements Serializable {
    private String title;
    private String banner;
    private String end_time;
    private String tuan_num;
    private String province_name;
    private String city_name;
    private String area_name;

    public String getTitle() {
        return title;
    }

    public String getBanner() {
        return banner;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getTuan_num() {
        return tuan_num;
    }

    public String getProvince_name() {
        return province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getArea_name() {
        return area_name;
    }
}
