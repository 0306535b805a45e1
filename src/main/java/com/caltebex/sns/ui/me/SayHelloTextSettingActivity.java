/*
 * Edits the list of greeting texts kept by AutoRecordDao. The list is read once in onCreate, and
 * the adapter shows that same list object, so an add or remove in texts shows up once save
 * notifies the adapter. Every change is written back in full through setHelloTxtList, so the store
 * always receives the whole current list.
 */
package com.caltebex.sns.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.AutoRecordDao;
import com.caltebex.sns.ui.BaseActivity;

import java.util.List;

import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * 打招呼语设置: the texts the auto-greeting sends; add one, or long-press one to remove it.
 */
public class SayHelloTextSettingActivity extends BaseActivity {
    private List<String> texts;
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_say_hello_text_setting);
        initTitle("打招呼语设置");
        // The adapter wraps this list directly, so it must be a list that accepts add and remove.
        texts = AutoRecordDao.getInstance().getHelloTxtList(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, texts);
        ListView list = findViewById(R.id.lv_hello_text);
        list.setAdapter(adapter);
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            // The long-pressed position indexes texts directly, since the list view shows texts in
            // the same order.
            texts.remove(position);
            save();
            return true;
        });
        EditText etText = findViewById(R.id.et_hello_text);
        findViewById(R.id.tv_hello_text_add).setOnClickListener(v -> {
            String text = etText.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showShort("请输入打招呼语");
                return;
            }
            // Duplicates are allowed; the same text added twice appears twice.
            texts.add(text);
            // The field is cleared only after a successful add, so refused input stays for
            // editing.
            etText.setText("");
            save();
        });
    }

    /**
     * Writes the whole list and then refreshes the list view; both add and remove go through here.
     */
    private void save() {
        AutoRecordDao.getInstance().setHelloTxtList(texts);
        adapter.notifyDataSetChanged();
    }
}
