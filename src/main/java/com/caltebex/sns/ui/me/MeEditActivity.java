/*
 * Shows the signed-in user's profile and lets each row be edited. initData fetches the profile
 * through SnsRepository and fills every row's text and red marker. Each click handler opens a list
 * dialog, input dialog, date picker or options picker, sends one modify call, and usually calls
 * initData again to redraw. The city and occupation pickers read their options from asset JSON
 * into field lists, so parsing must run before the picker is shown. Changing the avatar runs from
 * a permission request through picture selection, storage in the media store, square cropping and
 * onActivityResult to UploadHead, which uploads the cropped file and then reports its name. One
 * MediaPlayer at a time plays the voice signature; it is stopped in onStop and released in
 * onDestroy.
 */
package com.caltebex.sns.ui.me;

import android.Manifest;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.caltebex.sns.R;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.cos.CosUploadUtils;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.CosCredential;
import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.MyUserInfo;
import com.caltebex.sns.data.http.service.UserService;
import com.caltebex.sns.event.UpdateUserInfoEvent;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.View.dialog.CommonDialog;
import com.caltebex.sns.ui.View.dialog.DialogUtil.InputDialog;
import com.caltebex.sns.ui.View.dialog.DialogUtil.OptionListDialog;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.caltebex.sns.utils.BitmapHandleUtils;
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
import io.rong.eventbus.EventBus;
import io.rong.imkit.utils.PermissionUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.SPUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 个人信息修改页面
 */
public class MeEditActivity extends BaseActivity {


    /**
     * Reused across taps: modifySalary clears and refills it each time, so the options never pile
     * up, and the dialog callback reads the chosen entry from it by position.
     */
    private java.util.List<String> monthlyIncomeList = new ArrayList<>();
    /**
     * Prefix for the upload progress and state logs written in UploadHead.
     */
    private String TAG = "SNS--MeEditActivity";

    /**
     * Created with the activity. modifyBirthday overwrites its time with the latest allowed
     * birthday and passes it to the picker as the upper bound.
     */
    private Calendar mCalendar = Calendar.getInstance();

    /**
     * year, month and day are computed once when the activity object is built, not on each tap, so
     * they keep the date of construction.
     */
    String year = String.valueOf(mCalendar.get(Calendar.YEAR));

    /**
     * Current year minus 18, used as the year of the latest selectable birthday.
     */
    int intYear = Integer.parseInt(year)-18;

    String month = String.valueOf(mCalendar.get(Calendar.MONTH));

    /**
     * Calendar.MONTH counts from 0, so adding 1 gives the month number used in the "yyyy-M-d" text
     * parsed later. For example, MONTH 2 becomes 3.
     */
    int intMonth = Integer.parseInt(month)+1;

    String day = String.valueOf(mCalendar.get(Calendar.DAY_OF_MONTH));

    /**
     * Self reference passed as the context to the dialogs and to GlideUtils.
     */
    private MeEditActivity activity;
    /**
     * Latest profile stored by initData. It stays null until the first fetch succeeds, and
     * jump_meSignatureActivity refuses to open while it is null.
     */
    private MyUserInfo mMyUserInfo;
    /**
     * These option lists are rebuilt on every tap by their handlers and then indexed by the dialog
     * position.
     */
    List<String> maritalStatusList;
    List<String> heightList;
    List<String> cohabitationList;
    List<String> appointmentlist;
    List<String> friendPurposeList;
    @BindView(R.id.iv_edit_avatar)
    QMUIRadiusImageView ivEditAvatar;


    /**
     * Parsed by modifyBirthday as the earliest selectable birthday, the start of the picker range.
     */
    private String initStr = "1940-5-27";


    @BindView(R.id.rl_edit_user_avatar)
    ConstraintLayout rlEditUserAvatar;
    @BindView(R.id.tv_avatar_status)
    TextView tvAvatarStatus;
    @BindView(R.id.tv_nickname_status)
    TextView tvNicknameStatus;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_height)
    TextView tvHeight;
    @BindView(R.id.tv_marriage_status)
    TextView tvMarriageStatus;
    @BindView(R.id.tv_occupation)
    TextView tvOccupation;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_cohabitation_status)
    TextView tvCohabitationStatus;
    @BindView(R.id.tv_date_status)
    TextView tvDateStatus;
    @BindView(R.id.tv_sign_status)
    TextView tvSignStatus;
    @BindView(R.id.tv_purpose_status)
    TextView tvPurposeStatus;
    @BindView(R.id.tv_setting_item_left_text)
    TextView tvSettingItemLeftText;

    @BindView(R.id.v_birthday_red)
    View vBirthdayRed;
    @BindView(R.id.v_city_red)
    View vCityRed;
    @BindView(R.id.v_height_red)
    View vHeightRed;
    @BindView(R.id.v_marriage_red)
    View vMarriageRed;
    @BindView(R.id.v_occupation_red)
    View vOccupationRed;
    @BindView(R.id.v_money_red)
    View vMoneyRed;
    @BindView(R.id.v_cohabitation_red)
    View vCohabitationRed;
    @BindView(R.id.v_date_red)
    View vDateRed;
    @BindView(R.id.v_sign_red)
    View vSignRed;
    @BindView(R.id.v_purpose_red)
    View vPurposeRed;
    @BindView(R.id.ll_modify_nickname)
    LinearLayout llModifyNickname;
    @BindView(R.id.ll_modify_sex)
    LinearLayout llModifySex;
    @BindView(R.id.ll_modify_photo)
    LinearLayout llModifyPhoto;
    @BindView(R.id.ll_modify_sign)
    LinearLayout llModifySign;
    @BindView(R.id.ll_modify_birthday)
    LinearLayout llModifyBirthday;
    @BindView(R.id.ll_modify_city)
    LinearLayout llModifyCity;
    @BindView(R.id.ll_modify_height)
    LinearLayout llModifyHeight;
    @BindView(R.id.ll_modify_marriage)
    LinearLayout llModifyMarriage;
    @BindView(R.id.ll_modify_occupation)
    LinearLayout llModifyOccupation;
    @BindView(R.id.ll_modify_money)
    LinearLayout llModifyMoney;
    @BindView(R.id.ll_modify_cohabitation)
    LinearLayout llModifyCohabitation;
    @BindView(R.id.ll_modify_date)
    LinearLayout llModifyDate;
    @BindView(R.id.ll_modify_purpose)
    LinearLayout llModifyPurpose;
    /**
     * Voice signature row. initData shows it only when an approved voice URL exists and nothing is
     * pending review.
     */
    @BindView(R.id.ll_go_voice_signature)
    LinearLayout llGoVoiceSignature;
    @BindView(R.id.tv_go_voice_signature)
    TextView tvGoVoiceSignature;

    /**
     * 城市的数据
     */
    List<String> provinceBeanList = new ArrayList<>();
    /**
     * Scratch reference. parseCityJson points it at a new list for each province, and that list is
     * then added to cityList, so each province keeps its own city list.
     */
    List<String> cities;
    /**
     * Holds at most one player. Each play in goVoiceSignature releases the previous player and
     * creates a new one.
     */
    public MediaPlayer mediaPlayer;
    /**
     * 城市名称+所有地区列表
     */
    List<List<String>> cityList = new ArrayList<>();

    /**
     * Occupation names filled by parseProfessionJson. Their order matches the picker's first-level
     * index.
     */
    List<String> positionsList = new ArrayList<>();

    /**
     * Kept in a field so that showPermissDialog can tell whether a dialog is already on screen.
     */
    CommonDialog permissDialog;
    @BindView(R.id.tv_wx)
    TextView tvWx;
    /**
     * wxCode is the approved value, modifyWxCode the value pending review, and isWrite a server
     * flag. All three are refreshed by initData and read by SettingWX.
     */
    private String wxCode;
    private String modifyWxCode;
    private int isWrite;
    /**
     * Read once in onCreate from SPUtils. It chooses which branch of SettingWX runs; a change to
     * the stored preference takes effect only after the activity is created again.
     */
    private boolean openNewVersion;
    @BindView(R.id.iv_voice)
    ImageView iv_voice;
    /**
     * Set by initData only when there is no pending voice message and an approved voice URL
     * exists. goVoiceSignature plays from it.
     */
    private String voicePath;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_edit);
        // Views must be bound before initData runs, because its success callback writes to them.
        ButterKnife.bind(this);
        activity = this;

        openNewVersion = SPUtils.getInstance().getBoolean("openNewVersion");


        // The guard keeps a second registration from happening for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initTitle("编辑资料");

        initData();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        KLog.i(LogTag.COMMON, "onRestart执行");
        // Refetches after the user returns from the photo, signature, voice or wx screens, so the
        // rows show the edits made there.
        initData();
    }

    /**
     * Fetches the profile and redraws every row. Only the success path is handled here, so on
     * failure the rows keep their previous text. It is called from onCreate, onRestart, the event
     * handler and most edit callbacks.
     */
    private void initData() {
        // Each request passes the current time in milliseconds, so no two calls carry the same
        // argument.
        final Call<ApiBean<MyUserInfo>> call = SnsRepository.getInstance().getUserService().myUserInfo(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, myUserInfo -> {


            this.mMyUserInfo = myUserInfo;
            // A nickname pending review takes precedence over the approved one. If both are null,
            // the label keeps its previous text.
            if(myUserInfo.getModifyNickName()!=null){
                tvNicknameStatus.setText("审核中--"+myUserInfo.getModifyNickName());
            }else if(myUserInfo.getNickName()!=null){
                tvNicknameStatus.setText(myUserInfo.getNickName());
            }
            String sex;
            // Only codes 1 and 2 map to a sex label. Any other value, such as 0, shows 未设置.
            switch (myUserInfo.getSex()) {

                case 1:
                    sex = "男";
                    break;
                case 2:
                    sex = "女";
                    break;
                default:
                    sex = "未设置";
                    break;
            }
            tvSex.setText(sex);
            // The same pattern repeats for the optional fields below: a non-null value is shown
            // and the red marker hidden, while null shows the marker and usually a placeholder. An
            // empty string counts as set.
            if(this.mMyUserInfo.getBirthday()!=null){
                tvBirthday.setText(myUserInfo.getBirthday());
                vBirthdayRed.setVisibility(View.GONE);
            }else{
                vBirthdayRed.setVisibility(View.VISIBLE);
                tvBirthday.setText("未设置");
            }
            // A pending signature hides the red marker even when no approved signature exists yet.
            if (this.mMyUserInfo.getModifySignature()!=null){
                vSignRed.setVisibility(View.GONE);
                tvSignStatus.setText("审核中-"+this.mMyUserInfo.getModifySignature());
            }else{
                // 如果未修改
                if(this.mMyUserInfo.getSignature()!=null){
                    tvSignStatus.setText(this.mMyUserInfo.getSignature());
                    vSignRed.setVisibility(View.GONE);

                }else{
                    vSignRed.setVisibility(View.VISIBLE);
                    tvSignStatus.setText("未设置签名");
                }
            }

            // Only prov decides whether the area counts as set. The row shows "prov-city".
            if(this.mMyUserInfo.getProv()!=null){
                tvCity.setText(this.mMyUserInfo.getProv() + "-" + this.mMyUserInfo.getCity());
                vCityRed.setVisibility(View.GONE);
            }else{
                vCityRed.setVisibility(View.VISIBLE);
                tvCity.setText("未设置");
            }


            if(this.mMyUserInfo.getOccupation()!=null){
                tvOccupation.setText(this.mMyUserInfo.getOccupation());
                vOccupationRed.setVisibility(View.GONE);
            }else{
                vOccupationRed.setVisibility(View.VISIBLE);
                tvOccupation.setText("未设置");
            }
            // When make_friends is null, the marker is shown but no placeholder is written, so the
            // label keeps whatever it showed before.
            if(this.mMyUserInfo.getMake_friends()!=null){
                tvPurposeStatus.setText(this.mMyUserInfo.getMake_friends());
                vPurposeRed.setVisibility(View.GONE);
            }else{
                vPurposeRed.setVisibility(View.VISIBLE);
            }

            // A pending head image is shown in preference to the approved URL, and the review
            // status label is made visible.
            if(this.mMyUserInfo.getModifyHeadImg()!=null){
                GlideUtils.load(activity,Uri.parse(this.mMyUserInfo.getModifyHeadImg()),ivEditAvatar);
                tvAvatarStatus.setVisibility(View.VISIBLE);
            }else{
                GlideUtils.load(activity,Uri.parse(this.mMyUserInfo.getHeadImgUrl()),ivEditAvatar);
            }


            if(this.mMyUserInfo.getHeight()!=null){
                tvHeight.setText(this.mMyUserInfo.getHeight());
                vHeightRed.setVisibility(View.GONE);
            }else{
                vHeightRed.setVisibility(View.VISIBLE);
                tvHeight.setText("未设置");
            }
            if(this.mMyUserInfo.getIncome()!=null){
                tvMoney.setText(this.mMyUserInfo.getIncome());
                vMoneyRed.setVisibility(View.GONE);
            }else{
                vMoneyRed.setVisibility(View.VISIBLE);
                tvMoney.setText("未设置");
            }
            if(this.mMyUserInfo.getAccept_live()!=null){
                tvCohabitationStatus.setText(this.mMyUserInfo.getAccept_live());
                vCohabitationRed.setVisibility(View.GONE);
            }else{
                vCohabitationRed.setVisibility(View.VISIBLE);
                tvCohabitationStatus.setText("未设置");
            }
            if(this.mMyUserInfo.getAccept_tryst()!=null){
                tvDateStatus.setText(this.mMyUserInfo.getAccept_tryst());
                vDateRed.setVisibility(View.GONE);
            }else{
                vDateRed.setVisibility(View.VISIBLE);
                tvDateStatus.setText("未设置");
            }
            if(this.mMyUserInfo.getMarital_status()!=null){
                tvMarriageStatus.setText(this.mMyUserInfo.getMarital_status());
                vMarriageRed.setVisibility(View.GONE);
            }else{
                vMarriageRed.setVisibility(View.VISIBLE);
                tvMarriageStatus.setText("未设置");
            }

            // 处理声音签名
            if(TextUtils.isEmpty(this.mMyUserInfo.getModifyVoiceMessageUrl())){
                llGoVoiceSignature.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(this.mMyUserInfo.getVoiceMessageUrl())){
                    voicePath = this.mMyUserInfo.getVoiceMessageUrl();
                    tvGoVoiceSignature.setText("去录制");
                    llGoVoiceSignature.setVisibility(View.VISIBLE);
                }
            }else{
                tvGoVoiceSignature.setText("审核中");
                llGoVoiceSignature.setVisibility(View.GONE);
            }


            modifyWxCode = myUserInfo.getModifyWxCode();
            wxCode = myUserInfo.getWxCode();
            isWrite = myUserInfo.getIsWrite();

            // The order of these calls gives the precedence pending > approved > placeholder. For
            // example, wxCode "a" with modifyWxCode "b" shows "b-审核中".
            tvWx.setText("未设置");
            if(!TextUtils.isEmpty(wxCode)){
                tvWx.setText(wxCode);
            }
            if(!TextUtils.isEmpty(modifyWxCode)){
                tvWx.setText(modifyWxCode + "-审核中");
            }

        });
    }

    /**
     * Request code whose result is read as a "data" bitmap in onActivityResult. modifyHead uses
     * request code 21 instead.
     */
    public final static int PHOTOREQUEST = 3;

    /**
     * RxPermissions emits one combined Boolean, which is true only when all three permissions are
     * granted. The picture selector's result comes back to onActivityResult under request code 21;
     * a refusal opens the settings prompt.
     */
    public void modifyHead(View v) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA
                , Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE
        ).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (granted) {
                    KLog.i(LogTag.COMMON, "相机和存储权限权限 已打开");
                    PictureSelector.create(MeEditActivity.this, 21)//选择或拍照
                            .selectPicture(false, 400, 400, 1, 1);
                } else {
                    showPermissDialog();
                }
            }
        });
    }

    /**
     * Opens the recording screen. The voice row is refreshed by onRestart when the user comes
     * back.
     */
    public void voiceSignature(View v) {
        startActivity(new Intent(MeEditActivity.this, VoiceSignatureActivity.class));
    }

    /**
     * Toggles playback. The current icon is compared with the play icon by constant state: if they
     * match, playback starts and the icon switches to pause; otherwise playback stops and the icon
     * returns to play. The completion listener is set on the current player after every toggle and
     * puts the play icon back when playback ends.
     */
    public void goVoiceSignature(View v) {
        final Drawable playDrawable = getResources().getDrawable(R.mipmap.icon_record_play);
        if (iv_voice.getDrawable().getCurrent().getConstantState() == playDrawable.getConstantState()) {
            iv_voice.setImageResource(R.mipmap.icon_record_pause);
            try {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                // A new player is built and prepare() runs synchronously on voicePath before
                // start. An IOException is only printed, and the icon stays on pause.
                mediaPlayer = new MediaPlayer();
                // 设置音乐流的类型
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // 设置要播放的音乐文件路径
                mediaPlayer.setDataSource(voicePath);
                // 准备播放
                mediaPlayer.prepare();
                // 开始播放
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            iv_voice.setImageResource(R.mipmap.icon_record_play);
            mediaPlayer.stop();
        }
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                iv_voice.setImageResource(R.mipmap.icon_record_play);
            }
        });

    }

    public void modifyNickName(View v) {
        showEditNickNameDialog();

    }

    public void modifySex(View v) {
        // Sex cannot be edited on this screen; tapping the row only shows this toast.
        ToastUtils.showLong("性别不可修改");
    }

    public void myPhoto(View v) {
        jump_mePhoto();
    }

    public void sign(View v) {
        jump_meSignatureActivity();
    }

    /**
     * Opens a date picker limited to dates from initStr up to the same month and day intYear. For
     * example, with MONTH 2 and day 9, the upper bound is parsed from "<intYear>-3-9". The picker
     * opens on a fixed date, and the chosen date is sent as yyyy-MM-dd before the profile is
     * refetched on success.
     */
    public void modifyBirthday(View v) {
        final Calendar selectedDate = Calendar.getInstance();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        try {
            // When parsing "yyyy-MM-dd", SimpleDateFormat accepts single-digit months and days, so
            // "5" and "27" parse normally. A ParseException is only printed and leaves the
            // calendar unchanged.
            selectedDate.setTime(java.util.Objects.requireNonNull(dateFormat.parse(initStr)));
            // Overwrites the shared mCalendar. Repeated taps set the same value, because intYear,
            // intMonth and day are fixed.
            mCalendar.setTime(Objects.requireNonNull(dateFormat.parse(intYear + "-" + intMonth + "-" + day)));
        } catch (ParseException e) {
            e.printStackTrace();
        }


        Calendar endDate = Calendar.getInstance();

        try {
            endDate.setTime(java.util.Objects.requireNonNull((dateFormat.parse("1999-5-27"))));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        TimePickerView pvCustomTime = new TimePickerBuilder(this, (date, view) -> {
            // format pads with zeros, so a March date is sent with "03" as its month.
            Call call = SnsRepository.getInstance().getUserService().modifyBirthday(dateFormat.format(date));
            SnsRepository.getInstance().execute(call, o -> {
                ToastUtils.showLong("日期更改成功");
                initData();
            });
        })
                .setRangDate(selectedDate, mCalendar)
                .setDate(endDate)
                .build();

        pvCustomTime.show();

    }


    public void modifyCity(View v) {
        // Parsing must come first, because showCityPicker reads provinceBeanList and cityList. The
        // file is read again on every tap and the lists are cleared before they are refilled.
        initJsonData("city.json");
        showCityPicker();
    }

    public void modifyMarriage(View v) {
        maritalStatusList = new ArrayList<>();
        maritalStatusList.add("保密");
        maritalStatusList.add("未婚");
        maritalStatusList.add("离异");
        final OptionListDialog optionListDialog = new OptionListDialog(activity, maritalStatusList);
        optionListDialog.show();
        optionListDialog.setOnItemClick(new OptionListDialog.OnItemClick() {
            @Override
            public void onClick(int position) {
                // The toast and initData run as soon as the request is started, without waiting
                // for its result, so the refetch can return before the new value is stored.
                ToastUtils.showLong("修改成功");
                Call call = SnsRepository.getInstance().getUserService().modifyMaritalStatus(maritalStatusList.get(position));
                SnsRepository.getInstance().execute(call, o -> {
                });
                initData();
            }
        });
    }

    public void modifyHeight(View v) {
        heightList = new ArrayList<>();
        heightList.add("保密");
        // Together with 保密 this gives 52 entries: position 0 is 保密, position 1 is "145cm" and
        // position 51 is "195cm".
        for (int i = 145; i <= 195; i++) {
            heightList.add(i + "cm");
        }
        final OptionListDialog optionListDialog = new OptionListDialog(activity, heightList);
        optionListDialog.show();
        optionListDialog.setOnItemClick(new OptionListDialog.OnItemClick() {
            @Override
            public void onClick(int position) {
                ToastUtils.showLong("修改成功");
                Call call = SnsRepository.getInstance().getUserService().modifyHeight(heightList.get(position));
                SnsRepository.getInstance().execute(call, o -> {
                    // Here the refetch runs twice: once on success and once immediately after the
                    // request is started.
                    initData();
                });
                initData();
            }
        });
    }

    /**
     * Seven fixed options. The list is a field that is cleared first rather than recreated.
     */
    public void modifySalary(View v) {
        monthlyIncomeList.clear();
        monthlyIncomeList.add("保密");
        monthlyIncomeList.add("3千~5千");
        monthlyIncomeList.add("5千~1万");
        monthlyIncomeList.add("不到2万");
        monthlyIncomeList.add("2万以上");
        monthlyIncomeList.add("5万以上");
        monthlyIncomeList.add("8万以上");
        final OptionListDialog optionListDialog = new OptionListDialog(activity, monthlyIncomeList);
        optionListDialog.show();
        optionListDialog.setOnItemClick(new OptionListDialog.OnItemClick() {
            @Override
            public void onClick(int position) {
                ToastUtils.showLong("修改成功");
                Call call = SnsRepository.getInstance().getUserService().modifyIncome(monthlyIncomeList.get(position));
                SnsRepository.getInstance().execute(call, o -> {
                });
                initData();
            }
        });
    }

    /**
     * Three fixed options. Like the other list dialogs, it sends the chosen text and refetches
     * without waiting for the request.
     */
    public void modifyCohabitation(View v) {
        cohabitationList = new ArrayList<>();
        cohabitationList.add("可以");
        cohabitationList.add("不可以");
        cohabitationList.add("看情况");
        final OptionListDialog optionListDialog = new OptionListDialog(activity, cohabitationList);
        optionListDialog.show();
        optionListDialog.setOnItemClick(new OptionListDialog.OnItemClick() {
            @Override
            public void onClick(int position) {
                ToastUtils.showLong("修改成功");
                Call call = SnsRepository.getInstance().getUserService().modifyAcceptLive(cohabitationList.get(position));
                SnsRepository.getInstance().execute(call, o -> {
                });
                initData();
            }
        });
    }

    /**
     * Same flow as modifyCohabitation, but the choice is sent through modifyAcceptTryst.
     */
    public void modifyData(View v) {
        appointmentlist = new ArrayList<>();
        appointmentlist.add("可以");
        appointmentlist.add("不可以");
        appointmentlist.add("看情况");
        final OptionListDialog optionListDialog = new OptionListDialog(activity, appointmentlist);
        optionListDialog.show();
        optionListDialog.setOnItemClick(new OptionListDialog.OnItemClick() {
            @Override
            public void onClick(int position) {
                ToastUtils.showLong("修改成功");
                Call call = SnsRepository.getInstance().getUserService().modifyAcceptTryst(appointmentlist.get(position));
                SnsRepository.getInstance().execute(call, o -> {
                });
                initData();
            }
        });
    }

    public void modifyOccupation(View v) {
        // Fills positionsList before showProfessionPicker reads it.
        initJsonData("direction.json");
        showProfessionPicker();
    }

    /**
     * Six fixed options. The chosen text is sent through modifyMakeFriends.
     */
    public void modifyPurpose(View v) {
        friendPurposeList = new ArrayList<>();
        friendPurposeList.add("交朋友");
        friendPurposeList.add("找对象");
        friendPurposeList.add("觅温暖");
        friendPurposeList.add("聊天打发时间");
        friendPurposeList.add("随便逛逛");
        friendPurposeList.add("求刺激");
        final OptionListDialog optionListDialog = new OptionListDialog(activity, friendPurposeList);
        optionListDialog.show();
        optionListDialog.setOnItemClick(new OptionListDialog.OnItemClick() {
            @Override
            public void onClick(int position) {
                ToastUtils.showLong("修改成功");
                Call call = SnsRepository.getInstance().getUserService().modifyMakeFriends(friendPurposeList.get(position));
                SnsRepository.getInstance().execute(call, o -> {
                });
                initData();
            }
        });
    }


    /**
     * Two flows chosen by openNewVersion. The new flow hands off to SetWxNumberActivity, first
     * showing a notice when isWrite is 0 and an approved wxCode exists. The old flow edits the
     * value inline in an input dialog.
     */
    public void SettingWX(View v){
        if(openNewVersion){
            if(isWrite==0 && !TextUtils.isEmpty(wxCode)){
                CommonDialog mCommonDialog = new CommonDialog(this,"","查看微信功能已经升级，规则有所变动，旧版设置的信息需要重新设置后才可以使用，请尽快重新设置。");
                mCommonDialog.setOnClickOk(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCommonDialog.dismiss();
                        SetWxNumberActivity.enter(wxCode,modifyWxCode,isWrite);
                    }
                });
                mCommonDialog.show();
            }else{
                SetWxNumberActivity.enter(wxCode,modifyWxCode,isWrite);
            }
            return;
        }
        // Pre-fill precedence: the pending value, then the approved value, then null.
        String wx = null;
        if(!TextUtils.isEmpty(wxCode)){
            wx = wxCode;
        }

        if(!TextUtils.isEmpty(modifyWxCode)){
            wx = modifyWxCode;
        }

        final InputDialog inputDialog = new InputDialog(this,"设置微信",wx);
        inputDialog.show();
        inputDialog.setMaxLeng(30);
        inputDialog.setHintText("请输入您的微信号");
        inputDialog.setOnClick(new InputDialog.OnCommitResult() {
            @Override
            public void onClick(final String content) {
                final Call call = SnsRepository.getInstance().getUserService().modifyWxCode(content);
                SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean success) {
                        // On success, only the label and modifyWxCode are updated locally;
                        // initData is not called here.
                        if (success) {
                            ToastUtils.showLong("设置成功，请等待审核");
                            tvWx.setText(content + "-审核中");
                            modifyWxCode = content;
                        } else {
                            ToastUtils.showLong("设置失败，请重试");
                        }
                    }
                });
            }
        });
    }
    /**
     * 修改昵称
     */
    private void showEditNickNameDialog() {

        final InputDialog inputDialog = new InputDialog(activity, "修改昵称", tvNicknameStatus.getText().toString());
        inputDialog.show();
        inputDialog.setHintText("请输入7个字符以内昵称");
        inputDialog.setMaxLeng(7);
        inputDialog.setOnClick(new InputDialog.OnCommitResult() {
            @Override
            public void onClick(final String content) {
                final Call call = SnsRepository.getInstance().getUserService().modifyNickName(content);
                SnsRepository.getInstance().execute(call, new HttpCallBack<Object>() {
                    @Override
                    public void onSuccess( final Object result) {
                        tvNicknameStatus.setText(content);
                        ToastUtils.showShort("修改昵称成功，审核通过后生效");
                        initData();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {

                    }
                });
            }
        });
    }

    /**
     * Needs a loaded profile. It passes the approved signature under "meSignature", and
     * onActivityResult reads the reply from "signatureText".
     */
    public void jump_meSignatureActivity() {
        if (mMyUserInfo == null) {
            ToastUtils.showShort("读取用户信息失败，请检查网络");
            return;
        }
        Intent intent = new Intent(activity, MeSignatureActivity.class);
        String signature = mMyUserInfo.getSignature();
        Bundle bundle = new Bundle();
        bundle.putString("meSignature", signature);
        intent.putExtras(bundle);
        // The signature screen's result comes back under this request code.
        startActivityForResult(intent, 666);
    }

    public void jump_mePhoto() {
        startActivity(new Intent(activity, MePhotoActivity.class));
    }

    /**
     * Expects an array of objects, each with "province" and a "city_list" array. It builds two
     * parallel lists, so provinceBeanList[i] owns cityList[i]. For example,
     * [{"province":"A","city_list":["x","y"]}] yields ["A"] and [["x","y"]]. Parsing stops at the
     * first JSONException, which is only printed.
     */
    public void parseCityJson(String cityData) {
        provinceBeanList.clear();
        cityList.clear();
        try {
            JSONArray jsonArray = new JSONArray(cityData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                //通过解析生成城市列表数据
                String provinceName = jsonObject.getString("province");
                provinceBeanList.add(provinceName);
                JSONArray cityArray = jsonObject.optJSONArray("city_list");
                cities = new ArrayList<>();
                for (int j = 0; j < cityArray.length(); j++) {
                    Log.i("cityArray", cityArray.getString(j));
                    //通过解析生成地区列表数据
                    String city = cityArray.getString(j);
                    cities.add(city);
                }
                //通过解析，生成城市以及它所对应的地区数据
                cityList.add(cities);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes each object's "value" into positionsList, in the file's order. A JSONException ends
     * parsing and is only printed.
     */
    public void parseProfessionJson(String professionData) {
        positionsList.clear();
        try {
            JSONArray jsonArray = new JSONArray(professionData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                //通过解析生成职业列表数据
                String profession = jsonObject.getString("value");
                KLog.i(LogTag.COMMON, profession);
                positionsList.add(profession);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the two names "city.json" and "direction.json" are recognised; any other name does
     * nothing.
     */
    private void initJsonData(String jsonLocation) {//解析数据

        if ("city.json".equals(jsonLocation)) {
            KLog.i(LogTag.API, "开始获取城市数据");
            String jsonData = getJson(jsonLocation);
            KLog.i(LogTag.API, jsonData);
            parseCityJson(jsonData);
        } else if ("direction.json".equals(jsonLocation)) {
            KLog.i(LogTag.API, "开始获取职业数据");
            String jsonData = getJson(jsonLocation);
            KLog.i(LogTag.API, jsonData);
            parseProfessionJson(jsonData);
        }
    }

    /**
     * Reads the asset line by line and joins the lines without line breaks, which is harmless for
     * JSON because line breaks are only whitespace. InputStreamReader uses the platform default
     * charset, which is UTF-8 on Android. On a read error, whatever was read so far, possibly an
     * empty string, is returned.
     */
    private String getJson(String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = getAssets();  //获得assets资源管理器
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName)))) {//使用IO流读取json文件内容
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            KLog.w(LogTag.FILE, "读取文件出错" + e);
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }


    /**
     * Single-level picker over positionsList. The label is set immediately, the same text is sent
     * as both arguments of modifyDirection, and the profile is refetched on success.
     */
    private void showProfessionPicker() {

        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                final String occupation = positionsList.get(options1);
                tvOccupation.setText(occupation);
                //返回的分别是三个级别的选中位置
                final Call call = SnsRepository.getInstance().getUserService().modifyDirection(occupation,occupation);
                SnsRepository.getInstance().execute(call, integer -> initData());
            }
        })

                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("职业选择")//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                .setCancelColor(Color.BLUE)//取消按钮文字颜色
                .setContentTextSize(18)//滚轮文字大小
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(false)//点击外部dismiss default true
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .build();
        Log.i("数据", "" + provinceBeanList + cityList);
        Log.i("数据长度", "" + provinceBeanList.size() + cityList.size());
        pvOptions.setPicker(positionsList);//一级选择器
        pvOptions.show();
    }


    /**
     * Two-level linked picker: the second wheel shows the city list that belongs to the chosen
     * province. The label is set immediately and the profile is not refetched.
     */
    private void showCityPicker() {

        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            // options2 indexes the city list of the province chosen by options1.
            Log.i("optionsSelect", provinceBeanList.get(options1) + " " + cityList.get(options1).get(options2));
            tvCity.setText(provinceBeanList.get(options1) + "-" + cityList.get(options1).get(options2));
            Call call = SnsRepository.getInstance().getUserService().modifyArea(provinceBeanList.get(options1), cityList.get(options1).get(options2));
            SnsRepository.getInstance().execute(call, integer -> {

            });
            //返回的分别是三个级别的选中位置
        })

                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("城市选择")//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.BLUE)//确定按钮文字颜色
                .setCancelColor(Color.BLUE)//取消按钮文字颜色
                .setContentTextSize(18)//滚轮文字大小
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(false)//点击外部dismiss default true
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .build();
        pvOptions.setPicker(provinceBeanList, cityList);//二级选择器
        pvOptions.show();
    }

    /**
     * Routes the results of the picture selector (21), the camera (PHOTOREQUEST) and the signature
     * screen (666). The crop result is handled after the switch. The final dismissLoading runs on
     * every call, including right after a crop has started.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 21:
                if (data != null) {
                    PictureBean pictureBean = data.getParcelableExtra("picture_result");
                    String srcFileName = pictureBean.getPath();
                    // The crop output goes to a file named "cropped" in the cache directory, so
                    // each crop overwrites the previous one.
                    Uri destinationUri = Uri.fromFile(new File(getCacheDir(), "cropped"));
                    showLoading();
                    // The chosen image is processed by BitmapHandleUtils.getimage and inserted
                    // into the media store to get a content URI for Crop. A null URI ends the flow
                    // with a failure toast.
                    String path = MediaStore.Images.Media.insertImage(getContentResolver(),
                            BitmapHandleUtils.getimage(pictureBean.getPath()), srcFileName, null);
                    if (path == null) {
                        dismissLoading();
                        ToastUtils.showShort("上传失败");
                        break;
                    }
                    Crop.of(Uri.parse(path), destinationUri)
                            .asSquare().start(this);
                }

                break;

            case PHOTOREQUEST:
                Bundle bundle = data.getExtras();
                //获取相机返回的数据，并转换为图片格式
                if (bundle != null) {
                    Bitmap bitmap = (Bitmap) bundle.getParcelable("data");
                    ivEditAvatar.setImageBitmap(bitmap);
                }
                break;
            case 666:
                if (resultCode == RESULT_OK) {
                    tvSignStatus.setText(Objects.requireNonNull(data.getExtras()).getString("signatureText"));

                }
                break;
        }
        // The crop result arrives here with Crop.REQUEST_CROP. Only an OK result starts the
        // upload.
        if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {
            KLog.i("图片uri路径", "" + Crop.getOutput(data));
            dismissLoading();
            UploadHead(data);
        }
        dismissLoading();

    }

    /**
     * 上传头像并修改信息
     */
    private void UploadHead(final Intent data) {
        final String finalSrcFileName = Crop.getOutput(data).getPath();
        final Call call = SnsRepository.getInstance().getCosService().getCredential("headerImg", "jpeg");
        SnsRepository.getInstance().execute(call, new HttpCallBack<CosCredential>() {
            @Override
            public void onSuccess(final CosCredential result) {
                ToastUtils.showShort("上传头像中");
                // The preview and the review status label are updated through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ivEditAvatar.setImageURI(Crop.getOutput(data));
                        tvAvatarStatus.setVisibility(View.VISIBLE);
                    }
                });
                try {
                    CosUploadUtils.upload(result, finalSrcFileName, MeEditActivity.this, new CosXmlProgressListener() {
                        @Override
                        public void onProgress(long complete, long target) {
                            KLog.i(TAG, "CosCredential=" + complete + "," + target);
                        }
                    }, new CosXmlResultListener() {
                        @Override
                        public void onFail(CosXmlRequest request, CosXmlClientException exception, CosXmlServiceException serviceException) {

                        }

                        @Override
                        public void onSuccess(CosXmlRequest request, CosXmlResult result) {

                        }
                    }, new TransferStateListener() {
                        @Override
                        public void onStateChanged(TransferState state) {
                            KLog.i(TAG, "upload:" + finalSrcFileName + ",state=" + state);
                            // The transfer state drives the user feedback: each failure, cancel or
                            // unknown state shows its own toast, and only COMPLETED sends the
                            // profile update.
                            if (state == TransferState.FAILED) {
                                ToastUtils.showShort("上传失败");
                            } else if (state == TransferState.CANCELED) {
                                ToastUtils.showShort("取消上传");
                            } else if (state == TransferState.UNKNOWN) {
                                ToastUtils.showShort("未知错误");
                            } else if (state == TransferState.IN_PROGRESS) {
                                ToastUtils.showShort("头像上传中...");

                            } else if (state == TransferState.COMPLETED) {
                                final Call call = SnsRepository.getInstance().getUserService().modifyUserInfo(UserService.USER_MODIFY_TYPE_HEADER_IMG, result.getUploadFileName());
                                SnsRepository.getInstance().execute(call, new HttpCallBack<Object>() {
                                    @Override
                                    public void onSuccess( Object result) {
                                        ToastUtils.showShort("上传成功");
                                    }

                                    @Override
                                    public void onError(int errorCode, String errorMsg) {
                                        ToastUtils.showShort("上传失败");
                                    }
                                });

                            }

                        }

                    });

                } catch (Exception e) {
                    // Exceptions thrown by CosUploadUtils.upload are only logged.
                    Log.e("test--", Objects.requireNonNull(e.getMessage()));
                }

            }

            @Override
            public void onError(int errorCode, String errorMsg) {

            }
        });
    }

    @Override
    protected void onStop() {
        // The player is stopped but not released; it is released in onDestroy, and the next play
        // builds a new one anyway.
        super.onStop();
        //页面关闭，如果播放了音乐则停止
        if(mediaPlayer!=null && mediaPlayer.isPlaying()){
            mediaPlayer.stop();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateUserInfoEvent event) {
        // Any non-null event triggers a full refetch of the profile.
        if (event != null) {
            // 直接刷新数据
            initData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the subscription made in onCreate and then frees the player.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    /**
     * Shown when the camera or storage permissions are refused. The guard keeps a second dialog
     * from stacking on top of one that is already showing. Cancel closes the dialog, and OK closes
     * it and opens the app's permission settings.
     */
    public void showPermissDialog() {
        if (permissDialog != null && permissDialog.isShowing()) {
            return;
        }
        permissDialog = new CommonDialog(this, "温馨提示", "此功能需要相机和手机存储权限才能使用");
        permissDialog.setShowCancel(true);
        permissDialog.setBtnCancelText("知道了");
        permissDialog.setBtnOKText("去设置");
        permissDialog.setOnClickCancel(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                permissDialog.dismiss();
            }
        });
        permissDialog.setOnClickOk(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                permissDialog.dismiss();
                //跳到应用权限设置页
                PermissionUtil.gotoPermission(MeEditActivity.this);
            }
        });
        permissDialog.show();
    }

}
