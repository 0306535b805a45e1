/*
 * Shows the signed-in user's own profile page. It loads profile details, diamond balances and an
 * optional shop entry from the server, and sends taps on its rows to other screens. onCreateView
 * binds the views, starts those requests and registers an unread-message listener for customer
 * service. onResume reloads the balance and profile. onDestroyView removes the listener and clears
 * view fields, so replies that arrive late find nulls. Tapping the avatar asks for camera and
 * storage permission, then runs pick (request 21), square crop and a COS upload through
 * onActivityResult, and finally saves the uploaded file name as the new head image.
 */
package com.caltebex.sns.ui.me;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bytedance.applog.tracker.Tracker;
import com.chaychan.viewlib.NumberRunningTextView;
import com.caltebex.sns.BuildConfig;
import com.caltebex.sns.R;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.cos.CosUploadUtils;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.CosCredential;
import com.caltebex.sns.data.http.model.MyUserInfo;
import com.caltebex.sns.data.http.model.ShopBean;
import com.caltebex.sns.data.http.model.UserBalance;
import com.caltebex.sns.data.http.service.UserService;
import com.caltebex.sns.ui.Family.FamilyMainActivity;
import com.caltebex.sns.ui.UserInfo.MyDynamicsListActivity;
import com.caltebex.sns.ui.View.dialog.CommonDialog;
import com.caltebex.sns.ui.View.dialog.LoadingDialog;
import com.caltebex.sns.ui.init.SMSAuthentication;
import com.caltebex.sns.ui.me.ShouHu.MyShouHuListActivity;
import com.caltebex.sns.ui.me.faceunit.activity.FUBeautyActivity;
import com.caltebex.sns.ui.me.record.MyRecordActivity;
import com.caltebex.sns.ui.me.task.TaskCenterActivity;
import com.caltebex.sns.ui.recharge.RechargeNewActivity;
import com.caltebex.sns.ui.social.SocialTabLayoutActivity;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.caltebex.sns.ui.utils.OpenQYServiceUtils;
import com.caltebex.sns.ui.utils.StatisticsUtils;
import com.caltebex.sns.utils.AppLogUtils;
import com.caltebex.sns.utils.BitmapHandleUtils;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.soundcloud.android.crop.Crop;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlProgressListener;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.transfer.TransferState;
import com.tencent.cos.xml.transfer.TransferStateListener;
import com.wildma.pictureselector.PictureBean;
import com.wildma.pictureselector.PictureSelector;

import io.reactivex.functions.Consumer;
import io.rong.imkit.utils.PermissionUtil;

import java.io.File;
import java.util.Calendar;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.SPUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

public class MeFragment2 extends Fragment {

    public static String TAG = "SNS---MeFragment2";
    @BindView(R.id.tv_user_recharge)
    TextView tvUserRecharge;
    @BindView(R.id.tv_mine_fans_count)
    TextView mineFansCount;
    @BindView(R.id.tv_mine_visit_count)
    TextView mineVisitCount;
    @BindView(R.id.tv_mine_attention_count)
    TextView mineAttentionCount;
    //用户昵称
    @BindView(R.id.tv_user_nickname)
    TextView tvUserNickname;
    @BindView(R.id.iv_user_sex)
    ImageView ivUserSex;
    //用户年龄
    @BindView(R.id.tv_user_age)
    TextView tvUserAge;


    @BindView(R.id.tv_user_diamond)
    TextView tvUserDiamond;
    @BindView(R.id.nrtv_user_diamond)
    NumberRunningTextView nrtvUserDiamond;


    //用户ID
    @BindView(R.id.tv_user_id)
    TextView tvUserId;
    @BindView(R.id.iv_me_avatar_statue)
    TextView ivMeAvatarStatue;
    @BindView(R.id.iv_me_avatar_item)
    ImageView ivMeAvatarItem;
    @BindView(R.id.tv_level)
    TextView tvLevel;

    @BindView(R.id.tv_user_diamond_green)
    TextView tvUserDiamondGreen;
    @BindView(R.id.iv_user_diamond_green)
    ImageView ivUserDiamondGreen;
    @BindView(R.id.tv_user_diamond_green_tip)
    TextView tvUserDiamondGreenTip;

    @BindView(R.id.ll_diamond_green)
    LinearLayout llDiamondGreen;

    LinearLayout llFamily;


    @BindView(R.id.ll_task_center)
    LinearLayout llTaskCenter;

    @BindView(R.id.cl_intent_binding_mobile)
    ConstraintLayout clIntentBindingMobile;

    @BindView(R.id.ll_invite_friends)
    LinearLayout llInviteFriends;

    @BindView(R.id.rl_recharge)
    RelativeLayout rl_recharge;

    // 签名
    @BindView(R.id.tv_personalized_signature)
    TextView tvPersonalizedSignature;

    @BindView(R.id.ll_income)
    LinearLayout llIncome;


    @BindView(R.id.tv_store_desc)
    TextView tvStoreDesc;
    @BindView(R.id.cl_contact_store)
    ConstraintLayout clContactStore;

    @BindView(R.id.tv_contact_store_title)
    TextView tvContactStoreTitle;

    @BindView(R.id.cl_my_shouhu_list)
    ConstraintLayout clMyShouhuList;

    @BindView(R.id.ll_beauty_setting)
    LinearLayout llBeautySetting;
    @BindView(R.id.ll_my_record)
    LinearLayout ll_my_record;
    @BindView(R.id.ll_say_hello)
    LinearLayout ll_say_hello;

    // 用户头像
    @BindView(R.id.iv_avatar)
    QMUIRadiusImageView ivAvatar;
    /**
     * Kept between calls so showPermissDialog can skip opening a second dialog while one is still
     * showing.
     */
    CommonDialog permissDialog;

    @BindView(R.id.cl_contact_service)
    ConstraintLayout clContactService;

    @BindView(R.id.tv_contact_service_count)
    TextView tvContactServiceCount;
    /**
     * uid, strNickName, strHeadUrl and strCharges are filled from the profile reply and handed to
     * other screens in onViewClicked. Until that reply arrives they stay 0 or null.
     */
    private int uid;
    private String strNickName;
    private String strHeadUrl;
    private String strCharges;
    private int priceVideoInt, priceVoiceInt; // 语音视频价格
    private Unbinder unbinder;
    /**
     * Read once in onCreateView. Only value 2 reveals the record and say-hello rows in
     * initUserData.
     */
    int myUserSex;
    LoadingDialog loadingDialog;
    /**
     * Set only when the shop reply says the entry is shown. onClick refuses to open anything while
     * it is empty.
     */
    private String shopUrl;
    /**
     * Registered in onCreateView and removed in onDestroyView through getContactServiceCount. It
     * touches tvContactServiceCount directly, so it must not fire after the views are unbound.
     */
    private UnreadCountChangeListener listener = new UnreadCountChangeListener() {
        @Override
        public void onUnreadCountChange(int count) {
            KLog.i(TAG, "客服消息未讀數：" + count);

            // A count of 0 hides the badge, but the text is still set to "0" by the branch below.
            if (count > 0) {
                tvContactServiceCount.setVisibility(View.VISIBLE);
            } else {
                tvContactServiceCount.setVisibility(View.GONE);
            }
            // Caps the badge text: a count of 150 shows "99+", while 42 shows "42".
            if (count > 99) {
                tvContactServiceCount.setText("99+");
            } else {
                tvContactServiceCount.setText(count + "");
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me2, container, false);
        unbinder = ButterKnife.bind(this, view);
        // tvLevel is also bound by ButterKnife, so this lookup assigns the same view again.
        tvLevel = view.findViewById(R.id.tv_level);
        // The family row is wired by hand here because llFamily is not bound by ButterKnife.
        // isShowFamily hides it right afterwards.
        llFamily = view.findViewById(R.id.ll_family);
        llFamily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Tracker.onClick 用于手动埋点
                Tracker.onClick(v);
                AppLogUtils.familyMainMe();
                startActivity(new Intent(getContext(), FamilyMainActivity.class));
            }
        });

        // Cached before initUserData runs, because initUserData reads myUserSex to decide which
        // rows to show.
        myUserSex = SnsRepository.getInstance().getUserSex();

        // The balance, profile and shop requests run asynchronously. Their callbacks fill the
        // views after the request completes, not before this method returns.
        initBalance();
        initUserData();
        isShowFamily();
        // true registers the unread-count listener. onDestroyView passes false to remove it.
        getContactServiceCount(true);
        getShopInfo();
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Tracker.onClick 用于手动埋点
                Tracker.onClick(view);
                RxPermissions rxPermissions = new RxPermissions(getActivity());

                // All three permissions must be granted for the picker to open. A refusal shows
                // the dialog that leads to system settings.
                rxPermissions
                        .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    KLog.i(LogTag.COMMON, "相机和存储权限权限 已打开");
                                    // Request code 21 is the value onActivityResult checks to
                                    // start the crop step.
                                    PictureSelector
                                            .create(MeFragment2.this, 21)
                                            .selectPicture(false, 400, 400, 1, 1);//裁剪尺寸
                                } else {
                                    showPermissDialog();
                                }
                            }
                        });

            }
        });

        return view;
    }

    private void getContactServiceCount(boolean add) {
        // The same call both adds and removes the listener, depending on the add flag.
        Unicorn.addUnreadCountChangeListener(listener, add);
    }

    private void isShowFamily() {
        // Always hides the family row, whatever the user's data.
        llFamily.setVisibility(View.GONE);
    }


    private void initUserData() {
        // Value 1 selects the male icon. Any other value, including 0, selects the female icon.
        if (SnsRepository.getInstance().getUserSex() == 1) {//男
            ivUserSex.setImageResource(R.drawable.ic_sex_man);
        } else {
            ivUserSex.setImageResource(R.drawable.ic_sex_woman);
        }

        Call<ApiBean<MyUserInfo>> call = SnsRepository.getInstance().getUserService().myUserInfo(System.currentTimeMillis());
        // The callback updates views directly, so it expects the fragment's views to still be
        // bound when the reply arrives.
        SnsRepository.getInstance().execute(call, (myUserInfo -> {


            // Any exception during these view updates, such as a malformed birthday, is logged.
            // Views not yet reached keep their previous content.
            try {
                priceVideoInt = myUserInfo.getPriceVideo();
                priceVoiceInt = myUserInfo.getPriceVoice();
                strNickName = myUserInfo.getNickName();

                // A pending nickname change only appends the review marker; it still shows the
                // current nickname.
                if (TextUtils.isEmpty(myUserInfo.getModifyNickName())) {
                    tvUserNickname.setText(strNickName);
                } else {
                    tvUserNickname.setText(strNickName + "（审核中）");
                }

                if (myUserInfo.getTuhaoLevel() != 0) {
                    KLog.i(LogTag.COMMON, "有土豪等级");
                    // Chooses the badge background by level band. For example, level 5 gives
                    // ms_level_icon, 15 gives ms_level_icon2, and 20 or more gives ms_level_icon3.
                    if (myUserInfo.getTuhaoLevel() < 10) {
                        tvLevel.setBackgroundResource(R.drawable.ms_level_icon);
                    } else if (myUserInfo.getTuhaoLevel() < 20) {
                        tvLevel.setBackgroundResource(R.drawable.ms_level_icon2);
                    } else {
                        tvLevel.setBackgroundResource(R.drawable.ms_level_icon3);
                    }
                    tvLevel.setVisibility(View.VISIBLE);
                    tvLevel.setText("" + myUserInfo.getTuhaoLevel());
                }
                // Runs after the tuhao block and writes to the same tvLevel. When both levels are
                // nonzero, the charm level's number is shown over the tuhao background.
                if (myUserInfo.getMeiliLevel() != 0) {
                    KLog.i(LogTag.COMMON, "有魅力等级");
                    tvLevel.setVisibility(View.VISIBLE);
                    tvLevel.setText("" + myUserInfo.getMeiliLevel());
                }

                mineFansCount.setText("" + myUserInfo.getFollower());
                mineAttentionCount.setText("" + myUserInfo.getFollowing());
                mineVisitCount.setText("" + myUserInfo.getVisitCount());
                // the age, from the birthday (yyyy-MM-dd)
                if (!TextUtils.isEmpty(myUserInfo.getBirthday())) {
                    // The age is the year difference, minus one if this year's birthday is still
                    // ahead. Example: birthday 2000-08-15 checked on 03-10 compares 310 with 815,
                    // so 2024 - 2000 - 1 = 23.
                    String[] ymd = myUserInfo.getBirthday().split("-");
                    Calendar now = Calendar.getInstance();
                    int monthDay = (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH);
                    int age = now.get(Calendar.YEAR) - Integer.parseInt(ymd[0]) - (monthDay < Integer.parseInt(ymd[1]) * 100 + Integer.parseInt(ymd[2]) ? 1 : 0);
                    tvUserAge.setText(age + "岁");
                }
                // A value of 0 means no verified mobile, so the prompt to bind a phone number is
                // shown.
                if (myUserInfo.getVerifyMobile() == 0) { // 未绑定手机号
                    clIntentBindingMobile.setVisibility(View.VISIBLE);
                } else { // 绑定手机号
                    clIntentBindingMobile.setVisibility(View.GONE);
                }

                uid = myUserInfo.getId();
                tvUserId.setText(myUserInfo.getId() + "");
                strHeadUrl = myUserInfo.getHeadImgUrl();
                // When a head-image change is pending, the new image is shown together with the
                // review overlay views. Otherwise the approved image is shown and the overlays are
                // hidden.
                if (TextUtils.isEmpty(myUserInfo.getModifyHeadImg())) {
                    // 展示的是没有修改的头像地址
                    GlideUtils.load250X(this, strHeadUrl, ivAvatar);
                    ivMeAvatarItem.setVisibility(View.GONE);
                    ivMeAvatarStatue.setVisibility(View.GONE);
                } else { // 有修改的头像地址展示的是修改的头像地址
                    GlideUtils.load250X(this, myUserInfo.getModifyHeadImg(), ivAvatar);
                    ivMeAvatarItem.setVisibility(View.VISIBLE);
                    ivMeAvatarStatue.setVisibility(View.VISIBLE);
                }

                // While a signature change is under review, the pending text is replaced by a
                // review notice instead of being shown.
                if (TextUtils.isEmpty(myUserInfo.getModifySignature())) {
                    tvPersonalizedSignature.setText(myUserInfo.getSignature());
                } else {
                    tvPersonalizedSignature.setText("签名审核中");
                }

                // Built from the two prices, e.g. video 20 and voice 10 give "视频:20钻/分,语音:10钻/分".
                // It is passed to the settings screen.
                strCharges = "视频:" + priceVideoInt + "钻/分,语音:" + priceVoiceInt + "钻/分";
            } catch (Exception e) {
                KLog.e(TAG, e);
            }
            // Outside the try block, so the flag is saved even if a view update above threw.
            SPUtils.getInstance().put("openNewVersion", myUserInfo.isOpenNewVersion());
        }));


        // Build flag: when sharing is off, the invite row is always hidden.
        if (!BuildConfig.IS_SHOW_SHARE) {
            llInviteFriends.setVisibility(View.GONE);
        }

        // Only sets VISIBLE. For other values the rows keep whatever visibility the layout gives
        // them.
        if (myUserSex == 2) {
            // 女用户显示我的种草和打招呼语入口
            ll_my_record.setVisibility(View.VISIBLE);
            ll_say_hello.setVisibility(View.VISIBLE);
        }

    }

    private void initBalance() {
        //获取钻石余额
        Call<ApiBean<UserBalance>> call = SnsRepository.getInstance().getUserService().balance(System.currentTimeMillis());
        // Each field is null-checked because onDestroyView nulls these views, and the reply may
        // arrive after that.
        SnsRepository.getInstance().execute(call, (balance -> {
            // 页面关闭后异步回调中的视图可能已为空
            if (tvUserDiamond != null) {
                tvUserDiamond.setText(balance.getDiamonds() + "");
            }
            if (nrtvUserDiamond != null) {
                nrtvUserDiamond.setContent(balance.getDiamonds() + "");
            }

            // The green-diamond block is shown only for a positive second balance. For example, 0
            // or less hides it with INVISIBLE, which keeps its space in the layout.
            if (tvUserDiamondGreen != null & balance.getDiamonds2() > 0) {
                if (llDiamondGreen != null) {
                    llDiamondGreen.setVisibility(View.VISIBLE);
                }

                tvUserDiamondGreen.setText(balance.getDiamonds2() + "");
            } else {
                if (llDiamondGreen != null) {
                    llDiamondGreen.setVisibility(View.INVISIBLE);
                }
            }
        }));
    }



    @Override
    public void onResume() {
        // Reloads balance and profile each time the page resumes. On first display they run both
        // from onCreateView and again here.
        super.onResume();
        initBalance();
        initUserData();
    }

    /**
     * The SocialType extra picks the tab of SocialTabLayoutActivity: "fans" here, "follower" and
     * "visit" in the two handlers below. Each handler is bound to both the label row and the count
     * row.
     */
    @OnClick({R.id.ll_vermicelli, R.id.ll_vermicelli_count})
    public void jumpFansList() {
        Intent intent = new Intent(getActivity(), SocialTabLayoutActivity.class);
        intent.putExtra("SocialType", "fans");
        startActivity(intent);
    }

    @OnClick({R.id.ll_follow, R.id.ll_follow_count})
    public void jumpFollowerList() {
        // Logs the social event; the fans handler above does not.
        AppLogUtils.socialMe();
        Intent intent = new Intent(getActivity(), SocialTabLayoutActivity.class);
        intent.putExtra("SocialType", "follower");
        startActivity(intent);
    }

    @OnClick({R.id.ll_other_visit, R.id.ll_other_visit_count})
    public void jumpVisitList() {
        AppLogUtils.socialMe();
        Intent intent = new Intent(getActivity(), SocialTabLayoutActivity.class);
        intent.putExtra("SocialType", "visit");
        startActivity(intent);
    }

    /**
     * 打开编辑我的资料activity
     */
    @OnClick(R.id.me_config)
    public void jumpActivityMeEdit() {
        startActivity(new Intent(getActivity(), MeEditActivity.class));
    }

    /**
     * 打开充值页面
     */
    @OnClick(R.id.rl_recharge)
    public void jumpRechargeActivity() {
        startActivity(new Intent(getActivity(), RechargeNewActivity.class));
    }

    @OnClick(R.id.ll_task_center)
    public void TaskCenter() {
        AppLogUtils.taskReward();
        startActivity(new Intent(getContext(), TaskCenterActivity.class));
    }


    @OnClick(R.id.cl_contact_service)
    public void ContactService() {
        // The string argument is passed to OpenQY with the customer-service request.
        OpenQYServiceUtils.getInstance().OpenQY("我的页面");
    }


    @OnClick(R.id.cl_intent_binding_mobile)
    public void BindingBobile() {
        startActivity(new Intent(getActivity(), SMSAuthentication.class));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is removed before unbinding, because it writes to tvContactServiceCount.
        getContactServiceCount(false);
        unbinder.unbind();
        // These fields are cleared so that balance callbacks arriving later take their null
        // branches instead of touching dead views.
        tvUserRecharge = null;
        mineFansCount = null;
        mineVisitCount = null;
        mineAttentionCount = null;
        tvUserDiamond = null;
        nrtvUserDiamond = null;
        ivMeAvatarStatue = null;
        ivMeAvatarItem = null;
        tvUserDiamondGreen = null;
        ivUserDiamondGreen = null;
        tvUserDiamondGreenTip = null;
        llDiamondGreen = null;
        rl_recharge = null;
    }


    /**
     * Uploads the cropped avatar. It first requests a COS credential for a jpeg head image, then
     * previews the new image, uploads the file, and on COMPLETED calls modifyUserInfo with the
     * credential's upload file name. A credential error ends the flow silently.
     */
    private void UploadHead(Intent data) {

        // 裁剪后图片的路径
        String finalSrcFileName = Crop.getOutput(data).getPath();


        Call<ApiBean<CosCredential>> call = SnsRepository.getInstance().getCosService().getCredential("headerImg", "jpeg");
        SnsRepository.getInstance().execute(call, new HttpCallBack<CosCredential>() {
            @Override
            public void onSuccess(CosCredential cosCredential) {

                if (data != null) {
                    // The crop result is shown at once, before the upload has finished.
                    ivAvatar.setImageURI(Crop.getOutput(data));//展示新的头像
                }

                try {
                    // Progress and result callbacks only log or do nothing. User feedback comes
                    // from the transfer-state listener below.
                    CosUploadUtils.upload(cosCredential, finalSrcFileName, getActivity(), new CosXmlProgressListener() {
                        @Override
                        public void onProgress(long complete, long target) {
                            KLog.i(TAG, "CosCredential=" + complete + "," + target);

                        }

                    }, new CosXmlResultListener() {
                        @Override
                        public void onSuccess(CosXmlRequest request, CosXmlResult result) {



                        }

                        @Override
                        public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {

                        }

                    }, new TransferStateListener() {
                        @Override
                        public void onStateChanged(TransferState state) {

                            KLog.i(TAG, "upload:" + finalSrcFileName + ",state=" + state);
                            // Each transfer state maps to a toast. Only COMPLETED goes on to
                            // register the new head image with the server.
                            if (state == TransferState.FAILED) {
                                ToastUtils.showShort("上传失败");
                            } else if (state == TransferState.CANCELED) {
                                ToastUtils.showShort("取消上传");
                            } else if (state == TransferState.UNKNOWN) {
                                ToastUtils.showShort("未知错误");
                            } else if (state == TransferState.IN_PROGRESS) {
                                ToastUtils.showShort("头像上传中...");
                            } else if (state == TransferState.COMPLETED) {
                                // The profile is changed only after the upload completes. It uses
                                // the file name chosen by the credential, not the local path.
                                Call<ApiBean<Object>> call = SnsRepository.getInstance().getUserService().modifyUserInfo(UserService.USER_MODIFY_TYPE_HEADER_IMG, cosCredential.getUploadFileName());
                                SnsRepository.getInstance().execute(call, new HttpCallBack<Object>() {
                                    @Override
                                    public void onSuccess(Object result) {
                                        ToastUtils.showShort("上传成功");
                                    }

                                    @Override
                                    public void onError(int code, String message) {
                                        ToastUtils.showShort("上传失败");
                                    }
                                });

                            }


                        }
                    });
                } catch (Exception e) {
                    // A failure starting the upload is only logged. The avatar preview set above
                    // stays on screen.
                    Log.e("test--", String.valueOf(e.getMessage()));
                }
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }



    @OnClick({R.id.ll_my_dynamic, R.id.ll_income, R.id.ll_invite_friends, R.id.ll_certification, R.id.ll_setting, R.id.cl_my_shouhu_list, R.id.ll_beauty_setting, R.id.ll_my_record, R.id.ll_say_hello})
    public void onViewClicked(View view) {
        // One handler serves several rows and dispatches on the clicked view's id. Ids not listed
        // in the annotation never reach it.
        switch (view.getId()) {
            case R.id.cl_my_shouhu_list: // 我的守护
                startActivity(new Intent(getActivity(), MyShouHuListActivity.class));
                break;

            case R.id.ll_beauty_setting: // 美颜设置
                startActivity(new Intent(getActivity(), FUBeautyActivity.class));
                break;

            case R.id.ll_certification: // 账户安全
                startActivity(new Intent(getActivity(), MeAccountSecurityActivity.class));
                break;

            case R.id.ll_income:
                startActivity(new Intent(getActivity(), MeEarnActivity.class));
                break;
            case R.id.ll_invite_friends:
                startActivity(new Intent(getActivity(), InviteRewardActivity.class));
                break;

            case R.id.ll_my_dynamic:
                Intent intent = new Intent(getContext(), MyDynamicsListActivity.class);
                // Passes the cached profile values, which are 0 or null if the profile reply has
                // not arrived yet.
                intent.putExtra("uid", uid);
                intent.putExtra("headImgUrl", strHeadUrl);
                intent.putExtra("NickName", strNickName);
                startActivity(intent);
                break;

            case R.id.ll_setting:
                Intent setUpIntent = new Intent(getActivity(), MeSetUpActivity.class);
                // strCharges stays null until initUserData's reply has been processed.
                setUpIntent.putExtra("charges", strCharges);
                startActivity(setUpIntent);
                break;
            case R.id.ll_my_record:
                startActivity(new Intent(getActivity(), MyRecordActivity.class));
                break;
            case R.id.ll_say_hello:
                startActivity(new Intent(getActivity(), SayHelloTextSettingActivity.class));
                break;
        }
    }


    public void showLoading() {
        // Each call creates a new dialog. dismissLoading closes only the one created last.
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog.show();
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 21 && data != null) {
            //从data里获取选取的图片上的uri

            PictureBean pictureBean = data.getParcelableExtra("picture_result");

            Log.i(TAG, "图片地址" + pictureBean.getUri());
            Log.i(TAG, "图片地址" + pictureBean.getPath());
            pictureBean.getUri().getPath();
            // Every crop writes to the same "cropped" file in the app cache, replacing the
            // previous one.
            Uri uri = Uri.fromFile(new File(getContext().getCacheDir(), "cropped"));
            // The loading dialog stays open through the crop screen and is closed when its result
            // comes back.
            showLoading();

            BitmapHandleUtils.getImageSize(getActivity(), pictureBean.getUri());
            Bitmap bitmap = BitmapHandleUtils.getimage(pictureBean.getPath());

            //bitmap  转 String路径
            String path = MediaStore.Images.Media.insertImage(getActivity().getContentResolver(), bitmap, pictureBean.getPath(), null);
            if (path == null) {
                dismissLoading();
                ToastUtils.showShort("上传失败");
                return;
            }
            Uri sourceUri = Uri.parse(path);
            //开始裁剪图片
            Crop.of(sourceUri, uri).asSquare().start(getContext(), MeFragment2.this);
        } else if (data != null && requestCode == Crop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            KLog.i("图片uri路径", Crop.getOutput(data) + "");
            dismissLoading();
            UploadHead(data);
        } else {
            // Covers a cancelled crop, a cancelled pick and any other request, so the loading
            // dialog does not stay open.
            dismissLoading();
        }
    }

    public void showPermissDialog() {
        // Returns early while a dialog is already showing, so repeated refusals never stack
        // dialogs.
        if (permissDialog != null && permissDialog.isShowing()) {
            return;
        }
        permissDialog = new CommonDialog(getActivity(), "温馨提示", "此功能需要相机和手机存储权限才能使用");
        permissDialog.setShowCancel(true);
        permissDialog.setBtnCancelText("知道了");
        permissDialog.setBtnOKText("去设置");

        permissDialog.setOnClickCancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Tracker.onClick 用于手动埋点
                Tracker.onClick(v);
                permissDialog.dismiss();
            }
        });
        permissDialog.setOnClickOk(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Tracker.onClick 用于手动埋点
                Tracker.onClick(v);
                permissDialog.dismiss();
                //跳转系统权限设置页
                PermissionUtil.gotoPermission(getActivity());
            }
        });
        permissDialog.show();
    }


    @OnClick(R.id.cl_contact_store)
    public void onClick() {
        // Shows an error and stops when the server did not enable the shop or gave no link.
        if (TextUtils.isEmpty(shopUrl)) {
            ToastUtils.showShort("没有配置跳转链接");
            return;
        }

        if (!shopUrl.contains("http")) {
            ToastUtils.showShort("请配置http或者https为前缀的链接");
            return;
        }
        // The catch turns failures, such as having no app that can open the link, into a toast.
        try {
            StatisticsUtils.tongjiClick(StatisticsUtils.EventKey.click_shop);
            Uri uri = Uri.parse(shopUrl);
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShort("链接配置有误");
        }
    }


    public void getShopInfo() {
        // The shop entry is shown or hidden from this reply. The layout's own visibility stays in
        // place until the reply arrives.
        Call<ApiBean<ShopBean>> call = SnsRepository.getInstance().getUserService().openShop(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, (bean -> {
            // Stops when the view has already been destroyed, since onDestroyView's unbinding
            // leaves this field null.
            if (clContactStore == null) {
                return;
            }
            // A null reply changes nothing, so the entry keeps its current visibility and shopUrl
            // keeps its old value.
            if (bean != null) {
                if (bean.isShow) {
                    tvContactStoreTitle.setText(bean.name);
                    clContactStore.setVisibility(View.VISIBLE);
                    tvStoreDesc.setText(bean.desc);
                    shopUrl = bean.url;
                } else {
                    clContactStore.setVisibility(View.GONE);
                }

            }
        }));
    }
}
