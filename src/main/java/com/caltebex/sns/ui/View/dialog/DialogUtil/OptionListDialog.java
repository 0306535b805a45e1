/*
 * A bottom-aligned dialog that lists the given strings as plain rows. Tapping a row closes it and
 * reports that row's index to the listener, if one is set. Cancel closes it without a report.
 */
package com.caltebex.sns.ui.View.dialog.DialogUtil;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.caltebex.sns.R;

import java.util.List;

/**
 * 选项列表: a list of options at the bottom of the screen; a tap chooses one and closes it.
 */
public class OptionListDialog extends Dialog {
    private OnItemClick onItemClick;

    public OptionListDialog(Context context, List<String> options) {
        super(context, R.style.myDialog);
        setContentView(R.layout.dialog_option_list);
        // getWindow can return null, so gravity is set only when a window exists.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
        ListView list = findViewById(R.id.lv_options);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, options));
        list.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (onItemClick != null) {
                // The index into options: tapping the third string reports 2.
                onItemClick.onClick(position);
            }
        });
        findViewById(R.id.tv_option_cancel).setOnClickListener(v -> dismiss());
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onClick(int position);
    }
}
