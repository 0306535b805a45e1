/*
 * Holds a set of options: text snippets, urls, switches and a list of banners. Some fields are
 * public and read directly, while others are private behind getters and setters; weixinRule is
 * both public and wrapped by accessors. The public fields with no accessors, such as videoCover,
 * videoUrl and fzpUrl, can be reached only directly. The nested BannerList type describes each
 * banner with an action code, image url, name, action url, id, tag and status.
 */
package com.caltebex.sns.data.http.model;

import java.util.List;

public class SysOption {
    /**
     * The eight public String fields from here through giveWeChatEnd have no accessors; each is
     * null until assigned.
     */
    public String centWeChatContent;
    public String endWeChatContent;
    public String topWeChatContent;
    public String conditionWeChatMid;
    public String conditionWeChatEnd;
    public String conditionWeChatTop;
    public String giveWeChatTop;
    public String giveWeChatEnd;
    /**
     * 开关
     */
    public int tickAgree;
    /**
     * A boxed Boolean, so it can be null; getStartLogin returns that null, and unboxing it into a
     * boolean throws NullPointerException.
     */
    private Boolean startLogin;
    /**
     * A private int read and written through getShowAccountLogin and setShowAccountLogin; it reads
     * 0 until set.
     */
    private int showAccountLogin;
    /**
     * Public yet also wrapped by getWeixinRule and setWeixinRule, so writes through either path
     * land in the same field.
     */
    public String weixinRule;
    private String shareDetailUrl;
    private String shareDescBoy;




    private String shareDescGirl;
    private String forceDialogUrl;
    private String zhuBoWeekInfoUrl;
    private String fuwuUrl;
    private String yinsiUrl;
    private String forceDialogDesc;
    private String forceDialogTitle;
    private String helpPageUrl;
    private String chatTopTip;
    /**
     * Null until setBannerList runs; getBannerList returns the stored list itself, so changes made
     * through it show up here.
     */
    private List<BannerList> bannerList;
    public String videoCover;
    public String videoUrl;
    public String fzpUrl;
    private String aaa;



    public void setAaa(String aaa) { this.aaa = aaa; }
    public String getAaa() { return aaa; }



    public void setShareDescBoy(String shareDescBoy) {
        this.shareDescBoy = shareDescBoy;
    }
    public String getShareDescBoy() {
        return shareDescBoy;
    }



    public void setFuwuUrl(String fuwuUrl) {
        this.fuwuUrl = fuwuUrl;
    }
    public String getFuwuUrl() {
        return fuwuUrl;
    }



    public void setHelpPageUrl(String helpPageUrl) {
        this.helpPageUrl = helpPageUrl;
    }
    public String getHelpPageUrl() {
        return helpPageUrl;
    }



    public void setShareDetailUrl(String shareDetailUrl) {
        this.shareDetailUrl = shareDetailUrl;
    }
    public String getShareDetailUrl() {
        return shareDetailUrl;
    }



    public void setYinsiUrl(String yinsiUrl) {
        this.yinsiUrl = yinsiUrl;
    }
    public String getYinsiUrl() {
        return yinsiUrl;
    }



    public void setForceDialogUrl(String forceDialogUrl) {
        this.forceDialogUrl = forceDialogUrl;
    }
    public String getForceDialogUrl() {
        return forceDialogUrl;
    }



    public void setBannerList(List<BannerList> bannerList) {
        this.bannerList = bannerList;
    }
    public List<BannerList> getBannerList() {
        return bannerList;
    }

    public void setZhuBoWeekInfoUrl(String zhuBoWeekInfoUrl) {
        this.zhuBoWeekInfoUrl = zhuBoWeekInfoUrl;
    }
    public String getZhuBoWeekInfoUrl() {
        return zhuBoWeekInfoUrl;
    }

    public void setShareDescGirl(String shareDescGirl) {
        this.shareDescGirl = shareDescGirl;
    }
    public String getShareDescGirl() {
        return shareDescGirl;
    }

    public void setForceDialogDesc(String forceDialogDesc) {
        this.forceDialogDesc = forceDialogDesc;
    }
    public String getForceDialogDesc() {
        return forceDialogDesc;
    }

    public void setChatTopTip(String chatTopTip) {
        this.chatTopTip = chatTopTip;
    }
    public String getChatTopTip() {
        return chatTopTip;
    }

    public void setForceDialogTitle(String forceDialogTitle) {
        this.forceDialogTitle = forceDialogTitle;
    }
    public String getForceDialogTitle() {
        return forceDialogTitle;
    }

    public Boolean getStartLogin() {
        return startLogin;
    }

    public void setStartLogin(Boolean startLogin) {
        this.startLogin = startLogin;
    }


    /**
     * An inner class, not static, so each instance is tied to an enclosing SysOption and must be
     * created through one, as in option.new BannerList().
     */
    public class BannerList{
        /**
         * Declared apart from the other banner fields, but an ordinary private field with its own
         * getter and setter.
         */
        private String actionCode;

        public String getActionCode() {
            return actionCode;
        }

        public void setActionCode(String actionCode) {
            this.actionCode = actionCode;
        }

        private String imgUrl;
        private String name;
        private String actionUrl;
        /**
         * id and status are ints that read 0 until set; nothing here checks them.
         */
        private int id;
        private String tag;
        private int status;

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
        public String getImgUrl() {
            return imgUrl;
        }

        public void setName(String name) {
            this.name = name;
        }
        public String getName() {
            return name;
        }

        public void setActionUrl(String actionUrl) {
            this.actionUrl = actionUrl;
        }
        public String getActionUrl() {
            return actionUrl;
        }

        public void setId(int id) {
            this.id = id;
        }
        public int getId() {
            return id;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
        public String getTag() {
            return tag;
        }

        public void setStatus(int status) {
            this.status = status;
        }
        public int getStatus() {
            return status;
        }
    }

    public int getShowAccountLogin() {
        return showAccountLogin;
    }

    public void setShowAccountLogin(int showAccountLogin) {
        this.showAccountLogin = showAccountLogin;
    }

    public String getWeixinRule() {
        return weixinRule;
    }

    public void setWeixinRule(String weixinRule) {
        this.weixinRule = weixinRule;
    }
}
