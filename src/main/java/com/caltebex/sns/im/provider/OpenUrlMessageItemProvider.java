/*
 * Shows a message whose JSON content holds a lead-in text, a URL and an open type, and renders the
 * URL as a highlighted clickable span after the text. bindView picks the bubble side from the
 * message direction, then builds the spans. A tap either hands the URL to PageOpenUtil when
 * openType is 1, or starts an ACTION_VIEW intent and shows a toast when nothing can handle it.
 * getContentSummary returns just the URL. newView creates the holder that bindView reads back from
 * the view's tag.
 */
package com.caltebex.sns.im.provider;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltebex.sns.R;
import com.caltebex.sns.im.message.OpenUrlMessage;
import com.caltebex.sns.ui.utils.PageOpenUtil;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import me.goldze.mvvmhabit.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

@ProviderTag(messageContent = OpenUrlMessage.class, showReadState = true)
public class OpenUrlMessageItemProvider extends IContainerItemProvider.MessageProvider<OpenUrlMessage> {

    @Override
    public void bindView(View v, int position, OpenUrlMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // The bubble is set before parsing, so even an unparsable message shows on the correct
        // side.
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.tv_content.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            holder.tv_content.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        String data = content.getContent();

        try {
            final Context context = holder.tv_content.getContext();
            JSONObject jsonObject = new JSONObject(data);
            String txt = jsonObject.getString("txt");
            final String url = jsonObject.getString("url");
            // getInt throws when openType is missing or not numeric, which sends the whole message
            // to the fallback text.
            final int openType = jsonObject.getInt("openType");

            // Both spans cover only the URL part; with txt "Visit " (6 chars) and a 10-char url,
            // they run from index 6 to 16.
            SpannableStringBuilder builder = new SpannableStringBuilder(txt + url);
            CharacterStyle characterClickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Only openType 1 uses the in-app opener; any other value, 0 included, goes to
                    // the system viewer.
                    if (openType == 1) {
                        PageOpenUtil.open(url, "");
                    }else {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        try {
                            // startActivity throws ActivityNotFoundException when no app handles
                            // the URI, and the toast is shown instead of letting that exception
                            // escape the click.
                            context.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            ToastUtils.showShort("无法打开该链接");
                        }
                    }
                }
            };
            // With INCLUSIVE_EXCLUSIVE, text inserted at the span's start joins the clickable
            // range, while text inserted at its end does not.
            builder.setSpan(characterClickableSpan, txt.length(), txt.length() + url.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            CharacterStyle styleSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_00C6FF));
            //设置高亮样式
            builder.setSpan(styleSpan, txt.length(), txt.length() + url.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod, the TextView would not route touches to the
            // ClickableSpan, and the link would not react.
            holder.tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            holder.tv_content.setText(builder);

        } catch (JSONException e) {
            holder.tv_content.setText("该消息无法显示，请更新版本");
        }

    }

    @Override
    public Spannable getContentSummary(OpenUrlMessage data) {
        try {
            String content = data.getContent();
            JSONObject jsonObject = new JSONObject(content);
            String url = jsonObject.getString("url");
            // The summary shows the raw URL without the lead-in text.
            return new SpannableString(url);
        } catch (JSONException e) {
            return new SpannableString("该消息无法显示");
        }
    }

    @Override
    public void onItemClick(View view, int position, OpenUrlMessage content, UIMessage message) {

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_family_invitation, group, false);

        ViewHolder holder = new ViewHolder();
        holder.ll_item = view.findViewById(R.id.cl_item);
        holder.tv_content = view.findViewById(R.id.tv_content);

        view.setTag(holder);
        return view;
    }

    private class ViewHolder {
        LinearLayout ll_item;
        TextView tv_content;
    }
}
