/*
 * Runs a one-to-one audio or video call screen on the Rong call library. setupIntent reads the
 * launch intent to decide whether the call is incoming, outgoing or being resumed, and fetches the
 * peer's CallInfo from the backend; initView and changeState then build the ringing layout. The
 * call-library callbacks onCallOutgoing, onCallConnected, onRemoteUserJoined and
 * onCallDisconnected switch the screen to its connected or ended state. They place the local and
 * remote SurfaceViews and report each step to the backend and to the local call log. EventBus
 * subscribers feed gift messages, dice rolls, warning text and recharge or payment results into
 * the same views, all through the shared fields callSession, targetId, roomId, mediaType and
 * callInfo. The restoring flag lets onRestoreFloatBox replay the connect callbacks to rebuild the
 * views without reporting the call a second time.
 */
package com.caltebex.sns.ui.SnsCallKit;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import cn.rongcloud.rtc.api.RCRTCEngine;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.app.Constants;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.db.CallLogService;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.CallInfo;
import com.caltebex.sns.data.http.model.GameDiceBean;
import com.caltebex.sns.data.http.model.OpenBeautyBean;
import com.caltebex.sns.event.CallMessageEvent;
import com.caltebex.sns.event.CloseVideoEvent;
import com.caltebex.sns.event.CutCameraEvent;
import com.caltebex.sns.event.DiceNumBean;
import com.caltebex.sns.event.IMMessageEvent;
import com.caltebex.sns.event.PaySuccessEvent;
import com.caltebex.sns.event.RechargeCallOutEvent;
import com.caltebex.sns.event.RechargeEvent;
import com.caltebex.sns.ui.View.WaterWaveView;
import com.caltebex.sns.ui.View.dialog.CommonDialog;
import com.caltebex.sns.ui.View.dialog.DialogUtil.CommitDialog;
import com.caltebex.sns.ui.View.dialog.HangUpDialog;
import com.caltebex.sns.ui.gift.ShowGiftDialog;
import com.caltebex.sns.ui.recharge.RechargeNewActivity;
import com.caltebex.sns.ui.recharge.ShowNoSuchMoneyFragment;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;
import io.rong.callkit.RongCallAction;
import io.rong.callkit.util.BluetoothUtil;
import io.rong.callkit.util.CallKitUtils;
import io.rong.callkit.util.GlideUtils;
import io.rong.callkit.util.HeadsetInfo;
import io.rong.calllib.CallUserProfile;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.imkit.manager.AudioPlayManager;
import io.rong.imkit.manager.AudioRecordManager;
import io.rong.imkit.utils.PermissionUtil;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 来电/拨打去电界面
 */
public class CallActivity extends BaseCallActivity {
    /**
     * The two values passed to changeState: CALL_STATE_CALLING lays out the ringing screen for
     * either direction, and CALL_STATE_CONNECT lays out the in-call screen.
     */
    private static final int CALL_STATE_CALLING = 100;
    private static final int CALL_STATE_CONNECT = 110;
    static String TAG = "SNS---CallActivity";
    /**
     * Id of the last message giftMessage accepted from the peer or from the local user. A message
     * with the same id is dropped, so a message delivered through both onEvent and
     * onEventMainThread is handled once. Starts at 0.
     */
    private int giftMessageId = 0;
    private RelativeLayout mLPreviewContainer;
    private FrameLayout mSPreviewContainer;
    // 小窗模式，标示两个窗口显示模式
    // true, 代表localUser小窗显示.
    // false, 代表localUser大窗显示.
    private boolean isSmallLocal = true;
    /**
     * Set only in onCallConnected for video calls; onButtonSmallPreviewClick refuses to swap
     * windows until this and remoteVideo are both set.
     */
    private SurfaceView localVideo;
    /**
     * Set only in onRemoteUserJoined for video calls. A null value also makes onCallLargeClick a
     * no-op, so audio calls never hide the controls.
     */
    private SurfaceView remoteVideo;
    private TextView tvInfo;
    private CommonDialog permissDialog;
    private LinearLayout llRight;
    /**
     * Shows gift lines and dice results through arrayAdapter. The adapter is created in initView,
     * so both giftMessage and playDicAnim need initView to have run before they append.
     */
    private ListView lvGiftMsg;
    private ArrayAdapter<String> arrayAdapter;

    /**
     * Mirrors the mute button's selected state so onSaveFloatBoxState can store it under the key
     * "muted".
     */
    private boolean muted = false;
    /**
     * Mirrors the hands-free button's selected state and is saved under "handFree" with the
     * floating-box state.
     */
    private boolean handFree = false;
    /**
     * Starts as an empty CallInfo so changeState can read price and free minutes before any
     * backend reply. Each successful callInInfo or callOutInfo reply replaces it.
     */
    CallInfo callInfo = new CallInfo();//当前数据
    /**
     * Set from the checkBeauty reply. Nothing else in this class reads it.
     */
    boolean isOpenBeauty;//是否开通美颜
    private SVGAImageView svgaGift;
    private ImageView ivDice;
    private AnimationDrawable diceAnim;
    /**
     * Result faces for the dice, in order: a roll of n is shown by index n - 1, so rolls must be 1
     * to 10.
     */
    private List<Drawable> diceNumList;
    private boolean isOnclickDice = true;//防止连续点击

    /**
     * setupIntent runs first, so the call direction and the backend request are started before the
     * dice views, the beauty check and the warning list are prepared. warnList is filled last; it
     * is only read once the call connects or a timer tick arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupIntent();
        ivDice = findViewById(R.id.iv_dice);
        llRight = findViewById(R.id.ll_right);
        // Takes the AnimationDrawable that the layout put on the dice view. playDicAnim later
        // replaces both the background and this reference.
        diceAnim = (AnimationDrawable) ivDice.getBackground();
        diceNumList = new ArrayList<>();
        diceNumList.add(getDrawable(R.drawable.icon_dice1));
        diceNumList.add(getDrawable(R.drawable.icon_dice2));
        diceNumList.add(getDrawable(R.drawable.icon_dice3));
        diceNumList.add(getDrawable(R.drawable.icon_dice4));
        diceNumList.add(getDrawable(R.drawable.icon_dice5));
        diceNumList.add(getDrawable(R.drawable.icon_dice6));
        diceNumList.add(getDrawable(R.drawable.icon_dice7));
        diceNumList.add(getDrawable(R.drawable.icon_dice8));
        diceNumList.add(getDrawable(R.drawable.icon_dice9));
        diceNumList.add(getDrawable(R.drawable.icon_dice10));


        //是否开通美颜
        checkBeauty();

        // These two lines make up the default warning sequence. onCallConnected shows it, and the
        // timer callback in onRemoteUserJoined shows it again.
        warnList = new ArrayList<>();
        warnList.add("禁止色情、淫秽、暴力、政治等违反国家法规的内容");
        warnList.add("一经发现立即对账号进行封停处理");
    }

    /**
     * 检查是否开通美颜
     */
    private void checkBeauty() {
        llOpenBeauty = findViewById(R.id.ll_open_beauty);
        // Asks the backend whether the beauty feature is already on, passing the current time as
        // the only argument. The open-beauty panel is shown when the reply's status is false and
        // hidden when it is true. A non-empty message2 becomes the tip text that isOpen later
        // shows in its confirm dialog. A null reply changes nothing, so the panel keeps its layout
        // visibility.
        Call<ApiBean<OpenBeautyBean>> call = SnsRepository
                .getInstance().getUserSettingsService().checkBeauty(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<OpenBeautyBean>() {
            @Override
            public void onSuccess(OpenBeautyBean bean) {
                if (bean != null) {
                    isOpenBeauty = bean.isStatus();
                    KLog.i(TAG, "是否开通美颜:" + isOpenBeauty);
                    if (!bean.isStatus()) {
                        llOpenBeauty.setVisibility(View.VISIBLE);
                    }else{
                        llOpenBeauty.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(bean.getMessage2())) {
                        strOpenBeautyTip = bean.getMessage2();
                    }
                }
            }
        });
    }

    /**
     * Panel that offers the beauty feature. checkBeauty sets its visibility, and isOpen hides it
     * once the purchase succeeds.
     */
    private LinearLayout llOpenBeauty;//美颜开通布局
    /**
     * Second line of the isOpen confirm dialog. It stays null until a checkBeauty reply carries a
     * non-empty message2.
     */
    String strOpenBeautyTip;//开通美颜的文本信息

    /**
     * 开通美颜
     *
     * @param view
     */
    public void openBeauty(View view) {
        isOpen();
    }

    /**
     * 充值
     *
     * @param view
     */
    public void onTopUps(View view) {
        // Opens the same bottom recharge sheet used by onButtonRechargeClick and by the no-balance
        // reply in onButtonAcceptClick.
        new ShowNoSuchMoneyFragment().BottomDialog(this, this);
    }

    /**
     * Rolls the dice for the local user. isOnclickDice is cleared before the request, so taps are
     * ignored until the request fails or playDicAnim's final hide step sets the flag again. The
     * roll itself comes from the backend's game_dice reply, using the current session id, roomId
     * and targetId. callSession must already be set, because its ids are logged before the
     * request.
     */
    public void onTouzi(View view) {
        KLog.i(TAG, "开始要骰子");
        if (isOnclickDice) {
            isOnclickDice = false;
            KLog.i(TAG, "骰子sessionId：" + callSession.getSessionId() + "骰子roomId：" + callSession.getCallId());
            Call<ApiBean<GameDiceBean>> call = SnsRepository.getInstance().getCallService()
                    .game_dice(callSession.getSessionId(), roomId, targetId);
            SnsRepository.getInstance().execute(call, new HttpCallBack<GameDiceBean>() {
                @Override
                public void onSuccess(GameDiceBean data) {
                    // The backend decides the number. isMe true makes the result line read as the
                    // local user's roll.
                    playDicAnim(true, data.getNum());
                }

                @Override
                public void onError(int errCode, String message) {
                    // Re-enables the button only on failure. On success it is re-enabled after the
                    // animation, in playDicAnim.
                    isOnclickDice = true;
                    ToastUtils.showLong(message);
                }
            });
        }
    }

    /**
     * 播放骰子动画
     * @param isMe
     * @param num
     */
    private void playDicAnim(final boolean isMe, final int num) {
        // A fresh dice_list background is set and its AnimationDrawable is taken as diceAnim on
        // every roll. If that animation is already running the call returns without showing
        // anything.
        ivDice.setBackground(getDrawable(R.drawable.dice_list));
        diceAnim = (AnimationDrawable) ivDice.getBackground();
        if (diceAnim.isRunning()) {
            return;
        }
        ivDice.setVisibility(View.VISIBLE);
        diceAnim.start();
        // The wait before showing the result is the sum of all frame durations. For example, 10
        // frames of 100 ms give 1000 ms, so the final face appears right as the rolling animation
        // ends.
        int duration = 0;
        for (int i = 0; i < diceAnim.getNumberOfFrames(); i++) {
            int dration = diceAnim.getDuration(i);
            duration += dration;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Replaces the animation with the static face for num. For example, num 3 shows
                // icon_dice3 from index 2.
                ivDice.setBackground(diceNumList.get(num - 1));//数字从1开始
                if (isMe) {
                    arrayAdapter.add("我扔出的点数是：" + num);
                } else {
                    arrayAdapter.add("对方扔出的点数是：" + num);
                }
                arrayAdapter.notifyDataSetChanged();
                // The result face stays visible for 1500 ms before the view is hidden. That is
                // also when the roll button accepts taps again, for local and remote rolls alike.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ivDice.setVisibility(View.GONE);
                        isOnclickDice = true;
                    }
                }, 1500);
            }
        }, duration);
        KLog.i(TAG, "骰子数字：" + num);
    }

    /**
     * 美颜功能开通
     */
    private void isOpen() {
        // Shows the purchase confirm dialog. Confirming calls payBeautyOrder with the current
        // time; a true reply stores beauty state 1 in SnsRepository and hides the offer panel, and
        // the toast says the feature applies from the next video.
        CommitDialog dialog = new CommitDialog(this, "是否开通美颜功能", strOpenBeautyTip);
        dialog.show();
        dialog.setCommitText("确认开通");
        dialog.setCancelText("不开通");
        dialog.setOnClick(new CommitDialog.OnCommitResult() {
            @Override
            public void onClick() {
                Call<ApiBean<Boolean>> call = SnsRepository
                        .getInstance().getUserSettingsService().payBeautyOrder(System.currentTimeMillis());
                SnsRepository.getInstance().execute(call, new HttpCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        if (data) {
                            SnsRepository.getInstance().setBeauty(1);
                            ToastUtils.showLong("开通成功(下次视频生效)");
                            llOpenBeauty.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(int errCode, String message) {
                        ToastUtils.showLong(message);
                        // Any error shows the backend's message as a toast. Error code 7005 also
                        // opens RechargeNewActivity.
                        if (errCode == 7005) {
                            startActivity(new Intent(CallActivity.this, RechargeNewActivity.class));
                        }
                    }
                });
            }
        });

        dialog.setOnCancelClick(new CommitDialog.OnCancelResult() {
            @Override
            public void onClick() {
                dialog.dismiss();
            }
        });

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the stored one before setupIntent runs, because setupIntent
        // reads getIntent() to choose the call action and its extras.
        setIntent(intent);
        setupIntent();
        KLog.i(TAG, "onNewIntent....");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the last SoundPool created by playSound; earlier pools are released by
        // playSound itself when it replaces them.
        if (mSoundPlayer != null) {
            mSoundPlayer.release();
        }
    }

    /**
     * Picks one of three paths from the "callAction" extra, which must name a RongCallAction
     * constant. An incoming call takes its session from the "callSession" extra and finishes at
     * once if the session is missing or the library says the call can no longer continue. An
     * outgoing call derives the media type from the intent action and places the call only after
     * callOutInfo returns error code 0. Any other action reuses the library's current session.
     * Video calls then set up the beauty renderer, and incoming calls start listening for
     * headsets.
     */
    private void setupIntent() {
        KLog.i(TAG, "setupIntent");
        Intent intent = getIntent();
        RongCallAction action = RongCallAction.valueOf(intent.getStringExtra("callAction"));
        mLPreviewContainer = findViewById(R.id.rc_voip_call_large_preview);
        mSPreviewContainer = findViewById(R.id.rc_voip_call_small_preview);
        tvInfo = findViewById(R.id.tvInfo);

        final LinearLayout llBtnBar = findViewById(R.id.ll_btn_bar);
        final LinearLayout llRight = findViewById(R.id.ll_right);

        // Every control group starts invisible, so nothing can be tapped until the backend reply
        // arrives and initView or changeState shows them.
        llBtnBar.setVisibility(View.INVISIBLE);//挂断、禁音按钮状态
        llRight.setVisibility(View.INVISIBLE);//赠送、切换、挂断按键
        findViewById(R.id.ll_user_info).setVisibility(View.INVISIBLE);//头像昵称/通话文字状态提示
        findViewById(R.id.ll_user_info2).setVisibility(View.INVISIBLE);//用户信息计时器
        llRight.setVisibility(View.INVISIBLE);//礼物按钮

        if (action.equals(RongCallAction.ACTION_INCOMING_CALL)) {
            callSession = intent.getParcelableExtra("callSession");
            if (callSession == null) {
                ToastUtils.showShort("对方已取消");
                finish();
                return;
            }
            // Covers a hang-up that was received before this screen opened: the ring is stopped
            // and the screen closes without asking the backend for anything.
            if (!RongCallClient.getInstance().canCallContinued(callSession.getCallId())) {
                stopRing();
                KLog.e(TAG, "已收到了挂断消息，退出当前Activity");
                ToastUtils.showShort("对方已取消");
                finish();
                return;
            }
            mediaType = callSession.getMediaType();
            // For an incoming call the inviter is the peer, and the library call id becomes
            // roomId, which the dice request uses.
            targetId = callSession.getInviterUserId();
            roomId = callSession.getCallId();
            sessionId = callSession.getSessionId();
            isIncoming = true;
            postStatusText("等待接听...");

            // callInInfo fetches the caller's profile and price for display. On any error the
            // screen closes, because the ringing layout needs this data.
            Call<ApiBean<CallInfo>> call = SnsRepository.getInstance().getCallService()
                    .callInInfo(targetId, mediaType.getValue());
            SnsRepository.getInstance().execute(call, new HttpCallBack<CallInfo>() {
                @Override
                public void onSuccess(CallInfo data) {
                    KLog.i(TAG, "callInInfo2=" + data.getTargetUserId() + "," +
                            data.getTargetNickName());
                    llBtnBar.setVisibility(View.VISIBLE);
                    llRight.setVisibility(View.VISIBLE);
                    callInfo = data;//保存信息

                    initView();
                }

                @Override
                public void onError(int errCode, String message) {
                    KLog.i(LogTag.COMMON, errCode + "," + message);
                    ToastUtils.showShort("请求数据出错");
                    finish();
                }
            });

        } else if (action.equals(RongCallAction.ACTION_OUTGOING_CALL)) {
            // The SINGLEAUDIO intent action selects an audio call; every other outgoing action
            // selects video.
            if (intent.getAction().equals("io.rong.intent.action.voip.SINGLEAUDIO")) {
                mediaType = RongCallCommon.CallMediaType.AUDIO;
            } else {
                mediaType = RongCallCommon.CallMediaType.VIDEO;
            }

            targetId = intent.getStringExtra("targetId");
            postStatusText("呼叫中...");
            isIncoming = false;
            // The backend decides whether the call may be placed. Error code 0 builds the view and
            // starts the call. ERR_CODE_NO_BALANCE posts RechargeCallOutEvent before closing.
            // Every other code shows the backend's message and closes, so no library call is
            // started for it.
            Call<ApiBean<CallInfo>> call = SnsRepository.getInstance().getCallService()
                    .callOutInfo(targetId, mediaType.getValue());
            SnsRepository.getInstance().execute(call, new HttpCallBack<CallInfo>() {
                @Override
                public void onSuccess(CallInfo data) {
                    callInfo = data;//保存信息
                    if (data.getErrCode() == 0) {
                        initView();
                        callInfo = data;//保存信息
                        // Only this branch starts the library call. onCallOutgoing then delivers
                        // the real call id, which becomes roomId.
                        callOut(targetId, mediaType);
                        if (data.getFreeTime() > 0) {
                            ToastUtils.showShort("免费通话" + data.getFreeTime() + "分钟");
                        }
                        KLog.i(TAG, "免费通话卡：" + callInfo.getUnUseCount());
                    } else if (data.getErrCode() == CallInfo.ERR_CODE_LOCK_LONG) {
                        ToastUtils.showShort(data.getErrMessage());
                        finish();
                    } else if (data.getErrCode() == CallInfo.ERR_CODE_LOCK) {
                        ToastUtils.showShort(data.getErrMessage());
                        finish();
                    } else if (data.getErrCode() == CallInfo.ERR_CODE_NO_BALANCE) {
                        ToastUtils.showShort(data.getErrMessage());
                        EventBus.getDefault().post(new RechargeCallOutEvent());
                        finish();
                    } else {
                        KLog.i(TAG, data.getErrCode() + "," + data.getErrMessage());
                        ToastUtils.showShort(data.getErrMessage());
                        finish();
                    }
                }

                @Override
                public void onError(int errCode, String message) {
                    KLog.i(LogTag.COMMON, errCode + "," + message);
                    ToastUtils.showShort("请求数据出错");
                    finish();
                }
            });

        } else {
            // Used when neither incoming nor outgoing was requested: the screen reattaches to the
            // call the library already holds, and closes when there is none.
            callSession = RongCallClient.getInstance().getCallSession();
            if (callSession == null) {
                ToastUtils.showShort("状态异常");
                finish();
                return;
            }
            mediaType = callSession.getMediaType();
            targetId = callSession.getInviterUserId();
        }

        if (mediaType == RongCallCommon.CallMediaType.VIDEO) {
            initFURenderer();
        }

        if (action.equals(RongCallAction.ACTION_INCOMING_CALL)) {
            regisHeadsetPlugReceiver();
            // If a Bluetooth A2DP device or wired headset is already connected when the incoming
            // screen opens, a HeadsetInfo event is raised right away, because the receiver
            // registered above only reports later changes.
            if (BluetoothUtil.hasBluetoothA2dpConnected() || BluetoothUtil.isWiredHeadsetOn(this)) {
                onEventMainThread(new HeadsetInfo(true, HeadsetInfo.HeadsetType.BluetoothA2dp));
            }
        }
    }

    /**
     * Builds the ringing screen after callInfo has been stored. The accept button's art matches
     * the media type, a fresh empty adapter is attached to the gift list, and the call layout
     * switches to CALL_STATE_CALLING. Running it again clears earlier gift and dice lines.
     */
    public void initView() {
        KLog.i(TAG, "initView");
        tvInfo.bringToFront();
        findViewById(R.id.ll_btn_bar).bringToFront();

        Button btnAccept = findViewById(R.id.btn_accept);

        if (btnAccept != null) {
            if (mediaType == RongCallCommon.CallMediaType.VIDEO) {
                btnAccept.setBackgroundResource(R.drawable.rc_voip_video_answer_new);
            } else {
                btnAccept.setBackgroundResource(R.drawable.rc_voip_audio_answer_selector_new);
            }
        }

        //礼物显示
        lvGiftMsg = findViewById(R.id.lvMsg);
        arrayAdapter = new ArrayAdapter<String>(this, R.layout.item_callchat_msg, new ArrayList<String>());
        lvGiftMsg.setAdapter(arrayAdapter);

        changeState(CALL_STATE_CALLING);

    }

    protected void callOut(String targetUserId, RongCallCommon.CallMediaType mediaType) {
        // Starts a private one-to-one call whose only invitee is the target user itself.
        RongCallClient.getInstance().startCall(Conversation.ConversationType.PRIVATE, targetUserId
                , new ArrayList<>(Arrays.asList(targetUserId)), null, mediaType, null);
    }

    public void onButtonMinimizeClick(View view) {
        // The call may only shrink to a floating window when overlay drawing is allowed. The call
        // timer is cancelled before the screen closes; otherwise the user sees the not-allowed
        // toast and stays here.
        if (checkDrawOverlaysPermission(true)) {
            cancelTime();
            finish();
        } else {
            Toast.makeText(this, getString(R.string.rc_voip_float_window_not_allowed),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests storage, microphone and camera permissions; the callback receives true only when
     * every one is granted, otherwise the settings dialog opens. Before accepting, callInInfo is
     * asked again. Error code 0 accepts the library's current session, ERR_CODE_NO_BALANCE opens
     * the recharge sheet, and any other code leaves the call ringing.
     */
    public void onButtonAcceptClick(View view) {
        //使用 RxPermissions 申请权限
        new RxPermissions(this)
                .request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) { // Always true pre-M
                            KLog.i(LogTag.COMMON, "网络权限 已打开");
                            // The library's live session is used here rather than the field, so a
                            // call that ended while the permission prompt was open finishes the
                            // screen instead of being accepted.
                            RongCallSession callSession = RongCallClient.getInstance().getCallSession();
                            KLog.i(TAG, "接听视频 callSession=" + (CallActivity.this.callSession == null));
                            if (callSession != null) {
                                tvInfo.setText("连接中...");
                                Call<ApiBean<CallInfo>> call = SnsRepository.getInstance().getCallService()
                                        .callInInfo(targetId, mediaType.getValue());
                                SnsRepository.getInstance().execute(call, new HttpCallBack<CallInfo>() {
                                    @Override
                                    public void onSuccess(CallInfo data) {
                                        KLog.i(TAG, "接听视频 data=" +data.getErrCode());

                                        if (data.getErrCode() == 0) {
                                            // 接听ID为args.callId的通话
                                            KLog.i(TAG, "接听Call ："+callSession.getCallId());
                                            RongCallClient.getInstance().acceptCall(callSession.getCallId());
                                        } else if (data.getErrCode() == CallInfo.ERR_CODE_NO_BALANCE) {
                                            new ShowNoSuchMoneyFragment().BottomDialog(CallActivity.this, CallActivity.this);
                                        }
                                    }

                                    @Override
                                    public void onError(int errCode, String message) {
                                        ToastUtils.showShort("错误："+message);
                                    }
                                });
                            } else {
                                KLog.e(TAG, "_接听单人视频出错 callSession=" + (CallActivity.this.callSession == null));
                                finish();
                            }
                        } else {//有一个已经拒绝，就提示对方需要所有权限
                            showPermissDialog();
                        }
                    }
                });

    }

    /**
     * 显示权限申请弹框
     */
    public void showPermissDialog() {
        // Only one permission dialog is shown at a time: a tap while it is open does nothing. Its
        // OK button closes it and opens the app's permission settings; the cancel button only
        // closes it.
        if (permissDialog != null && permissDialog.isShowing()) {
            return;
        }
        permissDialog = new CommonDialog(CallActivity.this, "温馨提示", "此功能需要麦克风和相机和手机存储权限才能使用");
        permissDialog.setShowCancel(true);
        permissDialog.setBtnCancelText("知道了");
        permissDialog.setBtnOKText("去设置");
        permissDialog.setOnClickCancel(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                permissDialog.dismiss();
            }
        });
        permissDialog.setOnClickOk(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                permissDialog.dismiss();
                PermissionUtil.gotoPermission(CallActivity.this);
            }
        });
        permissDialog.show();
    }

    /**
     * The dialog's cancel button ends the call and its OK button only closes the dialog. Ending
     * the call hangs up the library session and reports the call id to callHandUp when it is
     * non-empty. The screen closes 500 ms later whether or not a session existed.
     */
    public void onButtonHandUpClick(View view) {
        HangUpDialog hangUpDialog = new HangUpDialog(this);
        hangUpDialog.setCancelClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                if (RongCallClient.getInstance() != null && RongCallClient.getInstance().getCallSession() != null) {
                    // The id is read before hangUpCall, so the backend still receives it if the
                    // session is gone once the call ends.
                    String callId = RongCallClient.getInstance().getCallSession().getCallId();
                    RongCallClient.getInstance().hangUpCall(RongCallClient.getInstance().getCallSession().getCallId());
                    if (!TextUtils.isEmpty(callId)) {
                        //通知后台挂断
                        Call<ApiBean<Object>> call = SnsRepository.getInstance().getCallService()
                                .callHandUp(callId);
                        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Object>() {
                            @Override
                            public void onSuccess(Object t) {
                                KLog.i(TAG, "success");
                            }
                        });
                    }
                }
                ToastUtils.showShort("挂断");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KLog.i(TAG, "我方主动挂断电话");
                        finish();
                    }
                }, 500);
            }
        });
        hangUpDialog.setOkClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                hangUpDialog.dismiss();
            }
        });
        hangUpDialog.show();
    }

    /**
     * Swaps the local and remote video between the full-screen and corner containers. Whichever
     * surface sits in the corner gets media-overlay and on-top ordering; without that the
     * full-screen SurfaceView would draw over it. Both containers are emptied first because a view
     * can have only one parent.
     */
    public void onButtonSmallPreviewClick(View view) {
        if (localVideo == null || remoteVideo == null) {
            ToastUtils.showShort("数据不正确，无法切换");
            return;
        }
        mLPreviewContainer.removeAllViews();
        mSPreviewContainer.removeAllViews();
        // isSmallLocal true means local is currently in the corner, so this branch moves local to
        // full screen and remote to the corner, then flips the flag.
        if (isSmallLocal) {
            localVideo.setZOrderMediaOverlay(false);
            localVideo.setZOrderOnTop(false);
            remoteVideo.setZOrderMediaOverlay(true);
            remoteVideo.setZOrderOnTop(true);
            mLPreviewContainer.addView(localVideo);
            mSPreviewContainer.addView(remoteVideo);
            isSmallLocal = false;
        } else {
            localVideo.setZOrderMediaOverlay(true);
            localVideo.setZOrderOnTop(true);
            remoteVideo.setZOrderMediaOverlay(false);
            remoteVideo.setZOrderOnTop(false);
            mLPreviewContainer.addView(remoteVideo);
            mSPreviewContainer.addView(localVideo);
            isSmallLocal = true;
        }

    }

    //个人信息展开/收起
    public void onButtonUserCardClick(View view) {
        // Toggles the expanded profile details between VISIBLE and GONE. changeState hides it
        // again when the call connects.
        LinearLayout ll_user_card_child = findViewById(R.id.ll_user_card_child);
        if (ll_user_card_child.getVisibility() == View.VISIBLE) {
            ll_user_card_child.setVisibility(View.GONE);
        } else {
            ll_user_card_child.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 充值
     *
     * @param view
     */
    public void onButtonRechargeClick(View view) {
        new ShowNoSuchMoneyFragment().BottomDialog(this, this);
    }

    /**
     * 赠送礼物
     *
     * @param view
     */
    public void onButtonGiftClick(View view) {
        // Opens the gift picker for a private conversation with the peer. Sent gifts come back as
        // messages that giftMessage renders.
        new ShowGiftDialog(CallActivity.this, targetId, Conversation.ConversationType.PRIVATE).show();
    }

    /**
     * 切换摄像头
     *
     * @param view
     */
    public void onButtonSwitchCameraClick(View view) {
        // Only shows a toast. The camera stream is changed in onCutCameraEvent.
        ToastUtils.showShort("切换摄像头");
    }

    public void onButtonHandFreeClick(View view) {
        // The new speaker state is the inverse of the button's current selection, and handFree
        // records the selection after the toggle. For example, an unselected button turns the
        // speaker on and becomes selected.
        RongCallClient.getInstance().setEnableSpeakerphone(!view.isSelected());
        view.setSelected(!view.isSelected());
        handFree = view.isSelected();
    }

    /**
     * Tapping the full-screen video toggles the button bar, corner preview, timer block and
     * right-hand bar together. The button bar's visibility decides which way all four go.
     */
    public void onCallLargeClick(View view) {
        if (remoteVideo == null) {//没有视频，就不需要占屏
            return;
        }
        View btnBar = findViewById(R.id.ll_btn_bar);
        View userInfo2 = findViewById(R.id.ll_user_info2);
        View rightBar = findViewById(R.id.ll_right);
        if (btnBar.getVisibility() == View.INVISIBLE) {
            btnBar.setVisibility(View.VISIBLE);
            mSPreviewContainer.setVisibility(View.VISIBLE);
            userInfo2.setVisibility(View.VISIBLE);//用户信息计时器
            rightBar.setVisibility(View.VISIBLE);//切换、挂断按键
        } else {
            btnBar.setVisibility(View.INVISIBLE);
            mSPreviewContainer.setVisibility(View.INVISIBLE);
            userInfo2.setVisibility(View.INVISIBLE);//用户信息计时器
            rightBar.setVisibility(View.INVISIBLE);//切换、挂断按键

        }
    }

    public void onButtonMuteClick(View view) {
        // A selected button means muted, so its current state is passed as the enable flag before
        // the toggle. Selected true turns audio back on and deselects; selected false turns it off
        // and selects.
        RongCallClient.getInstance().setEnableLocalAudio(view.isSelected());
        view.setSelected(!view.isSelected());
        muted = view.isSelected();
    }

    /**
     * 更新状态
     *
     * @param state
     */
    public void changeState(int state) {
        // Lays out the screen for one of the two call states; any other value leaves only the
        // common steps. Both states read the price and free-minute count from callInfo, so
        // callInfo should hold the backend reply before this runs. The state decides which button
        // bar, info block and price text appear, and the connected state also fills the profile
        // card.
        final LinearLayout llCallIn = findViewById(R.id.ll_btn_bar_call_in);
        final LinearLayout llCallOut = findViewById(R.id.ll_btn_bar_call_out);
        final LinearLayout llConnected = findViewById(R.id.ll_btn_bar_connent);
        final LinearLayout llBtnBar = findViewById(R.id.ll_btn_bar);
        final LinearLayout llRight = findViewById(R.id.ll_right);
        llBtnBar.bringToFront();
        llBtnBar.setVisibility(View.VISIBLE);
        llRight.setVisibility(View.VISIBLE);

        final LinearLayout llUserInfo1 = findViewById(R.id.ll_user_info);//呼叫显示信息
        final FrameLayout llUserInfo2 = findViewById(R.id.ll_user_info2);//通话界面显示信息
        lvGiftMsg = findViewById(R.id.lvMsg);
        final TextView tvPrice = findViewById(R.id.tv_price);//价格
        WaterWaveView waterWaveView = findViewById(R.id.water_view);//水波效果

        // Free-call minutes still unused, as reported by the backend.
        int freeTime = callInfo.getUnUseCount();//等待免费分钟数
        int price = callInfo.getPrice();
        String tip = "";//价格显示提示

        if (state == CALL_STATE_CALLING) {
            // Incoming calls get the accept/decline bar and an invitation line naming the peer and
            // the media type; outgoing calls get the cancel bar and keep the status text already
            // posted.
            if (isIncoming) {//呼入
                llCallIn.setVisibility(View.VISIBLE);
                llCallOut.setVisibility(View.GONE);
                llConnected.setVisibility(View.GONE);
                tvInfo.setText(callInfo.getTargetNickName() + "邀请您进行" + (mediaType == RongCallCommon.CallMediaType.VIDEO ? "视频" : "语音") + "通话...");
            } else {
                llCallIn.setVisibility(View.GONE);
                llCallOut.setVisibility(View.VISIBLE);
                llConnected.setVisibility(View.GONE);
            }
            // The peer's background video is preferred; the image is used only when no video URL
            // is present.
            playVideo(callInfo.getBackgroundImgUrl(), callInfo.getBackgroundVideoUrl());

            llUserInfo1.setVisibility(View.VISIBLE);
            llUserInfo2.setVisibility(View.GONE);
            llRight.setVisibility(View.GONE);

            ImageView ivHead = findViewById(R.id.iv_user_head);
            Glide.with(this).load(callInfo.getTargetHeadImgUrl())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(ivHead);

            TextView tvName = findViewById(R.id.tv_user_nickname);
            //名字，剪切字数
            tvName.setText(CallKitUtils.nickNameRestrict(callInfo.getTargetNickName()));
            //水波循环动画
            waterWaveView.setDuration(2500);
            waterWaveView.setStyle(Paint.Style.FILL);
            waterWaveView.setColor(Color.parseColor("#FFFFFFFF"));
            waterWaveView.setInterpolator(new AccelerateDecelerateInterpolator());
            waterWaveView.start();

            //价格显示
            if (price > 0) {
                // Default price line. It is replaced below when the user has free minutes, and the
                // price view is hidden when the price is 0 or less.
                tip = mediaType == RongCallCommon.CallMediaType.VIDEO ? "视频" + price + "钻石/分钟" : "语音" + price + "钻石/分钟";
            } else {
                tvPrice.setVisibility(View.GONE);
            }


            if (freeTime > 0) {
                // More than 20 free minutes: only the first 20 are used on this call, so the text
                // says charging starts at minute 21. For example, 35 free minutes at 10 per minute
                // reads "35 minutes ... from minute 21, 10 per minute".
                if (freeTime > 20) {
                    tip = mediaType == RongCallCommon.CallMediaType.VIDEO ? "您还有" + freeTime + "分钟免费视频通话卡本次通话前20分钟优先使用。\n第21分冲起" + price + "钻石/分钟"
                            : "您还有" + freeTime + "分钟免费语音通话卡本次通话前20分钟优先使用。\n第21分冲起" + price + "钻石/分钟";
                } else {
                    // The post-increment prints freeTime first and freeTime + 1 after it. For
                    // example, 5 free minutes gives "you have 5 free minutes ... from minute 6".
                    tip = mediaType == RongCallCommon.CallMediaType.VIDEO ? "您还有" + (freeTime++) + "分钟免费视频通话卡本次通话优先使用。\n第" + freeTime + "分钟起" + price + "钻石/分钟"
                            : "您还有" + (freeTime++) + "分钟免费语音通话卡本次通话优先使用。\n第" + freeTime + "分钟起" + price + "钻石/分钟";
                }
            }

            tvPrice.setText(tip);
        } else if (state == CALL_STATE_CONNECT) {
            // The connected layout drops the price and status texts. The recharge box is hidden
            // and the corner preview and profile card go back to their 10 dp top margins.
            tvPrice.setVisibility(View.GONE);
            tvInfo.setVisibility(View.GONE);

            llUserInfo1.setVisibility(View.GONE);
            llUserInfo2.setVisibility(View.VISIBLE);
            llRight.setVisibility(View.VISIBLE);

            rechargeDialogHidden();
            waterWaveView.stop();
            final ImageView ivHead = findViewById(R.id.iv_user_head2);


            // For video calls the small avatar is hidden because live video fills the screen. For
            // audio calls the peer's avatar is shown small and also stretched faintly across the
            // full-screen container, replacing anything playVideo put there.
            if (mediaType == RongCallCommon.CallMediaType.VIDEO) {//视频通话
                ivHead.setVisibility(View.GONE);
            } else {
                Glide.with(this).load(callInfo.getTargetHeadImgUrl() + Constants.URL_INDEX)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(ivHead);
                ImageView ivBackgroundHead = new ImageView(this);
                // setAlpha(int) on ImageView takes 0 to 255, so 25 is roughly 10% opacity.
                ivBackgroundHead.setAlpha(25);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                ivBackgroundHead.setLayoutParams(layoutParams);
                mLPreviewContainer.removeAllViews();
                mLPreviewContainer.addView(ivBackgroundHead);
                Glide.with(this).load(callInfo.getTargetHeadImgUrl()).into(ivBackgroundHead);

            }

            TextView tvName = findViewById(R.id.tv_user_nickname2);
            //名字，剪切字数
            tvName.setText(CallKitUtils.nickNameRestrict(callInfo.getTargetNickName()));

            llCallIn.setVisibility(View.GONE);
            llCallOut.setVisibility(View.GONE);
            llConnected.setVisibility(View.VISIBLE);
            findViewById(R.id.ll_user_card_child).setVisibility(View.GONE);

            //价格显示
            if (price > 0) {
                tip = mediaType == RongCallCommon.CallMediaType.VIDEO ? "视频" + price + "钻石/分钟" : "语音" + price + "钻石/分钟";
            } else {
                tvPrice.setVisibility(View.GONE);
            }
            tvPrice.setText(tip);

            // The profile card is filled only on connection; the ringing screen shows only name
            // and avatar.
            initUserCard(callInfo);
        }
    }

    /**
     * 详细信息
     *
     * @param model
     */
    public void initUserCard(CallInfo model) {
        // Every profile field that is empty shows "保密" in place of a value. The address test
        // checks only the province, so a province without a city shows the province alone.
        LinearLayout ll_user_address = findViewById(R.id.ll_user_address);
        TextView tvAddress = findViewById(R.id.tv_user_address);
        if (TextUtils.isEmpty(model.getProv())) {
            tvAddress.setText("保密");
        } else {
            tvAddress.setText(model.getProv() + model.getCity());
        }

        TextView tvHeight = findViewById(R.id.tv_user_height);
        if (TextUtils.isEmpty(model.getTargetHeight())) {
            tvHeight.setText("保密");
        } else {
            tvHeight.setText(model.getTargetHeight());
        }

        TextView tvWeight = findViewById(R.id.tv_user_weight);
        if (TextUtils.isEmpty(model.getTargetWeight())) {
            tvWeight.setText("保密");
        } else {
            tvWeight.setText(model.getTargetWeight());
        }

        TextView tvWork = findViewById(R.id.tv_user_work);
        if (TextUtils.isEmpty(model.getTargetWork())) {
            tvWork.setText("保密");
        } else {
            tvWork.setText(model.getTargetWork());
        }

        TextView tvSalary = findViewById(R.id.tv_user_salary);
        if (TextUtils.isEmpty(model.getTargetIncome())) {
            tvSalary.setText("保密");
        } else {
            tvSalary.setText(model.getTargetIncome());
        }

        TextView tvEdu = findViewById(R.id.tv_user_edu);
        if (TextUtils.isEmpty(model.getTargetEducation())) {
            tvEdu.setText("保密");
        } else {
            tvEdu.setText(model.getTargetEducation());
        }

        TextView tvMaritalStatus = findViewById(R.id.tv_user_marital_status);
        if (TextUtils.isEmpty(model.getTargetMaritalStatus())) {
            tvMaritalStatus.setText("保密");
        } else {
            tvMaritalStatus.setText(model.getTargetMaritalStatus());
        }
    }

    /**
     * 展示视频，如果没有就展示图片
     *
     * @param imageUrl
     * @param videoUrl
     */
    public void playVideo(String imageUrl, String videoUrl) {
        // Fills the full-screen container with the peer's looping background video or a blurred
        // image, clearing what was there first. With neither URL the container is simply left
        // empty. Any exception is printed and ignored, so the ringing screen still appears without
        // a background.
        try {
            mLPreviewContainer.removeAllViews();//清除图片或者视频

            if (!TextUtils.isEmpty(videoUrl)) {//添加视频
                final VideoView videoView = new VideoView(this);
                // A placeholder image shows at 15% opacity until the video is prepared; onPrepared
                // then removes it and makes the video fully opaque.
                videoView.setBackgroundResource(R.drawable.demo_icon_fennen1);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.bottomMargin = 0;
                videoView.setLayoutParams(layoutParams);
                videoView.setVideoURI(Uri.parse(videoUrl));
                videoView.setAlpha(0.15f);
                // Restarting from position 0 on completion makes the background video loop for as
                // long as the ringing screen is shown.
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.seekTo(0);
                        mp.start();
                    }
                });
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        videoView.setBackgroundResource(0);
                        videoView.setBackground(null);
                        videoView.setAlpha(1f);
                    }
                });

                mLPreviewContainer.setVisibility(View.VISIBLE);
                mLPreviewContainer.addView(videoView);
                videoView.start();
            } else if (!TextUtils.isEmpty(imageUrl)) {//展示图片

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.bottomMargin = 0;
                ImageView img = new ImageView(this);
                // The image stays at 20% opacity so the call text and buttons stay readable over
                // it.
                img.setAlpha(0.2f);
                img.setLayoutParams(layoutParams);
                mLPreviewContainer.addView(img);
                mLPreviewContainer.setVisibility(View.VISIBLE);
                KLog.i(TAG, "loadimg=" + imageUrl);
                GlideUtils.showBlurTransformation(this, img, Uri.parse(imageUrl));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void postStatusText(final String string) {
        // Posted through handler so the status text can be set from library callbacks; the tvInfo
        // null check guards calls made before setupIntent finds the view.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (tvInfo != null) {
                    tvInfo.setVisibility(View.VISIBLE);
                    tvInfo.setText(string);
                }
            }
        });
    }

    /**
     * Shows the text and then hides tvInfo after delay milliseconds. The hide step does not check
     * the current text, so a newer message posted in the meantime is hidden at the same time.
     */
    public void postStatusText(final String string, long delay) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (tvInfo != null) {
                    tvInfo.setVisibility(View.VISIBLE);
                    tvInfo.setText(string);
                }
            }
        });

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tvInfo != null) {
                    tvInfo.setVisibility(View.GONE);
                }
            }
        }, delay);
    }

    /**
     * Runs once the library has placed the call. callSession and roomId come from the session so
     * the dice request and hang-up use the real call id. When restoring is set, only the layout is
     * rebuilt; otherwise the call is reported to the backend's callOut and added to the local call
     * log when that service exists.
     */
    @Override
    public void onCallOutgoing(RongCallSession callSession, SurfaceView localVideo) {
        KLog.i(TAG, "onCallOutgoing," + callSession.getCallId() + ",sessionid=" + callSession.getSessionId());
        super.onCallOutgoing(callSession, localVideo);
        //更新roomId
        this.callSession = callSession;
        this.roomId = callSession.getCallId();
        postStatusText("正在拔号...");
        changeState(CALL_STATE_CALLING);
        if (restoring) {
            return;
        }

        //请求通知后台

        Call<ApiBean<Object>> call = SnsRepository.getInstance().getCallService()
                .callOut(callSession.getCallId(), callSession.getTargetId(), callSession.getMediaType().getValue());
        SnsRepository.getInstance().execute(call);

        CallLogService dbCallLogService = SnsRepository.getInstance().getDbCallLogService();
        if (dbCallLogService != null) {
            dbCallLogService.newCallOut(callSession.getCallId(), callSession.getTargetId(), callSession.getMediaType().getValue());
        }
    }

    /**
     * Runs when the call is answered. The audio mode is switched for voice communication, IM voice
     * playback and recording are put aside, and the local SurfaceView goes to the corner for video
     * calls. Video defaults to speakerphone unless a headset is connected; audio calls always
     * start with it off. Unless restoring, the connection is then reported to the backend and to
     * the local call log.
     */
    @Override
    public void onCallConnected(RongCallSession callSession, SurfaceView localVideo) {
        KLog.i(TAG, "onCallConnected,"
                + callSession.getCallId() + "," + callSession.getSessionId());
        super.onCallConnected(callSession, localVideo);

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // 通话中使用这个 MODE
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
        AudioPlayManager.getInstance().setInVoipMode(true);
        AudioRecordManager.getInstance().destroyRecord();

        // If the preview container has not been found yet, the method polls up to 25 times at 5 ms
        // intervals, about 125 ms in total, for it to be set.
        if (mLPreviewContainer == null) {
            int nums = 25;
            for (int i = 0; i < nums; i++) {
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (mLPreviewContainer != null) {
                    break;
                } else {
                    KLog.i(TAG, "mLPreviewContainer is null...");
                }
            }
        }
        mLPreviewContainer.removeAllViews();
        RongCallCommon.CallMediaType type = callSession.getMediaType();
        if (type == RongCallCommon.CallMediaType.VIDEO) {
            this.localVideo = localVideo;
            localVideo.setZOrderMediaOverlay(true);
            localVideo.setZOrderOnTop(true);
            // A SurfaceView can have only one parent, so the local view is detached from any
            // earlier container before being added to the corner.
            if (localVideo.getParent() != null) {
                //SurfaceView 的父容器不是空，需要从父容器移除。
                try {
                    ((ViewGroup) localVideo.getParent()).removeView(localVideo);
                } catch (Exception e) {
                    KLog.e(TAG, "remove父容器出错：" + e.getMessage());
                }
            }
            mSPreviewContainer.addView(localVideo);
            mSPreviewContainer.setVisibility(View.VISIBLE);
            mLPreviewContainer.setVisibility(View.VISIBLE);

            // checkIsWired covers wired, Bluetooth and USB outputs; the speaker is forced on only
            // when none of these is present.
            boolean isWired = checkIsWired();
            KLog.i(TAG, "isWired=" + isWired);
            if (!isWired) {
                findViewById(R.id.btn_hand_free).setSelected(true);
                RongCallClient.getInstance().setEnableSpeakerphone(true);
            }
        } else {
            findViewById(R.id.btn_hand_free).setSelected(false);
            RongCallClient.getInstance().setEnableSpeakerphone(false);
        }
        // The connected layout is drawn before the warning sequence starts, and the warning step
        // depends on the corner preview's layout params that this state sets.
        changeState(CALL_STATE_CONNECT);
        postStatusText("连接中...");

        // Shows both default warning lines, 3 seconds each. This still runs while restoring, since
        // the early return comes after it.
        tvWarningInfoShowList(warnList);
        if (restoring) {
            return;
        }

        //请求通知后台
        Call<ApiBean<Object>> call = SnsRepository.getInstance().getCallService()
                .callConnected(callSession.getCallId(), callSession.getSessionId(),
                        callSession.getTargetId(), callSession.getMediaType().getValue());
        SnsRepository.getInstance().execute(call);

        CallLogService dbCallLogService = SnsRepository.getInstance().getDbCallLogService();
        if (dbCallLogService != null) {
            dbCallLogService.callConnected(callSession.getCallId(), callSession.getSessionId());
        }
    }

    /**
     * Ends the screen for any disconnect reason. Both toggle buttons are reset, the video
     * containers are emptied, and the reason's value is sent to the backend and recorded in the
     * local call log. The screen closes 500 ms later so the "已断开" status can be seen.
     */
    @Override
    public void onCallDisconnected(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason) {
        super.onCallDisconnected(callSession, reason);
        KLog.i(TAG, "onCallDisconnected,"
                + callSession.getCallId() + "," + callSession.getSessionId() + "," + reason.name() + "," + reason.getValue());

        findViewById(R.id.btn_mute).setSelected(false);
        findViewById(R.id.btn_hand_free).setSelected(false);
        if (callSession.getMediaType() == RongCallCommon.CallMediaType.VIDEO) {
            try {
                mSPreviewContainer.removeAllViews();
                mLPreviewContainer.removeAllViews();
            } catch (Exception e) {
                ToastUtils.showShort("出错啦：" + e.getMessage());
                KLog.e(TAG, e);
            }

        }

        postStatusText("已断开");

        //请求通知后台
        Call<ApiBean<Object>> call = SnsRepository.getInstance().getCallService()
                .callDisconnected(callSession.getCallId(), callSession.getSessionId(), reason.getValue());
        SnsRepository.getInstance().execute(call);

        CallLogService dbCallLogService = SnsRepository.getInstance().getDbCallLogService();
        if (dbCallLogService != null) {
            dbCallLogService.callDisConnected(callSession.getCallId(), reason.getValue());
        }


        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showLong("通话已结束");
                KLog.i(TAG, "通话已结束");
                finish();
            }
        }, 500);

    }

    @Override
    public void onRemoteUserRinging(String userId) {
        super.onRemoteUserRinging(userId);
        KLog.i(TAG, "onRemoteUserRinging," + userId);
        postStatusText("等待对方接听...");
    }

    /**
     * Starts the call timer when the peer joins and, for video, places the remote view full screen
     * under the corner preview. The remote view is dropped when it is null, which
     * onRestoreFloatBox can pass.
     */
    @Override
    public void onRemoteUserJoined(String userId, RongCallCommon.CallMediaType mediaType, int userType, SurfaceView remoteVideo) {
        super.onRemoteUserJoined(userId, mediaType, userType, remoteVideo);
        KLog.i(TAG, "onRemoteUserJoined," + userId);

        postStatusText("对方已连接...", 1500);
        // The timer callback runs off the main thread, so the repeat of the warning lines at tick
        // 90 is posted to handler.
        setupTime((TextView) findViewById(R.id.tv_timer), new TimeCallBack() {
            @Override
            public void callback(long timer) {
                if (timer == 90) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            tvWarningInfoShowList(warnList);
                        }
                    });
                }
            }
        });

        if (mediaType == RongCallCommon.CallMediaType.VIDEO) {
            this.remoteVideo = remoteVideo;
            mLPreviewContainer.removeAllViews();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            if (remoteVideo != null) {
                mLPreviewContainer.addView(remoteVideo, layoutParams);
                // The remote view is kept below the media-overlay layer so the local corner
                // preview stays visible over it.
                remoteVideo.setZOrderMediaOverlay(false);
                remoteVideo.setZOrderOnTop(false);
            }
        }
    }

    @Override
    public void onRemoteUserLeft(String userId, RongCallCommon.CallDisconnectedReason reason) {
        super.onRemoteUserLeft(userId, reason);
        KLog.i(TAG, "onRemoteUserLeft," + userId);

        // Only posts a status line; closing the screen is left to onCallDisconnected.
        postStatusText("对方已退出...");
    }

    @Override
    public void onNetworkReceiveLost(String userId, int lossRate) {
        super.onNetworkReceiveLost(userId, lossRate);
        // Receive loss above 26 shows a 2500 ms warning and plays the network-error beep. Each
        // callback over the threshold repeats both.
        if (lossRate > 26) {
            postStatusText("网络状态不佳", 2500);
            playSound();
        }

    }

    @Override
    public void onNetworkSendLost(int lossRate, int delay) {
        super.onNetworkSendLost(lossRate, delay);
        // Same threshold and response as receive loss, applied to loss on the local sending side.
        if (lossRate > 26) {
            postStatusText("网络状态不佳", 2500);
            playSound();
        }
    }

    @Override
    public void onFirstRemoteVideoFrame(String userId, int width, int height) {
        super.onFirstRemoteVideoFrame(userId, width, height);
    }


    @Override
    public void onAudioLevelSend(String audioLevel) {
        super.onAudioLevelSend(audioLevel);
    }

    @Override
    public void onAudioLevelReceive(HashMap<String, String> audioLeves) {
        super.onAudioLevelReceive(audioLeves);
    }

    @Override
    public void onRemoteUserPublishVideoStream(final String userId, final String tinyStreamId, String streamId, final SurfaceView surfaceView) {
        super.onRemoteUserPublishVideoStream(userId, tinyStreamId, streamId, surfaceView);

        KLog.i(TAG, "onRemoteUserPublishVideoStream," + userId + "," + tinyStreamId + "," + streamId);
    }

    @Override
    public void onRemoteUserUnpublishVideoStream(String userId, String tinyStreamId, String streamId) {
        super.onRemoteUserUnpublishVideoStream(userId, tinyStreamId, streamId);
        KLog.i(TAG, "onRemoteUserUnpublishVideoStream," + userId + "," + tinyStreamId + "," + streamId);
    }


    /**
     * 是否连接了有线、蓝牙或 USB 耳机
     */
    private boolean checkIsWired() {
        // Used to decide whether video calls may default to speakerphone. From API 23 the output
        // device list is searched for wired headsets or headphones, Bluetooth A2DP or SCO, and USB
        // devices or headsets, and the first match returns true. Older versions fall back to the
        // AudioManager wired and Bluetooth flags.
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AudioDeviceInfo[] devices = am.getDevices(AudioManager.GET_DEVICES_OUTPUTS);
            // Collects the type codes seen during the scan. The value is never logged or returned.
            String arr = "";
            for (AudioDeviceInfo device : devices) {
                int type = device.getType();
                arr = arr + "," + type;
                if ((type == AudioDeviceInfo.TYPE_WIRED_HEADSET)//3
                        || (type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES)//4
                        || (type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP)//8
                        || (type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO)//7
                        || (type == AudioDeviceInfo.TYPE_USB_DEVICE)//11
                        || (type == AudioDeviceInfo.TYPE_USB_HEADSET) // 22
                        ) {
                    return true;
                }
            }
            return false;
        } else {
            return (am.isWiredHeadsetOn()) || (am.isBluetoothScoOn()) || (am.isBluetoothA2dpOn());
        }
    }

    /**
     * Plays a gift's SVGA animation from a URL over the call view. The view is looked up once and
     * cached in svgaGift. Parsing runs asynchronously, so the animation starts in onComplete and
     * the view is hidden again in onFinished. A parse error is silently ignored, and any exception
     * while setting up is logged.
     */
    private void playSVGA(String url) {
        try {

            if (svgaGift == null) {
                svgaGift = findViewById(R.id.svga_gift);
            }
            if (svgaGift == null) {
                KLog.w(TAG, "ERROR=====找不到svgaGift");
                return;
            }

            // The gift list is required before the animation plays, so a layout without it skips
            // the animation.
            ListView giftList = findViewById(R.id.lvMsg);
            if (giftList == null) {
                return;
            }

            new SVGAParser(this).parse(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    if (svgaGift != null) {
                        svgaGift.setVisibility(View.VISIBLE);
                        // The drawable is attached right after this reset, and startAnimation then
                        // plays it from the start.
                        svgaGift.stepToFrame(1, true);//准备加载动画
                        SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                        svgaGift.setImageDrawable(drawable);
                        svgaGift.startAnimation();
                    } else {
                        KLog.e(TAG, "svgaGift is null");
                    }
                }

                @Override
                public void onError() {
                }
            });

            svgaGift.setCallback(new SVGACallback() {
                @Override
                public void onPause() {

                }

                @Override
                public void onRepeat() {

                }

                @Override
                public void onFinished() {
                    svgaGift.setVisibility(View.GONE);
                }

                @Override
                public void onStep(int frame, double percentage) {

                }
            });
        } catch (Exception e) {
            KLog.e(TAG, e);
        }
    }

    /**
     * The default warning lines, filled in onCreate. Other callers pass their own list to
     * tvWarningInfoShowList.
     */
    List<String> warnList;

    /**
     * 控制列表播放
     */
    public void tvWarningInfoShowList(List<String> warnList) {
        // Schedules message i at i × 3000 ms and a hide at size × 3000 ms. For example, two
        // messages show at 0 and 3000 ms and vanish at 6000 ms. An empty list posts only the hide,
        // at 0 ms. Overlapping sequences are not cancelled, so their steps interleave.
        for (int i = 0; i < warnList.size(); i++) {
            final String warn = warnList.get(i);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tvWarningInfoShow(warn);
                }
            }, i * 3000);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tvWarningInfoHidden();
            }
        }, warnList.size() * 3000);
    }

    /**
     * 引起通话提醒字
     *
     * @param msg
     */
    public void tvWarningInfoShow(String msg) {

        TextView tvWarningInfo = findViewById(R.id.tv_warning_info);
        if (tvWarningInfo == null) {
            return;
        }
        // While a warning shows, the corner preview moves down to a 30 dp top margin so it clears
        // the text; the hide step puts it back at 10 dp. Both need mSPreviewContainer's params to
        // be FrameLayout params.
        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) mSPreviewContainer.getLayoutParams();
        linearParams.setMargins(0, dp2px(this, 30), dp2px(this, 8), 0);
        mSPreviewContainer.setLayoutParams(linearParams); //使layout更新
        tvWarningInfo.setVisibility(View.VISIBLE);
        tvWarningInfo.bringToFront();
        tvWarningInfo.setText(msg);
    }

    /**
     * 消除通话提醒字
     */
    public void tvWarningInfoHidden() {
        TextView tvWarningInfo = findViewById(R.id.tv_warning_info);
        if (tvWarningInfo == null) {
            return;
        }
        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) mSPreviewContainer.getLayoutParams();
        linearParams.setMargins(0, dp2px(this, 10), dp2px(this, 8), 0);
        mSPreviewContainer.setLayoutParams(linearParams); //使layout更新
        tvWarningInfo.setVisibility(View.GONE);

    }

    /**
     * 隐藏信息
     *
     * @param
     */
    public void rechargeDialogHidden() {

        // Puts the corner preview and the profile card back at a 10 dp top margin and hides the
        // low-balance box. The preview and the card are pushed down to 85 dp by
        // rechargeDialogShow.
        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) mSPreviewContainer.getLayoutParams();
        linearParams.setMargins(0, dp2px(this, 10), dp2px(this, 8), 0);
        mSPreviewContainer.setLayoutParams(linearParams); //使layout更新
        findViewById(R.id.ll_recharge_box).setVisibility(View.GONE);//存在与父容器的margin
        LinearLayout ll_user_card = findViewById(R.id.ll_user_card);
        FrameLayout.LayoutParams userCardParams = (FrameLayout.LayoutParams) ll_user_card.getLayoutParams();
        userCardParams.setMargins(dp2px(this, 8), dp2px(this, 10), 0, 0);
        ll_user_card.setLayoutParams(userCardParams); //使layout更新
    }

    /**
     * 展示时间
     *
     * @param minute
     */
    public void rechargeDialogShow(int minute) {

        // Shows the low-balance box with the minutes left, moving the corner preview and the
        // profile card down to an 85 dp top margin so they sit below it.
        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) mSPreviewContainer.getLayoutParams();
        linearParams.setMargins(0, dp2px(this, 85), dp2px(this, 8), 0);
        mSPreviewContainer.setLayoutParams(linearParams); //使layout更新

        LinearLayout ll_user_card = findViewById(R.id.ll_user_card);
        FrameLayout.LayoutParams userCardParams = (FrameLayout.LayoutParams) ll_user_card.getLayoutParams();
        userCardParams.setMargins(dp2px(this, 8), dp2px(this, 85), 0, 0);
        ll_user_card.setLayoutParams(userCardParams); //使layout更新

        findViewById(R.id.ll_recharge_box).setVisibility(View.VISIBLE);
        TextView tvLeftMinute = findViewById(R.id.tv_left_minute);
        tvLeftMinute.setText(minute + "分钟");

    }

    /**
     * Called when the call shrinks to a floating window. Mute and hands-free states and the media
     * type value go into the bundle. The intent action is returned for the window to reopen this
     * screen with; with no live session null is returned and nothing is saved.
     */
    @Override
    public String onSaveFloatBoxState(Bundle bundle) {
        super.onSaveFloatBoxState(bundle);
        callSession = RongCallClient.getInstance().getCallSession();
        if (callSession == null) {
            return null;
        }
        bundle.putBoolean("muted", muted);
        bundle.putBoolean("handFree", handFree);

        bundle.putInt("mediaType", callSession.getMediaType().getValue());

        return getIntent().getAction();
    }

    /**
     * Rebuilds the screen when the user returns from the floating window. The saved mute and
     * hands-free flags are restored and the toggle buttons match the library's actual speaker and
     * mic state. The screen closes when the call is gone. Once a fresh CallInfo arrives, the views
     * are rebuilt by replaying the outgoing, connected and remote-joined callbacks with the
     * participants' existing SurfaceViews.
     */
    @Override
    public void onRestoreFloatBox(Bundle bundle) {
        super.onRestoreFloatBox(bundle);
        KLog.i(TAG, "onRestoreFloatBox," + (bundle == null));
        if (bundle == null) {
            return;
        }

        muted = bundle.getBoolean("muted");
        handFree = bundle.getBoolean("handFree");

        setShouldShowFloat(true);
        // The session is read from the library again, since the call may have ended while the
        // screen was closed.
        callSession = RongCallClient.getInstance().getCallSession();
        if (callSession == null) {
            setShouldShowFloat(false);
            finish();
            return;
        }

        if (RongCallClient.getInstance().isSpeakerphoneEnabled()) {
            ((Button) findViewById(R.id.btn_hand_free)).setSelected(true);
        }
        if (!RongCallClient.getInstance().isLocalAudioEnabled()) {
            ((Button) findViewById(R.id.btn_mute)).setSelected(true);
        }


        // The peer is the session's target id, and the CallInfo request uses the mediaType field
        // as it stands. That field is set from the session only after the reply.
        targetId = callSession.getTargetId();
        Call<ApiBean<CallInfo>> call = SnsRepository.getInstance().getCallService()
                .callInInfo(targetId, mediaType.getValue());
        KLog.i(TAG, "通话对方id：" + targetId + "通话我方id：" + callSession.getCallerUserId());
        SnsRepository.getInstance().execute(call, new HttpCallBack<CallInfo>() {
            @Override
            public void onSuccess(CallInfo data) {
                KLog.i(TAG, "callInInfo33=" + data.getTargetUserId() + "," +
                        data.getTargetNickName());
                callInfo = data;//保存信息

                initView();

                mediaType = callSession.getMediaType();
                SurfaceView surfaceViewLocal = null;
                SurfaceView surfaceViewRemote = null;

                // The local surface is the profile whose user id matches the current IM user; any
                // other participant's surface is treated as the remote one. With several others,
                // the last one wins.
                for (CallUserProfile profile : callSession.getParticipantProfileList()) {
                    KLog.i(TAG, "profile=" + profile.getUserId());
                    if (profile.getUserId().equals(RongIMClient.getInstance().getCurrentUserId())) {
                        surfaceViewLocal = profile.getVideoView();
                    } else {
                        surfaceViewRemote = profile.getVideoView();
                        String userId = profile.getUserId();
                    }

                }

                if (surfaceViewLocal != null) {
                    if (surfaceViewLocal.getParent() != null) {
                        //SurfaceView 的父容器不是空，需要从父容器移除。
                        ((ViewGroup) surfaceViewLocal.getParent()).removeView(surfaceViewLocal);
                    }
                }

                // The saved session is replayed through the normal callbacks to rebuild the views
                // after returning from the floating window. The server and the call log know the
                // call already, so the replay leaves them alone.
                restoring = true;
                CallActivity.this.onCallOutgoing(callSession, surfaceViewLocal);
                CallActivity.this.onCallConnected(callSession, surfaceViewLocal);
                restoring = false;


                // The remote surface is detached from its old container before onRemoteUserJoined
                // adds it to the full-screen one.
                if (surfaceViewRemote != null) {
                    if (surfaceViewRemote.getParent() != null) {
                        //SurfaceView 的父容器不是空，需要从父容器移除。
                        ((ViewGroup) surfaceViewRemote.getParent()).removeView(surfaceViewRemote);
                    }
                }

                // Replayed after the connected step so the remote video goes full screen and the
                // call timer starts again; the value 1 is passed as the user type.
                CallActivity.this.onRemoteUserJoined(targetId, mediaType, 1, surfaceViewRemote);
            }

            @Override
            public void onError(int errCode, String message) {
                KLog.i(LogTag.COMMON, errCode + "," + message);
                ToastUtils.showShort("请求数据出错");
                finish();
            }
        });
    }

    /**
     * 接收到发来消息
     *
     * @param imMessageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IMMessageEvent imMessageEvent) {
        // Incoming IM messages posted on EventBus are delivered on the main thread and handed to
        // giftMessage, which filters and renders them.
        Message message = imMessageEvent.getMessage();
        KLog.i(TAG, "==Event message : " + message.getMessageId() + ", " + message.getObjectName() + ", " + message.getSentStatus() + "," + message.getSenderUserId());
        //接收到消息
        giftMessage(message);
    }

    /**
     * 骰子接收事件
     *
     * @param diceNumBean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiceNumBean diceNumBean) {
        // A dice roll reported for the peer is played with isMe false, using the same animation
        // and result list as local rolls.
        playDicAnim(false ,diceNumBean.getNum());
    }

    /**
     * 处理收到的消息
     */
    public void onEventMainThread(Message message) {
        // Unlike the EventBus handlers it carries no @Subscribe annotation, and it passes the
        // message straight to giftMessage. The duplicate-id check there stops a message seen by
        // both paths from being shown twice.
        KLog.i(TAG, "==Event message222: " + message.getMessageId() + ", " + message.getObjectName() + ", " + message.getSentStatus() + "," + message.getSenderUserId());
        //接收到消息
        giftMessage(message);
    }

    /**
     * Only messages whose sender is the peer or the local user are considered. The id is recorded
     * before the type check, so any message from them counts as seen even when it is not a gift.
     * Gift content must be JSON with giftId, count, giftName, price and svgUrl; a missing key
     * throws inside the try, which logs the error and shows nothing.
     */
    private void giftMessage(Message message) {
        if (!(message.getSenderUserId().equals(targetId)
                || message.getSenderUserId().equals(SnsRepository.getInstance().getUserId()))) {
            return;
        }

        String objectName = message.getObjectName();

        if (giftMessageId == message.getMessageId()) {
            return;
        }

        giftMessageId = message.getMessageId();

        if (!"TT:GiftMsg".equals(objectName)) {//普通消息不显示
            return;
        }

        String content = message.getContent().toString();
        try {
            JSONObject jsonObject = new JSONObject(content);
            int giftId = jsonObject.getInt("giftId");
            int count = jsonObject.getInt("count");
            String giftName = jsonObject.getString("giftName");
            int price = jsonObject.getInt("price");

            String svg = jsonObject.getString("svgUrl");
            KLog.i(TAG, "svgUrl=" + svg);
            String showStr;

            // A non-empty svgUrl starts the SVGA animation in parallel with the text line.
            if (!TextUtils.isEmpty(svg)) {
                playSVGA(svg);
            }

            // When the sender equals the message's target id the line says the gift was received;
            // otherwise it says it was sent. For example, 3 roses at 10 diamonds read
            // "收到了玫瑰*3个价值钻石10".
            if (message.getSenderUserId().equals(message.getTargetId())) {//接受消息,我收到
                showStr = "收到了" + giftName + "*" + count + "个价值钻石" + price;
            } else {
                showStr = "送出了" + giftName + "*" + count + "个价值钻石" + price;
            }
            KLog.d(TAG, "showStr=" + showStr);

            // arrayAdapter comes from initView, so a gift that arrives before initView reaches the
            // catch block and is only logged.
            arrayAdapter.add(showStr);
            arrayAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            KLog.e(TAG, e);
        }
    }

    /**
     * 接收到Http消息展示
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallMessageEvent(CallMessageEvent event) {
        // Splits a backend message on newlines and shows each line in turn through
        // tvWarningInfoShowList. For example, "a\nb" shows a, then b 3 s later, and hides at 6 s.
        KLog.i(TAG, "CallMessageEvent...");
        try {
            List<String> warnList = new ArrayList<>();
            String[] split = event.getMessage().split("\n");
            for (String line : split) {
                warnList.add(line);
            }
            tvWarningInfoShowList(warnList);
        } catch (Exception e) {
            KLog.e(TAG, e);
        }
    }

    /**
     * 关闭视频
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseVideoEvent(CloseVideoEvent event) {
        // Empties the full-screen container, removing the remote video or background. localVideo
        // and remoteVideo keep their references, so a later swap can put them back.
        KLog.i(TAG, "CloseVideoEvent...");
        try {
            mLPreviewContainer.removeAllViews();
        } catch (Exception e) {
            KLog.e(TAG, e);
        }
    }

    /**
     * 切换摄像头
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCutCameraEvent(CutCameraEvent event) {
        // Stops publishing the default video stream from the local RTC user; the null checks make
        // this a no-op when there is no room or local user.
        KLog.i(TAG, "onCutCameraEvent...");
        if (RCRTCEngine.getInstance() != null &&
                RCRTCEngine.getInstance().getRoom() != null &&
                RCRTCEngine.getInstance().getRoom().getLocalUser() != null) {
            RCRTCEngine.getInstance().getRoom().getLocalUser().unpublishStream(
                    RCRTCEngine.getInstance().getDefaultVideoStream(), null);
        }
    }

    /**
     * 付款之后，缺费恢复
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRechargeEvent(final RechargeEvent event) {
        // The low-balance box appears after a delay that depends on the call timer's time value.
        // Below 6 the delay is (8 - time) seconds, and otherwise 3 s. For example, time 2 waits
        // 6000 ms, and time 5 and time 10 both wait 3000 ms.
        if (!TextUtils.isEmpty(event.getMessage())) {
            ToastUtils.showShort(event.getMessage());
        }
        long delay = 3000;
        if (time < 6) {//6秒以下
            delay = (8 - time) * 1000;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                rechargeDialogShow(event.getLeftMinute());
            }
        }, delay);
    }

    /**
     * 支付成功
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPaySuccessEvent(final PaySuccessEvent event) {
        // A successful payment clears the low-balance box at once and shows the new diamond total.
        ToastUtils.showShort("支付成功，当前钻石：" + event.getDiamonds());
        rechargeDialogHidden();
    }


    /**
     * The call can only be left through the hang-up, minimize or end-of-call paths, since the back
     * key does nothing here.
     */
    @Override
    public void onBackPressed() {
        //通话界面屏蔽返回键
    }

    /**
     * Holds the one live SoundPool. playSound releases the old one before creating a new one, and
     * onDestroy releases the last.
     */
    private SoundPool mSoundPlayer;
    /** True while a saved session is replayed after the floating window. */
    private boolean restoring;

    private void playSound() {
        // A new single-stream SoundPool is created for each beep, and the last one is released.
        // Playback starts only once loading completes, at 0.13 volume on both channels, with no loop.
        if (mSoundPlayer != null) {
            mSoundPlayer.release();
        }
        mSoundPlayer = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        mSoundPlayer.load(this, R.raw.voip_network_error_sound, 0);

        mSoundPlayer.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                soundPool.play(sampleId, 0.13f, 0.13f, 0, 0, 1);
            }
        });

    }
}
