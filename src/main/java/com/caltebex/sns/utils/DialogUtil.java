/*
 * Builds and shows four kinds of modal dialogs: a bottom agreement sheet, a centred agreement
 * prompt with tappable links, a switch-account confirmation and a bottom gift-request sheet. Each
 * method inflates its own layout, fills its views from the arguments or from the app-wide
 * SysOption, sizes the window to full width, shows the dialog and returns it. Every button tap is
 * first reported to Tracker.onClick. The result goes back through OnDialogItemClickListener, where
 * 1 means confirm and 0 means cancel. Only showSwitchDialog stores its dialog in the shared field;
 * the other methods keep theirs in locals.
 */
package com.caltebex.sns.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.data.http.model.SysOption;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.caltebex.sns.ui.utils.PageOpenUtil;

public class DialogUtil {


    /**
     * Set only by showSwitchDialog, so it holds the most recent switch-account dialog and is
     * overwritten by each later call; the other methods declare a local of the same name that
     * hides this field.
     */
    public Dialog dialog;


    /**
     * 底部协议弹窗
     */
    public Dialog showBottomProtocolAgreeDialog(Context activity, OnDialogItemClickListener listener) {
        // Each call creates a new dialog, so calling this twice stacks two sheets.
        Dialog dialog = new Dialog(activity, R.style.myDialog);
        dialog.setContentView(R.layout.dialog_policy);

        TextView tv_user = dialog.findViewById(R.id.tv_user);
        TextView tv_policy = dialog.findViewById(R.id.tv_policy);
        ImageView iv_close = dialog.findViewById(R.id.iv_close);
        TextView tv_submit = dialog.findViewById(R.id.tv_submit);
        // Read once when the dialog is built; the click handlers use this captured value, so a
        // null SysOption makes both link taps do nothing.
        SysOption sysOption = SnsApplication.sysOption;

        // Full width plus bottom gravity makes the dialog sit as a sheet along the bottom edge of
        // the screen.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);

        tv_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (sysOption != null) {
                    // Opens the service-agreement page whose URL comes from SysOption, with a
                    // fixed page title.
                    PageOpenUtil.open(sysOption.getFuwuUrl(), "用户服务协议");


                }
            }
        });
        tv_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (sysOption != null) {
                    PageOpenUtil.open(sysOption.getYinsiUrl(), "用户隐私协议");
                }
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Closing through this icon dismisses without calling the listener, so the caller
                // gets no 0 for a decline.
                dialog.dismiss();
            }
        });

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Dismisses first, then reports 1, so the listener runs after the sheet is already
                // gone.
                dialog.dismiss();
                if (listener != null) {
                    listener.onItemClickPosition(1);
                }
            }
        });


        dialog.show();
        return dialog;
    }


    /**
     * 使用协议弹窗
     *
     * @param title     协议内容文字
     */
    public Dialog showProtocolAgreeDialog(final String title, final Context activity, OnDialogItemClickListener listener) {
        // title must be non-null, because the SpannableStringBuilder and indexOf below both read
        // it.
        Dialog dialog = new Dialog(activity, R.style.myDialog);
        dialog.setContentView(R.layout.dialog_protocol);
        TextView tvContent1 = dialog.findViewById(R.id.tvContent1);
        TextView tvCancel = dialog.findViewById(R.id.tvCancel);
        TextView tvSure = dialog.findViewById(R.id.tvSure);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        SpannableStringBuilder builder = new SpannableStringBuilder(title);

        // Index of the first 《; title must contain one, because a -1 here would make setSpan below
        // fail.
        int start = title.indexOf("《");
        final ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // This link always opens a fixed service-agreement address and does not read
                // SysOption.
                PageOpenUtil.open("https://doc.sns.example/page/fuwu_tingtong?not_title=1", "用户服务协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Both spans draw in the same link colour with no underline, overriding
                // ClickableSpan's default look.
                ds.setColor(activity.getResources().getColor(R.color.color_468FFF));

                ds.setUnderlineText(false);
            }
        };
        // The span is a fixed 8 characters from the first 《. For example, if 《 is at index 5,
        // characters 5 to 12 become tappable. The text there must be at least that long.
        builder.setSpan(clickableSpan, start, start + 8, 0);


        // lastIndexOf finds the second bracketed name. If title contains only one 《, both spans
        // start at the same index.
        int start2 = title.lastIndexOf("《");
        final ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

                PageOpenUtil.open("https://doc.sns.example/page/yinsi_tingtong?not_title=1", "用户隐私协议");
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(activity.getResources().getColor(R.color.color_468FFF));

                ds.setUnderlineText(false);
            }
        };
        // A fixed 6-character span from the last 《, so the second bracketed name must fit those 6
        // characters, brackets included.
        builder.setSpan(clickableSpan2, start2, start2 + 6, 0);//第一个参数就是要实现跳转的span，在上面已经设置过了

        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans, and
        // the two links would not respond.
        tvContent1.setMovementMethod(LinkMovementMethod.getInstance());
        tvContent1.setText(builder);


        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Unlike the bottom sheet, here the listener is called before the dialog is
                // dismissed.
                if (listener != null) {
                    listener.onItemClickPosition(1);
                }
                dialog.dismiss();

            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (listener != null) {

                    listener.onItemClickPosition(0);
                }
                dialog.dismiss();

            }
        });
        // Back presses and taps outside the dialog cannot close it, so it can only close through
        // the confirm or cancel button.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }


    /**
     * 切换账号弹窗
     */
    public Dialog showSwitchDialog(final Context activity, String title, String content, String img, OnDialogItemClickListener listener) {
        // Assigns the shared field instead of a local, so a second call replaces the reference to
        // the first dialog.
        dialog = new Dialog(activity, R.style.myDialog);
        dialog.setContentView(R.layout.dialog_switch);

        TextView tv_dialog_title = dialog.findViewById(R.id.tv_dialog_title);
        TextView tv_dialog_content = dialog.findViewById(R.id.tv_dialog_content);
        ImageView iv_dialog_img = dialog.findViewById(R.id.iv_dialog_img);
        TextView tv_dialog_confirm = dialog.findViewById(R.id.tv_dialog_confirm);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
        // A null or empty title, content or img hides that view entirely rather than showing it
        // blank.
        if (TextUtils.isEmpty(title)) {
            tv_dialog_title.setVisibility(View.GONE);
        } else {
            tv_dialog_title.setVisibility(View.VISIBLE);
            tv_dialog_title.setText(title);
        }
        if (TextUtils.isEmpty(content)) {
            tv_dialog_content.setVisibility(View.GONE);
        } else {
            tv_dialog_content.setVisibility(View.VISIBLE);
            tv_dialog_content.setText(content);
        }
        if (TextUtils.isEmpty(img)) {
            iv_dialog_img.setVisibility(View.GONE);
        } else {
            iv_dialog_img.setVisibility(View.VISIBLE);
            // The image loads only when img is non-empty, so Glide is never asked to load an empty
            // address.
            GlideUtils.loadDefault(activity, img, iv_dialog_img);
        }
        tv_dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (listener != null) {
                    listener.onItemClickPosition(1);
                }
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                if (listener != null) {
                    listener.onItemClickPosition(0);
                }
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.CENTER);
        dialog.show();
        return dialog;
    }


    /**
     * 申请微信送礼物弹窗
     */
    public Dialog showAskWxCodeGiftDialog(final Context activity,
                                          String rule1,
                                          String rule2,
                                          String fzpUrl,
                                          String img,
                                          String title,
                                          String price,
                                          OnDialogItemClickListener listener) {
        // rule1 and rule2 are HTML strings, rendered through Html.fromHtml.
        Dialog dialog = new Dialog(activity, R.style.myDialog);
        dialog.setContentView(R.layout.dialog_ask_wxcode_gift);
        TextView tv_rule1 = dialog.findViewById(R.id.tv_rule1);
        ImageView iv_gift_label_center = dialog.findViewById(R.id.iv_gift_label_center);
        TextView tv_gift_name = dialog.findViewById(R.id.tv_gift_name);
        TextView tv_price = dialog.findViewById(R.id.tv_price);
        TextView tv_rule2 = dialog.findViewById(R.id.tv_rule2);
        TextView tv_send = dialog.findViewById(R.id.tv_send);

        // An empty rule leaves the layout's own text in place rather than clearing it.
        if (!TextUtils.isEmpty(rule1))
            tv_rule1.setText(Html.fromHtml(rule1));
        if (!TextUtils.isEmpty(rule2))
            tv_rule2.setText(Html.fromHtml(rule2));
        tv_gift_name.setText(title);
        tv_price.setText(price);
        // Unlike showSwitchDialog, the image loads even when img is empty or null.
        GlideUtils.loadDefault(activity, img, iv_gift_label_center);

        // Tapping the second rule text dismisses the sheet and opens fzpUrl without calling the
        // listener.
        tv_rule2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                dialog.dismiss();
                PageOpenUtil.open(fzpUrl, "防诈骗宣传");
            }
        });
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // The send button is the only path that reports 1; this sheet has no cancel button
                // and never reports 0.
                dialog.dismiss();
                if (listener != null) {
                    listener.onItemClickPosition(1);
                }
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        dialog.show();
        return dialog;
    }


    // 点击触发事件
    public interface OnDialogItemClickListener {
        /**
         * 0代表取消监听，1代表确定监听
         *
         * @param position
         */
        public void onItemClickPosition(int position);
    }
}
