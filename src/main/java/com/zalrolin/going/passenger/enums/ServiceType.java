/*
 * Lists the vehicle service types, each pairing a code string with a display name; there is no
 * lookup by code, so callers match typeCode themselves.
 */
package com.zalrolin.going.passenger.enums;

/**
 * 车型 ，目前有：豪华、新能源、舒适、七座等类型
 */
public enum ServiceType {

    HH("sertp01", "豪华型"),
    XNY("sertp02", "新能源"),
    SS("sertp03", "舒适型"),
    QZSWX("sertp04", "七座商务型");
    public String  typeCode;
    public String typeName;
    ServiceType(String typeCode,String typeName)
    {
        this.typeCode  = typeCode;
        this.typeName = typeName;
    }
}
