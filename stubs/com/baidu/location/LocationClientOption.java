// Stand-in for Baidu location (not served): how to locate.
package com.baidu.location;

public class LocationClientOption {
    private String coorType = "bd09ll";
    private int scanSpan;
    private boolean needAddress;

    public void setCoorType(String coorType) { this.coorType = coorType; }
    public String getCoorType() { return coorType; }
    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
    public int getScanSpan() { return scanSpan; }
    public void setIsNeedAddress(boolean needAddress) { this.needAddress = needAddress; }
}
