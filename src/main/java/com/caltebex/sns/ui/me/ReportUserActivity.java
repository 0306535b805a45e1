/*
 * Reports a user. onCreate asks the server for the report types and adds one radio button per type
 * to the group, using the type's id as the button id. The submit row requires a checked button,
 * then sends the userId extra, the checked id, the description, and the type and callId extras.
 * Success shows a toast and closes the screen.
 */
package com.caltebex.sns.ui.me;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.ReportTypeBean;
import com.caltebex.sns.ui.BaseActivity;

import java.util.List;

import me.goldze.mvvmhabit.utils.ToastUtils;

/**
 * 举报: the reasons from the server, a description, and the report of a user (extras userId, type,
 * callId).
 */
public class ReportUserActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_user);
        initTitle("举报");
        RadioGroup rgTypes = findViewById(R.id.rg_types);
        SnsRepository.getInstance().execute(SnsRepository.getInstance().getUserService().typeList(System.currentTimeMillis()),
                (HttpSuccessCallBack<List<ReportTypeBean>>) types -> {
                    for (ReportTypeBean type : types) {
                        RadioButton button = new RadioButton(this);
                        // The button id is what gets sent as the report type, so type ids must be
                        // unique within the group and must not be -1, the group's value for no
                        // selection.
                        button.setId(type.getId());
                        button.setText(type.getName());
                        rgTypes.addView(button);
                    }
                });
        findViewById(R.id.tv_submit).setOnClickListener(v -> {
            // -1 means no button is checked, which is also the case while the types are still
            // loading.
            if (rgTypes.getCheckedRadioButtonId() == -1) {
                ToastUtils.showShort("请选择举报类型");
                return;
            }
            // The description is neither trimmed nor required; an empty one is sent as it is.
            String content = ((EditText) findViewById(R.id.et_content)).getText().toString();
            // Missing type or callId extras are sent as 0, and a missing userId as null.
            SnsRepository.getInstance().execute(SnsRepository.getInstance().getUserService().accusation(getIntent().getStringExtra("userId"),
                    rgTypes.getCheckedRadioButtonId(), content, getIntent().getIntExtra("type", 0), getIntent().getIntExtra("callId", 0)),
                    (HttpSuccessCallBack<Boolean>) ok -> {
                        ToastUtils.showShort("举报成功，我们会尽快处理");
                        finish();
                    });
        });
    }
}
