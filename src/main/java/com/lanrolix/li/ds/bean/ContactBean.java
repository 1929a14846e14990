package com.lanrolix.li.ds.bean;

/**
 * The platform's contacts: the consult phone and the customer-service WeChat id.
 */
public class ContactBean {
    private String Decoration_Consultation;
    private String Wx_Customer_Service;

    public String getDecoration_Consultation() {
        return Decoration_Consultation;
    }

    public String getWx_Customer_Service() {
        return Wx_Customer_Service;
    }
}
