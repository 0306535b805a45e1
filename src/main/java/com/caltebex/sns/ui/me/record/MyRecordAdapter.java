/*
 * Lists recordings in a RecyclerView, one cell per RecordBean with its name, its length and a play
 * or pause icon. The adapter keeps only the playing position itself; actual playback and deletion
 * belong to the screen through the two listener interfaces. A tap flips the playing position and
 * tells the play listener to play or stop, then redraws all cells. A long press passes the
 * position to the delete listener.
 */
package com.caltebex.sns.ui.me.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltebex.sns.R;
import com.caltebex.sns.data.model.RecordBean;

import java.util.List;

/**
 * 我的录音: one cell a recording, with its name and length; a tap plays or stops it, a long press hands
 * it to the screen (delete, or use for greeting).
 */
public class MyRecordAdapter extends RecyclerView.Adapter<MyRecordAdapter.Holder> {
    private final Context context;
    /**
     * The caller's list is used as it is, so changes to it need a notify call before the view
     * shows them.
     */
    private final List<RecordBean> list;
    private LongDeleteClickListener longDeleteClickListener;
    private PlayClickListener playClickListener;
    /**
     * Adapter position of the recording shown as playing, -1 for none; only taps change it.
     */
    private int playing = -1;

    public MyRecordAdapter(Context context, List<RecordBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setLongDeleteClickListener(LongDeleteClickListener listener) {
        this.longDeleteClickListener = listener;
    }

    public void setPlayClickListener(PlayClickListener listener) {
        this.playClickListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_my_record, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        RecordBean bean = list.get(position);
        holder.tvName.setText(bean.getRecordName());
        // The length gets a double-quote mark after it, e.g. 12 shows as 12".
        holder.tvDuration.setText(bean.getRecordDuration() + "\"");
        // Only the playing position gets the pause icon; every other cell shows play.
        holder.ivPlay.setImageResource(position == playing ? R.mipmap.icon_record_pause : R.mipmap.icon_record_play);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time instead of being captured at bind time, so it stays
            // right after items move.
            int adapterPosition = holder.getAdapterPosition();
            if (playClickListener != null) {
                // Tapping the playing cell stops it and resets to -1; tapping another cell makes
                // it the playing one and asks to play it, with no stop call for the old one.
                if (adapterPosition == playing) {
                    playing = -1;
                    playClickListener.stopPosition(adapterPosition);
                } else {
                    playing = adapterPosition;
                    playClickListener.playPosition(adapterPosition);
                }
            }
            // Redraws every cell so the old cell's icon goes back to play and the new one shows
            // pause; this also runs when no play listener is set.
            notifyDataSetChanged();
        });
        holder.itemView.setOnLongClickListener(v -> {
            if (longDeleteClickListener != null) {
                // The listener gets only the position; removing the item and notifying the adapter
                // is left to it.
                longDeleteClickListener.deletePosition(holder.getAdapterPosition());
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final TextView tvDuration;
        final ImageView ivPlay;

        Holder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_record_name);
            tvDuration = itemView.findViewById(R.id.tv_record_duration);
            ivPlay = itemView.findViewById(R.id.iv_record_play);
        }
    }

    public interface LongDeleteClickListener {
        void deletePosition(int position);
    }

    /**
     * playPosition is called for a newly tapped cell and stopPosition when the playing cell is
     * tapped again.
     */
    public interface PlayClickListener {
        void playPosition(int position);

        void stopPosition(int position);
    }
}
