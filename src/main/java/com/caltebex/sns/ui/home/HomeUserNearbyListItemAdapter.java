/*
 * Feeds a RecyclerView grid of nearby users, optionally headed by one banner row, from a single
 * static list that holds a BannerList followed by UserInfo entries. getItemViewType picks the row
 * kind from the runtime class of each entry, and the two bind methods cast the entry at the bound
 * position to match. Tapping a user row reports the click to the server and opens that user's
 * profile. The greeting button fetches greeting texts, checks the diamond balance, sends one
 * random text over RongIM and then turns into a shortcut to the private conversation.
 */
package com.caltebex.sns.ui.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpSuccessCallBack;
import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.ChatUpText;
import com.caltebex.sns.data.http.model.UserBalance;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.data.vo.BannerList;
import com.caltebex.sns.ui.UserInfo.UserInfoActivity;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.caltebex.sns.ui.utils.PageOpenUtil;
import com.caltebex.sns.utils.AppLogUtils;
import com.caltebex.sns.utils.DensityUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.goldze.mvvmhabit.base.BaseApplication;
import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

public class HomeUserNearbyListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String TAG = "SNS---HomeUserNearbyListItemAdapter";
    private Context mContext;
    /**
     * Static, so every adapter instance, the static view holder and the static bind method all
     * read and write this same list; when a banner is present it sits at index 0 and every other
     * entry is a UserInfo.
     */
    static List<Object> mNearDataSet = new ArrayList<>();

    /**
     * Kept so that refreshItems can put the banner back at the front after it clears the list.
     */
    BannerList bannerList = null;

    public HomeUserNearbyListItemAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Inserts at index 0 without notifying the adapter, so the banner shows only after the next
     * notify or setAdapter; the fragment calls refreshItems afterwards, which rebuilds the list
     * with this banner first.
     */
    public void setBannerInfo(BannerList bannerList) {
        mNearDataSet.add(0, bannerList);
        this.bannerList = bannerList;
    }

    /**
     * Rebuilds the whole list with the stored banner first when there is one, e.g. a banner plus
     * 20 users gives 21 rows with users at positions 1 to 20, then redraws every row.
     */
    public void refreshItems(List<UserInfo> data) {
        mNearDataSet.clear();
        if (bannerList != null) {
            mNearDataSet.add(bannerList);
        }
        mNearDataSet.addAll(data);
        notifyDataSetChanged();
    }

    public void addItems(List<UserInfo> data) {
        // The size is read before appending so the inserted range starts right after the old last
        // row, e.g. 21 rows plus 10 users notifies positions 21 to 30.
        int size = mNearDataSet.size();
        mNearDataSet.addAll(data);
        notifyItemRangeInserted(size, data.size());
    }

    private int VIEW_TYPE_BANNER = 0;
    private int VIEW_TYPE_USERLIST = 1;

    @Override
    public int getItemViewType(int position) {
        // Decides by the entry's class rather than by position, so any entry that is not a
        // BannerList is bound as a user row.
        if (mNearDataSet.get(position) instanceof BannerList) {
            return VIEW_TYPE_BANNER;
        } else {
            return VIEW_TYPE_USERLIST;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_BANNER) {
            // 将自定义布局文件设置给ViewHolder
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_banner, parent, false);
            return new BannerViewHolder(view);
        } else {
            // 将自定义布局文件设置给ViewHolder
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_user_list, parent, false);
            return new UserInfoViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class, which onCreateViewHolder chose from the view type of
        // the same position.
        if (holder instanceof BannerViewHolder) {
            onBindBannerViewHolder((BannerViewHolder) holder, position);
        } else {
            onBindUserInfoViewHolder((UserInfoViewHolder) holder, position);
        }
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        BGABanner b_banner;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            b_banner = itemView.findViewById(R.id.b_banner);
        }
    }

    public static class UserInfoViewHolder extends RecyclerView.ViewHolder {
        /**
         * Time in milliseconds of the last tap this holder accepted; it lives on the holder, so it
         * is reused across whichever users the holder shows.
         */
        long lastTime = 0;

        public UserInfoViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            ivHeader = itemView.findViewById(R.id.ivHeader);
            tvAge = itemView.findViewById(R.id.tvAge);
            tvCity = itemView.findViewById(R.id.tvCity);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvAccost = itemView.findViewById(R.id.tv_accost);
            iv_tag = itemView.findViewById(R.id.iv_tag);
            itemView.setOnClickListener(v -> {
                Tracker.onClick(v);
                long current = System.currentTimeMillis();
                // Drops taps under 1000 ms after the last accepted one, e.g. a second tap 400 ms
                // later does nothing and leaves lastTime unchanged.
                if (current - lastTime < 1000) {
                    return;
                }
                lastTime = current;
                // Resolves the user from the shared static list at the holder's current layout
                // position, so the tap acts on whatever entry occupies that row now.
                int position = getLayoutPosition();
                UserInfo userInfo = (UserInfo) mNearDataSet.get(position);
                // Sex 2 sends the near_girl tag with the click report; any other value sends an
                // empty tag.
                String tag = userInfo.getSex() == 2 ? "near_girl" : "";
                Call<ApiBean<Boolean>> booleanCall = SnsRepository.getInstance().getUserListService().click(tag, userInfo.getId(), userInfo.getTuiJianId());
                // The report's result is ignored and the profile opens without waiting for it.
                SnsRepository.getInstance().execute(booleanCall, new HttpSuccessCallBack<Boolean>() {

                    @Override
                    public void onSuccess(Boolean bool) {
                    }
                });

                Intent intent = new Intent();
                // NEW_TASK is needed because the activity is started from the application context,
                // not from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("userId", userInfo.getUserId());
                intent.setClass(itemView.getContext(), UserInfoActivity.class);
                SnsApplication.getContext().startActivity(intent);

                //打点
                SnsRepository.getInstance().postClickLog("action_index_userinfo_click", userInfo.getUserId());
            });
        }

        TextView tvName;
        ImageView ivHeader;
        TextView tvAge;
        TextView tvCity;
        TextView tvStatus;
        TextView tvAccost;
        ImageView iv_tag;

    }

    /**
     * Static, so it reaches data only through the shared list and the holder passed in; holders
     * are reused across positions, so each view touched here has to be set for every user.
     */
    private static void onBindUserInfoViewHolder(final UserInfoViewHolder mHolder, int position) {
        final UserInfo itemBean = (UserInfo) mNearDataSet.get(position);
        mHolder.tvName.setText(itemBean.getNickName());
        mHolder.tvAge.setText(itemBean.getAge() + "岁");
        // The status text is only replaced when a description exists, otherwise the text from an
        // earlier binding remains; its visibility is decided separately by onlineStatus below.
        if (itemBean.getOnlineDesc() != null) {
            mHolder.tvStatus.setText(itemBean.getOnlineDesc());
        }

        if (itemBean.getCity() != null) {
            mHolder.tvCity.setVisibility(View.VISIBLE);
            mHolder.tvCity.setText(itemBean.getCity());
        } else {
            // INVISIBLE rather than GONE keeps the city's space in the row layout.
            mHolder.tvCity.setVisibility(View.INVISIBLE);
        }

        GlideUtils.load750X(BaseApplication.getInstance(), itemBean.getHeadImgUrl(), mHolder.ivHeader);

        if (itemBean.getOnlineStatus() == 1) {
            mHolder.tvStatus.setVisibility(View.VISIBLE);
        } else {
            mHolder.tvStatus.setVisibility(View.INVISIBLE);
        }

        // The greeting button is shown only when the current user's sex is 1; its label,
        // background and listener are still set below while it is hidden.
        if (SnsRepository.getInstance().getUserSex() == 1) {
            mHolder.tvAccost.setVisibility(View.VISIBLE);
        } else {
            mHolder.tvAccost.setVisibility(View.GONE);
        }
        // isChatUp 1 means a greeting was already sent, so the button is styled as the entry to
        // the private chat.
        if (itemBean.getIsChatUp() == 1) {
            mHolder.tvAccost.setBackgroundResource(R.drawable.bg_auto_chat_close);
            mHolder.tvAccost.setText("私聊");
            mHolder.tvAccost.setOnClickListener(null);
        } else {
            mHolder.tvAccost.setBackgroundResource(R.drawable.bg_status_layout_offline);
            mHolder.tvAccost.setText("搭讪");
        }
        // Records which user this holder is now bound to; the send callback compares it to tell
        // whether the row was rebound to someone else meanwhile.
        mHolder.tvAccost.setTag(itemBean);
        // Set for both branches, so even a chatted-up user's button gets this listener; the branch
        // is taken again at click time from the model's current isChatUp.
        mHolder.tvAccost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                // Read at click time, so a user marked as chatted up by an earlier successful send
                // opens the conversation instead of sending again.
                if (itemBean.getIsChatUp() == 1) {
                    RongIM.getInstance().startConversation(BaseApplication.getInstance(), Conversation.ConversationType.PRIVATE, itemBean.getUserId(), itemBean.getNickName());
                    return;
                } else {
                    // 发送随机内容
                    TextView textView = (TextView) v;
                    Call<ApiBean<List<ChatUpText>>> listCall = SnsRepository.getInstance().getUserListService().chatUpTextList(System.currentTimeMillis());
                    SnsRepository.getInstance().execute(listCall, new HttpSuccessCallBack<List<ChatUpText>>() {
                        @Override
                        public void onSuccess(List<ChatUpText> data) {
                            // A missing or empty text list ends the flow silently, with no balance
                            // check and no message.
                            if (data == null || data.size() <= 0) return;
                            // Picks one text uniformly, e.g. with 5 texts nextInt(5) yields an
                            // index from 0 to 4.
                            final String sayHello = data.get(new Random().nextInt(data.size())).getText();
                            final Conversation.ConversationType type = Conversation.ConversationType.PRIVATE;
                            Call<ApiBean<UserBalance>> balanceCall = SnsRepository.getInstance().getUserService().balance(System.currentTimeMillis());
                            SnsRepository.getInstance().execute(balanceCall, new HttpSuccessCallBack<UserBalance>() {
                                @Override
                                public void onSuccess(UserBalance data) {
                                    // Refuses only when both balances are below 2; either one at 2
                                    // or more lets the send go ahead, e.g. balances 0 and 3 pass.
                                    if (data.getDiamonds() < 2 && data.getDiamonds2() < 2) {
                                        ToastUtils.showLong("钻石余额不足，请充值");
                                        return;
                                    }
                                    TextMessage textMessage = TextMessage.obtain(sayHello);
                                    final Message mMessage = Message.obtain(itemBean.getUserId(), type, textMessage);
                                    RongIMClient.getInstance().sendMessage(mMessage, null, null, new IRongCallback.ISendMessageCallback() {
                                        @Override
                                        public void onAttached(Message message) {
                                        }

                                        @Override
                                        public void onSuccess(Message message) {
                                            AppLogUtils.chatUp(itemBean.getUserId());
                                            // The model is marked before the tag check, so a later
                                            // rebinding draws the chat state even if this row now
                                            // shows another user.
                                            itemBean.setIsChatUp(1);
                                            pushSendSuccessUser(itemBean.getUserId());
                                            ToastUtils.showLong("搭讪成功");
                                            // the row may show another user by now, and it draws this one's state when bound again
                                            if (mHolder.tvAccost.getTag() != itemBean) {
                                                return;
                                            }
                                            // v and textView are the same button that was tapped,
                                            // captured when the click happened.
                                            v.setBackgroundResource(R.drawable.bg_auto_chat_close);
                                            textView.setText("私聊");
                                            // The new listener only opens the conversation, so
                                            // later taps on this row skip the greeting flow.
                                            mHolder.tvAccost.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Tracker.onClick(v);
                                                    RongIM.getInstance().startConversation(BaseApplication.getInstance(), Conversation.ConversationType.PRIVATE, itemBean.getUserId(), itemBean.getNickName());
                                                }
                                            });
                                        }

                                        @Override
                                        public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                            // Only the failure is reported; isChatUp stays as it
                                            // was, so the next tap runs the whole greeting flow
                                            // again.
                                            pushSendFailUser(itemBean.getUserId());
                                        }
                                    });
                                }
                            });
                        }
                    });

                }
            }
        });

        // Followed users never show the tag image; other users show it only when they have a
        // non-empty tag URL.
        if (itemBean.getIsFollow() == 1) {
            mHolder.iv_tag.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(itemBean.getTagImgUrl())) {
                GlideUtils.loadView(BaseApplication.getInstance(), itemBean.getTagImgUrl(), mHolder.iv_tag);
                mHolder.iv_tag.setVisibility(View.VISIBLE);
            } else {
                mHolder.iv_tag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * An empty banner list hides the view and returns before any wiring; otherwise the click
     * delegate, rounded clipping, image adapter and image URLs are all set again on every bind.
     */
    public void onBindBannerViewHolder(final BannerViewHolder holder, int position) {
        final BannerList bannerList = (BannerList) mNearDataSet.get(position);
        if (bannerList.getList().size() <= 0) {
            holder.b_banner.setVisibility(View.GONE);
            return;
        } else {
            holder.b_banner.setVisibility(View.VISIBLE);
        }
        holder.b_banner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, Object model, int position) {
                // The banner's position indexes this same BannerList, because the URL list passed
                // to setData below is built in the same order.
                PageOpenUtil.open(bannerList.getList().get(position));
            }
        });
        holder.b_banner.setOutlineProvider(new ViewOutlineProvider() {
                                               @Override
                                               public void getOutline(View view, Outline outline) {
                                                   // Rounds the corners with a 6 dp radius, converted
                                                   // to pixels for the current screen density, across
                                                   // the view's full current size.
                                                   outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DensityUtil.dip2px(mContext, 6));
                                               }
                                           }
        );
        // Clipping makes the rounded outline cut off the drawn banner images, not only shape the
        // shadow.
        holder.b_banner.setClipToOutline(true);
        holder.b_banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                Glide.with(mContext)
                        .load(model)
                        .placeholder(R.mipmap.icon_loading).error(R.mipmap.icon_loading)
                        .dontAnimate()
                        .centerCrop()
                        .into(itemView);
            }
        });
        // Collects one image URL per banner entry in list order; these strings become the models
        // that fillBannerItem loads.
        List list = new ArrayList<>();
        for (int i = 0; i < bannerList.getList().size(); i++) {
            list.add(bannerList.getList().get(i).getImgUrl());
        }

        holder.b_banner.setData(list, null);

    }

    @Override
    public int getItemCount() {
        // Includes the banner row when one is in the list.
        return mNearDataSet.size();
    }

    /**
     * Reports a delivered greeting to the auto-hello service; the reply is only logged.
     */
    private static void pushSendSuccessUser(String userId) {
        Call<ApiBean<Boolean>> booleanCall = SnsRepository.getInstance().getAutoHelloService().reportSuccess(userId);
        SnsRepository.getInstance().execute(booleanCall, new HttpSuccessCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                KLog.i("搭讪成功");
            }
        });
    }

    /**
     * Reports a failed send to the auto-hello service; the reply is only logged.
     */
    private static void pushSendFailUser(String userId) {
        Call<ApiBean<Boolean>> booleanCall = SnsRepository.getInstance().getAutoHelloService().reportFail(userId);
        SnsRepository.getInstance().execute(booleanCall, new HttpSuccessCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                KLog.i("搭讪失败");
            }
        });
    }
}
