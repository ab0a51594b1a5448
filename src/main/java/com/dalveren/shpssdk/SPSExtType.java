/*
 * A mutable bean: until the setters run, the fields read 0, null and 0.
 */
package com.dalveren.shpssdk;

/** An extended device risk: its code and the detail the detection gave. */
public class SPSExtType {
    private int type;
    private String extInfo;
    private int extInfoType;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    public int getExtInfoType() {
        return extInfoType;
    }

    public void setExtInfoType(int extInfoType) {
        this.extInfoType = extInfoType;
    }
}
