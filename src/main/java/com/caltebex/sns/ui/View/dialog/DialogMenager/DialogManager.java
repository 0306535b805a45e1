package com.caltebex.sns.ui.View.dialog.DialogMenager;

import android.app.Dialog;

import java.util.LinkedList;

/**
 * 弹窗队列: shows queued dialogs one at a time, the next once the shown one is dismissed.
 */
public class DialogManager {
    private final LinkedList<Dialog> queue = new LinkedList<>();
    private Dialog showing;

    public void addQueue(Dialog dialog) {
        queue.add(dialog);
        if (showing == null) {
            showNext();
        }
    }

    private void showNext() {
        showing = queue.poll();
        if (showing == null) {
            return;
        }
        showing.setOnDismissListener(d -> showNext());
        showing.show();
    }
}
