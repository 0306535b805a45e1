/*
 * The signed-in user's family: picture address, the group id as text and the family id as an int.
 */
package com.caltebex.sns.data.http.model;

/**
 * The user's family.
 */
public class MyFamilyInfoBean {
    private String imgUrl;
    /**
     * Text, while fid beside it is an int; the two are separate ids.
     */
    private String groupId;
    private int fid;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }
}
