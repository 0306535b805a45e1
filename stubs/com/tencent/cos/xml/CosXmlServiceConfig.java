// Stand-in for Tencent Cloud COS (not served): where the bucket is. The stand-in's storage is the
// backend stand-in, at the system property "sns.server" (path cos-storage/).
package com.tencent.cos.xml;

public class CosXmlServiceConfig {
    private final String region;
    private final boolean https;

    private CosXmlServiceConfig(Builder builder) {
        this.region = builder.region;
        this.https = builder.https;
    }

    public String getRegion() { return region; }
    public boolean isHttps() { return https; }

    public String getEndpoint() {
        return System.getProperty("sns.server", "http://127.0.0.1:8080/") + "cos-storage/";
    }

    public static class Builder {
        private String region;
        private boolean https = true;

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        public Builder isHttps(boolean https) {
            this.https = https;
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(this);
        }
    }
}
