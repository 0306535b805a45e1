/*
 * Lists guard detail rows page by page, with an empty-state view. onCreate binds the views, builds
 * the list and its listener, then fetches page 1. Refresh and load-more both go through
 * getDetailList, which replaces or appends rows, switches between the list and the empty view, and
 * then redraws the list after a delay.
 */
package com.caltebex.sns.ui.me.ShouHu;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.GuardDetailBean;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.ui.BaseActivity;
import com.caltebex.sns.ui.View.RefreshRecyclerView;
import com.caltebex.sns.ui.me.ShouHu.adapter.GuardDetailAdapter;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

import retrofit2.Call;

public class GuardDetailActivity extends BaseActivity {
    private final String TAG = "SNS--GuardDetailActivity";
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.rrv_list)
    RefreshRecyclerView rrvList;

    /**
     * Created once in initRecyclerView and afterwards only cleared or appended, so the instance
     * given to the adapter is the one each fetch fills.
     */
    private List<GuardDetailBean> guardListBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guard_detail);
        ButterKnife.bind(this);

        initTitle("收益明细");

        // Must run before the first fetch, because the callback writes to the list and the list
        // view.
        initRecyclerView();
        getDetailList(false, 1);
    }

    private void initRecyclerView() {
        guardListBeanList = new ArrayList<>();
        GuardDetailAdapter adapter = new GuardDetailAdapter(this, guardListBeanList);
        rrvList.setAdatper(adapter);

        rrvList.addRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh(int pageNum) {
                getDetailList(false, pageNum);
            }

            @Override
            public void onMore(int pageNum) {
                getDetailList(true, pageNum);
            }
        });
    }

    /**
     * 获取列表
     */
    private void getDetailList(boolean isLoadMore, int pageNum) {
        Call call = SnsRepository.getInstance().getGuardService().guardDetail(pageNum, 10);
        SnsRepository.getInstance().execute(call, (Page item) -> {
            // On a null page or list the view is only told loading ended.
            if (item == null || item.getList() == null) {
                KLog.i(TAG, "看过我：return");
                rrvList.finishLoad();
                return;
            }

            // Refresh replaces the rows and load-more appends them. For example, with pages 1 and
            // 2 shown (20 rows), load-more for page 3 with 10 rows gives 30, while a refresh
            // returning 4 rows leaves 4.
            if (!isLoadMore) {
                KLog.i(TAG, "看过我：刷新");
                guardListBeanList.clear();
            }
            guardListBeanList.addAll(item.getList());

            KLog.i(TAG, "守护我的：" + guardListBeanList.size());

            // A refresh that returns an empty list clears the rows and shows the empty view.
            // Load-more with an empty page leaves the count unchanged.
            if (guardListBeanList.size() > 0) {
                llEmpty.setVisibility(View.GONE);
                rrvList.setVisibility(View.VISIBLE);
            } else {
                llEmpty.setVisibility(View.VISIBLE);
                rrvList.setVisibility(View.GONE);
            }

            // The Handler uses the Looper of the thread running this callback, and the redraw and
            // end of loading wait 200 ms.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    rrvList.notifyData();
                    rrvList.finishLoad();
                }
            }, 200);
        });
    }
}
