// Stand-in for Tencent Cloud COS (not served): the answer to a request, with the stored object's URL.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public int httpCode;
    public String accessUrl;

    public String printResult() {
        return httpCode + " " + accessUrl;
    }
}
