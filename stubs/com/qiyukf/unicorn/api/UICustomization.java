// Stand-in for Qiyu customer service (not served): how its chat looks.
package com.qiyukf.unicorn.api;

public class UICustomization {
    public String rightAvatar;
    public String leftAvatar;
}
