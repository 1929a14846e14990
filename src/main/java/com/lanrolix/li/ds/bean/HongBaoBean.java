package com.lanrolix.li.ds.bean;

import java.io.Serializable;

/**
 * A red envelope (coupon): its value, the price it takes off, until when it holds, and what it is for.
 */
public class HongBaoBean implements Serializable {
    private String id;
    private String price;
    private String coupon_price;
    private String time;
    private String description;

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public String getTime() {
        return time;
    }

    public String getDescription() {
        return description;
    }
}
