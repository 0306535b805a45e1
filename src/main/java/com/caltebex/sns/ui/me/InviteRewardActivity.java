/*
 * Shows the user's id from the repository as their invite code, after a label, once when the
 * screen is created; nothing else happens on this screen.
 */
package com.caltebex.sns.ui.me;

import android.os.Bundle;
import android.widget.TextView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.ui.BaseActivity;

/**
 * 邀请好友: the user's id to give to the friends they invite.
 */
public class InviteRewardActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_reward);
        initTitle("邀请好友");
        TextView tvCode = findViewById(R.id.tv_invite_code);
        tvCode.setText("我的邀请码：" + SnsRepository.getInstance().getId());
    }
}
