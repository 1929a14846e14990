package com.lanrolix.li.ds.bean;

import java.util.List;

/**
 * The settle-in and franchise pages' data: merchant logos and count, the consult phones
 * (telephone for settling in, telephone2 for the franchise) and the partner logo.
 */
public class JoinInBean {
    private List<BusinessBean> logo;
    private String facnumber;
    private String telephone;
    private String telephone2;
    private String partner_company_log;

    public List<BusinessBean> getLogo() {
        return logo;
    }

    public String getFacnumber() {
        return facnumber;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getTelephone2() {
        return telephone2;
    }

    public String getPartner_company_log() {
        return partner_company_log;
    }
}
