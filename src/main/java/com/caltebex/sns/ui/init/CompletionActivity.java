/*
 * Runs a three-step profile setup after login: choose a sex, then a nickname, then an avatar, each
 * step shown by hiding the previous layout. The fields choiceSex, choiceName and imageUrl gather
 * the answers, and each "next" button's listener is installed only once its step has valid input.
 * The avatar path goes picker, then crop, then an upload to a COS bucket with a fetched
 * credential, then a profile update. Only after that update is the step 3 button wired; a WeChat
 * avatar for a male user wires it at once. Step 3 or tv_jump sends userInit, and on success the
 * chosen sex is stored locally and MainActivity replaces this screen.
 */
package com.caltebex.sns.ui.init;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.cos.CosUploadUtils;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.CosCredential;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.data.http.service.UserService;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.MainActivity;
import com.caltebex.sns.ui.View.dialog.DialogUtil.CommitDialog;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.caltebex.sns.ui.utils.StatisticsUtils;
import com.caltebex.sns.utils.MyStringUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.soundcloud.android.crop.Crop;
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

import java.io.File;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 三步；
 * 1、选性别
 * 2、选昵称
 * 3、选头像
 */
public class CompletionActivity extends BaseActivity {

    public static String TAG = "SNS---CompletionActivity";

    @BindView(R.id.tv_man)
    TextView tvMan;
    @BindView(R.id.iv_man)
    ImageView ivMan;
    @BindView(R.id.rl_man)
    RelativeLayout rlMan;
    @BindView(R.id.tv_woman)
    TextView tvWoman;
    @BindView(R.id.iv_woman)
    ImageView ivWoman;
    @BindView(R.id.rl_woman)
    RelativeLayout rlWoman;
    @BindView(R.id.tv_header_suggest)
    TextView tvHeaderSuggest;
    /**
     * Steps run in order 1, 2, 3 by switching these layouts between GONE and VISIBLE from the
     * next-button listeners; nothing here switches back to an earlier step.
     */
    LinearLayout layoutStep1;
    LinearLayout layoutStep2;
    LinearLayout layoutStep3;
    TextView tvNext1;
    EditText etNickName;
    TextView tvNext2;
    RoundedImageView ivHead;
    TextView tvNext3;

    /**
     * Read from the launch extras and left null when absent; a null nickname makes step 2 request
     * a random one, and a null avatar URL means step 3 waits for an uploaded avatar.
     */
    String wxNickName;
    String wxHeadImgUrl;
    /**
     * Starts as the WeChat avatar URL when one was passed in. Once the uploaded avatar is set on the
     * profile it holds the upload file name instead. Step 3 and tv_jump send it to userInit.
     */
    String imageUrl;
    /**
     * 0 until a sex is chosen, 1 for man and 2 for woman; it is sent to userInit and saved with
     * setUserSex after a successful init.
     */
    int choiceSex;
    /**
     * Refreshed from etNickName on every non-empty edit; it keeps its last non-empty value if the
     * field is cleared, and stays null if step 2 was never reached, as when tv_jump is pressed
     * first.
     */
    private String choiceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_completion);
        // Binding has to happen before initView, which writes to the bound tvHeaderSuggest.
        ButterKnife.bind(this);
        initTitle("请补全你的资料");
        TextView tvTitle = getTvTitle();
        if (tvTitle != null) {
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            tvTitle.getPaint().setFakeBoldText(true);
        }
        // 设置返回键是否可用
        isNotTitleLeft(true);
        initData();
        initView();
    }


    /**
     * Hides the soft keyboard when a finger lifts outside the focused EditText, and always passes
     * the event on so normal touch handling still runs.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //获得焦点View
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            View v = getCurrentFocus();
            //判断落点是否在当前获取焦点的View范围内
            if (hideKeyboard(v, ev)) {
                //在这里主动隐藏软键盘
                InputMethodManager imgr = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                // v is non-null here, because hideKeyboard returns false for a null focus view.
                imgr.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void initData() {
        Bundle extras = getIntent().getExtras();
        //微信登录的用户
        if (extras != null) {
            wxNickName = extras.getString("wxNickName");
            wxHeadImgUrl = extras.getString("wxHeadImgUrl");
            if (wxHeadImgUrl != null) {
                KLog.i(LogTag.COMMON, "微信登录的用户，头像地址是：" + wxHeadImgUrl + "昵称是" + wxNickName);
                // Seeding imageUrl lets step 3 send the WeChat avatar without an upload.
                imageUrl = wxHeadImgUrl;
            }
            KLog.i(LogTag.COMMON, "不是微信登录的用户");
        } else {
            KLog.i(LogTag.COMMON, "没有传递数据");
        }
        //统计
        Call call = SnsRepository.getInstance().getUserService().log("user_init");
        SnsRepository.getInstance().execute(call, new HttpCallBack<Object>() {
            @Override
            public void onSuccess(Object bean) {
                KLog.i(LogTag.COMMON, "success");
            }

            @Override
            public void onError(int code, String msg) {
                KLog.i(LogTag.COMMON, code + "," + msg);
            }
        });
    }

    /**
     * Compares the touch point with the EditText's window rectangle. Example: a field at (40, 300)
     * sized 600x120 spans x 40 to 640 and y 300 to 420, so a lift at (700, 350) is outside and
     * returns true.
     */
    private boolean hideKeyboard(View v, MotionEvent event) {
        if (v instanceof EditText) {
            int[] location = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside and
            // hides the keyboard.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        //如果焦点不是EditText则忽略，因为焦点不是输入框时是不会弹出键盘的，
        return false;
    }

    private void initView() {


        layoutStep1 = findViewById(R.id.layoutStep1);
        layoutStep2 = findViewById(R.id.layoutStep2);
        layoutStep3 = findViewById(R.id.layoutStep3);
        tvNext1 = findViewById(R.id.tvNext1);
        etNickName = findViewById(R.id.etNickName);
        tvNext2 = findViewById(R.id.tvNext2);
        ivHead = findViewById(R.id.ivHead);
        tvNext3 = findViewById(R.id.tvNext3);

        tvHeaderSuggest.setText(MyStringUtils.formatText("交友成功率提升200%", 7, 11, getResources().getColor(R.color.color_FF547A)));
    }


    /**
     * 跳转下一步实现点击事件
     */
    private void next1ClickListener() {
        // Called from each sex choice only after choiceSex is set to 1 or 2, so those calls take
        // the else branch; each call replaces tvNext1's listener instead of adding another.
        tvNext1.setBackgroundResource(R.drawable.shape_one_key_login3);
        if (choiceSex == 0) {
            ToastUtils.showLong("请先选择性别！");
        } else {
            tvNext1.setOnClickListener(v -> {
                Tracker.onClick(v);
                // The TextWatcher is attached before the nickname is prefilled below, so the
                // prefill itself fires afterTextChanged, which enables tvNext2 and captures
                // choiceName.
                if (layoutStep1 != null) {
                    //隐藏布局1
                    layoutStep1.setVisibility(View.GONE);
                    // 也可以选择不改得
                    choiceName();

                    //统计:走完第一步
                    StatisticsUtils.tongji(StatisticsUtils.EventId.user_info_setting,
                            StatisticsUtils.EventKey.step_detail,
                            StatisticsUtils.EventValue.first_step);
                }
                if (layoutStep2 != null) {
                    //显示布局2
                    layoutStep2.setVisibility(View.VISIBLE);
                    // 第一个条件是如果是微信登录的用户，则自动显示微信用户的名称，男，女都显示
                    if (wxNickName != null) {
                        etNickName.setText(wxNickName);
                    } else {
                        // The current time in milliseconds goes with the random-nickname request;
                        // choiceSex is checked when the response arrives, so a reply is applied
                        // only for a user who is then marked as man.
                        Call call = SnsRepository.getInstance().getLoginService().randomNickName(System.currentTimeMillis());
                        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<String>() {
                            @Override
                            public void onSuccess(String str) {
                                if (str != null && etNickName != null) {
                                    // 非微信登录的男性用户，把随机生成的昵称填写进入昵称栏
                                    if (choiceSex == 1) {
                                        etNickName.setText(str + "");
                                    }
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Each call adds one more watcher to etNickName.
     */
    private void choiceName() {
        if (etNickName != null) {
            etNickName.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // Any non-empty text re-runs next2ClickListener, so choiceName follows the
                    // field. Example: typing "Al" sets it to "A" then "Al"; deleting back to empty
                    // disables tvNext2 but leaves choiceName as "A".
                    if (s.toString().length() >= 1) {
                        if (tvNext2 != null) {
                            tvNext2.setBackgroundResource(R.drawable.shape_one_key_login3);
                            tvNext2.setEnabled(true);
                            next2ClickListener();
                        }
                    } else {
                        tvNext2.setBackgroundResource(R.drawable.bg_out_in_e4e4e4_30);
                        tvNext2.setEnabled(false);
                    }
                }
            });
        }
    }

    /**
     * 跳转下一步实现点击事件
     */
    private void next2ClickListener() {
        // Re-reads the field each time it is called and reinstalls the tvNext2 listener, which
        // replaces the earlier one.
        choiceName = etNickName.getText().toString();
        if (choiceName.length() >= 1) {
            if (tvNext2 != null) {
                tvNext2.setOnClickListener(v -> {
                    Tracker.onClick(v);
                    //统计
                    StatisticsUtils.tongji(StatisticsUtils.EventId.user_info_setting,
                            StatisticsUtils.EventKey.step_detail,
                            StatisticsUtils.EventValue.second_step);
                    etNickName.setClickable(false);
                    if (layoutStep2 != null) {
                        //隐藏布局2
                        layoutStep2.setVisibility(View.GONE);
                        // Step 3 is enabled at once only for a male user with a WeChat avatar.
                        // Everyone else gets the step 3 button only after UploadHead has set the
                        // uploaded avatar.
                        if (layoutStep3 != null) {
                            //显示布局3
                            layoutStep3.setVisibility(View.VISIBLE);
                            // 如过是微信登录的用户，选择男性的话就额外加载个微信头像
                            if (choiceSex == 1) {
                                // 设置微信头像
                                if (wxHeadImgUrl != null) {
                                    //给头像填充微信提供的地址
                                    GlideUtils.load(this, wxHeadImgUrl, ivHead);
                                    //跳转下一步实现点击事件
                                    next3ClickListener();
                                }
                            }
                            //给头像设置点击事件得到本地头像
                            ivHeadOnclickListener();
                        }
                    }
                });
            }
        }

    }

    /**
     * 头像点击事件，跳转到图片选择页面
     */
    private void ivHeadOnclickListener() {
        // Request code 21 is the value onActivityResult checks to start the crop. A failure to
        // open the picker is only reported as a log event with an empty callback, and no toast is
        // shown.
        ivHead.setOnClickListener(view -> {
            Tracker.onClick(view);
            try {
                PictureSelector.create(this, 21)
                        .selectPicture(false
                                , 400
                                , 400
                                , 1
                                , 1
                        );
            } catch (Exception e) {
                //统计
                Call call = SnsRepository.getInstance().getUserService().log("user_init_pictureSelector_error");
                SnsRepository.getInstance().execute(call, bean -> {
                });
            }
        });
    }

    /**
     * 跳转下一步实现点击事件
     */
    private void next3ClickListener() {
        // Installed at once for a WeChat avatar, else once the uploaded avatar is set on the
        // profile, and imageUrl then holds its file name.
        tvNext3.setBackgroundResource(R.drawable.shape_one_key_login3);
        // Sends the collected sex, name and imageUrl. Only success is handled: it saves the sex,
        // opens MainActivity and finishes this screen so it cannot be returned to; on failure the
        // screen stays as it is.
        tvNext3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                //用户最终的设置接口
                Call call =
                        SnsRepository.getInstance().getUserService()
                                .userInit(choiceSex
                                        ,
                                        choiceName, imageUrl, null, 0);
                SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<UserInfo>() {

                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        //统计
                        StatisticsUtils.tongji(StatisticsUtils.EventId.user_info_setting,
                                StatisticsUtils.EventKey.step_detail,
                                StatisticsUtils.EventValue.third_step);
                        //必须保存性别到本地
                        SnsRepository.getInstance().setUserSex(choiceSex);
                        Intent intent = new Intent(CompletionActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
            }
        });
    }

    // 禁用返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning without calling super skips the default back-key handling, so back does not
        // close this setup screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //相册选择图片返回
        if (requestCode == 21 && data != null) {
            PictureBean pictureBean = data.getParcelableExtra("picture_result");
            //图片裁剪
            Uri destination = Uri.fromFile(new File(this.getCacheDir(), "cropped"));
            Log.i(".....", "图片地址" + pictureBean.getUri());
            // The loading indicator is dismissed by the upload callbacks in UploadHead, or when the
            // crop is cancelled.
            showLoading();
            Crop.of(pictureBean.getUri(), destination).asSquare().start(this);
        }
        // 裁剪成功返回码
        if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {
            KLog.i("图片uri路径", (Crop.getOutput(data) + ""));
            UploadHead(data);
        } else if (requestCode == Crop.REQUEST_CROP) {
            dismissLoading();
        }
    }


    /**
     * Chains three asynchronous steps: fetch an upload credential, upload the cropped file with
     * it, then on COMPLETED set the uploaded file name as the profile avatar; each failure path
     * dismisses the loading indicator.
     */
    private void UploadHead(Intent data) {
        //拿到本地头像保存路径，上传到服务器
        String finalSrcFileName = Crop.getOutput(data).getPath();
        Call call = SnsRepository.getInstance().getCosService().getCredential("headerImg", "jpeg");
        SnsRepository.getInstance().execute(call, new HttpCallBack<CosCredential>() {
            @Override
            public void onSuccess(CosCredential cosCredential) {
                ToastUtils.showShort("上传头像中");
                CompletionActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Posted to the UI thread so the preview is set on that thread whichever
                        // thread delivers the credential callback.
                        ivHead.setImageURI(Crop.getOutput(data));
                    }
                });
                try {
                    //用户头像设置上传
                    CosUploadUtils.upload(cosCredential
                            , finalSrcFileName
                            , CompletionActivity.this
                            , new CosXmlProgressListener() {

                                @Override
                                public void onProgress(long complete, long target) {
                                    KLog.i(TAG, "CosCredential=" + complete + "," + target);
                                }
                            }
                            , new CosXmlResultListener() {
                                // Left empty; outcomes are handled by the TransferStateListener
                                // below.
                                @Override
                                public void onFail(CosXmlRequest cosXmlRequest
                                        , CosXmlClientException clientException
                                        , CosXmlServiceException serviceException) {

                                }

                                @Override
                                public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {

                                }
                            }, new TransferStateListener() {
                                @Override
                                public void onStateChanged(TransferState transferState) {
                                    KLog.i(TAG, "upload:" + finalSrcFileName + ",state=" + transferState);
                                    // FAILED, CANCELED and UNKNOWN show a toast and dismiss the
                                    // loading indicator.
                                    if (transferState == TransferState.FAILED) {
                                        ToastUtils.showShort("上传失败");
                                        dismissLoading();
                                        return;
                                    }
                                    if (transferState == TransferState.CANCELED) {
                                        ToastUtils.showShort("取消上传");
                                        dismissLoading();
                                        return;
                                    }
                                    if (transferState == TransferState.UNKNOWN) {
                                        ToastUtils.showShort("未知错误");
                                        dismissLoading();
                                        return;
                                    }
                                    // IN_PROGRESS keeps the loading indicator up. Any state not
                                    // tested here is only logged.
                                    if (transferState == TransferState.IN_PROGRESS) {
                                        ToastUtils.showShort("头像上传中...");
                                        return;
                                    }
                                    if (transferState == TransferState.COMPLETED) {
                                        // The uploaded file name is set on the profile first; the
                                        // step 3 button is wired only after that call succeeds.
                                        Call call = SnsRepository.getInstance().getUserService()
                                                .modifyUserInfo(UserService.USER_MODIFY_TYPE_HEADER_IMG, cosCredential.getUploadFileName());
                                        SnsRepository.getInstance().execute(call, new HttpCallBack<Object>() {
                                            @Override
                                            public void onSuccess(Object result) {
                                                ToastUtils.showShort("上传成功");
                                                //为了获得要上传的文件名字
                                                imageUrl = cosCredential.getUploadFileName();
                                                //跳转下一步实现点击事件
                                                next3ClickListener();
                                                //隐藏小弹窗
                                                dismissLoading();
                                            }

                                            @Override
                                            public void onError(int code, String msg) {
                                                ToastUtils.showShort("上传失败");
                                                //隐藏小弹窗
                                                dismissLoading();
                                            }
                                        });
                                    }
                                }
                            });
                } catch (Exception e) {
                    // Errors raised while starting the upload end the flow here, and the step 3
                    // button stays unwired.
                    Log.e(TAG, String.valueOf(e.getMessage()));
                    dismissLoading();
                }
            }

            @Override
            public void onError(int code, String msg) {
                // The server message is shown as is when no credential is returned.
                ToastUtils.showShort(msg);
                dismissLoading();
            }
        });
    }

    @OnClick({R.id.rl_man, R.id.rl_woman})
    public void onClick(View view) {
        // When antiShakeUtil.check returns true for this view id, the click is dropped.
        if (antiShakeUtil.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.rl_man:
                //重复点击屏蔽.
                if (choiceSex == 1) {
                    return;
                }
                rlMan.setBackground(getResources().getDrawable(R.drawable.bg_out_ff5470_in_ffedfe_24));
                tvMan.setTextColor(getResources().getColor(R.color.color_FF547A));
                ivMan.setVisibility(View.VISIBLE);
                rlWoman.setBackground(getResources().getDrawable(R.drawable.bg_out_dcdee0_24));
                tvWoman.setTextColor(getResources().getColor(R.color.color_232E2D));
                ivWoman.setVisibility(View.GONE);
                //性别男性给1
                choiceSex = 1;
                next1ClickListener();
                break;
            case R.id.rl_woman:
                //重复点击屏蔽.
                if (choiceSex == 2) {
                    return;
                }
                CommitDialog dialog = new CommitDialog(CompletionActivity.this, "注意", "一旦选择性别，则无法再次修改，确定选择女性吗？");
                dialog.show();
                dialog.setOnClick(new CommitDialog.OnCommitResult() {
                    @Override
                    public void onClick() {
                        rlMan.setBackground(getResources().getDrawable(R.drawable.bg_out_dcdee0_24));
                        tvMan.setTextColor(getResources().getColor(R.color.color_232E2D));
                        ivMan.setVisibility(View.GONE);
                        rlWoman.setBackground(getResources().getDrawable(R.drawable.bg_out_ff5470_in_ffedfe_24));
                        tvWoman.setTextColor(getResources().getColor(R.color.color_FF547A));
                        ivWoman.setVisibility(View.VISIBLE);
                        //性别女性给2
                        choiceSex = 2;
                        next1ClickListener();
                    }
                });

                break;
        }
    }

    @OnClick(R.id.tv_jump)
    public void onClick() {
        // Skipping always sends a null avatar, even when a WeChat or uploaded avatar is set;
        // choiceSex may still be 0 and choiceName null if the steps were not reached.
        Call call =
                SnsRepository.getInstance().getUserService()
                        .userInit(choiceSex
                                , choiceName
                                , null, null, 0);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<UserInfo>() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                //必须保存性别到本地
                SnsRepository.getInstance().setUserSex(choiceSex);
                //性别统计
                JSONObject properties = new JSONObject();
                try {
                    // The same sex value saved locally is also sent as an AppLog profile property.
                    properties.put("sex", choiceSex);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                AppLog.profileSet(properties);
                Intent intent = new Intent(CompletionActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }
}
