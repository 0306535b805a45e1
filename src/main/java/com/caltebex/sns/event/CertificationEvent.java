package com.caltebex.sns.event;

/**
 * 强制实名认证: the server asks the user to finish real-name certification.
 */
public class CertificationEvent {
}
