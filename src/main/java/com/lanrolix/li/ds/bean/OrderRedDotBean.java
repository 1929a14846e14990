package com.lanrolix.li.ds.bean;

/**
 * How many new orders of each kind the merchant has: reservations, red envelopes, activities, group-buys, and orders awaiting payment.
 */
public class OrderRedDotBean {
    private int yyorder;
    private int hborder;
    private int hdorder;
    private int tzorder;
    private int dzforder;

    public int getYyorder() {
        return yyorder;
    }

    public int getHborder() {
        return hborder;
    }

    public int getHdorder() {
        return hdorder;
    }

    public int getTzorder() {
        return tzorder;
    }

    public int getDzforder() {
        return dzforder;
    }
}
