/*
 * Shows picked images in a RecyclerView grid with an add cell at the end. dataList holds the
 * images. getItemCount adds one extra position while dataList holds fewer than maxCount images,
 * and getItemViewType marks that last position as the add cell. A click on the add cell goes to
 * the listener, which is expected to obtain an image and pass its path to insertImage. insertImage
 * appends the image and redraws the whole grid.
 */
package com.qm.fw.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.qm.fw.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of picked images followed by an "add" cell while fewer than maxCount are picked. Tapping
 * the add cell asks the listener for a new image; insertImage adds it.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_ADD = 2;

    private final int maxCount;
    private final List<LocalMedia> dataList = new ArrayList<>();
    private OnInsertImageListener onInsertImageListener;

    public GridImageAdapter(int maxCount) {
        this.maxCount = maxCount;
    }

    public List<LocalMedia> getDataList() {
        return dataList;
    }

    public void insertImage(String path) {
        // Returns without change once maxCount images are held, so the grid never grows past the
        // limit however often an insert is asked for.
        if (dataList.size() >= maxCount) {
            return;
        }
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        dataList.add(media);
        // Redraws every cell because the add cell moves one position and disappears when the limit
        // is reached.
        notifyDataSetChanged();
    }

    public void setOnInsertImageListener(OnInsertImageListener onInsertImageListener) {
        this.onInsertImageListener = onInsertImageListener;
    }

    @Override
    public int getItemCount() {
        // With maxCount 3, zero images give 1 cell and two images give 3 cells. Three images also
        // give 3 cells, with no add cell.
        return dataList.size() < maxCount ? dataList.size() + 1 : dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any position past the images is the add cell. With two images, position 2 is the add
        // cell.
        return position < dataList.size() ? TYPE_IMAGE : TYPE_ADD;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            holder.image.setImageResource(R.drawable.ic_plus);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onInsertImageListener != null) {
                        onInsertImageListener.onInsertImage();
                    }
                }
            });
        } else {
            Glide.with(holder.image.getContext()).load(dataList.get(position).getPath()).into(holder.image);
            // Clears a click listener left by a recycled add cell, so tapping an image never asks
            // for an insert.
            holder.itemView.setOnClickListener(null);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.grid_image_iv);
        }
    }

    public interface OnInsertImageListener {
        void onInsertImage();
    }
}
