/*
 * Phone and SMS-code login screen. onCreate binds the views, reads an "appStore" intent extra and
 * starts the shared location service. The service's listener keeps the latest latitude and
 * longitude as strings. GetCode checks the phone number and asks the server to send a code; on
 * success a 60-second countdown blocks new requests. Login checks the phone number and the code,
 * then checkCode sends them with a channel, device identifiers, the coordinates and the store
 * value. A successful verify opens either a completion screen or the main screen and closes this
 * one. onPause stops location updates and onDestroy cancels the countdown.
 */
package com.caltebex.sns.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.caltebex.sns.R;
import com.caltebex.sns.app.Constants;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.model.LoginToken;
import com.caltebex.sns.service.LocationService;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.MainActivity;
import com.caltebex.sns.ui.init.CompletionActivity;
import com.caltebex.sns.ui.utils.MobileInfoUtil;
import com.caltebex.sns.ui.utils.StatisticsUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

public class LoginSmsActivity extends BaseActivity {


  private final String TAG = "--LoginSmsActivity";


  @BindView(R.id.et_phone)
  EditText etPhone;
  @BindView(R.id.et_code)
  EditText etCode;
  @BindView(R.id.tv_get_code)
  TextView tvGetCode;
  @BindView(R.id.bt_commit)
  Button btCommit;
  /**
   * strPhone and strCode are read from the inputs on each click, and the request methods use these
   * fields. The coordinates start as "", so a login sent before any location fix carries empty
   * strings.
   */
  private String strPhone;
  private String strCode;
  private String longitude = "";
  private String latitude = "";
  private LocationService locationService;
  private String appStore = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_login_sms);
    ButterKnife.bind(this);
    initTitle("短信登录");
    // getStringExtra returns null when the extra is absent, so appStore can reach the verify
    // request as null rather than "".
    appStore = getIntent().getStringExtra("appStore");
    initLocation();
  }

  private void initLocation() {
    //获取locationservice实例，建议应用中只初始化1个location实例
    locationService = SnsApplication.locationService;
    // Without an application-level service, no fix is ever stored and logins send empty
    // coordinates.
    if (locationService != null) {
      // The options are set before start so the first request already uses them.
      locationService.setLocationOption(locationService.getDefaultLocationClientOption());
      //注册监听
      locationService.registerListener(mListener);
      locationService.start();
    }
  }

  /**
   * The checks run in order: empty input, then any non-digit, then a length other than 11.
   * "12a45678901" fails the digit check, and "1234567890" passes it but fails on length.
   */
  public void GetCode(View view) {
    strPhone = etPhone.getText().toString();
    if (TextUtils.isEmpty(strPhone)) {
      ToastUtils.showLong("请输入手机号码");
    } else if (!isNumer(strPhone)) {
      ToastUtils.showLong("手机格式有误，请重新输入 ");
    } else if (strPhone.length() != 11) {
      ToastUtils.showLong("手机格式有误，请重新输入 ");
    } else {
      getCode();
    }
  }

  /**
   * 登录
   */
  public void Login(View view) {
    // The phone is read again here, so the number that gets verified is whatever the field holds
    // at login time, even if it was edited after the code was requested.
    strPhone = etPhone.getText().toString();
    strCode = etCode.getText().toString();


    if (TextUtils.isEmpty(strPhone)) {
      ToastUtils.showLong("请输入手机号码");
    } else if (!isNumer(strPhone)) {
      ToastUtils.showLong("手机格式有误，请重新输入 ");
    } else if (strPhone.length() != 11) {
      ToastUtils.showLong("手机格式有误，请重新输入 ");
    } else if (TextUtils.isEmpty(strCode)) {
      ToastUtils.showLong("请输入验证码");
    } else if (strCode.length() < 6) {
      ToastUtils.showLong("请输入六位验证码");
    } else {
      checkCode();
    }
  }


  private void checkCode() {


    String imei = MobileInfoUtil.getIMEI(this);
    String imsi = MobileInfoUtil.getIMSI(this);
    String oaid = MobileInfoUtil.getOAID(this);
    String mac = MobileInfoUtil.getMac(this);
    String androidId = MobileInfoUtil.getAndroidID(this);
    // Wake-up values override install values when they are non-empty. For channel, the string
    // resource is used if both are empty: with install "A" and wake-up "", channel is "A".
    // bindData has no such final fallback.
    String channel = Constants.installChannelCode;
    String bindData = Constants.installBindData;
    if (!TextUtils.isEmpty(Constants.wakeUpChannelCode))
      channel = Constants.wakeUpChannelCode;
    if (!TextUtils.isEmpty(Constants.wakeUpBindData))
      bindData = Constants.wakeUpBindData;
    if (TextUtils.isEmpty(channel)) {
      channel = getString(R.string.channel);
    }
    KLog.i(TAG, "上传经度：" + longitude + "，上传纬度" + latitude);
    KLog.i(TAG, "渠道号：" + channel);
    // Arguments are positional, so their order must match the parameters of verifySms.
    Call call = SnsRepository.getInstance().getLoginService().verifySms(strPhone, strCode, channel, bindData, imei, imsi, oaid, mac, androidId,longitude,latitude,appStore);
    SnsRepository.getInstance().execute(call, this, new HttpCallBack<LoginToken>() {
      @Override
      public void onSuccess(LoginToken loginToken) {
        StatisticsUtils.tongji(StatisticsUtils.EventId.login_type, StatisticsUtils.EventKey.loginType, StatisticsUtils.EventValue.smsLogin);
        // The token is handed to the repository before either next screen starts.
        SnsRepository.getInstance().loginSuccess(loginToken, getApplication());

        // Only an isInit of 0 leads to the completion screen; any other value opens the main
        // screen.
        if (loginToken.getUserInfo().getIsInit() == 0) {//去新用户界面
          Intent intent = new Intent(getApplicationContext(), CompletionActivity.class);
          startActivity(intent);
        } else {//进入主界面
          Intent intent = new Intent(getApplicationContext(), MainActivity.class);
          startActivity(intent);
        }
        // Closing this screen keeps the back button from returning to login after success.
        finish();
      }

      @Override
      public void onError(int errCode, String message) {
        ToastUtils.showLong(message);
        KLog.i(TAG,"errCode"+errCode+"message"+message);
        KLog.i(TAG, message);
      }
    });
  }

  /**
   * 获取验证码
   */
  private void getCode() {
    // Uses strPhone as GetCode just validated it.
    Call call = SnsRepository.getInstance().getUserService().LoginSendSms(strPhone);
    SnsRepository.getInstance().execute(call, this, new HttpCallBack<Boolean>() {
      @Override
      public void onSuccess(Boolean aBoolean) {
        ToastUtils.showLong("发送成功，请注意查收");
        // The countdown starts only on success, so after a failed send the label can still be
        // tapped to try again.
        countDown();
      }

      @Override
      public void onError(int errCode, String message) {
        KLog.i(TAG, "短信"+message+errCode);
        ToastUtils.showLong(message);
      }
    });
  }

  /**
   * Held so onDestroy can cancel a countdown that is still running. It stays null until a code has
   * been sent.
   */
  private CountDownTimer countDownTimer;

  /**
   * 验证码倒计时
   */
  private void countDown() {
    // The timer runs for 60 s with a tick each second. Division truncates, so 45,300 ms left shows
    // "已发送(45)". The label takes no taps meanwhile, so no second code or timer is started.
    tvGetCode.setEnabled(false);
    countDownTimer = new CountDownTimer(60 * 1000, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        // The colour is set again on every tick, so the gray shows from the first tick onward.
        tvGetCode.setTextColor(getResources().getColor(R.color.gray_4));
        tvGetCode.setText("已发送(" + millisUntilFinished / 1000 + ")");
      }

      @Override
      public void onFinish() {
        // When the countdown finishes, the colour and text are restored and the label is enabled
        // again for a new request.
        tvGetCode.setTextColor(getResources().getColor(R.color.color_0C72E3));
        tvGetCode.setText("重新获取");
        tvGetCode.setEnabled(true);
      }
    }.start();
  }

  // 纯数字
  public static boolean isNumer(String str) {
    // Scans from the last character backward and returns true once the index drops below zero, or
    // false at the first non-digit. An empty string returns true at once. Character.isDigit also
    // accepts non-ASCII Unicode digits.
    int i = str.length();
    do {
      if (--i < 0) {
        return true;
      }
    } while (Character.isDigit(str.charAt(i)));
    return false;
  }

  /**
   * 验证手机号码
   */
  public boolean isMobileNO(String mobiles) {

    // The pattern is compiled on each call. Because matches() needs the whole string to match, the
    // input must be one of the listed three-digit prefixes followed by exactly eight digits.
    Pattern p = Pattern
        .compile("^((13[0-9])|(14[0|5|6|7|9])|(15[0-3])|(15[5-9])|(16[6|7])|(17[2|3|5|6|7|8])|(18[0-9])|(19[1|8|9]))\\d{8}$");
    Matcher m = p.matcher(mobiles);
    return m.matches();
  }


  @Override
  protected void onPause() {
    super.onPause();
    // Nothing in this class starts the service again, so logins after a pause send the last
    // coordinates that were stored.
    if (locationService != null) {
      locationService.unregisterListener(mListener); //注销掉监听
      locationService.stop(); //停止定位服务
    }
  }

  /*****
   *
   * 定位结果回调，
   *
   */
  private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

    @Override
    public void onReceiveLocation(BDLocation location) {
      // A null result is ignored, and the stored values stay as they were.
      if (location != null) {
        //此处的BDLocation为定位结果信息类，通过它的各种get方法可获取定位相关的全部结果

        int errorCode = location.getLocType();
        // A result of type TypeServerError leaves the previously stored coordinates untouched.
        if (errorCode == BDLocation.TypeServerError) {

          return;
        }

        // String concatenation turns each double into text, so a latitude of 39.9 is stored as
        // "39.9".
        latitude = "" + location.getLatitude();
        longitude = "" + location.getLongitude();

        location.getRadius();
        String coorType = location.getCoorType();

        KLog.i(TAG, "经度：" + longitude + ",纬度:" + latitude + ",定位类型：" + coorType);
      }

    }

    @Override
    public void onConnectHotSpotMessage(String s, int i) {
      super.onConnectHotSpotMessage(s, i);
    }

    /**
     * 记录定位诊断信息
     *
     * @param locType 定位结果类型
     * @param diagnosticType 诊断类型
     * @param diagnosticMessage 具体的诊断信息
     */
    @Override
    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
      super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
      // Builds one log line. If no locType and diagnosticType pair matches, only the prefix gets
      // logged.
      StringBuffer sb = new StringBuffer(256);
      sb.append("诊断结果: ");
      if (locType == 161) { //网络定位结果
        if (diagnosticType == 1) {
          sb.append("网络定位成功，没有开启GPS，建议打开GPS会更好");
          sb.append("\n" + diagnosticMessage);
        } else if (diagnosticType == 2) {
          sb.append("网络定位成功，没有开启Wi-Fi，建议打开Wi-Fi会更好");
          sb.append("\n" + diagnosticMessage);
        }
      } else if (locType == 67) {
        if (diagnosticType == 3) {
          sb.append("定位失败，请您检查您的网络状态");
          sb.append("\n" + diagnosticMessage);
        }
      } else if (locType == 62) {
        if (diagnosticType == 4) {
          sb.append("定位失败，无法获取任何有效定位依据");
          sb.append("\n" + diagnosticMessage);
        } else if (diagnosticType == 5) {
          sb.append("定位失败，无法获取有效定位依据，请检查运营商网络或者Wi-Fi网络是否正常开启，尝试重新请求定位");
          sb.append(diagnosticMessage);
        } else if (diagnosticType == 6) {
          sb.append("定位失败，无法获取有效定位依据，请尝试插入一张sim卡或打开Wi-Fi重试");
          sb.append("\n" + diagnosticMessage);
        } else if (diagnosticType == 7) {
          sb.append("定位失败，飞行模式下无法获取有效定位依据，请关闭飞行模式重试");
          sb.append("\n" + diagnosticMessage);
        } else if (diagnosticType == 9) {
          sb.append("定位失败，无法获取任何有效定位依据");
          sb.append("\n" + diagnosticMessage);
        }
      } else if (locType == BDLocation.TypeServerError) { //定位失败
        if (diagnosticType == 8) {
          sb.append("定位失败，请确认您定位的开关打开状态，是否赋予APP定位权限");
          sb.append("\n" + diagnosticMessage);
        }
      }
      KLog.i(TAG, "错误：" + sb.toString());
    }
  };

  @Override
  protected void onDestroy() {
    // The timer is cancelled first so its ticks stop updating the views of an activity that is
    // being destroyed.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
    super.onDestroy();
  }
}
