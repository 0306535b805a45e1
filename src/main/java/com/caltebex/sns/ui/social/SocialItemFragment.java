/*
 * Base of the social-relations lists: a subclass supplies only list(page), the server call for one
 * page of users, and this class does the rest. onCreateView wires a RefreshRecyclerView whose
 * adapter reads the users field, routes both pull-to-refresh and load-more to load with the page
 * index the view passes, and asks for page 1 at once. load fills users from the response and then
 * tells the view to redraw and to end its spinner.
 */
package com.caltebex.sns.ui.social;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.SnsRepository;
import com.caltebex.sns.data.http.HttpCallBack;
import com.caltebex.sns.data.http.model.ApiBean;
import com.caltebex.sns.data.http.model.Page;
import com.caltebex.sns.data.http.model.UserInfo;
import com.caltebex.sns.ui.UserInfo.UserInfoActivity;
import com.caltebex.sns.ui.View.RefreshRecyclerView;
import com.caltebex.sns.ui.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * One list of the social-relations screen: users page by page from the server, pull to refresh,
 * load more; a row opens the user's profile.
 */
public abstract class SocialItemFragment extends Fragment {
    /**
     * Owned by the fragment and read by the adapter; it outlives a recreated view, but the page 1
     * load that each onCreateView makes clears it.
     */
    private final List<UserInfo> users = new ArrayList<>();
    private RefreshRecyclerView rrvList;
    private TextView tvEmpty;

    /** The page of users this list shows. */
    protected abstract Call<? extends ApiBean<? extends Page<? extends UserInfo>>> list(int page);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_social_list, container, false);
        rrvList = view.findViewById(R.id.rrv_list);
        tvEmpty = view.findViewById(R.id.tv_empty);
        rrvList.setAdatper(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_social_user, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                UserInfo user = users.get(position);
                GlideUtils.loadRounded(getContext(), user.getHeadImgUrl(), (ImageView) holder.itemView.findViewById(R.id.iv_head));
                ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(user.getNickName());
                ((TextView) holder.itemView.findViewById(R.id.tv_signature)).setText(user.getSignature());
                // The profile screen receives the id under "userId"; the user is captured per
                // bind, so a reused row opens the user it shows now.
                holder.itemView.setOnClickListener(v -> startActivity(new Intent(getContext(), UserInfoActivity.class).putExtra("userId", user.getUserId())));
            }

            @Override
            public int getItemCount() {
                return users.size();
            }
        });
        rrvList.addRefreshListener(new RefreshRecyclerView.OnRefreshListener() {
            @Override
            public void onRefresh(int pageIndex) {
                load(pageIndex);
            }

            @Override
            public void onMore(int pageIndex) {
                load(pageIndex);
            }
        });
        load(1);
        return view;
    }

    @SuppressWarnings("unchecked")
    private void load(int page) {
        // list returns wildcard types, and this unchecked cast gives the call the concrete type
        // the typed callback below needs.
        Call<ApiBean<Page<UserInfo>>> call = (Call<ApiBean<Page<UserInfo>>>) list(page);
        SnsRepository.getInstance().execute(call, new HttpCallBack<Page<UserInfo>>() {
            @Override
            public void onSuccess(Page<UserInfo> data) {
                // Page 1 replaces the rows and any other page appends: page 1 with 20 users gives
                // 20, page 2 with 20 more gives 40, and a refresh back to page 1 starts again at
                // 20.
                if (page == 1) {
                    users.clear();
                }
                // A page with a null list adds nothing but still ends the load and updates the
                // empty text.
                if (data.getList() != null) {
                    users.addAll(data.getList());
                }
                rrvList.notifyData();
                rrvList.finishLoad();
                tvEmpty.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(int code, String message) {
                // A failed page keeps the rows already shown and leaves the empty text as it was;
                // only the spinner stops.
                rrvList.finishLoad();
            }
        });
    }
}
