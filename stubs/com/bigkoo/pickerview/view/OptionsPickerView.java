// Stand-in for Android-PickerView (not served): picks one option, or an option and then one of its
// sub-options, from list dialogs.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {
    private final Context context;
    private final String title;
    private final OnOptionsSelectListener listener;
    private List<T> options1;
    private List<List<T>> options2;

    public OptionsPickerView(Context context, String title, OnOptionsSelectListener listener) {
        this.context = context;
        this.title = title;
        this.listener = listener;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        this.options1 = options1;
        this.options2 = options2;
    }

    /**
     * A tap in an AlertDialog list selects at once, options1 first and then the chosen entry's
     * options2, unlike the library's single wheel view with a confirm button.
     */
    public void show() {
        list(options1, i -> {
            if (options2 == null) {
                listener.onOptionsSelect(i, 0, 0, null);
            } else {
                list(options2.get(i), j -> listener.onOptionsSelect(i, j, 0, null));
            }
        });
    }

    private void list(List<T> items, java.util.function.IntConsumer chosen) {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) labels[i] = String.valueOf(items.get(i));
        new AlertDialog.Builder(context).setTitle(title).setItems(labels, (d, which) -> chosen.accept(which)).show();
    }
}
