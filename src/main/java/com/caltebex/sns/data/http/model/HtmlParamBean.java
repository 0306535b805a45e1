/*
 * Pairs a url with one key and value held in a nested DataDTO.
 */
package com.caltebex.sns.data.http.model;

public class HtmlParamBean {
    public String url;
    public DataDTO data;

    public static class DataDTO {
        public String paramKey;
        public String paramValue;
    }
}
