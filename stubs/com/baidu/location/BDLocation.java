// Stand-in for Baidu location (a device and network service, not served): one location report.
package com.baidu.location;

public class BDLocation {
    /** No fix could be made (Baidu's code for a failed server location). */
    public static final int TypeServerError = 167;

    private int locType = TypeServerError;
    private double latitude;
    private double longitude;
    private float radius;
    private String coorType = "bd09ll";

    public int getLocType() { return locType; }
    public void setLocType(int locType) { this.locType = locType; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public float getRadius() { return radius; }
    public String getCoorType() { return coorType; }
}
