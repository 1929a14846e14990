/*
 * Immutable picker result holding a name and an id for each of the province, city and district,
 * all fixed in the constructor.
 */
package com.lanrolix.li.ds.bean;

/**
 * The province, city and district picked in the address picker; the district may be missing.
 */
public class AddressResultBean {
    private final String pName;
    private final String pId;
    private final String cName;
    private final String cId;
    private final String aName;
    private final String aId;

    /**
     * Arguments come as name-then-id pairs in province, city, district order; since all are
     * Strings, a swapped pair compiles silently.
     */
    public AddressResultBean(String pName, String pId, String cName, String cId, String aName, String aId) {
        this.pName = pName;
        this.pId = pId;
        this.cName = cName;
        this.cId = cId;
        this.aName = aName;
        this.aId = aId;
    }

    public String getpName() {
        return pName;
    }

    public String getpId() {
        return pId;
    }

    public String getcName() {
        return cName;
    }

    public String getcId() {
        return cId;
    }

    public String getaName() {
        return aName;
    }

    public String getaId() {
        return aId;
    }
}
