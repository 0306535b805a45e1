package com.caltebex.sns.data.http.model;

/**
 * 举报类型: one reason a user can be reported for.
 */
public class ReportTypeBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
