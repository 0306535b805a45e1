package com.caltebex.sns.data.http.model;

import java.util.List;

/**
 * 语音签名文案: texts the user may read aloud for the voice signature.
 */
public class VoiceSignatureBean {
    private List<String> textList;

    public List<String> getTextList() {
        return textList;
    }
}
