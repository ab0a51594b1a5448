/*
 * Final fields set once in the constructor and then only read, unlike SPSExtType, which has
 * setters.
 */
package com.dalveren.shpssdk;

/** One risk the detection reported: its type bit, detail and the detail's type. */
public class SPSAssessRisk {
    private final int type;
    private final String extInfo;
    private final int extInfoType;

    public SPSAssessRisk(int type, String extInfo, int extInfoType) {
        this.type = type;
        this.extInfo = extInfo;
        this.extInfoType = extInfoType;
    }

    public int getType() {
        return type;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public int getExtInfoType() {
        return extInfoType;
    }
}
