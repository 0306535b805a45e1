/*
 * Turns the chat library's conversation screen into this app's private chat page: it wires the
 * header buttons for settings, gifts, images and audio or video calls, then loads per-conversation
 * settings from the server. Those settings reshape the input area, name card, warnings and
 * friendliness header. onViewCreated finds the views and calls getUserData, whose chatOnSuccess
 * handler stores uid, chatInfo, targerHead and goVideo; later clicks, the resume-time unread badge
 * and the send counter read these fields. EventBus subscribers, registered from onCreate to
 * onDestroy, react to balance, payment, friendliness, guard and call-evaluation events. Runtime
 * permission requests gate calls and voice input, and a dialog points to system settings when a
 * request is denied.
 */
package com.caltebex.sns.ui.im;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.app.Constants;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.db.TmqqMessage;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.ChatInfo;
import com.caltebex.sns.data.http.model.GifBean;
import com.caltebex.sns.data.http.model.Gift;
import com.caltebex.sns.data.http.model.GiftGuideBean;
import com.caltebex.sns.event.Balance2NoticeEvent;
import com.caltebex.sns.event.BalanceNoticeEvent;
import com.caltebex.sns.event.CallCommentEvent;
import com.caltebex.sns.event.FirstMesgEvent;
import com.caltebex.sns.event.OpenShouHuBean;
import com.caltebex.sns.event.PaySuccessEvent;
import com.caltebex.sns.event.RechargeMessageEvent;
import com.caltebex.sns.event.UpdateFriendlyEvent;
import com.caltebex.sns.im.message.GiftMessage;
import com.caltebex.sns.ui.BaseFaceDetectionActivity;
import com.caltebex.sns.ui.GameActivity.tmqq.TmqqDialog;
import com.caltebex.sns.ui.UserInfo.UserInfoActivity;
import com.caltebex.sns.ui.View.dialog.CommonDialog;
import com.caltebex.sns.ui.View.dialog.DialogUtil.CommitDialog;
import com.caltebex.sns.ui.View.dialog.SelectPhotoDialog;
import com.caltebex.sns.ui.gift.ShowGiftDialog;
import com.caltebex.sns.ui.me.ShouHu.dialog.ShouHuDialog;
import com.caltebex.sns.ui.me.ShouHu.dialog.ShouHuErrorDialog;
import com.caltebex.sns.ui.me.ShouHu.dialog.ShouHuInviteDialog;
import com.caltebex.sns.ui.recharge.RechargeNewActivity;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.caltebex.sns.ui.utils.PageOpenUtil;
import com.caltebex.sns.utils.AppLogUtils;
import com.caltebex.sns.utils.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xj.marqueeview.MarqueeView;
import com.xj.marqueeview.base.CommonAdapter;
import com.xj.marqueeview.base.MultiItemTypeAdapter;
import com.xj.marqueeview.base.ViewHolder;

import io.reactivex.functions.Consumer;
import io.rong.callkit.RongCallKit;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.event.CardOnclickEvent;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.utils.PermissionUtil;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 私信列表
 *
 */
public class SnsConversationFragment extends ConversationFragment {
    /**
     * Public static log tag, passed to KLog and Log throughout this class.
     */
    public static String TAG = "SNS--SnsConversationFragment";
    private Button leftButton;
    private ImageView rightImage;
    private ImageView ivGallay;
    private ImageView ivAudioCall;
    private ImageView ivVideoCall;
    private ImageView ivGift;
    // 特效相关
    private SVGAImageView svgaXianTiao;
    private SVGAImageView svgaXindong;
    private MarqueeView mvMarquee;
    private LinearLayout llOperationGuide;
    private ImageView ivOperationGuideHead;
    private String convType;
    /**
     * Copied from ChatInfo.getGoVideo in chatOnSuccess; while it is 1, onSendToggleClick counts
     * sends to trigger the video and gift guides. It stays 0 until the chat request succeeds.
     */
    private int goVideo;
    /**
     * Static, so one value is shared by every instance of this fragment. chatOnSuccess assigns it,
     * and the settings click and the send listener check it for null before relying on it.
     */
    public static ChatInfo chatInfo;
    /**
     * Kept in a field so the photo dialog's own inner click listener can dismiss it before the
     * picker opens.
     */
    private SelectPhotoDialog dialog;
    /**
     * Target's head image URL from ChatInfo, used as the avatar in the video guide panel.
     */
    private String targerHead;
    /**
     * Counts sends only while goVideo is 1. Nothing in this class resets it, so each guide fires
     * at most once per fragment instance.
     */
    private int intChatCount = 0;
    private ImageView ivClose;                                                //关闭
    LinearLayout llGiftGuide;
    private ImageView ivGiftGuideHead;
    MarqueeView mvGiftMarquee;
    private ImageView ivBoyHead;
    private ImageView ivGirlHead;
    private TextView tvFriendly;
    /**
     * Last value passed to setFriendlyValue. The guard click reads it at click time and needs at
     * least 100.
     */
    private int intFriendly = 0;
    private TextView tvUserName;
    private ConstraintLayout clFriendlyTitle;
    /**
     * Default gift from the gift guide response; the gift guide click sends this gift's id to the
     * server.
     */
    Gift gift;


    /**
     * Target's numeric id from ChatInfo.getTargetUid. It is 0 until chatOnSuccess runs, and the
     * Tmqq query, the Tmqq intent and the guard dialogs read it.
     */
    int uid;

    ConstraintLayout clTmqq;
    //未读内容
    private TextView tvTmqqUnread;                                                //未读信息
    private ImageView ivTmqqEnter;                                                //列表图标
    /**
     * Kept so showPermissDialog can return early instead of stacking a second dialog while one is
     * still showing.
     */
    private CommonDialog permissDialog;


    /**
     * 点击顶部提醒区域 拉起充值页
     */
    View.OnClickListener tipBtnClickListener = new View.OnClickListener() {
        // Shared by showRechargeInfo and hiddenRechargeInfo as the click handler of the ll_top_ups
        // bar.
        @Override
        public void onClick(View v) {
            Tracker.onClick(v);
            Intent intent = new Intent(getActivity(), RechargeNewActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Starts an audio call with the target. RxPermissions emits a single true only when all three
     * requested permissions are granted. Any denial shows the settings dialog instead of calling.
     */
    View.OnClickListener imageAudioCallClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Tracker.onClick(v);
            // A missing target id would leave the call with no callee, so the click stops here
            // with a toast.
            if (TextUtils.isEmpty(mTargetId)) {
                ToastUtils.showShort("未知用户id");
                return;
            }
            RxPermissions rxPermissions = new RxPermissions(getActivity());
            rxPermissions.request(Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                KLog.i(LogTag.COMMON, "麦克风和存储权限权限 已打开");
                                RongCallKit.startSingleCall(getActivity(), mTargetId, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_AUDIO);
                            } else {
                                showPermissDialog();
                            }
                        }
                    });


        }
    };

    /**
     * Starts a video call with the target, but first may divert to face detection. When the stored
     * face-detection time is not today and the user's sex code is 2, it opens
     * BaseFaceDetectionActivity and returns without requesting permissions or calling.
     */
    View.OnClickListener imageVideoCallClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Tracker.onClick(v);
            if (TextUtils.isEmpty(mTargetId)) {
                ToastUtils.showShort("未知用户id");
                return;
            }
            long faceDatetime = SnsRepository.getInstance().getFaceDetectTime();
            // Example: if face detection last ran yesterday and the sex code is 2, the detection
            // screen opens. With sex code 1, or with a detection time from today, the flow goes on
            // to the permission request.
            if (!SnsRepository.isSameDay(System.currentTimeMillis(), faceDatetime) && SnsRepository.getInstance().getUserSex() == 2) {
                //人脸识别
                Intent intent = new Intent(getActivity(), BaseFaceDetectionActivity.class);
                intent.putExtra("userId", mTargetId);
                getActivity().startActivity(intent);
                return;
            }
            RxPermissions rxPermissions = new RxPermissions(getActivity());
            rxPermissions.request(Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                KLog.i(LogTag.COMMON, "麦克风和存储权限权限 已打开");
                                RongCallKit.startSingleCall(getActivity(), mTargetId, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);

                            } else {
                                showPermissDialog();
                            }
                        }
                    });
        }
    };


    /**
     * Opens SelectPhotoDialog. Its inner listener dismisses the dialog and launches the picker for
     * up to 3 images with compression on. Each picked image is sent as its own private image
     * message, so three picks produce three messages.
     */
    View.OnClickListener imageGallayBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Tracker.onClick(v);
            dialog = new SelectPhotoDialog(getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    dialog.dismiss();
                    PictureSelector.create(getActivity())
                            .openGallery(PictureMimeType.ofImage())
                            .imageEngine(GlideEngine.createGlideEngine())
                            .maxSelectNum(3)
                            .isCompress(true)
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(List<LocalMedia> result) {
                                    // An empty result list sends nothing; onCancel also does
                                    // nothing.
                                    if (result.size() > 0) {
                                        for (int i = 0; i < result.size(); i++) {
                                            KLog.i(TAG, "图片路径：" + result.get(i).getPath());
                                            KLog.i(TAG, "图片路径：" + result.get(i).getAndroidQToPath());
                                            KLog.i(TAG, "图片路径：" + result.get(i).getCompressPath());
                                            //发送图片
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                                Uri fileUri;
                                                if (TextUtils.isEmpty(result.get(i).getAndroidQToPath())) {
                                                    fileUri = Uri.parse("file://" + result.get(i).getPath());
                                                } else {
                                                    fileUri = Uri.parse("file://" + result.get(i).getAndroidQToPath());
                                                }
                                                //初始化一个imageMessage实体，参数为本地图片的uri，原图url和是否原图
                                                ImageMessage imageMessage = ImageMessage.obtain(fileUri, fileUri, true);
                                                //发送image消息
                                                RongIM.getInstance().sendImageMessage(Conversation.ConversationType.PRIVATE, mTargetId, imageMessage, null, null, null);
                                            } else {
                                                Uri fileUri = Uri.parse("file://" + result.get(i).getPath());
                                                //初始化一个imageMessage实体，参数为本地图片的uri，原图url和是否原图
                                                ImageMessage imageMessage = ImageMessage.obtain(fileUri, fileUri, true);
                                                //发送image消息
                                                RongIM.getInstance().sendImageMessage(Conversation.ConversationType.PRIVATE, mTargetId, imageMessage, null, null, null);
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            });

                }
            });
            dialog.show();
        }
    };

    /**
     * Opens the gift dialog for this target and passes the current conversation type so the dialog
     * knows where to send.
     */
    View.OnClickListener giftClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Tracker.onClick(v);
            Conversation.ConversationType conversationType = getConversationType();
            if (TextUtils.isEmpty(mTargetId)) {
                ToastUtils.showShort("未知用户id");
                return;
            }
            ShowGiftDialog dialog = new ShowGiftDialog(getActivity(), mTargetId, conversationType);
            dialog.show();
        }
    };

    /**
     * Opens the conversation settings page with the target id and convType. The page is blocked
     * until a ChatInfo has loaded, since convType is only set once getUserData has run.
     */
    View.OnClickListener rightClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Tracker.onClick(v);
            if (chatInfo == null) {
                ToastUtils.showShort("读取数据失败");
                return;
            }
            Intent intent = new Intent(getActivity(), ConversationOperationActivity.class);
            intent.putExtra("mTargetId", mTargetId);
            intent.putExtra("convType", convType);
            startActivity(intent);
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs first; registration then stays paired with the unregister in
        // onDestroy. Registering the same subscriber twice would throw in EventBus.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops the subscriber methods, which touch this fragment's views, from
        // running after destruction.
        EventBus.getDefault().unregister(this);
        // RongIM is a process-wide singleton, so the listener installed in onViewCreated is
        // cleared here to stop it calling into a destroyed fragment.
        RongIM.getInstance().setSendMessageListener(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only delegates to the base class, which builds the conversation layout that initView
        // later searches.
        return super.onCreateView(inflater, container, savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // super.onViewCreated must run before initView so the base class has finished its own view
        // setup.
        super.onViewCreated(view, savedInstanceState);
        //初始化控件
        initView(view);
        //清除无效未读信息
        SnsRepository.getInstance().removeInvalidTmqqMessage();

        // Must follow initView, because it changes tvUserName, rightImage and clFriendlyTitle. It
        // also assumes mTargetId is non-null, since it calls equals on it.
        isHiddenRechargeInfo();
        getUserData(view);
        // Requests storage, microphone and camera permissions on entry and ignores the result.
        // Each feature asks again when it is used.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA
        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
            }
        });

        //发送消息回调
        RongIM.getInstance().setSendMessageListener(new RongIM.OnSendMessageListener() {
            @Override
            public Message onSend(Message message) {
                return message;
            }

            @Override
            public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
                // The error code is not checked. Whether the heart animation plays depends only on
                // the sex code being 1 and the friendliness in the last loaded ChatInfo being
                // above 0; with no ChatInfo yet, friendly is 0 and nothing plays.
                int friendly = chatInfo != null ? chatInfo.getFriendly() : 0;
                if (SnsRepository.getInstance().getUserSex() == 1 && friendly > 0) {
                    startXindongAnim();
                }
                // Returning true tells the library the listener has handled the sent callback.
                return true;
            }
        });
    }

    /**
     * Finds every header, guide, Tmqq and friendliness view by id, then attaches the click
     * listeners. Each id must exist in the inflated layout, or the setOnClickListener calls fail
     * with a NullPointerException.
     */
    private void initView(View view) {
        //初始化控件
        leftButton = view.findViewById(R.id.leftButton);
        rightImage = view.findViewById(R.id.rightImage);
        ivGift = view.findViewById(R.id.imageGift);
        ivAudioCall = view.findViewById(R.id.imageAudioCall);
        ivVideoCall = view.findViewById(R.id.imageVideoCall);
        ivGallay = view.findViewById(R.id.imageGallay);
        svgaXianTiao = view.findViewById(R.id.svga_xiantiao);
        svgaXindong = view.findViewById(R.id.svga_xindong);
        llOperationGuide = view.findViewById(R.id.ll_operation_guide);
        ivOperationGuideHead = view.findViewById(R.id.iv_operation_guide_head);
        mvMarquee = view.findViewById(R.id.mv_marquee);
        llGiftGuide = view.findViewById(R.id.ll_gift_guide);
        ivGiftGuideHead = view.findViewById(R.id.iv_gift_guide_head);
        mvGiftMarquee = view.findViewById(R.id.mv_gift_marquee);
        tvFriendly = view.findViewById(R.id.tv_friendly);
        clTmqq = view.findViewById(R.id.cl_tmqq);
        ivClose = view.findViewById(R.id.iv_tmqq_close);
        ivTmqqEnter = view.findViewById(R.id.iv_tmqq_enter);
        tvTmqqUnread = view.findViewById(R.id.tv_tmqq_unread);
        ivBoyHead = view.findViewById(R.id.iv_boy_head);
        ivGirlHead = view.findViewById(R.id.iv_girl_head);
        clFriendlyTitle = view.findViewById(R.id.cl_friendly_title);
        tvUserName = view.findViewById(R.id.tv_user_name);
        //返回
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Back closes the hosting activity rather than popping the fragment.
                getActivity().finish();
            }
        });
        //设置
        rightImage.setOnClickListener(rightClickListener);
        //发送礼物
        ivGift.setOnClickListener(giftClickListener);
        //语音电话
        ivAudioCall.setOnClickListener(imageAudioCallClickListener);
        //视频电话
        ivVideoCall.setOnClickListener(imageVideoCallClickListener);
        //发送图片
        ivGallay.setOnClickListener(imageGallayBtnClickListener);
    }


    /**
     * 校验是否显示顶部充值提示
     */
    private void isHiddenRechargeInfo() {
        // Hides the recharge bar first, then sets up the header. The system-message and
        // online-notice ids get a read-only screen: no input extension, no settings, no
        // friendliness header, and a plain name title. Any other id shows the friendliness header.
        // If mRongExtension is null in the special case, the header views keep their current
        // visibility.
        hiddenRechargeInfo();
        if (mTargetId.equals(Constants.SYSTEM_MESSAGE_UID) || mTargetId.equals(Constants.ONLINE_NOTICE_UID)) {
            if (mRongExtension != null) {
                mRongExtension.setVisibility(View.GONE);
                tvUserName.setVisibility(View.VISIBLE);
                rightImage.setVisibility(View.GONE);
                clFriendlyTitle.setVisibility(View.GONE);
            }
            hiddenRechargeInfo();
        } else {
            tvUserName.setVisibility(View.GONE);
            clFriendlyTitle.setVisibility(View.VISIBLE);

        }
    }

    /**
     * 从网络获取数据
     *
     * @param view
     */
    private void getUserData(final View view) {
        // The conversation type's name is sent with the request and kept in convType for the
        // settings page.
        convType = getConversationType().getName();
        KLog.i(TAG, "mTargetId:" + mTargetId + ",convType:" + convType);
        // Loads this conversation's ChatInfo asynchronously. Retrofit on Android delivers
        // onResponse and onFailure on the main thread, so the handlers may touch views directly.
        SnsRepository.getInstance().getIMService().chat(mTargetId, convType).enqueue(new Callback<ApiBean<ChatInfo>>() {
            @Override
            public void onResponse(Call<ApiBean<ChatInfo>> call, Response<ApiBean<ChatInfo>> response) {
                KLog.i(TAG, call.request().url() + " ,http_response_code=" + response.code());
                //拿到服务器返回的数据

                if (response.code() == 200) {
                    ApiBean<ChatInfo> info = response.body();
                    // A 200 with a non-success API code only toasts the server message; the input
                    // area stays as it is and no ChatInfo is stored.
                    if (info.getCode() == ApiBean.CODE_SUCCESS) {
                        //成功
                        chatOnSuccess(info.getData(), view);

                    } else {
                        ToastUtils.showLong("" + info.getMessage());

                    }
                } else {
                    KLog.e(TAG, "Http Error=" + call.request().url() + ",code=" + response.code());
                    ToastUtils.showLong("服务器出错：code=" + response.code());
                    chatNewError(view);
                }
            }

            @Override
            public void onFailure(Call<ApiBean<ChatInfo>> call, Throwable t) {
                KLog.e(TAG, "Http Error=" + call.request().url() + "  mesg=" + t.getMessage());
                // Connection failures are recognised by the exception message text containing
                // "Failed to connect to"; other failures toast the raw message. Neither path hides
                // the input extension.
                if (!TextUtils.isEmpty(t.getMessage()) && t.getMessage().contains("Failed to connect to")) {
                    ToastUtils.showLong("网络连接不畅通，请检查您的网络");
                    return;
                }
                ToastUtils.showLong("服务器出错：" + t.getMessage());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs 800 ms after each resume on a Handler created on the main thread. The Tmqq
        // listeners are re-attached on every resume, and uid is read at that moment, so it is
        // still 0 if the chat request has not finished yet.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                isShowTmqq();

                ivTmqqEnter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        Intent intent = new Intent(getContext(), TmqqDialog.class);
                        intent.putExtra("uid", uid);
                        startActivity(intent);
                    }
                });

                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        clTmqq.setVisibility(View.GONE);
                    }
                });

                //处理并更新未读消息数量
                operateUnReadMessage();
            }
        }, 800);

    }

    /**
     * Asks the server whether to show the Tmqq entry. Only the system-message id skips the
     * request; the online-notice id still makes it.
     */
    private void isShowTmqq() {
        if (mTargetId.equals(Constants.SYSTEM_MESSAGE_UID)) {
            return;
        }
        //是否显示开关
        Call showButton = SnsRepository.getInstance().getLuckyDrawService().showButton(System.currentTimeMillis());
        SnsRepository.getInstance().execute(showButton, new HttpSuccessCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean isShow) {
                KLog.i(TAG, "是否显示开关：" + isShow);
                if (isShow) {
                    clTmqq.setVisibility(View.VISIBLE);
                } else {
                    clTmqq.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Counts unread Tmqq messages stored locally for uid and shows them as a badge. Example: 0
     * unread hides the badge, 5 shows "5", and 150 shows "99+".
     */
    private void operateUnReadMessage() {
        //1：重置为零
        int unReadCount = 0;
        //2:获取数据
        List<TmqqMessage> messages = SnsRepository.getInstance().queryTmqqMessage(uid);
        KLog.i(TAG, "对方ID：" + uid);
        KLog.i(TAG, "消息数量：" + messages.size());
        if (messages != null && messages.size() > 0) {
            for (TmqqMessage message : messages) {
                if (!message.getIsRead()) {
                    unReadCount++;
                }
            }
        }
        //3:显示未读消息数量
        if (unReadCount <= 0) {
            tvTmqqUnread.setVisibility(View.GONE);
        } else {
            tvTmqqUnread.setVisibility(View.VISIBLE);
            if (unReadCount > 99) {
                tvTmqqUnread.setText("99+");
            } else {
                tvTmqqUnread.setText(unReadCount + "");
            }

        }
    }


    //网络加载数据失败
    public void chatNewError(View view) {
        try {
            final RongExtension mRongExtension = view.findViewById(R.id.rc_extension);
            if (mRongExtension != null) {
                mRongExtension.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            ToastUtils.showShort("error: " + e.getMessage());
        }
    }

    //Http请求成功
    public void chatOnSuccess(final ChatInfo chatInfo, View view) {
        // Applies the server's ChatInfo in a fixed order: stored fields, the user info cache, the
        // recharge bar, voice-only mode, the top tip, the name card and the extension area.
        // Blacklist and lock checks come after these and return early, which also skips
        // setFriendly. In those cases intFriendly stays 0 and the guard click shows the error
        // dialog.
        uid = chatInfo.getTargetUid();
        // Writes the static field, so every instance of this fragment now sees this conversation's
        // ChatInfo.
        this.chatInfo = chatInfo;
        this.targerHead = chatInfo.getTargetHeadImgUrl();
        goVideo = chatInfo.getGoVideo();
        if (!TextUtils.isEmpty(chatInfo.getTargetNickName())
                && !TextUtils.isEmpty(chatInfo.getTargetHeadImgUrl())) {
            // Both the chat library's cache and the local database get the head URL with
            // Constants.URL_IM_HEADER appended. The update runs only when both the nickname and
            // the head URL are non-empty.
            Uri imgUri = Uri.parse(chatInfo.getTargetHeadImgUrl() + Constants.URL_IM_HEADER);
            UserInfo userInfo = new UserInfo(mTargetId, chatInfo.getTargetNickName(), imgUri);
            RongIM.getInstance().refreshUserInfoCache(userInfo);
            SnsRepository.getInstance().dbUpdateUserinfo(mTargetId, chatInfo.getTargetNickName(), chatInfo.getTargetHeadImgUrl() + Constants.URL_IM_HEADER);
        }
        KLog.i(TAG, "亲密度：" + chatInfo.getFriendly());

        //能否聊天
        if (chatInfo.getCanChat() == 0) {
            //显示顶部提醒区域 点击可跳转充值页
            showRechargeInfo(chatInfo.getNoChatTip());
        } else {
            //开启了聊天功能 隐藏顶部提醒区域
            hiddenRechargeInfo();
        }

        KLog.i(TAG, "昵称：" + chatInfo.getTargetNickName());
        //设置用户信息
        if (!TextUtils.isEmpty(chatInfo.getTargetNickName())) {
            tvUserName.setText(chatInfo.getTargetNickName());
        }

        //只能使用语音
        if (chatInfo.getOnlyVoice() == 1) {
            LinearLayout bottom = view.findViewById(R.id.btn_bar);
            if (bottom != null) {
                bottom.setVisibility(View.GONE);
            }
            ImageView voice = view.findViewById(R.id.rc_voice_toggle);
            if (voice != null) {
                voice.setVisibility(View.GONE);
            }
            Button audio = view.findViewById(R.id.rc_audio_input_toggle);
            if (audio != null) {
                audio.setVisibility(View.VISIBLE);
            }
            EditText edit = view.findViewById(R.id.rc_edit_text);
            if (edit != null) {
                edit.setVisibility(View.GONE);
            }
            TextView tvTipBottom = view.findViewById(R.id.tv_TipBottom);
            if (tvTipBottom != null) {
                tvTipBottom.setVisibility(View.VISIBLE);
                tvTipBottom.setText("打招呼第一条消息只能使用语音哦");
            }
        }


        /**
         * showChatTopTip是否聊天区显示灰色通告文字
         * 0-不显示
         * 1-显示
         */
        if (chatInfo.getShowChatTopTip() == 1) {
            showChatTopTip(chatInfo.getChatTopTip(), chatInfo.getChatTopTipUrl());
        } else {
            hiddenChatTopTip();
        }

        /**
         * showNameCard是否显示名片资料卡
         * 0-不显示
         * 1-显示
         */
        if (chatInfo.getShowNameCard() == 1) {
            // Name card: tapping it opens the target's profile, and it shows head, age, name,
            // city, signature, a paid-user badge and guard state. Age is concatenated without a
            // null check, since it is appended as text.
            ll_card.setVisibility(View.VISIBLE);
            Log.i(TAG, "跳转id：" + chatInfo.getTargetUid());
            ll_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    Intent intent = new Intent();
                    intent.putExtra("userId", mTargetId);
                    intent.setClass(getContext(), UserInfoActivity.class);
                    startActivity(intent);
                }
            });
            //头像
            if (chatInfo.getTargetHeadImgUrl() != null) {
                GlideUtils.loadRounded(SnsApplication.getContext(), chatInfo.getTargetHeadImgUrl(), iv_head);
            }
            //年龄
            tvAge.setText(chatInfo.getTargetAge() + "岁");
            //名字
            if (chatInfo.getTargetNickName() != null) {
                tvName.setText(chatInfo.getTargetNickName());
            }
            //定位
            if (!TextUtils.isEmpty(chatInfo.getTargetCity())) {
                KLog.i(TAG, "资料卡地址" + chatInfo.getTargetCity());
                tvAddress.setText(chatInfo.getTargetCity());
            }
            //签名
            if (chatInfo.getTargetSignature() != null) {
                tvDesc.setText(chatInfo.getTargetSignature());
            }
            //是否付费用户
            if (chatInfo.getTargetIsPayUser() == 1) {
                iv_pay_user.setVisibility(View.VISIBLE);
            } else {
                iv_pay_user.setVisibility(View.GONE);
            }
            //是否开启守护
            if (chatInfo.getIsGuard() == 0) {
                tvOpenState.setText("未守护");
                ivGuardHead.setImageDrawable(null);
                ivGuardIcon.setImageResource(R.mipmap.icon_shouhu_defalut_head);
            } else {
                tvOpenState.setText("已守护");
                ivGuardIcon.setImageResource(R.mipmap.icon_shouhu_head);
                GlideUtils.loadRounded(this, SnsRepository.getInstance().getUserHead(), ivGuardHead);
            }
            clGuard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Tracker.onClick(v);
                    // Reads intFriendly at click time, so later UpdateFriendlyEvent values count.
                    // Example: 99 opens ShouHuErrorDialog, while 100 opens ShouHuDialog for sex
                    // code 1 or ShouHuInviteDialog otherwise. Both receive "uid,targetId", e.g.
                    // uid 123 and target "abc" give "123,abc".
                    if (intFriendly >= 100) {
                        String uidAndUserId = uid + "," + getTargetId();
                        KLog.i(TAG, "uidAndUserId:" + uidAndUserId);
                        if (SnsRepository.getInstance().getUserSex() == 1) {
                            ShouHuDialog dialog = new ShouHuDialog(getActivity(), uidAndUserId);
                            dialog.show();
                        } else {
                            ShouHuInviteDialog dialog = new ShouHuInviteDialog(getActivity(), uidAndUserId);
                            dialog.show();
                        }
                    } else {
                        ShouHuErrorDialog dialog = new ShouHuErrorDialog(getActivity());
                        dialog.show();
                    }
                }
            });
        } else {
            ll_card.setVisibility(View.GONE);
        }
        //是否显示扩展内容区域
        final RongExtension mRongExtension = view.findViewById(R.id.rc_extension);
        if (mRongExtension != null) {
            if (chatInfo.getShowExtend() == 1) {
                mRongExtension.setVisibility(View.VISIBLE);
            } else {
                mRongExtension.setVisibility(View.GONE);
            }
        }

        //拉黑
        if (chatInfo.getIsBlack() == 1) {
            // Blacklisted: the dialog is shown only when the fragment is attached, with the cancel
            // button hidden. The method then returns either way, leaving friendliness unset.
            if (getActivity() != null) {
                //不能聊天 拉黑消息
                CommitDialog commitDialog = new CommitDialog(getActivity(),
                        "提示",
                        "对方已被你拉进黑名单");
                commitDialog.show();
                commitDialog.isNotShowCancel(true);
            }
            return;
        }
        //isLock是否锁定当前对话
        //0 - 不锁定
        //1 - 锁定
        if (chatInfo.getIsLock() == 1) {
            //显示红色提醒文字
            showRechargeInfo(chatInfo.getMessage());

            if (getActivity() != null) {

                CommitDialog commitDialog = new CommitDialog(getActivity(),
                        "安全提示",
                        chatInfo.getMessage());
                commitDialog.show();
                commitDialog.isNotShowCancel(true);
                commitDialog.setOnClick(new CommitDialog.OnCommitResult() {
                    @Override
                    public void onClick() {
                        // For isLockLong 1 the conversation is removed from the local list before
                        // finishing; success and error both finish the activity. Otherwise the
                        // activity finishes directly.
                        if (chatInfo.getIsLockLong() == 1) {
                            RongIM.getInstance().removeConversation(getConversationType(), mTargetId, new RongIMClient.ResultCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean aBoolean) {
                                    getActivity().finish();
                                }

                                @Override
                                public void onError(RongIMClient.ErrorCode errorCode) {
                                    getActivity().finish();
                                }
                            });
                        } else {
                            getActivity().finish();
                        }

                    }
                });
            }
            return;
        }
        // System-message and online-notice conversations never show the extension, whatever
        // showExtend said, and the recharge bar is hidden again.
        if (mTargetId.equals(Constants.SYSTEM_MESSAGE_UID) || mTargetId.equals(Constants.ONLINE_NOTICE_UID)) {
            if (mRongExtension != null) {
                mRongExtension.setVisibility(View.GONE);
            }
            hiddenRechargeInfo();
        }
        setFriendly(chatInfo);
    }

    /**
     * 设置亲密度显示
     *
     * @param chatInfo
     */
    private void setFriendly(ChatInfo chatInfo) {
        // Sex code 1 puts the user's own head in the boy slot and the target's head in the girl
        // slot; any other code swaps them.
        if (SnsRepository.getInstance().getUserSex() == 1) {
            GlideUtils.loadRounded(getContext(), SnsRepository.getInstance().getUserHead(), ivBoyHead);
            GlideUtils.loadRounded(getContext(), chatInfo.getTargetHeadImgUrl(), ivGirlHead);
        } else {
            GlideUtils.loadRounded(getContext(), SnsRepository.getInstance().getUserHead(), ivGirlHead);
            GlideUtils.loadRounded(getContext(), chatInfo.getTargetHeadImgUrl(), ivBoyHead);
        }
        if (chatInfo != null) {
            setFriendlyValue(chatInfo.getFriendly());
        }
    }

    /**
     * 设置亲密值
     *
     * @param friendly
     */
    private void setFriendlyValue(int friendly) {
        // The value is stored before the attachment check, so the guard threshold stays current
        // even if the views cannot be updated.
        intFriendly = friendly;
        KLog.i(TAG, "亲密度：" + friendly);
        if (getContext() == null || !isAdded()) {
            //Fragment没装载完成出错
            return;
        }
        // Example: 250 shows "250℃" in red; 10000 shows "10000℃"; 10001 is overwritten with
        // ">10000℃". Zero or a negative value shows gray "0℃" and static icons.
        if (friendly > 0) {
            tvFriendly.setTextColor(getContext().getResources().getColor(R.color.color_FF547A));
            svgaXianTiao.setImageResource(R.mipmap.icon_xindong_red);
            svgaXindong.setImageResource(R.mipmap.icon_xindong_red);
            SVGAParser parserXindong = new SVGAParser(getActivity());
            // The line animation asset is parsed asynchronously. On completion it starts playing
            // from frame 0, and the null check guards the view field. A parse error leaves the
            // static red icon in place.
            parserXindong.parse("xindong_xiantiao.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    if (svgaXianTiao != null) {
                        svgaXianTiao.setVideoItem(svgaVideoEntity);
                        svgaXianTiao.stepToFrame(0, true);
                    }
                }

                @Override
                public void onError() {

                }
            });
            tvFriendly.setText(friendly + "℃");
            if (friendly > 10000) {
                tvFriendly.setText(">10000℃");
            }
        } else {
            tvFriendly.setTextColor(getContext().getResources().getColor(R.color.gray_b7));
            svgaXindong.setImageResource(R.mipmap.icon_xindong_gray);
            svgaXianTiao.setImageResource(R.mipmap.icon_xiantiao);
            tvFriendly.setText("0℃");
        }
    }

    /**
     * 点击语音
     *
     * @param v
     * @param event
     */
    @Override
    public void onVoiceInputToggleTouch(View v, MotionEvent event) {
        // Gates the base voice-input touch behind the microphone and storage permissions. The base
        // handler runs only after the permission result arrives, with the same view and event
        // captured; a denial shows the settings dialog instead.
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            KLog.i(LogTag.COMMON, "麦克风和存储权限权限 已打开");
                            onVoiceInputToggleTouch2(v, event);
                        } else {
                            showPermissDialog();
                        }
                    }
                });
    }

    private void onVoiceInputToggleTouch2(View v, MotionEvent event) {
        // Lets the permission Consumer reach the base class's voice-input handling.
        super.onVoiceInputToggleTouch(v, event);
    }

    @Override
    public void onEmoticonToggleClick(View v, ViewGroup extInputBoard) {
        // After the base toggle, a visible audio input button means voice mode is active, so
        // clicking the voice toggle switches back to text input. The lookups search the activity's
        // whole view tree.
        super.onEmoticonToggleClick(v, extInputBoard);
        Button audio = getActivity().findViewById(R.id.rc_audio_input_toggle);
        ImageView voice = getActivity().findViewById(R.id.rc_voice_toggle);
        if (audio != null && audio.getVisibility() != View.GONE) {
            voice.performClick();
        }
    }

    /**
     * 发送点击
     *
     * @param v
     * @param content
     */
    @Override
    public void onSendToggleClick(View v, String content) {
        // While goVideo is 1, each send increments the counter. Example: the 3rd send slides in
        // the video guide, and the 5th hides it and slides in the gift guide. Other counts change
        // nothing, and the message is always passed on to the base send.
        if (goVideo == 1) {
            intChatCount++;
            //第三条消息
            if (intChatCount == 3) {
                //视频引导
                showCallGuide();
                enterGuideAnmition(llOperationGuide);
                llOperationGuide.setVisibility(View.VISIBLE);
            }
            if (intChatCount == 5) {
                llOperationGuide.setVisibility(View.GONE);
                //礼物引导
                showGiftGuide();
                enterGuideAnmition(llGiftGuide);
            }
        }
        super.onSendToggleClick(v, content);
    }


    private void enterGuideAnmition(final View viewById) {
        // Posting to the view's handler delays the animation until layout, so getWidth returns the
        // measured width. The view then slides from one width to the right back to 0 over 500 ms.
        viewById.getHandler().post(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator animator = ObjectAnimator.ofFloat(viewById, "translationX", viewById.getWidth(), 0);
                animator.setDuration(500);
                animator.start();
            }
        });
    }


    /**
     * 显示礼物引导
     */
    private void showGiftGuide() {
        // Logs the impression, shows the gift panel immediately, then fetches its content. With an
        // empty or missing content list the callback returns early, so no marquee, auto-hide or
        // click handler is set.
        AppLogUtils.showGiftGuide(getTargetId());
        SnsRepository.getInstance().postClickLog("showGiftGuide", getTargetId());
        llGiftGuide.setVisibility(View.VISIBLE);
        Call giftTip = SnsRepository.getInstance().getSystemService().giftGuide(System.currentTimeMillis());
        SnsRepository.getInstance().execute(giftTip, new HttpCallBack<GiftGuideBean>() {
            @Override
            public void onSuccess(GiftGuideBean giftGuideBean) {
                KLog.i(TAG, "引导礼物：" + giftGuideBean.getDefaultGift().getName());
                KLog.i(TAG, "引导礼物图片：" + giftGuideBean.getDefaultGift().getImgUrl());
                if (giftGuideBean.getContents() == null || giftGuideBean.getContents().size() <= 0) {
                    return;
                }
                // Stored in the field, because the click handler below sends gift.getId() when
                // tapped.
                gift = giftGuideBean.getDefaultGift();
                GlideUtils.load(getContext(), giftGuideBean.getDefaultGift().getImgUrl(), ivGiftGuideHead);
                SimpleTextAdapter adapter = new SimpleTextAdapter(getContext(), giftGuideBean.getContents());
                adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View view) {
                        Log.i(TAG, "onItemClick: position = " + position);
                        if (mvGiftMarquee.isStart()) {
                            mvGiftMarquee.stopFilp();
                        } else {
                            mvGiftMarquee.startFlip();
                        }
                    }
                });
                mvGiftMarquee.setAdapter(adapter);
                // Hides the gift guide 5000 ms after a successful load, whether or not it was
                // tapped.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llGiftGuide.setVisibility(View.GONE);
                    }
                }, 5000);

                // Tapping sends the default gift through the server. On success, a gift message is
                // sent to the target and posted on the chat library's own event bus, not the one
                // this fragment subscribes to.
                llGiftGuide.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        SnsRepository.getInstance().postClickLog("clickGiftGuide", getTargetId());
                        AppLogUtils.clickGiftGuide(getTargetId());
                        Call giveGift = SnsRepository.getInstance().getIMService().giveGift(getTargetId(), gift.getId());
                        SnsRepository.getInstance().execute(giveGift, new HttpCallBack<GifBean>() {
                            @Override
                            public void onSuccess(GifBean bean) {
                                KLog.i(TAG, "礼物ID：" + bean.getLogId());
                                KLog.i(TAG, "礼物名：" + bean.getGiftName());
                                // Builds the gift message from the server's response fields, with
                                // a count of 1 and type "ordinary". The strings passed to
                                // sendMessage are the push title and content, e.g. "[礼物]" followed
                                // by the gift name.
                                GiftMessage giftMessage = GiftMessage.obtain(bean.getGiftId(), bean.getGiftName(), bean.getGiftUrl(), bean.getGiftSvgUrl(), 1, bean.getGiftPrice(), bean.getLogId(), "ordinary");
                                Message rylMessage = Message.obtain(getTargetId(), Conversation.ConversationType.PRIVATE, giftMessage);
                                String content = "[礼物]" + bean.getGiftName();
                                RongIM.getInstance().sendMessage(rylMessage, "收到礼物", content, new IRongCallback.ISendMessageCallback() {
                                    @Override
                                    public void onAttached(Message rylMessage) {
                                    }

                                    @Override
                                    public void onSuccess(Message rylMessage) {
                                        ToastUtils.showShort("赠送礼物成功！");
                                        io.rong.eventbus.EventBus.getDefault().post(rylMessage);
                                    }

                                    @Override
                                    public void onError(Message rylMessage, RongIMClient.ErrorCode errorCode) {
                                        ToastUtils.showShort("赠送礼物失败，请重试");
                                    }
                                });
                            }

                            @Override
                            public void onError(int code, String msg) {
                                ToastUtils.showLong(msg);
                                // Besides the toast, error code 7005 opens the recharge page.
                                if (code == 7005) {
                                    Intent intent = new Intent(getContext(), RechargeNewActivity.class);
                                    getActivity().startActivity(intent);
                                }
                            }
                        });
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShort("获取礼物失败");
            }
        });
    }

    /**
     * 显示视频引导
     */
    private void showCallGuide() {
        // Video guide: logs the impression, shows the target head with a fixed single-line
        // marquee, and hides the panel after 8000 ms.
        SnsRepository.getInstance().postClickLog("showVideoGuide", getTargetId());
        AppLogUtils.showVideoGuide(getTargetId());
        GlideUtils.loadRounded(getContext(), targerHead, ivOperationGuideHead);
        List<String> data = new ArrayList<>();
        data.add("一起来视频吧");
        SimpleTextAdapter adapter = new SimpleTextAdapter(getContext(), data);
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                Log.i(TAG, "onItemClick: position = " + position);
                if (mvMarquee.isStart()) {
                    mvMarquee.stopFilp();
                } else {
                    mvMarquee.startFlip();
                }
            }
        });
        mvMarquee.setAdapter(adapter);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                llOperationGuide.setVisibility(View.GONE);
            }
        }, 8000);
        // Tapping applies the same id and face-detection checks as the video button, but then
        // starts the call without requesting permissions.
        llOperationGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (TextUtils.isEmpty(mTargetId)) {
                    ToastUtils.showShort("未知用户id");
                    return;
                }
                SnsRepository.getInstance().postClickLog("clickVideoGuide", getTargetId());
                AppLogUtils.clickVideoGuide(getTargetId());
                long faceDatetime = SnsRepository.getInstance().getFaceDetectTime();
                if (!SnsRepository.isSameDay(System.currentTimeMillis(), faceDatetime) && SnsRepository.getInstance().getUserSex() == 2) {
                    //人脸识别
                    Intent intent = new Intent(getActivity(), BaseFaceDetectionActivity.class);
                    intent.putExtra("userId", mTargetId);
                    getActivity().startActivity(intent);
                    return;
                }
                RongCallKit.startSingleCall(getActivity(), mTargetId, RongCallKit.CallMediaType.CALL_MEDIA_TYPE_VIDEO);
            }
        });
    }

    /**
     * 显示 顶部 灰色的通告 文字
     */
    public void showChatTopTip(String content, String url) {
        // getView() can be null when called outside the view's lifetime; the resulting exception
        // is caught and logged. Tapping the tip opens the given URL with a fixed title, and the
        // settings icon is made visible only when the tip view exists.
        try {
            TextView tvBottom = getView().findViewById(R.id.tv_Tip);
            ImageView rightClick = getView().findViewById(R.id.rightImage);
            if (tvBottom != null) {
                tvBottom.setVisibility(View.VISIBLE);
                tvBottom.setText(content);
                tvBottom.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Tracker.onClick(v);
                        PageOpenUtil.open(url, "平台规则");
                    }
                });

                if (rightClick != null) {
                    rightClick.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            KLog.e(TAG, e);
        }
    }

    public void hiddenChatTopTip() {
        // Also hides the settings icon, so a ChatInfo with showChatTopTip 0 leaves no settings
        // button in the header.
        try {
            TextView tvBottom = getView().findViewById(R.id.tv_Tip);
            ImageView rightClick = getView().findViewById(R.id.rightImage);
            if (tvBottom != null) {
                tvBottom.setVisibility(View.GONE);
            }
            if (rightClick != null) {
                rightClick.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            KLog.e(TAG, e);
        }
    }

    /**
     * 1.显示 顶部 提醒区域
     * 2.男性用户点击区域 可以跳转到充值页
     */
    public void showRechargeInfo(String content) {
        try {
            // Only sex code 1 gets a click-through to the recharge page; any other code has the
            // listener cleared. An empty content keeps the bar's previous text, and exceptions,
            // e.g. before the view exists, are logged.
            LinearLayout llTopUps = findViewById(getView(), R.id.ll_top_ups);
            //点击 跳转充值页
            if (SnsRepository.getInstance().getUserSex() == 1) {
                llTopUps.setOnClickListener(tipBtnClickListener);
            } else {
                llTopUps.setOnClickListener(null);
            }
            llTopUps.setVisibility(View.VISIBLE);

            if (SnsRepository.getInstance().getUserSex() == 1) {
                llTopUps.setOnClickListener(tipBtnClickListener);
            } else {
                llTopUps.setOnClickListener(null);
            }
            if (!TextUtils.isEmpty(content)) {
                TextView tvTopUps = findViewById(getView(), R.id.tv_top_ups);
                tvTopUps.setText(content);
            }
        } catch (Exception e) {
            KLog.e(TAG, e);
        }

    }

    /**
     * 隐藏 顶部 提醒区域
     */
    public void hiddenRechargeInfo() {
        // Exceptions, such as calls before the view exists, are silently ignored. The click
        // listener is reattached even though the bar becomes GONE.
        try {
            LinearLayout llTopUps = findViewById(getView(), R.id.ll_top_ups);
            llTopUps.setOnClickListener(tipBtnClickListener);
            llTopUps.setVisibility(View.GONE);
        } catch (Exception e) {
        }

    }

    /**
     * 开启心动动画
     */
    public void startXindongAnim() {
        // Shows the red icon first, then loads and plays the heart animation once. onFinished
        // restores the static red icon, and without an attached activity only the icon change
        // happens.
        svgaXindong.setImageResource(R.mipmap.icon_xindong_red);
        if (getActivity() == null) {
            return;
        }
        SVGAParser parserXindong = new SVGAParser(getActivity());
        parserXindong.parse("xindong_donghua.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                if (svgaXindong != null) {
                    svgaXindong.setVideoItem(svgaVideoEntity);
                    svgaXindong.stepToFrame(0, true);
                }
            }

            @Override
            public void onError() {

            }
        });
        // Loop count and callback are set right away, while the parse above finishes later, so
        // both apply when the animation starts.
        svgaXindong.setLoops(1);
        svgaXindong.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                svgaXindong.setImageResource(R.mipmap.icon_xindong_red);
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });
    }

    public void closeKeyBoard() {
        // peekDecorView returns null before the window has a decor view; in that case nothing is
        // hidden.
        View view = getActivity().getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 通话评价
     *
     * @param event
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onCallCommentEvent(CallCommentEvent event) {
        // Priority 100 makes this subscriber run before lower-priority main-thread subscribers.
        // Setting isProcess to 1 on the shared event makes any later handler that checks it,
        // including another instance of this fragment, return without opening a second settlement
        // page.
        KLog.i(TAG, "通话评价Conversation");
        if (event.getIsProcess() == 1) {
            return;
        }
        Intent intent = new Intent(getActivity(), CallSettlementActivity.class);
        intent.putExtra("even", event);
        startActivity(intent);
        event.setIsProcess(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final UpdateFriendlyEvent event) {
        // The displayed friendliness changes only for this target, but sex code 2 plays the heart
        // animation for every such event.
        if (event.getUserId().equals(getTargetId())) {
            setFriendlyValue(event.getFriendly());
        }
        if (SnsRepository.getInstance().getUserSex() == 2) {
            startXindongAnim();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PaySuccessEvent event) {
        KLog.i(TAG, "PaySuccessEvent=" + event);
        // A successful payment removes the recharge bar, whatever its current text.
        hiddenRechargeInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OpenShouHuBean event) {
        // Only the label changes; the guard icons set in chatOnSuccess stay as they were.
        tvOpenState.setText("已守护");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RechargeMessageEvent event) {
        // Shows the bar with a fixed low-balance text and a recharge dialog whose confirm button
        // opens the recharge page.
        showRechargeInfo("钻石不足，请充值");
        CommitDialog dialog = new CommitDialog(getContext(), "提示", "当前钻石不足，是否去充值");
        dialog.show();
        dialog.setCommitText("去充值");
        dialog.setOnClick(new CommitDialog.OnCommitResult() {
            @Override
            public void onClick() {
                Intent intent = new Intent();
                intent.setClass(getActivity(), RechargeNewActivity.class);
                startActivity(intent);
            }
        });
    }

    public void onEventMainThread(final BalanceNoticeEvent event) {
        KLog.i(TAG, "BalanceNoticeEvent=" + event);
        // Sex code 2 ignores balance notices. Example: 0 diamonds shows the bar and closes the
        // keyboard, while 5 diamonds hides the bar.
        if (SnsRepository.getInstance().getUserSex() == 2) {
            return;
        }
        if (event.getDiamonds() <= 0) {
            //没钱 开启充值框
            showRechargeInfo("钻石不足，请充值");
            closeKeyBoard();
        } else {
            //有钱 关闭充值框
            hiddenRechargeInfo();
        }
    }

    public void onEventMainThread(final Balance2NoticeEvent event) {
        KLog.i(TAG, "Balance2NoticeEvent=" + event);
        if (SnsRepository.getInstance().getUserSex() == 2) {
            return;
        }
        // A non-null tip text is shown in the bar together with closing the keyboard; a null tip
        // hides the bar.
        if (event.getTips() != null) {
            //没钱 开启充值框
            showRechargeInfo(event.getTips());
            closeKeyBoard();
        } else {
            //有钱 关闭充值框
            hiddenRechargeInfo();
        }
    }

    public void onEventMainThread(CardOnclickEvent result) {
        // The profile opens only for a non-empty target id that is not the online-notice,
        // system-message or customer-service id. FLAG_ACTIVITY_NEW_TASK is set on the intent.
        KLog.i(TAG, "跳转ID：" + mTargetId);
        if (TextUtils.isEmpty(mTargetId)) {
            return;
        }
        if (!mTargetId.equals(Constants.ONLINE_NOTICE_UID) && !mTargetId.equals(Constants.SYSTEM_MESSAGE_UID) && !mTargetId.equals(Constants.KEFU_UID)) {
            Intent intent = new Intent(getActivity(), UserInfoActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("userId", mTargetId);
            startActivity(intent);
        }
    }

    public void onEventMainThread(FirstMesgEvent event) {
        // Reverses voice-only mode once the first message to this target is reported. The restore
        // runs only while the voice toggle is hidden; clicking the toggle switches the input back,
        // and the bar and text field are shown again.
        ImageView voice = getView().findViewById(R.id.rc_voice_toggle);
        KLog.i(LogTag.COMMON, " === FirstMesgEvent 111=== " + ">" + event.fromUserId + "," + event.toUserId + ",targetId=" + mTargetId);

        if (voice == null) {
            return;
        }
        KLog.i(LogTag.COMMON, " === FirstMesgEvent === " + ">");

        // Events meant for other conversations are ignored by comparing the recipient id with
        // mTargetId.
        if (!event.toUserId.equals(mTargetId)) {
            return;
        }
        if (voice != null) {
            if (voice.getVisibility() == View.GONE) {
                voice.setVisibility(View.VISIBLE);
                voice.callOnClick();
                LinearLayout bottomBar = getView().findViewById(R.id.btn_bar);
                bottomBar.setVisibility(View.VISIBLE);
                EditText edit = getView().findViewById(R.id.rc_edit_text);
                edit.setVisibility(View.VISIBLE);
                TextView tvTipBottom = getView().findViewById(R.id.tv_TipBottom);
                if (tvTipBottom != null) {
                    tvTipBottom.setVisibility(View.GONE);
                }
            }
        }
    }

    public void showPermissDialog() {
        // "Go to settings" dismisses the dialog and opens the app's permission settings; "Got it"
        // only dismisses it.
        if (permissDialog != null && permissDialog.isShowing()) {
            return;
        }
        permissDialog = new CommonDialog(getActivity(), "温馨提示",
                "此功能需要麦克风和手机存储权限才能使用");
        permissDialog.setShowCancel(true);
        permissDialog.setBtnCancelText("知道了");
        permissDialog.setBtnOKText("去设置");
        permissDialog.setOnClickCancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                permissDialog.dismiss();
            }
        });
        permissDialog.setOnClickOk(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                permissDialog.dismiss();
                PermissionUtil.gotoPermission(getActivity());
            }
        });
        permissDialog.show();
    }

    /**
     * A non-static inner adapter that binds each string to tv_title in item_chat_marquee. Both
     * guide marquees use it.
     */
    public class SimpleTextAdapter extends CommonAdapter<String> {

        public SimpleTextAdapter(Context context, List<String> datas) {
            super(context, R.layout.item_chat_marquee, datas);
        }

        @Override
        protected void convert(ViewHolder holder, String item, int position) {
            TextView tvContent = holder.getView(R.id.tv_title);
            tvContent.setText(item);
        }
    }
}
