/*
 * A dialog with a title and an editable field prefilled with the given text. Cancel only closes
 * it. Commit trims the text; an empty result shows a toast and leaves the dialog open. Otherwise
 * the dialog closes and the trimmed text goes to the listener set through setOnClick, if one is
 * set.
 */
package com.caltebex.sns.ui.View.dialog.DialogUtil;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.caltebex.sns.R;

import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * 输入弹窗: a title and one line of text to edit; "确定" hands the text on, empty text is refused.
 */
public class InputDialog extends Dialog {
    private final EditText etInput;
    /**
     * Read when commit is tapped, so setOnClick may be called at any time before that.
     */
    private OnCommitResult onCommitResult;

    public InputDialog(Context context, String title, String content) {
        super(context, R.style.myDialog);
        setContentView(R.layout.dialog_input);
        ((TextView) findViewById(R.id.tv_input_title)).setText(title);
        etInput = findViewById(R.id.et_input);
        etInput.setText(content);
        findViewById(R.id.tv_input_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_input_commit).setOnClickListener(v -> {
            // Trimmed first, so text of only spaces counts as empty and "  hi " is passed on as
            // "hi".
            String text = etInput.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showShort("内容不能为空");
                return;
            }
            // Dismissed before the callback, so the callback runs with this dialog already
            // closing.
            dismiss();
            if (onCommitResult != null) {
                onCommitResult.onClick(text);
            }
        });
    }

    public void setMaxLeng(int maxLength) {
        // Replaces any filters already on the field with this single limit, counted in chars.
        etInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setHintText(String hint) {
        etInput.setHint(hint);
    }

    public void setOnClick(OnCommitResult onCommitResult) {
        this.onCommitResult = onCommitResult;
    }

    public interface OnCommitResult {
        void onClick(String content);
    }
}
