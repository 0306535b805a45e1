package com.caltebex.sns.event;

/**
 * Switch between front and back camera.
 */
public class CutCameraEvent {
}
