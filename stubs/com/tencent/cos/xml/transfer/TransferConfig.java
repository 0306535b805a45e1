// Stand-in for Tencent Cloud COS (not served): transfer settings (one whole-file upload here).
package com.tencent.cos.xml.transfer;

public class TransferConfig {
    public static class Builder {
        public TransferConfig build() {
            return new TransferConfig();
        }
    }
}
