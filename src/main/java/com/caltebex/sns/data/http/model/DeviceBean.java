package com.caltebex.sns.data.http.model;

/**
 * 设备注册结果: the device id and the union device id the server keeps for this device.
 */
public class DeviceBean {
    private String devId;
    private String unionDevId;

    public String getDevId() {
        return devId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public String getUnionDevId() {
        return unionDevId;
    }

    public void setUnionDevId(String unionDevId) {
        this.unionDevId = unionDevId;
    }
}
