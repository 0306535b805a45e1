/*
 * Shows another user's profile, looked up by the "userId" extra, and hosts the actions a viewer
 * can take on it. onCreate binds the views and starts two requests: the profile detail and the
 * viewer's balance. The detail callback stores the result in userInfo and fills in the photo
 * banner, level badge, online status, labels, dynamics list, voice greeting, guard block and Wx
 * button. Until that callback runs, userInfo is null, and most click handlers check for that
 * first. The handlers then call SnsRepository services, RongIM or RongCallKit and update the
 * cached userInfo flags so the labels on later menus and buttons match. EventBus is registered in
 * onResume and unregistered in onStop, so the two subscribers only receive events while the screen
 * is resumed or paused.
 */
package com.caltebex.sns.ui.UserInfo;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.caltebex.sns.R;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.AskForWXResultBean;
import com.caltebex.sns.data.http.model.ChatUpText;
import com.caltebex.sns.data.http.model.ShowButtonBean;
import com.caltebex.sns.data.http.model.ShowWxButtonBean;
import com.caltebex.sns.data.http.model.UserBalance;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.data.http.model.UserPhoto;
import com.caltebex.sns.event.CallCommentEvent;
import com.caltebex.sns.event.RechargeCallOutEvent;
import com.caltebex.sns.event.SendMessageTargetIdEvent;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.BaseFaceDetectionActivity;
import com.caltebex.sns.ui.View.dialog.AskForWxErrorDialog;
import com.caltebex.sns.ui.View.dialog.CommonDialog;
import com.caltebex.sns.ui.View.dialog.DialogUtil.CommitDialog;
import com.caltebex.sns.ui.askForWx.AskForWxStateActivity;
import com.caltebex.sns.ui.askForWx.AskForWxStateActivity2_0;
import com.caltebex.sns.ui.gift.ShowGiftDialog;
import com.caltebex.sns.ui.gift.ShowWXGiftDialog;
import com.caltebex.sns.ui.im.CallSettlementActivity;
import com.caltebex.sns.ui.me.ReportUserActivity;
import com.caltebex.sns.ui.me.ShouHu.dialog.ShouHuDialog;
import com.caltebex.sns.ui.me.ShouHu.dialog.ShouHuErrorDialog;
import com.caltebex.sns.ui.me.ShouHu.dialog.ShouHuInviteDialog;
import com.caltebex.sns.ui.recharge.RechargeNewActivity;
import com.caltebex.sns.ui.utils.Flow.FlowLayout;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.caltebex.sns.ui.utils.NewPicturePreviewActivity;
import com.caltebex.sns.utils.AppLogUtils;
import com.caltebex.sns.utils.DialogUtil;
import com.caltebex.sns.utils.SendWxTradeMessage2_0Util;
import com.caltebex.sns.utils.SendWxTradeMessageUtil;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;

import io.rong.callkit.RongCallKit;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.StringUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Most views are bound by ButterKnife in onCreate, right after setContentView. The state fields
 * below are filled by the asynchronous callbacks and read later by the click handlers.
 */
public class UserInfoActivity extends BaseActivity {
    private final String TAG = "--UserInfoActivity";
    @BindView(R.id.user_info_top_bar)
    QMUITopBarLayout userInfoTopBar;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_more_dynamic)
    TextView tv_more_dynamic;
    @BindView(R.id.llTalk)
    LinearLayout llTalk;
    @BindView(R.id.llGift)
    LinearLayout llGift;
    @BindView(R.id.llVoice)
    LinearLayout llVoice;
    @BindView(R.id.llVideo)
    LinearLayout llVideo;
    @BindView(R.id.llInfo)
    LinearLayout llInfo;
    @BindView(R.id.rlContainer)
    RelativeLayout rlContainer;
    @BindView(R.id.tvFollow)
    TextView tvFollow;
    @BindView(R.id.tvTalk)
    TextView tvTalk;
    @BindView(R.id.tvLastLogin)
    TextView tvLastLogin;
    @BindView(R.id.iv_play_sign)
    ImageView ivPlaySign;
    @BindView(R.id.tvVoice)
    TextView tvVoice;
    @BindView(R.id.tvVideo)
    TextView tvVideo;
    @BindView(R.id.tvInfoTitle)
    TextView tvInfoTitle;
    @BindView(R.id.tvFollowerTip)
    TextView tvFollowerTip;
    @BindView(R.id.tvSignatureTip)
    TextView tvSignatureTip;
    @BindView(R.id.fl_Label)
    FlowLayout flLabel;
    @BindView(R.id.vStatus)
    View vStatus;
    @BindView(R.id.tvUid)
    TextView tvUid;
    @BindView(R.id.iv_real_name_auth)
    ImageView ivRealNameAuth;
    @BindView(R.id.iv_real_person_auth)
    ImageView ivRealPersonAuth;
    @BindView(R.id.tvNick)
    TextView tvNick;
    @BindView(R.id.tvFollower)
    TextView tvFollower;
    @BindView(R.id.tvSignature)
    TextView tvSignature;
    @BindView(R.id.tvGift)
    TextView tvGift;
    @BindView(R.id.callLayout)
    LinearLayout callLayout;
    @BindView(R.id.banner_guide_content)
    BGABanner bannerGuideContent;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    @BindView(R.id.llStatus)
    LinearLayout llStatus;
    @BindView(R.id.tvVoicePrice)
    TextView tvVoicePrice;
    @BindView(R.id.tvVideoPrice)
    TextView tvVideoPrice;
    @BindView(R.id.tvConnectRate)
    TextView tvConnectRate;
    @BindView(R.id.ll_toast)
    LinearLayout ll_toast;
    @BindView(R.id.tv_toast_content)
    TextView tv_toast_content;
    @BindView(R.id.iv_toast_icon_left)
    ImageView iv_toast_icon_left;
    @BindView(R.id.iv_toast_icon_right)
    ImageView iv_toast_icon_right;
    ImageView iv_level;
    ImageView ivUserSex;
    TextView tv_level;

    @BindView(R.id.rv_dynamic_list)
    RecyclerView rv_dynamic_list;
    /**
     * Stays null until the zuboDetail request succeeds. Block, invisible, follow and chat handlers
     * then update its flags in place, so later taps and menus see the new state without a reload.
     */
    private UserInfo userInfo;
    /**
     * The profile key taken from the launching intent. It is sent to the detail request, the
     * report and gift screens and the Wx trade message, and compared with the viewer's own id to
     * hide the call buttons.
     */
    private String userId;
    private ArrayList<String> newList;
    private UserInfoDynamicsAdapter adapter;
    private TranslateAnimation animation;
    private CountDownTimer countDownTimer;
    /**
     * Set in onStop and cleared in onResume. The voice player's prepared listener reads it so that
     * a clip which finishes buffering after the screen is hidden never starts.
     */
    private boolean isStop;
    private ObjectAnimator objectAnimator;
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    /**
     * Throttles the gift purchase confirm in seeWxCoodeForNewVersion: a second confirm within 500
     * ms of the last accepted one only shows a toast.
     */
    long lastClickTime;
    /**
     * The banner's image source. It holds the server photos, or a single entry built from the head
     * image.
     */
    private List<UserPhoto> photoList;
    private List<UserPhoto> mUserPhotoList;
    /**
     * strNickName and strHeadUrl are copied from the detail result and later passed as extras when
     * a dynamics item opens its detail screen.
     */
    private String strNickName, strHeadUrl;
    /**
     * The gift fields are filled from the canAskForCode reply in the new-version flow and then
     * copied into the trade message JSON after a purchase succeeds.
     */
    int giftId;
    private String giftImgUrl;
    private String giftName;
    private String giftPrice;
    /**
     * orderId starts from the detail's weixin block and is overwritten by the order id parsed from
     * a successful purchase. The Wx state screens receive it as "intOrderId".
     */
    private int orderId;
    /**
     * Taken from the detail's weixin block. Both Wx flows branch on it: 1 shows a repeat-request
     * toast, 0 or 2 open the gift step, and any other value opens the state screen.
     */
    private int intApply;
    /**
     * Written by getBalance when the screen opens.
     */
    private int intDiamonds;
    @BindView(R.id.ll_exact_wx)
    LinearLayout llExactWx;

    @BindView(R.id.tv_wx_button_name)
    TextView tvWxButtonName;
    @BindView(R.id.iv_guard_head)
    ImageView ivGuardHead;
    @BindView(R.id.iv_guard_icon)
    ImageView ivGuardIcon;
    @BindView(R.id.tv_guard_status)
    TextView tvGuardStatus;


    @BindView(R.id.ll_follower)
    LinearLayout llFollower;
    private int actionWhere;
    Context mContext;
    /**
     * At most one player exists at a time: each voice tap releases the previous player before it
     * creates a new one, and onDestroy releases the last.
     */
    private MediaPlayer mediaPlayer;
    /**
     * The follow and unfollow throttle, with a 1000 ms window.
     */
    private long firstTime = 0;
    /**
     * Shared by the voice and the video buttons, so a tap on either one blocks both for 500 ms.
     */
    private long firstCallTime = 0;
    /**
     * Decides what the talk button does: true opens the private conversation, false sends a random
     * greeting first. CountDown also reads it to pick the bubble text and the side its icon
     * appears on.
     */
    private boolean isChatUp = false;

    /**
     * The calls run in order. The layout must be set before ButterKnife.bind, and the manual view
     * lookups happen before any network callback can arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_main);
        ButterKnife.bind(this);
        isNotTitle(true);
        // requireNonNull throws NullPointerException when the intent carries no extras at all. A
        // missing "userId" key just leaves userId null.
        userId = Objects.requireNonNull(getIntent().getExtras()).getString("userId");
        KLog.i(TAG, "userId:" + userId);
        initShouhuView();
        initData();
        initTopBar();
        getBalance();
    }

    /**
     * Created while the activity is built on the main thread, so the delayed bubble-hiding
     * runnable runs on the UI thread.
     */
    private Handler handler = new Handler();


    /**
     * Shows or hides the Wx button from the detail's weixin block and caches its apply state and
     * order id for the ExactWX flows. The button label also comes from the server.
     */
    private void isShowWxButton(UserInfo info) {
        ShowWxButtonBean weixin = info.getWeixin();
        KLog.i(TAG, "是否显示查看微信按钮");
        if (weixin.isShow()) {
            llExactWx.setVisibility(View.VISIBLE);
        } else {
            llExactWx.setVisibility(View.GONE);
        }
        intApply = weixin.getApply();
        orderId = weixin.getOrderId();
        tvWxButtonName.setText(weixin.getButtonName());

    }

    /**
     * Shows the greeting bubble once, 5 seconds after it is started. onTick is empty, so the 1000
     * ms tick only drives the timer. The bubble bobs until the delayed runnable hides it again 10
     * seconds after it appears.
     */
    private void CountDown() {
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {

                tv_toast_content.setVisibility(View.VISIBLE);
                // The animator moves the bubble from 0 up to -10 pixels and back to 0 every 2000
                // ms and repeats without end, so only cancel() stops it.
                objectAnimator = ObjectAnimator.ofFloat(ll_toast, "translationY", 0, -10, 0);
                objectAnimator.setDuration(2000);
                objectAnimator.setRepeatCount(Animation.INFINITE);
                objectAnimator.start();
                // Greet mode shows the "be proactive" text with the left icon. Chat mode shows the
                // video text with the right icon, which is the one openRongCallKitVideo hides.
                if (!isChatUp) {
                    tv_toast_content.setText("看我这么久，主动一点，我们的缘分就开始了");
                    iv_toast_icon_left.setVisibility(View.VISIBLE);
                } else {
                    tv_toast_content.setText("缘分让我们相遇，通过视频，让彼此了解更多一点");
                    iv_toast_icon_right.setVisibility(View.VISIBLE);
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_toast_content.setVisibility(View.GONE);
                        iv_toast_icon_left.setVisibility(View.GONE);
                        iv_toast_icon_right.setVisibility(View.GONE);
                        if (objectAnimator != null) {
                            objectAnimator.cancel();
                        }
                    }
                }, 10000);
            }
        }.start();
    }

    private void initShouhuView() {
        iv_level = findViewById(R.id.iv_level);
        tv_level = findViewById(R.id.tv_level);
        ivUserSex = findViewById(R.id.iv_user_sex);
    }

    /**
     * Fetches the viewer's diamond count when the screen opens. The chat-up path does not reuse it
     * and requests a fresh balance before it sends a greeting.
     */
    private void getBalance() {
        Call balanceCall = SnsRepository.getInstance().getUserService().balance(System.currentTimeMillis());
        SnsRepository.getInstance().execute(balanceCall, new HttpSuccessCallBack<UserBalance>() {
            @Override
            public void onSuccess(UserBalance result) {
                intDiamonds = result.getDiamonds();
            }
        });
    }

    /**
     * Alpha 0 hides the bar background and its bottom divider.
     */
    private void initTopBar() {
        // Title and subtitle start empty and white. The detail callback later fills in the
        // nickname and the age text.
        userInfoTopBar.setSubTitle("").setTextColor(Color.parseColor("#ffffff"));
        userInfoTopBar.setTitle("").setTextColor(Color.parseColor("#ffffff"));
        userInfoTopBar.setTitleGravity(Gravity.CENTER_HORIZONTAL);
        userInfoTopBar.setBackgroundAlpha(0);
        userInfoTopBar.setBottomDividerAlpha(0);
        // The right image button opens the same report, block and invisible sheet as onMore.
        userInfoTopBar.addRightImageButton(R.drawable.detail_top_more_white, R.id.topbar_right_change_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomSheet();
            }
        });
        userInfoTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared here so a voice clip prepared after returning to the screen will start again.
        isStop = false;
        KLog.i(TAG, "UserInfo OnResume");
        // The check is needed because onResume runs on every return to the screen, and EventBus
        // throws if the same subscriber is registered twice. The sticky RechargeCallOutEvent is
        // delivered during this register call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        isStop = true;
        // Stops playback when the screen is hidden but keeps the player. onDestroy or the next
        // voice tap releases it.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Needs the loaded profile. The sheet lists report and block or unblock, plus the invisible
     * toggle when isShowInvisible is 1. For example, isBlack 0, invisible 1 and isShowInvisible 1
     * give report, block and cancel-invisible, and tapping the third calls userInvisible with 0.
     */
    private void showBottomSheet() {
        if (userInfo == null) {
            ToastUtils.showShort("数据出错");
            return;
        }
        final String[] items;
        // The menu text follows the cached isBlack and invisible flags of the returned detail.
        if (userInfo.getIsBlack() == 0) {
            items = new String[]{"拉黑"};
        } else {
            items = new String[]{"取消拉黑"};
        }

        String invisibleStr;
        if (userInfo.getInvisible() == 0) {
            invisibleStr = "对TA隐身";
        } else {
            invisibleStr = "取消对TA隐身";
        }
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this);

        // The order of addItem calls sets the positions the switch below depends on: 0 is report,
        // 1 is block, 2 is invisible.
        builder.addItem("举报").addItem(items[0]);
        //判断是否展示隐身
        if (userInfo.getIsShowInvisible() == 1) {
            builder.addItem(invisibleStr);
        }

        builder.setSkinManager(QMUISkinManager.defaultInstance(this))
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                        switch (position) {
                            case 0:
                                // Reporting from a profile sends type 0 and callId 0, unlike a
                                // report that comes from a call.
                                Intent intent = new Intent(UserInfoActivity.this, ReportUserActivity.class);
                                intent.putExtra("userId", userId);
                                intent.putExtra("type", 0);
                                intent.putExtra("callId", 0);
                                startActivity(intent);
                                break;
                            case 1:
                                // Blocking asks for confirmation first and unblocking does not. On
                                // success the cached isBlack flag flips, so the next sheet shows
                                // the opposite label. onError does nothing, so the flag and the
                                // confirm dialog stay as they were.
                                if (userInfo.getIsBlack() == 0) {
                                    final CommonDialog commonDialog = new CommonDialog(UserInfoActivity.this, "拉黑", "是否确定拉黑该用户");
                                    commonDialog.setOnClickOk(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Call call = SnsRepository.getInstance().getUserBlackService().black(userInfo.getId());
                                            SnsRepository.getInstance().execute(call, new HttpCallBack<Object>() {
                                                @Override
                                                public void onSuccess(Object result) {
                                                    userInfo.setIsBlack(1);
                                                    ToastUtils.showShort("您已拉黑" + userInfo.getNickName());
                                                    // The confirm dialog is dismissed only from the
                                                    // success callback, so it stays open while the
                                                    // request is running.
                                                    commonDialog.dismiss();
                                                }

                                                @Override
                                                public void onError(int errCode, String msg) {

                                                }
                                            });
                                        }
                                    });
                                    commonDialog.setShowCancel(true);
                                    commonDialog.show();
                                } else {
                                    Call call = SnsRepository.getInstance().getUserBlackService().unblack(userInfo.getId());
                                    SnsRepository.getInstance().execute(call, new HttpCallBack<Object>() {
                                        @Override
                                        public void onSuccess(Object result) {
                                            userInfo.setIsBlack(0);
                                            ToastUtils.showShort("您已取消拉黑" + userInfo.getNickName());
                                        }

                                        @Override
                                        public void onError(int errCode, String msg) {

                                        }
                                    });
                                }

                                break;
                            case 2:
                                if (userInfo.getInvisible() == 0) {
                                    final CommonDialog commonDialog = new CommonDialog(UserInfoActivity.this, "隐身", "确认对该用户隐身，隐身后该用户将无法看到您在线");
                                    commonDialog.setOnClickOk(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The second argument sets the state: 1 hides the
                                            // viewer's online status from this user and 0 restores
                                            // it. The cached flag is updated only after the server
                                            // answers.
                                            Call call = SnsRepository.getInstance().getUserListService().userInvisible(userInfo.getId(), 1);
                                            SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
                                                @Override
                                                public void onSuccess(Boolean result) {
                                                    userInfo.setInvisible(1);
                                                    commonDialog.dismiss();
                                                }
                                            });
                                        }
                                    });
                                    commonDialog.setShowCancel(true);
                                    commonDialog.show();
                                } else {
                                    Call call = SnsRepository.getInstance().getUserListService().userInvisible(userInfo.getId(), 0);
                                    SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
                                        @Override
                                        public void onSuccess(Boolean result) {
                                            userInfo.setInvisible(0);
                                            ToastUtils.showShort("您取消对该该用户隐身");
                                        }
                                    });
                                }
                                break;
                        }
                        // Dismisses the sheet whatever item was chosen. Any confirm dialog opened
                        // above stays on screen on its own.
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }

    /**
     * Requests the profile detail and builds the whole screen in the callback. Nothing on the page
     * is filled before that, and on error it is only logged, so userInfo stays null.
     */
    private void initData() {
        Call call = SnsRepository.getInstance().getUserListService().zuboDetail(userId);
        SnsRepository.getInstance().execute(call, this, new HttpCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo result) {
                userInfo = result;
                KLog.i(TAG, "");
                // The bubble timer starts only when the viewer's sex is 1 and the profile's sex is
                // different. For example, viewer 1 and profile 2 starts it, while a viewer of sex
                // 2 never sees it.
                int sex = SnsRepository.getInstance().getUserSex();
                if (sex == 1 && result.getSex() != SnsRepository.getInstance().getUserSex()) {
                    CountDown();
                }

                KLog.i(TAG, "friendly:" + result.getFriendly() + ",guardMessage:" + result.getGuardMessage() + ",guard:" + result.getIsGuard());
                KLog.i(LogTag.COMMON, "我的融云ID：" + SnsRepository.getInstance().getUserId() + "对方融云ID:" + result.getUserId());
                // A missing or empty photo list is replaced by a single entry built from the head
                // image, so the banner always has at least one image.
                strHeadUrl = result.getHeadImgUrl();
                if (result.getPhotoList() != null && result.getPhotoList().size() > 0) {
                    photoList = result.getPhotoList();
                } else {
                    photoList = new ArrayList<>();
                    UserPhoto userPhoto = new UserPhoto();
                    userPhoto.setId(-666);
                    userPhoto.setName("");
                    userPhoto.setImgUrl(strHeadUrl);
                    photoList.add(userPhoto);
                }
                //土豪等级
                if (result.getTuhaoLevel() != 0) {
                    KLog.i(LogTag.COMMON, "有土豪等级");
                    iv_level.setVisibility(View.VISIBLE);
                    // The badge tier comes from the tuhao level: below 10 uses the first icon, 10
                    // to 19 the second, and 20 or more the third. For example, 15 selects
                    // ms_level_icon2.
                    if (result.getTuhaoLevel() < 10) {
                        iv_level.setBackgroundResource(R.drawable.ms_level_icon);
                    } else if (result.getTuhaoLevel() < 20) {
                        iv_level.setBackgroundResource(R.drawable.ms_level_icon2);
                    } else {
                        iv_level.setBackgroundResource(R.drawable.ms_level_icon3);
                    }
                    tv_level.setVisibility(View.VISIBLE);
                    tv_level.setText(result.getTuhaoLevel() + "");
                }
                //魅力等级
                if (result.getMeiliLevel() != 0) {
                    KLog.i(LogTag.COMMON, "有魅力等级");
                    // A nonzero meili level replaces the badge text but keeps the background
                    // chosen above. For example, tuhao 12 and meili 5 show icon 2 with "5". With
                    // tuhao 0, the badge keeps its layout background.
                    iv_level.setVisibility(View.VISIBLE);
                    tv_level.setVisibility(View.VISIBLE);
                    tv_level.setText(result.getMeiliLevel() + "");
                }

                KLog.i(TAG, "是否聊天过" + result.getIsChatUp());
                // Chat mode is chosen when the server reports an earlier chat-up or when the
                // viewer's sex is 2. Otherwise the talk button greets first. For example, a viewer
                // of sex 1 with isChatUp 0 gets the greet button.
                if (result.getIsChatUp() == 1) {
                    isChatUp = true;
                    Chat();
                } else {
                    if (SnsRepository.getInstance().getUserSex() == 2) {
                        isChatUp = true;
                        Chat();
                    } else {
                        isChatUp = false;
                        Accost();
                    }
                }
                initBanner(result);
                // Sex 1 shows the male icon, and any other value, including 0, shows the female
                // icon.
                if (result.getSex() == 1) {
                    ivUserSex.setImageResource(R.drawable.ic_sex_man);
                } else {
                    ivUserSex.setImageResource(R.drawable.ic_sex_woman);
                }
                // Only the followed state changes the label. An unfollowed profile keeps the
                // layout text, which requestFollow later toggles.
                if (result.getIsFollow() == 1) {
                    tvFollow.setText("取消喜欢");
                }
                // Status 1 is online. Every other value is shown as offline, and both states use
                // black text on different backgrounds.
                if (result.getOnlineStatus() == 1) {
                    llStatus.setBackground(getDrawable(R.drawable.bg_status_layout_online));
                    tvStatus.setText("在线");
                    tvStatus.setTextColor(Color.parseColor("#000000"));
                } else {
                    llStatus.setBackground(getDrawable(R.drawable.bg_status_layout_offline));
                    tvStatus.setText("不在线");
                    tvStatus.setTextColor(Color.parseColor("#000000"));
                }
                if (result.getVerifyIdcard() == 1) {
                    ivRealNameAuth.setVisibility(View.VISIBLE);
                }
                if (result.getUserCertify() == 1) {
                    ivRealPersonAuth.setVisibility(View.VISIBLE);
                }
                // The displayed UID is the numeric id that the service calls use. The separate
                // getUserId string is the one passed to RongIM and RongCallKit.
                tvUid.setText("UID:" + result.getId());

                strNickName = result.getNickName();
                tv_nickname.setText(strNickName);
                userInfoTopBar.setTitle(strNickName);
                tvNick.setText(strNickName);
                // The follower count is shown as text here. requestFollow later adjusts it locally
                // by one instead of reloading it.
                tvFollower.setText(result.getFollower() + "");
                userInfoTopBar.setSubTitle(result.getAge() + "岁");
                if (!StringUtils.isEmpty(result.getSignature())) {
                    tvSignature.setText(result.getSignature());
                }

                // A tapped dynamics item opens its detail with the adapter position under "udid",
                // together with the user key, nickname and head image.
                adapter = new UserInfoDynamicsAdapter(UserInfoActivity.this, result.getUserDynamics(), new UserInfoDynamicsAdapter.OnClickDynamicsDetail() {
                    @Override
                    public void DynamicsPosition(int position) {
                        Intent intent = new Intent(UserInfoActivity.this, DynamicsDetailActivity.class);
                        intent.putExtra("uid", userId);
                        intent.putExtra("udid", position);
                        intent.putExtra("NickName", strNickName);
                        intent.putExtra("headImgUrl", strHeadUrl);
                        startActivity(intent);
                    }
                });
                rv_dynamic_list.setLayoutManager(new LinearLayoutManager(UserInfoActivity.this));
                rv_dynamic_list.setAdapter(adapter);
                // The more link appears only when the detail returns 3 or more dynamics items.
                // Fewer leave it in its layout state.
                if (result.getUserDynamics().size() >= 3) {
                    tv_more_dynamic.setVisibility(View.VISIBLE);
                }
                // Builds the label chips from the profile fields that are set. Province and city
                // join into one chip: a province "A" with city "B" gives "AB". Null fields are
                // skipped, but empty strings other than the province still make a chip.
                List<String> items = new ArrayList<>();
                if (!TextUtils.isEmpty(result.getProv())) {
                    KLog.i(TAG, "省：" + result.getProv() + ":市：" + result.getCity());
                    items.add(result.getProv() + result.getCity());
                }
                if (result.getIndustry() != null) {
                    items.add(result.getIndustry());

                }
                if (result.getOccupation() != null) {
                    // The occupation is skipped when it equals the industry, so the same text
                    // never shows twice.
                    if (!result.getOccupation().equals(result.getIndustry())) {
                        items.add(result.getOccupation());
                    }
                }
                if (result.getEducation() != null) {
                    items.add(result.getEducation());

                }
                if (result.getIncome() != null) {
                    items.add(result.getIncome());

                }
                if (result.getHeight() != null) {
                    items.add(result.getHeight());
                }
                if (result.getWeight() != null) {
                    items.add(result.getWeight());
                }
                if (result.getMarital_status() != null) {
                    items.add(result.getMarital_status());
                }
                if (result.getAccept_live() != null) {
                    items.add("婚前同居：" + result.getAccept_live());
                }
                if (result.getAccept_tryst() != null) {
                    items.add("婚前约会：" + result.getAccept_tryst());
                }
                if (result.getMake_friends() != null) {
                    items.add("交友目的：" + result.getMake_friends());
                }


                // Each chip is inflated against flLabel so it takes the parent's layout params,
                // but with attachToRoot false, so it has to be added by hand.
                for (int i = 0; i < items.size(); i++) {
                    TextView item = (TextView) LayoutInflater.from(UserInfoActivity.this).inflate(R.layout.item_flow, flLabel, false);
                    item.setText(items.get(i));
                    flLabel.addView(item);
                }
                if (result.getOnlineDesc() != null) {
                    tvLastLogin.setText(result.getOnlineDesc());
                }


                // The call buttons show by default and are hidden when the profile is the viewer's
                // own or has the same sex as the viewer.
                callLayout.setVisibility(View.VISIBLE);
                if (userId.equals(SnsRepository.getInstance().getUserId())) {
                    callLayout.setVisibility(View.GONE);
                }
                if (result.getSex() == SnsRepository.getInstance().getUserSex()) {
                    callLayout.setVisibility(View.GONE);
                }

                // The play button appears only when a voice message URL exists, and the click
                // listener captures this result object.
                if (!TextUtils.isEmpty(result.getVoiceMessageUrl())) {
                    ivPlaySign.setVisibility(View.VISIBLE);
                    ivPlaySign.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Each tap releases the last player and creates a new one. It
                                // prepares in the background and starts once ready, unless the
                                // screen has stopped meanwhile.
                                if (mediaPlayer != null) {
                                    mediaPlayer.release();
                                }
                                mediaPlayer = new MediaPlayer();
                                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                mediaPlayer.setDataSource(result.getVoiceMessageUrl());
                                // The player must prepare before it can start. Here it prepares
                                // asynchronously and starts in the listener, which checks isStop
                                // at the moment it becomes ready.
                                mediaPlayer.setOnPreparedListener(mp -> {
                                    if (!isStop) {
                                        mp.start();
                                    }
                                });
                                mediaPlayer.prepareAsync();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }

                //设置守护
                setGuardInfo(result);
                // Runs last and reads the weixin block of the same result. It sets the button
                // state and the apply and order values that ExactWX branches on.
                isShowWxButton(result);

            }

            @Override
            public void onError(int errCode, String msg) {
                Log.i(LogTag.COMMON, "code=" + errCode + ",msg=" + msg);
            }
        });
    }

    /**
     * With no guard, the head is cleared and the default icon shown. With a guard, the guard icon
     * is shown and the viewer's own head image is loaded rounded from the repository. A non-empty
     * guard message replaces the layout text.
     */
    private void setGuardInfo(UserInfo info) {
        if (info.getIsGuard() == 0) {
            ivGuardHead.setImageDrawable(null);
            ivGuardIcon.setImageResource(R.mipmap.icon_shouhu_defalut_head);
        } else {
            ivGuardIcon.setImageResource(R.mipmap.icon_shouhu_head);
            GlideUtils.loadRounded(this, SnsRepository.getInstance().getUserHead(), ivGuardHead);
        }
        if (!TextUtils.isEmpty(info.getGuardMessage())) {
            tvGuardStatus.setText(info.getGuardMessage());
        }


    }

    /**
     * Puts the talk button into greet mode with the heart icon. setCompoundDrawables draws nothing
     * for a drawable without bounds, so the bounds are set to its minimum size first.
     */
    private void Accost() {
        tvTalk.setText("搭讪");
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_aixin);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
        tvTalk.setCompoundDrawables(drawable, null, null, null);//画在哪个位置
    }

    /**
     * Puts the talk button into chat mode. The chat-up callbacks call this after a greeting is
     * sent so the button matches isChatUp.
     */
    private void Chat() {
        tvTalk.setText("私聊");
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_chat);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//设置边界
        tvTalk.setCompoundDrawables(drawable, null, null, null);//画在哪个位置
    }


    /**
     * Loads each banner image URL through Glide. The banner shows photoList, which may be the
     * head-image fallback, but the click-to-preview delegate is only attached when the server sent
     * real photos.
     */
    private void initBanner(UserInfo result) {

        bannerGuideContent.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                GlideUtils.load750X(UserInfoActivity.this, model, itemView);
            }
        });

        List<String> photoUrls = new ArrayList<>();
        for (UserPhoto photo : photoList) {
            KLog.i(LogTag.COMMON, "收到的相册");
            photoUrls.add(photo.getImgUrl());
        }
        KLog.i(LogTag.COMMON, "收到的相册的列表数量为" + photoUrls.size());
        for (String photoUrl : photoUrls) {
            KLog.i(LogTag.COMMON, "收到的相册的列表为" + photoUrl);
        }
        // The three empty strings fill the banner's tip list, so no captions are shown.
        bannerGuideContent.setData(photoUrls, Arrays.asList("", "", ""));

        if (result.getPhotoList() != null && result.getPhotoList().size() > 0) {
            bannerGuideContent.setDelegate(new BGABanner.Delegate() {

                @Override
                public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {

                    // The preview list is rebuilt from the server photos on each click, so
                    // position indexes the same list that the banner displays.
                    List<String> photoUrls = new ArrayList<>();
                    for (int j = 0; j < result.getPhotoList().size(); j++) {
                        photoUrls.add(result.getPhotoList().get(j).getImgUrl());
                    }

                    Intent intent = new Intent(UserInfoActivity.this, NewPicturePreviewActivity.class);
                    // The URL list is wrapped as the single element of an outer ArrayList and sent
                    // under "photoList" with the clicked position.
                    ArrayList photo = new ArrayList<>();
                    photo.add(photoUrls);
                    intent.putExtra("selectPosition", position);
                    intent.putCharSequenceArrayListExtra("photoList", photo);
                    UserInfoActivity.this.startActivity(intent);
                }
            });
        }

    }

    /**
     * Opens the full dynamics list using the loaded profile's numeric id, nickname and head image.
     * The numeric id goes under "uid", while the dynamics detail screen gets the userId string
     * under that key.
     */
    @OnClick({R.id.tv_more_dynamic})
    public void openDynamicsList() {
        Intent intent = new Intent(UserInfoActivity.this, DynamicsListActivity.class);
        intent.putExtra("uid", userInfo.getId());
        intent.putExtra("nickName", userInfo.getNickName());
        intent.putExtra("headImgUrl", userInfo.getHeadImgUrl());
        startActivity(intent);
    }

    /**
     * Opens the gift picker for a private conversation with the profile's intent key. It does not
     * need the loaded detail.
     */
    @OnClick({R.id.llGift})
    public void openShowGiftDialog() {
        ShowGiftDialog dialog = new ShowGiftDialog(this, userId, Conversation.ConversationType.PRIVATE);
        dialog.show();
    }

    /**
     * A 500 ms throttle shared with the video button. For example, taps at 1000, 1300 and 1600 ms
     * start calls at 1000 and 1600, because 1300 is only 300 ms after the last accepted tap.
     */
    @OnClick({R.id.llVoice})
    public void openRongCallKitAudio() {
        if (userInfo == null) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - firstCallTime > 500) {
            firstCallTime = currentTimeMillis;
            RongCallKit.startSingleCall(this, userInfo.getUserId(), RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO);

        }
    }

    /**
     * Hides the video bubble first. A viewer of sex 2 whose stored face-check time is not from
     * today goes to face detection instead of calling. Otherwise the call starts only when RongIM
     * reports CONNECTED, and any other state leaves the tap without effect.
     */
    @OnClick({R.id.llVideo})
    public void openRongCallKitVideo() {
        if (userInfo == null) {
            return;
        }
        tv_toast_content.setVisibility(View.GONE);
        iv_toast_icon_right.setVisibility(View.GONE);
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - firstCallTime > 500) {
            firstCallTime = currentTimeMillis;
            //判断之前，跳到人脸识别
            //取出存储的值
            long faceDetectTime = SnsRepository.getInstance().getFaceDetectTime();
            // The stored face-detection time is compared with now by calendar day through
            // SnsRepository.isSameDay.
            boolean isSameDay = SnsRepository.isSameDay(System.currentTimeMillis(), faceDetectTime);
            //判断当前时间和存储时间不是同一天
            if (!isSameDay && SnsRepository.getInstance().getUserSex() == 2) {
                Intent intent = new Intent(this, BaseFaceDetectionActivity.class);
                intent.putExtra("userId", userInfo.getUserId());
                startActivity(intent);
            } else {
                RongIMClient.ConnectionStatusListener.ConnectionStatus currentConnectionStatus = RongIMClient.getInstance().getCurrentConnectionStatus();
                if (currentConnectionStatus.equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
                    RongCallKit.startSingleCall(this, userInfo.getUserId(), RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);

                }
            }
        }
    }


    /**
     * In chat mode the tap opens the private conversation. In greet mode it hides the bubble,
     * picks a random greeting from the server, checks the balance and sends the greeting as a text
     * message.
     */
    @OnClick({R.id.llTalk})
    public void openRongCallKitIm() {
        if (userInfo == null) {
            return;
        }
        KLog.i(TAG, "isChatUp:" + isChatUp);
        if (isChatUp) {
            RongIM.getInstance().startConversation(this, Conversation.ConversationType.PRIVATE, userInfo.getUserId(), userInfo.getNickName());
        } else {
            // isChatUp is flipped before any request runs, so a second tap opens the conversation
            // even if the greeting list comes back empty or the send fails.
            isChatUp = !isChatUp;
            tv_toast_content.setVisibility(View.GONE);
            iv_toast_icon_left.setVisibility(View.GONE);
            Call call = SnsRepository.getInstance().getUserListService().chatUpTextList(System.currentTimeMillis());
            SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<List<ChatUpText>>() {
                @Override
                public void onSuccess(List<ChatUpText> result) {
                    if (result == null || result.isEmpty()) {
                        return;
                    }
                    //获取服务器随机打招呼语
                    Random random = new Random();
                    // nextInt(size) returns 0 to size-1, and the empty check above guarantees that
                    // size is at least 1.
                    int i = random.nextInt(result.size());
                    String sayHello = result.get(i).getText();
                    Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
                    Call balanceCall = SnsRepository.getInstance().getUserService().balance(System.currentTimeMillis());
                    SnsRepository.getInstance().execute(balanceCall, new HttpSuccessCallBack<UserBalance>() {
                        @Override
                        public void onSuccess(UserBalance data) {
                            //判断余额
                            if (data.getDiamonds() < 2) {
                                // The greeting is refused only when both balances are below 2. For
                                // example, diamonds 1 with diamonds2 5 still sends, while 1 and 1
                                // shows the recharge toast.
                                if (data.getDiamonds2() < 2) {
                                    ToastUtils.showLong("钻石余额不足，请充值");
                                } else {

                                    KLog.i(TAG, "用户ID：" + SnsRepository.getInstance().getUserId());
                                    KLog.i(TAG, "用户KEY：" + "YOUR_RONG_APP_KEY");
                                    TextMessage textMessage = TextMessage.obtain(sayHello);
                                    Message rongMsg = Message.obtain(userInfo.getUserId(), conversationType, textMessage);
                                    // Sends through RongIMClient with null push content and null
                                    // push data. Success reports the target to the auto-hello
                                    // service and switches the button to chat mode. Failure
                                    // reports it as failed.
                                    RongIMClient.getInstance().sendMessage(rongMsg, null, null, new IRongCallback.ISendMessageCallback() {
                                        @Override
                                        public void onAttached(Message message) {

                                        }

                                        @Override
                                        public void onSuccess(Message message) {
                                            if (!isChatUp) {
                                                isChatUp = false;
                                            }
                                            pushSendSuccessUser(userInfo.getUserId());
                                            ToastUtils.showShort("搭讪成功");
                                            Chat();
                                        }

                                        @Override
                                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                            pushSendFailUser(userInfo.getUserId());
                                        }
                                    });
                                }
                            } else {

                                // This branch runs when the main diamond balance is at least 2 and
                                // repeats the send and report steps above.
                                KLog.i(TAG, "用户ID：" + SnsRepository.getInstance().getUserId());
                                KLog.i(TAG, "用户KEY：" + "YOUR_RONG_APP_KEY");
                                TextMessage textMessage = TextMessage.obtain(sayHello);
                                Message rongMsg = Message.obtain(userInfo.getUserId(), conversationType, textMessage);
                                RongIMClient.getInstance().sendMessage(rongMsg, null, null, new IRongCallback.ISendMessageCallback() {
                                    @Override
                                    public void onAttached(Message message) {

                                    }

                                    @Override
                                    public void onSuccess(Message message) {
                                        if (!isChatUp) {
                                            isChatUp = false;
                                        }
                                        pushSendSuccessUser(userInfo.getUserId());
                                        ToastUtils.showShort("搭讪成功");
                                        Chat();
                                    }

                                    @Override
                                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                        pushSendFailUser(userInfo.getUserId());
                                    }
                                });
                            }

                        }
                    });

                }
            });


        }
    }

    /**
     * Skips the tap when antiShakeUtil.check returns true for this view id. Otherwise it asks the
     * server which flow applies. isNew with ok opens the order state screen when an order id
     * exists, or starts the new flow if it is 0. isNew without ok shows desc. Not isNew uses
     * seeWxCode, and a null result does nothing.
     */
    public void ExactWX(View view) {
        if (antiShakeUtil.check(view.getId())) {
            return;
        }

        Call call = SnsRepository.getInstance().getWeiXin2_0Service().showButton(userInfo.getId());
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<ShowButtonBean>() {

            @Override
            public void onSuccess(ShowButtonBean result) {
                if (result != null) {
                    boolean isNew = result.isNew();
                    boolean ok = result.isOk();
                    String desc = result.getDesc();
                    if (isNew) {
                        if (ok) {
                            if (result.getOrderId() != 0) {
                                Intent intent = new Intent(UserInfoActivity.this, AskForWxStateActivity2_0.class);
                                intent.putExtra("intOrderId", result.getOrderId());
                                startActivity(intent);
                            } else {
                                seeWxCoodeForNewVersion();
                            }
                        } else {
                            if (!TextUtils.isEmpty(desc)) {
                                ToastUtils.showShort(desc);
                            } else {
                                ToastUtils.showShort("desc is null");
                            }
                        }
                    } else {
                        seeWxCode();
                    }
                }


            }
        });
    }


    /**
     * The new-version flow: the server first says whether a request is allowed. If it is, the
     * viewer picks and buys a gift, and the order goes to the other user as a trade message before
     * the state screen opens.
     */
    private void seeWxCoodeForNewVersion() {
        Call call = SnsRepository.getInstance().getWeiXin2_0Service().canAskForCode(userInfo.getId());
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<AskForWXResultBean>() {
            @Override
            public void onSuccess(AskForWXResultBean data) {
                if (data.getIsAsk()) {
                    //可以询问
                    if (intApply == 1) {
                        ToastUtils.showLong("请勿重复索取，请先等待对方意见");
                    } else if (intApply == 0 || intApply == 2) {
                        // The gift fields are cached here because the purchase callback builds its
                        // message from them instead of from data.
                        giftId = data.getGiftId();
                        giftImgUrl = data.getGiftImgUrl();
                        giftName = data.getGiftName();
                        giftPrice = data.getGiftPrice();

                        String giveWeChatTop = "";
                        String giveWeChatEnd = "";
                        String fzpUrl = "";
                        // sysOption can be null, and then the dialog gets empty header, footer and
                        // URL texts.
                        if (SnsApplication.sysOption != null) {
                            giveWeChatTop = SnsApplication.sysOption.giveWeChatTop;
                            giveWeChatEnd = SnsApplication.sysOption.giveWeChatEnd;
                            fzpUrl = SnsApplication.sysOption.fzpUrl;

                        }
                        new DialogUtil().showAskWxCodeGiftDialog(UserInfoActivity.this, giveWeChatTop, giveWeChatEnd, fzpUrl, data.getGiftImgUrl(), data.getGiftName(), data.getGiftPrice(), new DialogUtil.OnDialogItemClickListener() {
                            @Override
                            public void onItemClickPosition(int position) {
                                // Position 1 is the only confirm action. A gift id of 0 or a
                                // second confirm within 500 ms of the last accepted one stops
                                // before any purchase request is made.
                                if (position == 1) {
                                    if (data.getGiftId() == 0) {
                                        ToastUtils.showShort("请选择礼物");
                                        return;
                                    }
                                    long currentTimeMillis = System.currentTimeMillis();
                                    if (currentTimeMillis - lastClickTime < 500) {
                                        ToastUtils.showShort("亲，先休息下吧");
                                        return;
                                    }
                                    lastClickTime = currentTimeMillis;
                                    Call buy = SnsRepository.getInstance().getWeiXin2_0Service().buyWeiXinCode(giftId, userInfo.getId());
                                    SnsRepository.getInstance().execute(buy, new HttpCallBack<AskForWXResultBean>() {
                                        @Override
                                        public void onSuccess(AskForWXResultBean result) {
                                            if (result != null) {
                                                if (!TextUtils.isEmpty(result.getOrderId())) {
                                                    // The order id comes back as a string and is parsed
                                                    // into the int field. A non-numeric id would make
                                                    // Integer.valueOf throw NumberFormatException.
                                                    orderId = Integer.valueOf(result.getOrderId());

                                                }
                                                // The trade message carries the order id, the gift
                                                // icon, name and price from the cached fields, and
                                                // an order state of 0. The state screen opens only
                                                // after the send reports success.
                                                JsonObject jsonObj = new JsonObject();
                                                jsonObj.addProperty("orderId", result.getOrderId());
                                                jsonObj.addProperty("messageIcon", giftImgUrl);
                                                jsonObj.addProperty("messageTitle", giftName);
                                                jsonObj.addProperty("messageDsc", giftPrice);
                                                jsonObj.addProperty("orderState", 0);

                                                SendWxTradeMessage2_0Util util = new SendWxTradeMessage2_0Util();
                                                util.sendMessage(userId, jsonObj.toString(), 0, new SendWxTradeMessage2_0Util.OnSendSuccess() {
                                                    @Override
                                                    public void onReuslt() {
                                                        ToastUtils.showLong("赠送成功");
                                                        Intent intent = new Intent(UserInfoActivity.this, AskForWxStateActivity2_0.class);
                                                        intent.putExtra("intOrderId", orderId);
                                                        startActivity(intent);
                                                    }
                                                });

                                            }


                                            // A non-null result with an empty order id still sends
                                            // the message, with orderId left at its earlier value.
                                            // The empty case is only logged here.
                                            if (result == null || TextUtils.isEmpty(result.getOrderId())) {
                                                KLog.i(TAG, "查看失败，订单为空，请重试");

                                            }

                                        }

                                        @Override
                                        public void onError(int errCode, String msg) {

                                            //如果钻石不足
                                            if (errCode == 7005) {
                                                // Error 7005 opens the recharge screen, and every
                                                // error also shows the server message.
                                                Intent rechargeIntent = new Intent(UserInfoActivity.this, RechargeNewActivity.class);
                                                startActivity(rechargeIntent);
                                            }
                                            ToastUtils.showLong(msg);

                                        }
                                    });
                                }
                            }
                        });
                    } else {
                        //跳转微信申请界面
                        Intent intent = new Intent(UserInfoActivity.this, AskForWxStateActivity2_0.class);
                        // Any other apply value goes straight to the order state screen with the
                        // order id from the detail.
                        intent.putExtra("intOrderId", orderId);
                        startActivity(intent);
                    }


                } else {
                    AskForWxErrorDialog askForWxErrorDialog = new AskForWxErrorDialog(UserInfoActivity.this, userId, data);
                    // The refusal dialog is shown only if the activity has not been destroyed
                    // while the request was running.
                    if (!isDestroyed())
                        askForWxErrorDialog.show();
                }
            }
        });
    }

    /**
     * The older flow: after the server allows the request, ShowWXGiftDialog itself selects and
     * buys the gift and returns the order fields, and this class sends them as the trade message.
     * Here messageDsc arrives as an int.
     */
    private void seeWxCode() {
        Call call = SnsRepository.getInstance().getWeiXinService().canAskForCode(userInfo.getId());
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<AskForWXResultBean>() {
            @Override
            public void onSuccess(AskForWXResultBean data) {
                if (data.getIsAsk()) {
                    //可以询问
                    if (intApply == 1) {
                        ToastUtils.showLong("请勿重复索取，请先等待对方意见");
                    } else if (intApply == 0 || intApply == 2) {
                        int mUserId = userInfo.getId();
                        ShowWXGiftDialog dialog = new ShowWXGiftDialog(UserInfoActivity.this, mUserId, Conversation.ConversationType.PRIVATE);
                        dialog.show();
                        dialog.setCommitResult(new ShowWXGiftDialog.OnCommitResult() {
                            @Override
                            public void onResult(String orderId, String messageIcon, String messageTitle, int messageDsc) {
                                JsonObject jsonObj = new JsonObject();
                                jsonObj.addProperty("orderId", orderId);
                                jsonObj.addProperty("messageIcon", messageIcon);
                                jsonObj.addProperty("messageTitle", messageTitle);
                                jsonObj.addProperty("messageDsc", messageDsc);
                                jsonObj.addProperty("orderState", 0);

                                SendWxTradeMessageUtil util = new SendWxTradeMessageUtil();
                                util.sendMessage(userId, jsonObj.toString(), 0, new SendWxTradeMessageUtil.OnSendSuccess() {
                                    @Override
                                    public void onReuslt() {
                                        ToastUtils.showLong("赠送成功");
                                        // The gift dialog stays open until the trade message is
                                        // sent.
                                        dialog.dismiss();
                                    }
                                });
                            }
                        });
                    } else {
                        //跳转微信申请界面
                        Intent intent = new Intent(UserInfoActivity.this, AskForWxStateActivity.class);
                        intent.putExtra("intOrderId", orderId);
                        startActivity(intent);
                    }
                } else {
                    AskForWxErrorDialog askForWxErrorDialog = new AskForWxErrorDialog(UserInfoActivity.this, userId, data);
                    if (!isDestroyed())
                        askForWxErrorDialog.show();
                }
            }
        });
    }

    /**
     * Reports a sent greeting to the auto-hello service. App logging of the chat-up runs only
     * after the server confirms.
     */
    private void pushSendSuccessUser(String mTargetId) {
        Call call = SnsRepository.getInstance().getAutoHelloService().reportSuccess(mTargetId);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                AppLogUtils.chatUp(mTargetId);
                KLog.i("搭讪成功");
            }
        });
    }

    /**
     * Reports a failed greeting send. The server's answer is only logged.
     */
    private void pushSendFailUser(String mTargetId) {
        Call call = SnsRepository.getInstance().getAutoHelloService().reportFail(mTargetId);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                KLog.i("搭讪失败");
            }
        });
    }

    //守护
    public void onGuard(View view) {
        // The guard action needs a friendly value of 100 or more. The dialogs receive the numeric
        // id and the IM id joined by a comma: id 42 with user id "abc" gives "42,abc". Viewers of
        // sex 1 get ShouHuDialog, others get the invite dialog, and a value below 100 shows
        // ShouHuErrorDialog.
        if (userInfo == null) {
            ToastUtils.showShort("数据出错");
            return;
        }
        if (userInfo.getFriendly() >= 100) {
            String uidAndUserId = userInfo.getId() + "," + userInfo.getUserId();
            KLog.i(TAG, "uidAndUserId:" + uidAndUserId);
            if (SnsRepository.getInstance().getUserSex() == 1)
                new ShouHuDialog(this, uidAndUserId).show();
            else
                new ShouHuInviteDialog(this, uidAndUserId).show();
        } else {
            new ShouHuErrorDialog(this).show();
        }
    }

    @OnClick({R.id.tvFollow})
    public void requestFollow() {
        if (userInfo == null) {
            ToastUtils.showShort("数据出错");
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // Taps less than 1000 ms after the last accepted one only show the too-frequent toast.
        if (currentTimeMillis - firstTime > 1000) {
            firstTime = currentTimeMillis;
            if (userInfo.getIsFollow() == 0) {

                Call call = SnsRepository.getInstance().getUserFollowService().follow(userInfo.getId());
                SnsRepository.getInstance().execute(call, new HttpCallBack<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        tvFollow.setText("取消喜欢");
                        // The count is adjusted locally instead of reloaded. For example, 10
                        // followers become 11 after a follow and go back to 10 after an unfollow.
                        userInfo.setFollower(userInfo.getFollower() + 1);
                        tvFollower.setText(userInfo.getFollower() + "");
                        userInfo.setIsFollow(1);
                        // The stored conversation is marked with follow state 1, and the target id
                        // is broadcast on EventBus. The unfollow branch sets the state to 0 and
                        // posts no event.
                        SnsRepository.getInstance().dbUpdateConversation(userInfo.getUserId(), 1);
                        EventBus.getDefault().post(new SendMessageTargetIdEvent(userInfo.getUserId()));
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                    }
                });

            } else {
                Call call = SnsRepository.getInstance().getUserFollowService().unfollow(userInfo.getId());
                SnsRepository.getInstance().execute(call, new HttpCallBack<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        tvFollow.setText("喜欢");
                        userInfo.setFollower(userInfo.getFollower() - 1);
                        tvFollower.setText(userInfo.getFollower() + "");
                        userInfo.setIsFollow(0);
                        SnsRepository.getInstance().dbUpdateConversation(userInfo.getUserId(), 0);
                    }

                    @Override
                    public void onError(int errCode, String msg) {
                    }
                });

        } } else {
            ToastUtils.showLong("操作太频繁");
        }
    }

    /**
     * Releases the player and stops the bubble timer and animation so they do not outlive the
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (objectAnimator != null) {
            objectAnimator.cancel();
        }

    }

    public void onGetBack(View view) {
        finish();
    }

    /**
     * Does the same thing as the top bar's right button.
     */
    public void onMore(View view) {
        showBottomSheet();
    }

    /**
     * Sticky with priority 98: a RechargeCallOutEvent posted before this screen registered is
     * still delivered when onResume registers it. The event is not removed here. Each delivery
     * opens a prompt that leads to the recharge screen.
     */
    @Subscribe(priority = 98, sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RechargeCallOutEvent event) {
        KLog.i(LogTag.COMMON, "ConversationActivity,RechargeCallOutEvent=" + event);
        final CommitDialog dialog = new CommitDialog(this, "提示", "当前钻石不足，是否去充值？");
        dialog.show();
        dialog.setOnClick(new CommitDialog.OnCommitResult() {
            @Override
            public void onClick() {
                Intent intent = new Intent();
                intent.setClass(UserInfoActivity.this, RechargeNewActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Priority 99 runs before subscribers with lower priority. The isProcess flag marks the event
     * as handled, so the settlement screen opens only once even if several subscribers receive the
     * same event.
     */
    @Subscribe(priority = 99, threadMode = ThreadMode.MAIN)
    public void onCallCommentEvent(CallCommentEvent event) {
        KLog.i(TAG, "通话评价UserInfo");
        if (event.getIsProcess() == 1) {
            return;
        }
        Intent mIntent = new Intent(this, CallSettlementActivity.class);
        mIntent.putExtra("even", event);
        startActivity(mIntent);
        event.setIsProcess(1);
    }


}
