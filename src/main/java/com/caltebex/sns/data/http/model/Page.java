package com.caltebex.sns.data.http.model;

import java.util.List;

/**
 * 分页数据: one page of a list and how many pages there are.
 */
public class Page<T> {
    private List<T> list;
    private int totalPage;

    public List<T> getList() {
        return list;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
