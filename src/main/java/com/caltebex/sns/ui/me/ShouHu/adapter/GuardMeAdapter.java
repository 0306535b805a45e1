/*
 * Lists guard entries in a RecyclerView, each row with an "邀请守护" (invite guard) button. Rows use
 * item_guard, and onBindViewHolder fills the head image, nickname and status text from the
 * GuardListBean at that position. It colours the status text by whether it mentions expiry, and
 * wires the button to open a ShouHuInviteDialog for that entry. The dialog gets the entry's uid
 * and userId joined by a comma. The list is the caller's own reference, so any change to it must
 * be followed by a notify call on this adapter.
 */
package com.caltebex.sns.ui.me.ShouHu.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;
import com.caltebex.sns.R;
import com.caltebex.sns.data.http.model.GuardListBean;
import com.caltebex.sns.ui.me.ShouHu.dialog.ShouHuInviteDialog;
import com.caltebex.sns.ui.utils.GlideUtils;

import java.util.List;

import me.goldze.mvvmhabit.utils.KLog;

public class GuardMeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Backs both getItemCount and binding, and neither checks it for null, so it must be non-null.
     */
    private List<GuardListBean> guardListBeanList;

    private String TAG  = "SNS--MyGuardAdapter";

    public GuardMeAdapter(Context context, List<GuardListBean> guardListBeanList) {
        this.context = context;
        this.guardListBeanList = guardListBeanList;
    }

    /**
     * Set to the holder most recently created or bound; onBindViewHolder assigns it first and then
     * reads the row's views through it, so its value only matters within a single bind.
     */
    private ViewHolder viewHolder;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).
                inflate(R.layout.item_guard, parent, false);
        return viewHolder = new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        this.viewHolder = (ViewHolder) viewHolder;

        GuardListBean bean = guardListBeanList.get(position);

        // The head image, nickname and description are each written only when the bean's value is
        // non-empty; when the value is empty, that view is left as it was.
        if (!TextUtils.isEmpty(bean.getHeadImgUrl()))
            GlideUtils.loadRounded(context, bean.getHeadImgUrl(), this.viewHolder.ivHead);

        if (!TextUtils.isEmpty(bean.getNickName()))
            this.viewHolder.tvUsername.setText(bean.getNickName());

        if (!TextUtils.isEmpty(bean.getContent())) {
            this.viewHolder.tvDesc.setText(bean.getContent());
            // Any description containing 已过期 (expired) is drawn in color_999999, and every other
            // non-empty description in color_EB3636.
            if (bean.getContent().contains("已过期")) {
                this.viewHolder.tvDesc.setTextColor(context.getResources().getColor(R.color.color_999999));
            } else {
                this.viewHolder.tvDesc.setTextColor(context.getResources().getColor(R.color.color_EB3636));
            }
        }

        // The label is set on every bind and a new listener replaces the old one, so the button
        // always acts for the bean captured in this bind.
        this.viewHolder.tvAction.setText("邀请守护");
        this.viewHolder.tvAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.onClick(view);
                // The uid and userId are joined with a comma, so uid 12 and userId 34 give
                // "12,34"; the dialog receives this same string.
                KLog.i(TAG,"uidAndUserId:"+bean.getUid()+","+bean.getUserId());
                new ShouHuInviteDialog(context,bean.getUid()+","+bean.getUserId()).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return guardListBeanList.size();
    }

    /**
     * Holds the four row views, looked up once when the row is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivHead;
        TextView tvUsername, tvDesc, tvAction;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ivHead = itemView.findViewById(R.id.iv_head);
            tvUsername = itemView.findViewById(R.id.tv_username);
            tvDesc = itemView.findViewById(R.id.tv_desc);
            tvAction = itemView.findViewById(R.id.tv_action);
        }
    }
}
