// Stand-in for xj MarqueeView's adapter base (not served): inflates an item per entry and binds it.
package com.xj.marqueeview.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class MultiItemTypeAdapter<T> {
    protected final Context mContext;
    protected final List<T> mDatas;
    private final int layoutId;
    private OnItemClickListener listener;

    public MultiItemTypeAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.layoutId = layoutId;
        this.mDatas = datas;
    }

    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    public View getView(ViewGroup parent, int position) {
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        convert(new ViewHolder(view), mDatas.get(position), position);
        if (listener != null) {
            view.setOnClickListener(v -> listener.onItemClick(position, v));
        }
        return view;
    }

    protected abstract void convert(ViewHolder viewHolder, T item, int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
