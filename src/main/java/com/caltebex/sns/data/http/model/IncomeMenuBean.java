/*
 * Holds one menu entry: a title, a url, an int mark and an action code, each with a plain getter
 * and setter that store values unchanged.
 */
package com.caltebex.sns.data.http.model;

public class IncomeMenuBean {

    private String title;
    private String url;
    /**
     * An int with no named values here; it reads 0 until set.
     */
    private int mark;
    private String actionCode;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getMark() {
        return mark;
    }

    public String getActionCode() {
        return actionCode;
    }

    public void setActionCode(String actionCode) {
        this.actionCode = actionCode;
    }
}
