/*
 * Fragment that shows guard list rows fetched from fromGuardList, ten per page, with an
 * empty-state view. onCreateView inflates the layout, finds the views, attaches the adapter and
 * refresh listener, then asks for page 1. Each later pull or scroll calls getGuardList, which
 * either restarts or extends the rows, picks the list or the empty view by row count, and after a
 * delay redraws and stops loading.
 */
package com.caltebex.sns.ui.me.ShouHu;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.model.GuardListBean;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.ui.View.RefreshRecyclerView;
import com.caltebex.sns.ui.me.ShouHu.adapter.MyGuardAdapter;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

import retrofit2.Call;

public class MyGuardFragment extends Fragment {
    private final String TAG = "SNS--MyGuardFragment";

    RefreshRecyclerView rrvList;
    /**
     * The only assignment is in initRecyclerView, and later code only clears or appends, so the
     * adapter's list and the fetched rows stay one instance.
     */
    private List<GuardListBean> guardListBeanList;
    private LinearLayout llEmpty;

    public MyGuardFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_guard, container, false);

        // initView must come first, because initRecyclerView uses rrvList. initRecyclerView must
        // precede the fetch, because the callback adds to guardListBeanList.
        initView(view);
        initRecyclerView();
        getGuardList(false, 1);

        return view;
    }

    private void initRecyclerView() {
        guardListBeanList = new ArrayList<>();
        MyGuardAdapter adapter = new MyGuardAdapter(getContext(), guardListBeanList);
        rrvList.setAdatper(adapter);

        rrvList.addRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh(int pageNum) {
                getGuardList(false, pageNum);
            }

            @Override
            public void onMore(int pageNum) {
                getGuardList(true, pageNum);
            }
        });
    }

    /**
     * 获取列表
     */
    private void getGuardList(boolean isLoadMore, int pageNum) {
        Call call = SnsRepository.getInstance().getGuardService().fromGuardList(pageNum, 10);
        SnsRepository.getInstance().execute(call, (Page item) -> {
            // A null page or list leaves the rows as they were and only ends the loading.
            if (item == null || item.getList() == null) {
                KLog.i(TAG, "我守护的：return");
                rrvList.finishLoad();
                return;
            }

            // Example: with 20 rows shown, onMore for page 3 returning 10 rows makes 30, and
            // onRefresh returning 4 rows makes 4.
            if (!isLoadMore) {
                KLog.i(TAG, "我守护的：刷新");
                guardListBeanList.clear();
            }
            guardListBeanList.addAll(item.getList());

            KLog.i(TAG, "我守护的：" + guardListBeanList.size());

            // An empty refresh leaves no rows and shows the empty view. Load-more with no new rows
            // keeps the current count and view.
            if (guardListBeanList.size() > 0) {
                llEmpty.setVisibility(View.GONE);
                rrvList.setVisibility(View.VISIBLE);
            } else {
                llEmpty.setVisibility(View.VISIBLE);
                rrvList.setVisibility(View.GONE);
            }

            // new Handler() binds to the calling thread's Looper, and the notify and finish wait
            // 200 ms.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    rrvList.notifyData();
                    rrvList.finishLoad();
                }
            }, 200);
        });
    }

    private void initView(View view) {
        rrvList = view.findViewById(R.id.rrv_list);
        llEmpty = view.findViewById(R.id.ll_empty);
    }
}
