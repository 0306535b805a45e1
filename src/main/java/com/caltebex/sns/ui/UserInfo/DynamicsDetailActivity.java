/*
 * Shows one dynamic of a user. The header (name and rounded avatar) is filled at once from the
 * intent extras. The user's details are then fetched by the string uid, and the dynamic at index
 * udid is bound into the same text and image views that list rows use. If the user has no dynamics
 * or udid is past the end, the content views stay as inflated.
 */
package com.caltebex.sns.ui.UserInfo;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.utils.GlideUtils;

/**
 * 动态详情: one dynamic of a user (extras uid = userId, udid = its place in the list, NickName,
 * headImgUrl).
 */
public class DynamicsDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamics_detail);
        initTitle("动态详情");
        ((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("NickName"));
        GlideUtils.loadRounded(this, getIntent().getStringExtra("headImgUrl"), findViewById(R.id.iv_head));
        // A missing extra defaults to 0, so the first dynamic is shown.
        int udid = getIntent().getIntExtra("udid", 0);
        SnsRepository.getInstance().execute(SnsRepository.getInstance().getUserListService().zuboDetail(getIntent().getStringExtra("uid")),
                (HttpSuccessCallBack<UserInfo>) user -> {
                    // Bounds check before get: udid 3 with a list of size 3 is skipped instead of
                    // throwing.
                    if (user.getUserDynamics() != null && udid < user.getUserDynamics().size()) {
                        // Uses the adapter's static bind, so the detail screen reads the same
                        // "content" and "imgUrl" keys as a list row.
                        UserInfoDynamicsAdapter.bind(this, user.getUserDynamics().get(udid),
                                findViewById(R.id.tv_dynamic_content), (ImageView) findViewById(R.id.iv_dynamic_image));
                    }
                });
    }
}
