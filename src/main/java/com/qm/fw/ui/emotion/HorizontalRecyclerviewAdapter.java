/*
 * Adapter for a horizontal strip of square icons, one per ImageModel. Each row is a plain
 * ImageView built in code. Binding sets the icon, a grey background for the selected model, and
 * click and long-click listeners. Taps go to an optional OnClickItemListener with the current
 * position and the whole list. The adapter only reads isSelected, so the highlight moves only
 * after the listener changes the models and the adapter is notified.
 */
package com.qm.fw.ui.emotion;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The emoji-panel indicator: one icon per tab, the selected one on a grey background.
 */
public class HorizontalRecyclerviewAdapter extends RecyclerView.Adapter<HorizontalRecyclerviewAdapter.ViewHolder> {

    private final Context context;
    private final List<ImageModel> datas;
    private OnClickItemListener onClickItemListener;

    public HorizontalRecyclerviewAdapter(Context context, List<ImageModel> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.onClickItemListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 48dp converted to pixels, e.g. 144 px on a density-3 screen. The padding is a fifth of
        // that by integer division, 28 px on each side.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        int padding = size / 5;
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        ImageModel model = datas.get(position);
        holder.icon.setImageDrawable(model.getIcon());
        holder.icon.setBackgroundColor(model.isSelected() ? Color.parseColor("#E5E5E5") : Color.TRANSPARENT);
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickItemListener != null) {
                    // The position is read at click time, not captured at bind time, so it stays
                    // correct after items move. During a layout change it can be NO_POSITION (-1).
                    onClickItemListener.onItemClick(v, holder.getAdapterPosition(), datas);
                }
            }
        });
        holder.icon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onClickItemListener != null) {
                    onClickItemListener.onItemLongClick(v, holder.getAdapterPosition(), datas);
                }
                // Returning true consumes the long press, so no normal click fires after it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives an empty strip instead of failing.
        return datas == null ? 0 : datas.size();
    }

    public interface OnClickItemListener {
        void onItemClick(View view, int position, List<ImageModel> datas);

        void onItemLongClick(View view, int position, List<ImageModel> datas);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView icon;

        ViewHolder(ImageView itemView) {
            super(itemView);
            icon = itemView;
        }
    }
}
