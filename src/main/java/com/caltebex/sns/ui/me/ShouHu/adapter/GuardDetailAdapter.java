/*
 * Shows guard detail entries in a RecyclerView, one row per GuardDetailBean in the list passed to
 * the constructor. onCreateViewHolder inflates item_guard_detail, and the ViewHolder looks up the
 * row's five views once. onBindViewHolder then fills those cached views from the bean at the bound
 * position. The adapter keeps the caller's list reference and does not copy it, so the caller must
 * notify the adapter after changing that list.
 */
package com.caltebex.sns.ui.me.ShouHu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.http.model.GuardDetailBean;
import com.caltebex.sns.ui.utils.GlideUtils;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import java.util.List;

public class GuardDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Read by every getItemCount and bind call without a null check, so it must be non-null from
     * construction on.
     */
    private List<GuardDetailBean> list;

    public GuardDetailAdapter(Context context, List<GuardDetailBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params from the
        // RecyclerView, which attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_guard_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;

        // RecyclerView passes position in the range 0 to getItemCount() - 1.
        GuardDetailBean bean = list.get(position);

        // Name, package, time and head image are always written, so a recycled row shows none of
        // the previous entry's; an empty value shows nothing.
        holder.tvName.setText(bean.getNickName());
        holder.tvPackageName.setText(bean.getName());
        holder.tvTime.setText(bean.getCtime());
        GlideUtils.load(context,
                bean.getHeadImgUrl(),
                holder.qrivHead
        );
        // The revenue value is concatenated as-is between a plus sign and the 水晶 (crystal) unit,
        // so a revenue of 20 shows "+20水晶".
        holder.tvIncome.setText("+" + bean.getRevenue() + "水晶");

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the row's view lookups so each bind only sets values and does not search the view
     * tree again.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvName, tvPackageName, tvTime,tvIncome;
        QMUIRadiusImageView qrivHead;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            qrivHead = itemView.findViewById(R.id.qriv_head);
            tvPackageName = itemView.findViewById(R.id.tv_package_name);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvIncome = itemView.findViewById(R.id.tv_income);
        }
    }
}
