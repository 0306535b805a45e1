/*
 * Lets the user set, change or switch off a WeChat ID by entering the ID, picking one gift from a
 * server-supplied grid and ticking an agreement box. initData fills the screen from the intent
 * extras and the system options, then loads the gift list into wxGiftData, which the grid adapter
 * and its click listener share. Tapping a gift stores its id in giftId and highlights that row.
 * The open button sends giftId with the trimmed text through updateWx, and the close button asks
 * for confirmation before closeFunction's request. Both requests, on success, post
 * UpdateUserInfoEvent so other screens can refresh user data.
 */
package com.caltebex.sns.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bytedance.applog.tracker.Tracker;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.caltebex.sns.R;
import com.caltebex.sns.app.ActivityLifeCycle;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.model.WXGifBean;
import com.caltebex.sns.event.UpdateUserInfoEvent;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.View.dialog.CommonDialog;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.caltebex.sns.ui.utils.PageOpenUtil;

import io.rong.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

public class SetWxNumberActivity extends BaseActivity  {

    @BindView(R.id.tv_rule)
    TextView tvRule;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_attention_url)
    TextView tvAttentionUrl;
    @BindView(R.id.rv_gift)
    RecyclerView rvGift;
    @BindView(R.id.iv_agree)
    ImageView ivAgree;
    @BindView(R.id.fl_agree)
    FrameLayout flAgree;
    @BindView(R.id.tv_pricy)
    TextView tvPricy;
    @BindView(R.id.tv_open_function)
    TextView tvOpenFunction;
    @BindView(R.id.tv_close_function)
    TextView tvCloseFunction;
    /**
     * giftId stays -1 until a gift is tapped, and the open button refuses to send while it is -1.
     */
    private int isWrite, giftId = -1;
    private String wxCode, modifyWxCode;
    private WxGiftAdapter adapter;
    private List<WXGifBean> wxGiftData;
    private String TAG = "SNS-SetWxNumberActivity";

    /**
     * The extra keys here must match the ones initData reads, and the intent is started from
     * ActivityLifeCycle.currActivity, which also serves as its context.
     */
    public static void enter(String wxCode, String modifyWxCode, int isWrite) {
        Intent intent = new Intent(ActivityLifeCycle.currActivity, SetWxNumberActivity.class);
        intent.putExtra("wxCode", wxCode);
        intent.putExtra("modifyWxCode", modifyWxCode);
        intent.putExtra("isWrite", isWrite);
        ActivityLifeCycle.currActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_wx_number);
        // Binding must come after setContentView and before initData, because initData writes to
        // the bound views straight away.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        wxCode = getIntent().getStringExtra("wxCode");
        modifyWxCode = getIntent().getStringExtra("modifyWxCode");
        isWrite = getIntent().getIntExtra("isWrite", 0); // 0：设置微信号   1：修改微信号
        if (isWrite == 0) {
            tvOpenFunction.setText("打开本功能");
            initTitle("设置微信号");
        } else {
            tvOpenFunction.setText("修改设置");
            initTitle("修改微信号");
        }

        // Both texts are HTML from the system options. An empty value, or options not loaded yet,
        // leaves the layout's own text in place.
        String contentTop=SnsApplication.sysOption!=null?SnsApplication.sysOption.topWeChatContent:"";
        String contentMiddle=SnsApplication.sysOption!=null?SnsApplication.sysOption.centWeChatContent:"";

        if (!TextUtils.isEmpty(contentTop)){
            tvRule.setText(Html.fromHtml(contentTop));
        }
        if (!TextUtils.isEmpty(contentMiddle)){
            tvAttentionUrl.setText(Html.fromHtml(contentMiddle));
        }
        tvPricy.setText("我已了解并同意以上规则，对以上信息的真实性负责，并对其他用户提供微信号可能带来风险负责。");
        // Both IDs go into the same field, and modifyWxCode is applied second, so it wins when
        // both hold real values; for example "abc" and "xyz" leave "xyz". The value "未设置" is
        // treated like an empty one.
        if (!TextUtils.isEmpty(wxCode) && !wxCode.equals("未设置")) {
            etContent.setText(wxCode);
        }
        if (!TextUtils.isEmpty(modifyWxCode) && !modifyWxCode.equals("未设置")) {
            etContent.setText(modifyWxCode);
        }
        // Gifts are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvGift.setLayoutManager(gridLayoutManager);
        // The adapter and the click listener read this same list, so a tapped position indexes the
        // same gift that was drawn there.
        wxGiftData = new ArrayList<>();
        adapter = new WxGiftAdapter(wxGiftData);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The outer adapter field is named explicitly because the listener parameter has
                // the same name and would shadow it.
                SetWxNumberActivity.this.adapter.setSelectedIndex(position);
                WXGifBean gifBean = wxGiftData.get(position);
                giftId = gifBean.getId();
            }
        });
        rvGift.setAdapter(adapter);
        Call call = SnsRepository.getInstance().getWeiXin2_0Service().getGiftList(System.currentTimeMillis());
        SnsRepository.getInstance().execute(call, new HttpCallBack<List<WXGifBean>>() {
            @Override
            public void onSuccess(List<WXGifBean> data) {
                // A null or empty response changes nothing, so giftId stays -1 and the open button
                // keeps rejecting until gifts load.
                if (data != null && data.size() > 0) {
                    wxGiftData.addAll(data);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showShort("获取礼物失败");
            }
        });
    }

    /**
     * Closing sends wxCode from the intent, not the text currently in the field. The dialog is
     * dismissed on success and on error; the screen finishes only when the server returns true,
     * but the refresh event is posted on every success response.
     */
    public void closeFunction() {
        CommonDialog dialog = new CommonDialog(this, null, "是否确认关闭？");
        dialog.setShowCancel(true);
        dialog.setOnClickCancel(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                dialog.dismiss();
            }
        });
        dialog.setOnClickOk(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                Call call = SnsRepository.getInstance().getWeiXin2_0Service().closeWxCode(wxCode);

                SnsRepository.getInstance().execute(call, new HttpCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        dialog.dismiss();
                        if (data) {
                            ToastUtils.showShort("关闭功能成功");
                            finish();
                        }
                        EventBus.getDefault().post(new UpdateUserInfoEvent());
                    }

                    @Override
                    public void onError(int code, String msg) {
                        dialog.dismiss();
                        ToastUtils.showLong(msg);
                        KLog.i(TAG,"关闭功能失败："+code+","+msg);
                    }
                });
            }
        });
        dialog.show();
    }


    /**
     * onClick checks the preconditions first: non-empty text, giftId set and agreement ticked. On
     * a true result the screen closes; on a false result it stays open, but the refresh event is
     * still posted.
     */
    public void updateWx() {

        Call call = SnsRepository.getInstance().getWeiXin2_0Service().modifyWxCode(giftId, etContent.getText().toString().trim());

        SnsRepository.getInstance().execute(call, new HttpCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                if (data) {
                    ToastUtils.showShort("修改微信成功");
                    finish();
                }
                EventBus.getDefault().post(new UpdateUserInfoEvent());
            }

            @Override
            public void onError(int code, String msg) {
                ToastUtils.showLong(msg);
                KLog.i(TAG,"修改微信失败："+code+","+msg);
            }
        });
    }

    @OnClick({R.id.tv_attention_url, R.id.iv_agree, R.id.fl_agree, R.id.tv_pricy, R.id.tv_open_function, R.id.tv_close_function})
    public void onClick(View view) {
        // When antiShakeUtil.check reports this view id, the click is dropped, which stops
        // repeated quick taps from sending duplicate requests.
        if (antiShakeUtil.check(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_open_function:
                // The checks run in order (ID text, gift, agreement), and only the first one that
                // fails shows its message.
                if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
                    ToastUtils.showShort("请输入微信号");
                    return;
                }
                if (giftId==-1){
                    ToastUtils.showShort("请指定一个礼物");
                    return;
                }
                if (!ivAgree.isSelected()) {
                    ToastUtils.showShort("请先勾选同意规则");
                    return;
                }
                updateWx();
                break;
            case R.id.tv_close_function:
                closeFunction();
                break;
            case R.id.tv_attention_url:
                // An empty URL is passed when the system options have not loaded.
                PageOpenUtil.open(SnsApplication.sysOption!=null?SnsApplication.sysOption.fzpUrl:"","防诈骗宣传");
                break;
            case R.id.iv_agree:
            case R.id.fl_agree:
                // The selected state of ivAgree serves as the agreement flag checked above;
                // tapping either the image or its frame toggles it.
                if (ivAgree.isSelected()) {
                    ivAgree.setSelected(false);
                } else {
                    ivAgree.setSelected(true);
                }
                break;
        }
    }

    /**
     * Draws each gift with its name, price in diamonds and image. selectedIndex holds the
     * highlighted row, and -1 highlights none.
     */
    public class WxGiftAdapter extends BaseQuickAdapter<WXGifBean, BaseViewHolder> {
        /**
         * These view fields are reassigned on every convert call, so they only ever refer to the
         * row bound last.
         */
        ImageView giftImage;
        TextView tvName, tvPrice;
        ConstraintLayout clItem;
        int selectedIndex = -1;

        public WxGiftAdapter(List<WXGifBean> data) {
            super(R.layout.item_set_wx_gift_view, data);
        }

        /**
         * Every row is redrawn, so the old highlight is cleared and the new one is drawn in a
         * single pass.
         */
        public void setSelectedIndex(int selectedIndex) {
            this.selectedIndex = selectedIndex;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper, WXGifBean item) {
            giftImage = helper.getView(R.id.img_gift);
            tvName = helper.getView(R.id.tv_gift_name);
            tvPrice = helper.getView(R.id.tv_price);
            clItem = helper.getView(R.id.cl_item);

            tvName.setText(item.getName());
            tvPrice.setText(item.getPrice() + "钻石");
            // The price colour is reset before the branch so that a recycled row that was once
            // selected does not keep white text.
            tvPrice.setTextColor(getResources().getColor(R.color.color_999999));
            GlideUtils.load(SetWxNumberActivity.this, item.getImgUrl(), giftImage);
            // The highlight is matched against the row's layout position, the same index the click
            // listener stores.
            if (selectedIndex == helper.getLayoutPosition()) {
                clItem.setBackground(SetWxNumberActivity.this.getResources().getDrawable(R.drawable.bg_ff547a_12dp));

                tvPrice.setTextColor(getResources().getColor(R.color.white));
                tvPrice.setBackground(getResources()
                        .getDrawable(R.drawable.gift_boder_select_bottom));
                // This replaces the background set a few lines above, so gift_boder_select is what
                // the selected row shows.
                clItem.setBackgroundResource(R.drawable.gift_boder_select);
            } else {
                clItem.setBackground(SetWxNumberActivity.this.getResources().getDrawable(R.drawable.bg_f8f8f8_12dp));

                tvName.setTextColor(getResources().getColor(R.color.color_302a29));
                tvPrice.setBackground(getResources()
                        .getDrawable(R.drawable.gift_boder_unselect_bottom));
            }
        }
    }
}
