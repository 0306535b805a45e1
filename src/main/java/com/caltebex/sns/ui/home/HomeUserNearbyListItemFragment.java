/*
 * Shows the nearby-users grid with pull-to-refresh and load-more, fetching pages whose endpoint
 * depends on the current user's sex. onCreate fixes the column count and creates the adapter;
 * onCreateView then builds the banner, wires the views and loads page 1, whose result replaces the
 * adapter's contents, while later pages are appended. mPage, totalPage and time carry the paging
 * state between the request callbacks and the refresh listeners.
 */
package com.caltebex.sns.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.app.SnsApplication;
import com.caltebex.sns.common.LogTag;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.data.http.model.SysOption;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.data.vo.BannerList;
import com.caltebex.sns.ui.utils.DragLayout;
import com.caltebex.sns.ui.View.RecyclerViewAtViewPager2;
import com.caltebex.sns.utils.AppLogUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

import retrofit2.Call;

public class HomeUserNearbyListItemFragment extends Fragment {

    private static final String ARG_COLUMN_COUNT = "column-count";
    /**
     * Static, so the latest value is shared by every instance; in onCreate initMyUserInfoData runs
     * after the argument is read, so the sex-based value is the one the grid uses.
     */
    public static int mColumnCount = 2;
    /**
     * Number of the most recently requested page, starting at 1.
     */
    private int mPage = 1;
    /**
     * Sent with every page request; each pull-to-refresh increases it by one.
     */
    private int time = 1;
    /**
     * Page count from the last successful response; it is 0 until one arrives, so a load-more
     * before that ends with no more data.
     */
    private int totalPage;
    private HomeUserNearbyListItemAdapter userListAdapter;
    SmartRefreshLayout mRefreshLayout;
    RecyclerViewAtViewPager2 recyclerView;
    private LinearLayout llEmpty;
    private DragLayout dl_dragLayout;

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public HomeUserNearbyListItemFragment() {
    }

    public static Fragment newInstance() {
        return new HomeUserNearbyListItemFragment();
    }

    public static HomeUserNearbyListItemFragment newInstance(int columnCount) {
        HomeUserNearbyListItemFragment fragment = new HomeUserNearbyListItemFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COLUMN_COUNT, columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns before creating the adapter when the host activity is finishing or the fragment
        // is not attached.
        if (getActivity().isFinishing() || !this.isAdded()) {
            return;
        }
        if (getArguments() != null) {
            mColumnCount = getArguments().getInt(ARG_COLUMN_COUNT);
        }
        userListAdapter = new HomeUserNearbyListItemAdapter(getActivity());
        initMyUserInfoData();
    }

    private static final String TAG = "SNS---HomeUserNearbyListItemFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The banner goes to the adapter before the first load so refreshItems can put it first,
        // and the views are looked up before initData so its callback can reach them.
        View view = inflater.inflate(R.layout.fragment_home_user_nearby_list, container, false);
        initBanner();
        initView(view);
        initRefreshLayout();
        initData(0);
        setListener();
        return view;
    }

    private void initBanner() {
        // Keeps only entries whose tag contains both near and the sex key, e.g. for a user of sex
        // 2 a tag containing near and girl is kept.
        List<SysOption.BannerList> bannerLists = SnsApplication.sysOption.getBannerList();
        String sexTag = SnsRepository.getInstance().getUserSex() == 2 ? "girl" : "boy";
        // With no banner configuration the adapter gets no banner; a configuration with no
        // matching entries still installs an empty BannerList, which the adapter hides.
        if (bannerLists == null) {
            return;
        } else {
            BannerList models = new BannerList();
            for (int i = 0; i < bannerLists.size(); i++) {
                if (bannerLists.get(i).getTag().contains("near")) {
                    if (bannerLists.get(i).getTag().contains(sexTag)) {
                        models.addItem(bannerLists.get(i).getImgUrl(), bannerLists.get(i).getActionUrl(), bannerLists.get(i).getActionCode());
                    }
                }
            }
            userListAdapter.setBannerInfo(models);
        }
    }

    private void initData(int refresh) {
        // Sex 2 requests nearby boys and any other value nearby girls, each with the refresh
        // counter and the page number.
        Call<ApiBean<Page<UserInfo>>> pageCall;
        if (SnsRepository.getInstance().getUserSex() == 2) {
            pageCall = SnsRepository.getInstance().getUserListService().nearBoyV3(time, mPage);
            AppLogUtils.nearBoyV3(time, mPage);
        } else {
            pageCall = SnsRepository.getInstance().getUserListService().nearGirlV3(time, mPage);
            AppLogUtils.nearGirlV3(time, mPage);
        }
        SnsRepository.getInstance().execute(pageCall, new HttpCallBack<Page<UserInfo>>() {

            @Override
            public void onSuccess(Page<UserInfo> data) {
                llLoading.setVisibility(View.GONE);
                List<UserInfo> records = new ArrayList<>();
                // A null page or list counts as zero records and leaves totalPage unchanged.
                if (data == null || data.getList() == null) {
                } else {
                    totalPage = data.getTotalPage();
                    KLog.i(TAG, "nearGirl,size=" + data.getList().size() + ",totalPage=" + data.getTotalPage());
                    records = data.getList();
                }
                // The empty view replaces the list only when a first-page load returns no records;
                // an empty appended page keeps the list visible.
                if (records.size() == 0 && refresh == 0) {
                    llEmpty.setVisibility(View.VISIBLE);
                    dl_dragLayout.setVisibility(View.GONE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                    dl_dragLayout.setVisibility(View.VISIBLE);
                }
                // A first-page load attaches the adapter again and replaces its items; refresh 1
                // appends the records after the existing rows.
                if (refresh == 0) {
                    recyclerView.setAdapter(userListAdapter);
                    userListAdapter.refreshItems(records);
                } else if (refresh == 1) {
                    userListAdapter.addItems(records);
                }
            }

            @Override
            public void onError(int code, String msg) {
                KLog.i(TAG, "附近的人" + msg);
                // a page that did not load is asked for again by the next load-more
                if (refresh == 1) {
                    mPage = mPage - 1;
                }
                llLoading.setVisibility(View.GONE);
                // Any failure shows the empty view, and tapping it asks for a first-page load
                // again.
                llEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    private LinearLayout llLoading;

    private void initView(View view) {
        dl_dragLayout = view.findViewById(R.id.dl_dragLayout);
        recyclerView = view.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);
        // Keeps up to 20 off-screen rows bound so they can return without rebinding.
        recyclerView.setItemViewCacheSize(20);
        // Uses mColumnCount as set in onCreate, which is 3 for a user of sex 2 and 2 otherwise.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), mColumnCount);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 spans the full row, which fits the banner that refreshItems puts
                // first, e.g. 3 columns wide for a user of sex 2.
                if (position == 0) {
                    return mColumnCount; //根据position位置返回占用的列数，第一个位置占满一行
                }
                return 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        // Refresh and load-more start once the pull reaches half the header or footer height.
        mRefreshLayout.setHeaderTriggerRate(0.5f);
        mRefreshLayout.setFooterTriggerRate(0.5f);
        llEmpty = view.findViewById(R.id.ll_empty);
        llEmpty.setOnClickListener(v -> {
            Tracker.onClick(v);
            initData(0);
        });
        llLoading = view.findViewById(R.id.ll_loading);
    }

    private void initMyUserInfoData() {
        if (SnsRepository.getInstance().getUserSex() == 2) {
            mColumnCount = 3;
        } else {
            mColumnCount = 2;
        }
    }


    /**
     * 初始化加载控件
     */
    private void initRefreshLayout() {
        // Keeps the footer following the last row after no more data has been reported.
        mRefreshLayout.setEnableFooterFollowWhenNoMoreData(true);
    }

    private void setListener() {
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // A refresh restarts at page 1 and bumps the counter, so the server receives a new
            // time value.
            mPage = 1;
            time = time + 1;
            initData(0);
            // The refresh indicator closes right away, not when the request returns.
            refreshLayout.finishRefresh();
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            KLog.i(TAG, "总页数" + totalPage + "当前页" + mPage);
            // No request is made once the last requested page reaches the total, e.g. totalPage 3
            // with mPage 3 ends loading, while with mPage 2 page 3 is requested.
            if (totalPage <= mPage) {
                KLog.i(LogTag.COMMON, "没有数据新增");
                refreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                mPage = mPage + 1;
                KLog.i(TAG, "mPage:" + mPage);
                initData(1);
                // The footer closes right away; the appended rows arrive later in the callback.
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears view references here so this fragment does not keep the destroyed view hierarchy
        // alive.
        mRefreshLayout = null;
        dl_dragLayout = null;
        recyclerView = null;
        llEmpty = null;
    }

}
