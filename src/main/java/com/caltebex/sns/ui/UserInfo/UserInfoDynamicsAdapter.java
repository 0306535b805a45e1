/*
 * Shows a user's dynamics, each an untyped server object, as rows of text plus an optional
 * picture. field reads a value by key only when the object is a Map. bind fills a text view and an
 * image view from a dynamic and is shared with the detail screen. A tap on a row reports the row's
 * current position to the caller's listener.
 */
package com.caltebex.sns.ui.UserInfo;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.R;
import com.caltebex.sns.ui.utils.GlideUtils;

import java.util.List;
import java.util.Map;

/**
 * A user's dynamics (text and a picture each, as the server sends them); a tap opens one.
 */
public class UserInfoDynamicsAdapter extends RecyclerView.Adapter<UserInfoDynamicsAdapter.Holder> {
    private final Context context;
    /**
     * Held as given and may be null; getItemCount treats null as empty.
     */
    private final List<?> dynamics;
    private final OnClickDynamicsDetail onClick;

    public UserInfoDynamicsAdapter(Context context, List<?> dynamics, OnClickDynamicsDetail onClick) {
        this.context = context;
        this.dynamics = dynamics;
        this.onClick = onClick;
    }

    /** A field of a dynamic as the server sent it, or "". */
    static String field(Object dynamic, String key) {
        // Anything that is not a Map, null included, yields no value; a numeric value comes back
        // as text, e.g. 12 becomes "12".
        Object v = dynamic instanceof Map ? ((Map<?, ?>) dynamic).get(key) : null;
        return v == null ? "" : String.valueOf(v);
    }

    static void bind(Context context, Object dynamic, TextView content, ImageView image) {
        content.setText(field(dynamic, "content"));
        String img = field(dynamic, "imgUrl");
        // Visibility is set on every bind, in both directions, so a recycled row never keeps the
        // previous item's picture shown or hidden.
        image.setVisibility(TextUtils.isEmpty(img) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(img)) {
            GlideUtils.loadDefault(context, img, image);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_user_dynamic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        bind(context, dynamics.get(position), holder.tvContent, holder.ivImage);
        // The position is read at tap time instead of being captured, so the index stays correct
        // after items shift; it can be -1 while the adapter is updating.
        holder.itemView.setOnClickListener(v -> onClick.DynamicsPosition(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return dynamics == null ? 0 : dynamics.size();
    }

    public interface OnClickDynamicsDetail {
        void DynamicsPosition(int position);
    }

    /**
     * Holds the two views, found once for each inflated row, so binding does no lookups.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvContent;
        final ImageView ivImage;

        Holder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_dynamic_content);
            ivImage = itemView.findViewById(R.id.iv_dynamic_image);
        }
    }
}
