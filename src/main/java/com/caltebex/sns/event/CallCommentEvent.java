package com.caltebex.sns.event;

import java.io.Serializable;

/**
 * 通话评价: a call has ended and may be rated. isProcess is 1 once a screen has taken it.
 */
public class CallCommentEvent implements Serializable {
    private int isProcess;

    public int getIsProcess() {
        return isProcess;
    }

    public void setIsProcess(int isProcess) {
        this.isProcess = isProcess;
    }
}
