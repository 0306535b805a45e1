/*
 * Lists every dynamic of the user given by the int extra uid, with the nickname plus "的动态" as the
 * title. The adapter is set only when the response arrives, so the RecyclerView is empty until
 * then.
 */
package com.caltebex.sns.ui.UserInfo;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.ui.BaseActivity;

import java.util.List;

/**
 * 动态: all dynamics of a user (extras uid, nickName, headImgUrl).
 */
public class DynamicsListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamics_list);
        String nickName = getIntent().getStringExtra("nickName");
        initTitle(nickName + "的动态");
        RecyclerView list = findViewById(R.id.rv_dynamics);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Read as an int, defaulting to 0 when the extra is absent.
        int uid = getIntent().getIntExtra("uid", 0);
        // Rows stay as the server's untyped objects; the adapter reads their fields by key, so no
        // row type is fixed here.
        SnsRepository.getInstance().execute(SnsRepository.getInstance().getUserDynamicService().dynamicList(uid),
                (HttpSuccessCallBack<List<Object>>) dynamics -> list.setAdapter(new UserInfoDynamicsAdapter(this, dynamics, position -> {
                })));
    }
}
