/*
 * Shows a home-screen grid of user cards fetched page by page, with an image banner, a flipping
 * text-advert strip and a floating advert strip above it. When the fragment is attached and its
 * activity is not finishing, onCreateView runs a fixed setup chain. It first derives the column
 * count and list variant from the user's sex, then binds the banner and advert strips, finds the
 * list views, loads page one and wires pull-to-refresh and load-more. The network callback in
 * initData updates the shared paging fields (mPage, totalPage, time) that the refresh listeners
 * also change, and it swaps the empty, loading and list views.
 */
package com.caltebex.sns.ui.home;

import android.content.Context;
import android.graphics.Outline;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.data.http.model.SysOption;
import com.caltebex.sns.data.vo.BannerList;
import com.caltebex.sns.event.AdvFloatActivityTopEvent;
import com.caltebex.sns.event.AdvToutiaoMessageEvent;
import com.caltebex.sns.ui.utils.AdvertUtil;
import com.caltebex.sns.ui.utils.DragLayout;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.caltebex.sns.ui.utils.PageOpenUtil;
import com.caltebex.sns.ui.View.RecyclerViewAtViewPager2;
import com.caltebex.sns.utils.AppLogUtils;
import com.caltebex.sns.utils.DensityUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xj.marqueeview.MarqueeView;
import com.xj.marqueeview.base.CommonAdapter;
import com.xj.marqueeview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

import retrofit2.Call;

public class HomeUserListItemFragment extends Fragment {

    public static final String TAG = "HomeUserListItemFragment";
    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Static, so every instance shares it. onCreate may set it from the arguments, but
     * initMyUserInfoData overwrites it with 2 or 3 before initView reads it.
     */
    public static int mColumnCount = 2;

    private LinearLayout llEmpty;
    private LinearLayout llLoading;
    BGABanner bBanner;
    private MarqueeView mv_float_adv;
    RecyclerViewAtViewPager2 recyclerView;
    SmartRefreshLayout mRefreshLayout;
    private DragLayout dl_dragLayout;
    MarqueeView mvTouttiao;
    /**
     * Page number sent with the next request; starts at 1, reset to 1 on pull-to-refresh and
     * raised by one per load-more.
     */
    private int mPage = 1;
    /**
     * Taken from each response and compared with mPage to stop load-more.
     */
    private int totalPage;
    /**
     * Sent with every list request; starts at 1 and is raised by one on each pull-to-refresh, so
     * the second refresh sends 3.
     */
    private int time = 1;
    /**
     * 2 when the stored user sex is 2, otherwise 1; chooses which list call initData makes.
     */
    private int intSex;

    /**
     * Set in onAttach; onCreateView skips all setup while it is still null.
     */
    private Context mContext;
    private HomeUserListItemAdapter userListAdapter;


    public static Fragment newInstance() {
        return new HomeUserListItemFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }


        // Created once per fragment instance; initData attaches it to the list on every full
        // reload.
        userListAdapter = new HomeUserListItemAdapter(getActivity());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_home_user_list, container, false);
        // The call order below matters: initMyUserInfoData must run before initView, which reads
        // mColumnCount, and before initData, which reads intSex; initView must run before the
        // later calls, because they use the views it finds.
        if (mContext != null && !getActivity().isFinishing() && isAdded()) {
            initMyUserInfoData();
            initBanner(view);
            initToutiaoAdv(view);
            initView(view);

            initRefreshLayout();
            initData(0);
            setListener();
            initFloatAdv();
        }

        return view;
    }

    private void initBanner(View view) {
        bBanner = view.findViewById(R.id.b_banner);
        // Banner entries come from the app-wide system options; if the list is missing, the banner
        // keeps its layout visibility and gets no data.
        List<SysOption.BannerList> bannerListList = SnsApplication.sysOption.getBannerList();
        String tag = "boy";
        // Sex value 2 selects entries tagged "girl"; any other value selects "boy".
        if (SnsRepository.getInstance().getUserSex() == 2) {
            tag = "girl";
        }
        if (bannerListList == null) {
            return;
        }
        BannerList indexBannerList = new BannerList();
        for (int i = 0; i < bannerListList.size(); i++) {
            // An entry is kept only if its tag contains both "index" and the chosen sex word. For
            // example, "index_girl" passes when sex is 2, while "index_boy" and "girl" alone do
            // not.
            if (bannerListList.get(i).getTag().contains("index")) {
                if (bannerListList.get(i).getTag().contains(tag)) {
                    indexBannerList.addItem(bannerListList.get(i).getImgUrl(), bannerListList.get(i).getActionUrl(), bannerListList.get(i).getActionCode());
                }
            }
        }

        if (indexBannerList.getList().size() <= 0) {
            bBanner.setVisibility(View.GONE);
            return;
        } else {
            bBanner.setVisibility(View.VISIBLE);
        }

        // The click position indexes indexBannerList directly, which is valid because the image
        // URL list below is built from it in the same order.
        bBanner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                PageOpenUtil.open(indexBannerList.getList().get(position));
            }
        });

        bBanner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Clips the banner to a rounded rectangle with a 6 dp corner radius converted to
                // pixels, so images do not overflow the corners.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DensityUtil.dip2px(mContext, 6.0f));
            }
        });
        bBanner.setClipToOutline(true);

        bBanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
                Glide.with(mContext).load(model).placeholder(R.mipmap.icon_loading).error(R.mipmap.icon_loading).dontAnimate().centerCrop().into(itemView);
            }
        });
        List<String> strings = new ArrayList<>();
        for (int i = 0; i < indexBannerList.getList().size(); i++) {
            strings.add(indexBannerList.getList().get(i).getImgUrl());
        }
        // Only image URLs are passed as models, and the second argument is null; fillBannerItem
        // loads each URL with a loading-icon placeholder and error image.
        bBanner.setData(strings, null);

    }

    private void initToutiaoAdv(View view) {

        mvTouttiao = view.findViewById(R.id.mv_touttiao);
        List<AdvToutiaoMessageEvent> advToutiaoData = AdvertUtil.getAdvToutiaoData();
        if (advToutiaoData != null && advToutiaoData.size() != 0) {

            // Keeps only adverts whose expTime in milliseconds is still in the future; if every
            // one has expired, the strip is hidden.
            List<AdvToutiaoMessageEvent> list = new ArrayList<>();
            for (AdvToutiaoMessageEvent advToutiaoMessageEvent : advToutiaoData) {
                if (advToutiaoMessageEvent.expTime > System.currentTimeMillis()) {
                    list.add(advToutiaoMessageEvent);
                }
            }
            if (list.size() == 0) {
                mvTouttiao.setVisibility(View.GONE);
                return;
            }
            ToutiaoAdvAdapter toutiaoAdvAdapter = new ToutiaoAdvAdapter(mContext, list);
            mvTouttiao.setAdapter(toutiaoAdvAdapter);
            mvTouttiao.setVisibility(View.VISIBLE);
            // A single advert gets a 100,000,000 ms interval, about 27.8 hours, so in practice it
            // never flips. Two or more adverts rotate every 3 s.
            if (list.size() == 1) {
                mvTouttiao.setInterval(100000000);
            } else {
                mvTouttiao.setInterval(3000);
            }
            mvTouttiao.startFlip();
        } else {
            mvTouttiao.setVisibility(View.GONE);
        }


    }

    // loadType: 0 reloads the list, 1 appends the next page
    private void initData(int loadType) {
        Call<ApiBean<Page<UserInfo>>> pageCall = null;
        // intSex 1 (2 columns) calls zhuboListV3 and intSex 2 (3 columns) calls userListV3; both
        // send the current time counter and page and log the same pair.
        if (intSex == 1) {
            pageCall = SnsRepository.getInstance().getUserListService().zhuboListV3(time, mPage);
            AppLogUtils.zhuboListV3(time, mPage);
        } else {
            pageCall = SnsRepository.getInstance().getUserListService().userListV3(time, mPage);
            AppLogUtils.userListV3(time, mPage);
        }
        SnsRepository.getInstance().execute(pageCall, data -> {
            // The loading view is hidden on every callback, including a null result, which leaves
            // the empty view and list unchanged.
            llLoading.setVisibility(View.GONE);
            if (data == null) {
                return;
            }
            totalPage = data.getTotalPage();

            List userListItems = new ArrayList<>();
            if (data == null || data.getList() == null) {
                userListItems = new ArrayList<>();
            } else {
                userListItems = data.getList();
            }
            // The empty view replaces the list only when a full reload returns no items. An empty
            // appended page leaves the existing list visible.
            if (userListItems.size() == 0 && loadType == 0) {
                llEmpty.setVisibility(View.VISIBLE);
                dl_dragLayout.setVisibility(View.GONE);
            } else {

                llEmpty.setVisibility(View.GONE);
                dl_dragLayout.setVisibility(View.VISIBLE);
            }
            totalPage = data.getTotalPage();
            if (loadType == 0) {
                // A reload reattaches the adapter and replaces its items; an append only adds to
                // the items already shown.
                recyclerView.setAdapter(userListAdapter);
                userListAdapter.refreshItems(userListItems);
            } else if (loadType == 1) {
                userListAdapter.addItems(userListItems);
            }

        });

    }


    private void initView(View view) {
        recyclerView = view.findViewById(R.id.list);
        mv_float_adv = view.findViewById(R.id.mv_float_adv);

        recyclerView.setHasFixedSize(true);
        // Keeps up to 20 off-screen item views cached so that scrolling back does not rebind them.
        recyclerView.setItemViewCacheSize(20);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), mColumnCount);
        // Every item takes one span, so each row holds mColumnCount cards: 3 per row when sex is 2
        // and 2 per row otherwise.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        dl_dragLayout = view.findViewById(R.id.dl_dragLayout);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        // A header or footer pull of half its trigger height is enough to start a refresh or a
        // load-more.
        mRefreshLayout.setHeaderTriggerRate(0.5f);
        mRefreshLayout.setFooterTriggerRate(0.5f);
        llEmpty = view.findViewById(R.id.ll_empty);
        // Tapping the empty view reloads from the current mPage and time values; it does not reset
        // mPage to 1.
        llEmpty.setOnClickListener(v -> {
            Tracker.onClick(v);
            initData(0);
        });
        llLoading = view.findViewById(R.id.ll_loading);

    }

    private void initMyUserInfoData() {
        // Sets the two values that initView and initData read, so it must run before both.
        if (SnsRepository.getInstance().getUserSex() == 2) {
            mColumnCount = 3;
            intSex = 2;
        } else {
            mColumnCount = 2;
            intSex = 1;
        }
    }

    private void initRefreshLayout() {
        mRefreshLayout.setReboundDuration(500);
        // Returning true marks each touch that reaches the refresh layout itself as handled, so
        // the layout's own onTouchEvent does not receive those events.
        mRefreshLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }

    private void setListener() {
        // A refresh resets paging to page 1 and raises time, for example from 1 to 2, before
        // reloading. finishRefresh is called right away rather than when the response arrives.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            mPage = 1;
            time = time + 1;
            initData(0);
            refreshLayout.finishRefresh();

        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            KLog.i(LogTag.COMMON, "总页数" + totalPage + "当前页" + mPage);
            // With totalPage 3: if mPage is 3, no request is made and the footer shows its
            // no-more-data state; if mPage is 2, it becomes 3 and page 3 is appended.
            // finishLoadMore is likewise called before the response arrives.
            if (totalPage <= mPage) {
                KLog.i(LogTag.COMMON, "没有数据新增");
                refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                return;
            }
            mPage += 1;
            KLog.i(LogTag.COMMON, "mPage:" + mPage);
            initData(1);
            refreshLayout.finishLoadMore();
        });
    }

    private void initFloatAdv() {
        // Follows the same expiry filter and single-item rule as the advert strip built in
        // initToutiaoAdv.
        List<AdvFloatActivityTopEvent> advFloatData = AdvertUtil.getAdvFloatData();

        // Only entries whose expTime is later than the current time in ms are shown; if none remain,
        // the marquee is hidden. Multiple entries flip every 8 s.
        if (advFloatData != null && advFloatData.size() != 0) {
            List<AdvFloatActivityTopEvent> list = new ArrayList<>();
            for (AdvFloatActivityTopEvent advFloatActivityTopEvent : advFloatData) {
                if (advFloatActivityTopEvent.expTime > System.currentTimeMillis()) {
                    list.add(advFloatActivityTopEvent);
                }
            }
            if (list.size() == 0) {
                mv_float_adv.setVisibility(View.GONE);
                return;
            }
            FloatAdvAdapter floatAdvAdapter = new FloatAdvAdapter(mContext, list);
            mv_float_adv.setAdapter(floatAdvAdapter);
            mv_float_adv.setVisibility(View.VISIBLE);
            if (list.size() == 1) {
                mv_float_adv.setInterval(100000000);
            } else {
                mv_float_adv.setInterval(8000);
            }
            mv_float_adv.startFlip();
        } else {
            mv_float_adv.setVisibility(View.GONE);
        }

    }

    /**
     * Binds each floating advert to an item_float_advert row in the floating marquee; it is built
     * in initFloatAdv from the unexpired entries.
     */
    public class FloatAdvAdapter extends CommonAdapter<AdvFloatActivityTopEvent> {
        private Context context;
        private List<AdvFloatActivityTopEvent> adverts;

        public FloatAdvAdapter(Context context, List<AdvFloatActivityTopEvent> adverts) {
            super(context, R.layout.item_float_advert, adverts);
            this.context = context;
            this.adverts = adverts;
        }

        @Override
        protected void convert(ViewHolder viewHolder, AdvFloatActivityTopEvent item, int position) {
            // Rows are bound only while the fragment is attached, so views and Glide are not
            // touched after the fragment is detached.
            if (HomeUserListItemFragment.this.isAdded()) {
                TextView tvTitle = viewHolder.getView(R.id.tv_float_adv_title);
                ImageView iconIv = viewHolder.getView(R.id.iv_float_adv_icon);
                ImageView ivClose = viewHolder.getView(R.id.iv_float_close);
                LinearLayout llRoot = viewHolder.getView(R.id.ll_root);
                tvTitle.setText(item.content);
                // Selecting a single-line TextView with marquee ellipsizing lets a long title
                // scroll horizontally instead of being cut off.
                tvTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                tvTitle.setSingleLine(true);
                tvTitle.setSelected(true);
                tvTitle.setFocusable(true);
                tvTitle.setFocusableInTouchMode(true);
                GlideUtils.loadDefault(mContext, item.iconUrl, iconIv);

                llRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Tracker.onClick(view);
                        PageOpenUtil.open(item);
                    }
                });
                // Whether the close icon shows is decided per advert by its showClose flag.
                if (item.showClose) {
                    ivClose.setVisibility(View.VISIBLE);
                } else {
                    ivClose.setVisibility(View.GONE);
                }
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Tracker.onClick(view);
                        // Closing hides the whole floating marquee, not just this advert, and only
                        // if the fragment is still attached.
                        if (HomeUserListItemFragment.this.isAdded()) {
                            if (mv_float_adv != null) {
                                mv_float_adv.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Binds each text advert to an item_toutiao_advert_child row with a scrolling title, an icon
     * and a click that opens the advert's target. Unlike FloatAdvAdapter, it has no attachment
     * check and no close button.
     */
    public class ToutiaoAdvAdapter extends CommonAdapter<AdvToutiaoMessageEvent> {
        private Context context;
        private List<AdvToutiaoMessageEvent> adverts;

        public ToutiaoAdvAdapter(Context context, List<AdvToutiaoMessageEvent> adverts) {
            super(context, R.layout.item_toutiao_advert_child, adverts);
            this.context = context;
            this.adverts = adverts;
        }

        @Override
        protected void convert(ViewHolder viewHolder, AdvToutiaoMessageEvent item, int position) {
            TextView tvTitle = viewHolder.getView(R.id.mt_text);
            tvTitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tvTitle.setSingleLine(true);
            tvTitle.setSelected(true);
            tvTitle.setFocusable(true);
            tvTitle.setFocusableInTouchMode(true);
            ImageView iconIv = viewHolder.getView(R.id.iv_float_adv_icon);
            LinearLayout llRoot = viewHolder.getView(R.id.ll_root);

            llRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tracker.onClick(view);
                    PageOpenUtil.open(item);
                }
            });
            tvTitle.setText(item.content);
            GlideUtils.loadDefault(mContext, item.iconUrl, iconIv);
        }
    }


}
