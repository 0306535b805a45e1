/*
 * Gives the auto-greeting feature its material for the signed-in user: a recordings folder on
 * external storage and a list of greeting texts kept as JSON in SPUtils. Both are keyed by
 * SnsRepository's current id, so a change of user changes the folder and the list.
 */
package com.caltebex.sns.data;

import android.content.Context;
import android.os.Environment;

import com.caltebex.sns.data.model.RecordBean;
import com.caltebex.sns.ui.me.record.MyRecordActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.SPUtils;

/**
 * 自动打招呼的素材: the signed-in user's recordings (the folder MyRecordActivity lists) and greeting texts.
 */
public class AutoRecordDao {
    public static final String HELLO_TXT_KEY = "AutoHello.helloTxtList";
    private static final AutoRecordDao INSTANCE = new AutoRecordDao();

    public static AutoRecordDao getInstance() {
        return INSTANCE;
    }

    public String getRecordDir() {
        // With an id of 42 this gives the external storage path followed by /XinPan/Record/42/,
        // always ending in a slash.
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/XinPan/Record/" + SnsRepository.getInstance().getId() + "/";
    }

    public List<RecordBean> getFilesAllName() {
        return MyRecordActivity.getFilesAllName(getRecordDir());
    }

    public List<String> getHelloTxtList(Context context) {
        String json = SPUtils.getInstance().getString(HELLO_TXT_KEY + SnsRepository.getInstance().getId(), "");
        // A missing entry reads as an empty string and is not parsed; that case and a JSON null
        // both end as a new empty list, so callers never get null.
        List<String> list = json.isEmpty() ? null : new Gson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public void setHelloTxtList(List<String> texts) {
        SPUtils.getInstance().put(HELLO_TXT_KEY + SnsRepository.getInstance().getId(), new Gson().toJson(texts));
    }
}
