/*
 * Feeds a RecyclerView home list from one static list that mixes a banner entry, an advert entry
 * and user entries, choosing each row's layout by the entry's runtime class. refreshItems rebuilds
 * the list with the banner and advert first when present, addItems appends users for paging, and
 * onBindViewHolder routes each row to a binder by holder class. User rows show profile fields and
 * an accost button whose tap chains three asynchronous calls: fetch greeting texts, fetch the
 * balance, then send a private text message and report the outcome. Tapping a user row reports the
 * click and opens the profile screen.
 */
package com.caltebex.sns.ui.home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.caltebex.sns.data.vo.BannerInfo;
import com.caltebex.sns.data.vo.BannerList;
import com.caltebex.sns.event.AdvertCommonEvent;
import com.caltebex.sns.ui.UserInfo.UserInfoActivity;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.caltebex.sns.ui.utils.PageOpenUtil;
import com.caltebex.sns.utils.AppLogUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.xj.marqueeview.MarqueeView;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import me.goldze.mvvmhabit.utils.KLog;
import me.goldze.mvvmhabit.utils.ToastUtils;

import retrofit2.Call;

public class HomeUserListItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String TAG = "SNS--HomeUserListItemAdapter";
    /**
     * Static, so every adapter instance and the static UserInfoViewHolder click handler read and
     * write the same list; indexes in it are adapter positions.
     */
    static List<Object> mDataSet = new ArrayList<>();
    /**
     * Kept so refreshItems can put the banner back at the head after clearing the list.
     */
    BannerList bannerList = null;
    /**
     * When non-null, refreshItems places it right after the banner.
     */
    AdvertCommonEvent toutiaoData = null;
    private final Context mContext;
    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder; the three
     * values must stay distinct.
     */
    private int VIEW_TYPE_BANNER = 0;
    private int VIEW_TYPE_USERLIST = 1;
    private int VIEW_TYPE_TOTIAO = 2;

    public HomeUserListItemAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setBannerInfo(BannerList bannerList) {
        // Puts the banner ahead of whatever the list already holds and remembers it for later
        // refreshes.
        mDataSet.add(0,bannerList);
        this.bannerList = bannerList;
    }

    public void refreshItems(List<UserInfo> data) {
        // After the rebuild the order is banner, advert, then users; a banner plus 10 users gives
        // 11 rows with the first user at position 1.
        mDataSet.clear();
        if(bannerList != null){
            mDataSet.add(bannerList);
        }
        if(toutiaoData != null){
            mDataSet.add(toutiaoData);
        }
        mDataSet.addAll(data);
        notifyDataSetChanged();
    }

    public void addItems(List<UserInfo> data) {
        int currentCount = mDataSet.size();
        mDataSet.addAll(data);
        // Only the appended range is announced: with 11 rows and 5 new users, positions 11 to 15
        // are reported inserted.
        notifyItemRangeInserted(currentCount, data.size());
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry that is neither BannerList nor AdvertCommonEvent gets the user layout, so the
        // user binder casts it to UserInfo.
        Object item = mDataSet.get(position);
        if (item instanceof BannerList) {
            return VIEW_TYPE_BANNER;
        }else if(item instanceof AdvertCommonEvent){
            return VIEW_TYPE_TOTIAO;
        }
        else {
            return VIEW_TYPE_USERLIST;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each layout is inflated without attaching to parent, leaving attachment to the
        // RecyclerView.
        if (viewType == VIEW_TYPE_BANNER) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_banner, parent, false);
            return new BannerViewHolder(view);
        }else if (viewType == VIEW_TYPE_TOTIAO) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_toutiao_advert, parent, false);
            return new ToutiaoAdvHolder(view);
        }
        else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_home_list, parent, false);
            return new UserInfoViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatches on the holder class rather than the view type; both derive from the same
        // entry, so each binder's cast matches the entry at that position.
        if (holder instanceof BannerViewHolder) {
            BannerList bannerList = (BannerList) mDataSet.get(position);
            onBindBannerViewHolder((BannerViewHolder) holder, bannerList);
        }else if (holder instanceof ToutiaoAdvHolder) {
            onBindToutiaoViewHolder((ToutiaoAdvHolder) holder,position);
        } else {
            onBindUserInfoViewHolder((UserInfoViewHolder) holder, position);
        }
    }

    public void onBindBannerViewHolder(BannerViewHolder holder, BannerList bannerList) {
        // An empty banner list hides the banner view instead of showing an empty carousel.
        if (bannerList.getList().size() <= 0) {
            holder.b_banner.setVisibility(View.GONE);
        }else{
            holder.b_banner.setVisibility(View.VISIBLE);
            holder.b_banner.setDelegate(new BGABanner.Delegate() {
                @Override
                public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                    // Clicks index the same list the URLs were built from, so carousel position n
                    // opens banner entry n.
                    PageOpenUtil.open(bannerList.getList().get(position));
                }
            });

            holder.b_banner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                @Override
                public void fillBannerItem(BGABanner banner, ImageView itemView, @Nullable String model, int position) {
                    // The loading icon shows both while the image loads and if loading fails.
                    Glide.with(mContext).load(model).placeholder(R.mipmap.icon_loading).error(R.mipmap.icon_loading).dontAnimate().centerCrop().into(itemView);
                }
            });
            // URLs are copied in list order so carousel positions line up with banner entries.
            List<String> lists = new ArrayList<>();
            for (int i = 0; i < bannerList.getList().size(); i++) {
                lists.add(bannerList.getList().get(i).getImgUrl());
            }
            holder.b_banner.setData(lists, null);
        }

    }

    private void onBindToutiaoViewHolder(ToutiaoAdvHolder holder, int position) {
       AdvertCommonEvent advert =(AdvertCommonEvent)mDataSet.get(position);
    }

    @SuppressLint("SetTextI18n")
    public void onBindUserInfoViewHolder(UserInfoViewHolder mHolder, final int position) {
        UserInfo itemBean = (UserInfo) mDataSet.get(position);
        KLog.i(TAG,"对方userId:"+itemBean.getUserId());
        KLog.i(TAG,"对方uid:"+itemBean.getId());
        mHolder.tvName.setText(itemBean.getNickName());
        mHolder.tvAge.setText(itemBean.getAge() + "岁");
        // Status text is only replaced when a description exists; its visibility is set separately
        // below, where onlineStatus 1 shows it and any other value hides it.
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
        GlideUtils.load750X(mContext, itemBean.getHeadImgUrl(), mHolder.ivHeader);
        if (itemBean.getOnlineStatus() == 1) {
            mHolder.tvStatus.setVisibility(View.VISIBLE);
        } else {
            mHolder.tvStatus.setVisibility(View.GONE);
        }

        // The accost button is shown only when the signed-in user's sex value from the repository
        // is 1.
        if(SnsRepository.getInstance().getUserSex() == 1){
            mHolder.tvAccost.setVisibility(View.VISIBLE);
        }else{
            mHolder.tvAccost.setVisibility(View.GONE);
        }
        // isChatUp 1 means a greeting was already sent: the button reads private chat and opens
        // the conversation; otherwise it reads accost and a tap runs the greeting flow.
        if(itemBean.getIsChatUp() == 1){
            mHolder.tvAccost.setBackgroundResource(R.drawable.bg_auto_chat_close);
            mHolder.tvAccost.setText("私聊");
            mHolder.tvAccost.setOnClickListener(null);
        }else{
            mHolder.tvAccost.setBackgroundResource(R.drawable.bg_status_layout_offline);
            mHolder.tvAccost.setText("搭讪");
        }
        // The tag records which user the row is bound to, so the asynchronous send callback below
        // can tell whether the row was rebound before it finished.
        mHolder.tvAccost.setTag(itemBean);
        mHolder.tvAccost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.onClick(v);
                //前往私聊
                if(itemBean.getIsChatUp() == 1) {
                    RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, itemBean.getUserId(), itemBean.getNickName());
                }else{
                    //请求发送搭讪消息
                    TextView textView =(TextView)v;
                    // First of three chained asynchronous steps; the current time in milliseconds
                    // is passed as the call argument.
                    Call<ApiBean<List<ChatUpText>>> call = SnsRepository.getInstance().getUserListService().chatUpTextList(System.currentTimeMillis());
                    SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<List<ChatUpText>>() {
                        @Override
                        public void onSuccess(List<ChatUpText> data) {
                            // With no greeting texts nothing is sent and the button keeps its
                            // accost state.
                            if(data == null || data.size() <= 0){
                                return;
                            }
                            //随机选取一条搭讪语
                            Random random = new Random();
                            // nextInt(size) returns 0 to size-1, e.g. 0, 1 or 2 for three texts,
                            // so any text can be picked.
                            int index = random.nextInt(data.size());
                            String sayHello = data.get(index).getText();
                            String targetId = itemBean.getUserId();

                            Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE; // 会话类型
                            //获取用户余额
                            Call<ApiBean<UserBalance>> balanceCall = SnsRepository.getInstance().getUserService().balance(System.currentTimeMillis());
                            SnsRepository.getInstance().execute(balanceCall, new HttpSuccessCallBack<UserBalance>() {
                                @Override
                                public void onSuccess(UserBalance data) {
                                    // Sending proceeds when either balance field is at least 2;
                                    // balances 1 and 3 pass, while 1 and 1 show the
                                    // insufficient-balance toast and send nothing.
                                    if(data.getDiamonds() >= 2 || data.getDiamonds2() >=2){
                                        TextMessage myMessage = TextMessage.obtain(sayHello);
                                        Message message = Message.obtain(targetId, conversationType, myMessage);
                                        // Both optional arguments are null; only the result
                                        // callback is used.
                                        RongIMClient.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                                            @Override
                                            public void onAttached(Message message) {

                                            }

                                            @Override
                                            public void onSuccess(Message message) {
                                                //埋点
                                                AppLogUtils.chatUp(itemBean.getUserId());
                                                // Marking the model makes any later bind of this
                                                // user take the private-chat branch, even if this
                                                // row now shows someone else.
                                                itemBean.setIsChatUp(1);
                                                pushSendSuccessUser(itemBean.getUserId());
                                                ToastUtils.showLong("搭讪成功");
                                                // the row may show another user by now, and it draws this one's state when bound again
                                                if (mHolder.tvAccost.getTag() != itemBean) {
                                                    return;
                                                }
                                                // v and textView are the tapped button, the same
                                                // view as mHolder.tvAccost, which the tag check has
                                                // just confirmed still shows this user.
                                                v.setBackgroundResource(R.drawable.bg_auto_chat_close);
                                                textView.setText("私聊");
                                                // Replaces the greeting listener so later taps go
                                                // straight to the conversation.
                                                mHolder.tvAccost.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Tracker.onClick(v);
                                                        RongIM.getInstance().startConversation(mContext, Conversation.ConversationType.PRIVATE, itemBean.getUserId(), itemBean.getNickName());
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                                //发送失败
                                                pushSendFailUser(itemBean.getUserId());
                                            }
                                        });
                                    }else{
                                        ToastUtils.showLong("钻石余额不足，请充值");
                                    }
                                }
                            });

                        }
                    });
                }
            }
        });
        // The tag image is updated only for users whose isFollow is not 1; for them a null or
        // empty URL hides it.
        if(itemBean.getIsFollow() != 1){
            if (!TextUtils.isEmpty(itemBean.getTagImgUrl())) { //展示用户个人标签
                GlideUtils.loadView(mContext, itemBean.getTagImgUrl(), mHolder.iv_tag);
                mHolder.iv_tag.setVisibility(View.VISIBLE);
            } else {
                mHolder.iv_tag.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 搭讪成功上报
     * @param targetUserId 对方用户Id
     */
    private void pushSendSuccessUser(String targetUserId) {
        // The report's result only produces a log line on success; nothing on screen changes.
        Call<ApiBean<Boolean>> call = SnsRepository.getInstance().getAutoHelloService().reportSuccess(targetUserId);
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                KLog.i("搭讪成功");
            }
        });
    }

    /**
     * 搭讪失败上报
     * @param targetUserId 对方用户Id
     */
    private void pushSendFailUser(String targetUserId) {
        //消息发送失败 上报
        Call<ApiBean<Boolean>> call = SnsRepository.getInstance().getAutoHelloService().reportFail(targetUserId);
        // As with the success report, only a successful result is logged.
        SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                KLog.i("搭讪失败");
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts every entry, banner and advert rows included.
        return mDataSet.size();
    }
    /**
     * Holds the user-row views, looked up once per holder, plus the time of the last accepted tap
     * on its row.
     */
    public static class UserInfoViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        RoundedImageView ivHeader;
        TextView tvAge;
        TextView tvCity;
        TextView tvStatus;
        TextView tvAccost;
        ImageView ivRealPersonAuth;
        ImageView ivRealNameAuth;

        ImageView iv_level;
        TextView tv_level;
        ImageView iv_tag; //个人标签

        /**
         * Per holder, so the one-second tap filter applies to each row view separately.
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

            iv_level = itemView.findViewById(R.id.iv_level);
            tv_level = itemView.findViewById(R.id.tv_level);
            iv_tag = itemView.findViewById(R.id.iv_tag);
            ivRealPersonAuth = itemView.findViewById(R.id.iv_real_person_auth);
            ivRealNameAuth = itemView.findViewById(R.id.iv_real_name_auth);

            itemView.setOnClickListener(v -> {
                Tracker.onClick(v);
                //item 点击事件，1秒内重复点击忽略
                long now = System.currentTimeMillis();
                // Taps less than 1000 ms after the last accepted one are dropped: taps at 0 and
                // 800 ms open the profile once, and a third at 1200 ms opens it again.
                if (now - lastTime < 1000) {
                    return;
                }
                lastTime = now;
                // Being static, the list lets this static holder read the entry at the row's
                // current layout position.
                UserInfo userInfo = (UserInfo) mDataSet.get(getLayoutPosition());
                // Sex value 2 reports the scene index_girl, any other value index_boy.
                String scene = userInfo.getSex() == 2 ? "index_girl" : "index_boy";
                Call<ApiBean<Boolean>> call = SnsRepository.getInstance().getUserListService().click(scene, userInfo.getId(), userInfo.getTuiJianId());
                // The click report runs alongside opening the profile; its result is ignored.
                SnsRepository.getInstance().execute(call, new HttpSuccessCallBack<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        //上报成功不处理
                    }
                });
                Intent intent = new Intent();
                // NEW_TASK is required because the activity is started from the application
                // context, not from an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("userId", userInfo.getUserId());
                intent.setClass(itemView.getContext(), UserInfoActivity.class);
                SnsApplication.getContext().startActivity(intent);
                SnsRepository.getInstance().postClickLog("action_index_userinfo_click", userInfo.getUserId());
            });
        }
    }

    /**
     * Holds the carousel view of the banner row layout.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        BGABanner b_banner;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            b_banner = itemView.findViewById(R.id.b_banner);
        }
    }

    /**
     * Holds the marquee view of the advert row layout.
     */
    public static class ToutiaoAdvHolder extends RecyclerView.ViewHolder {
        MarqueeView mv_touttiao;
        public ToutiaoAdvHolder(@NonNull View itemView) {
            super(itemView);
            mv_touttiao = itemView.findViewById(R.id.mv_touttiao);
        }
    }
}
