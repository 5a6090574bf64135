/*
 * Feeds banner entries to a banner carousel, creating one full-size, center-cropped ImageView per
 * page and loading each entry's img through GlideUtils. setdatas swaps the whole list and triggers
 * a full redraw.
 */
package com.qm.fw.adapter

import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.qm.fw.MyApp
import com.qm.fw.model.BannerModel
import com.qm.fw.utils.GlideUtils
import com.youth.banner.adapter.BannerAdapter

class ImageAdapter(datas: List<BannerModel.DataBean>) : BannerAdapter<BannerModel.DataBean, ImageAdapter.BannerViewHolder>(datas) {

    /**
     * Replaces every entry and calls notifyDataSetChanged, so all pages are rebound rather than
     * diffed.
     */
    fun setdatas(datas: List<BannerModel.DataBean>) {
        this.setDatas(datas)
        notifyDataSetChanged()
    }
    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val imageView = ImageView(parent.context)
        //宽高均为match_parent
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return BannerViewHolder(imageView)
    }

    override fun onBindView(holder: BannerViewHolder, data: BannerModel.DataBean, position: Int, size: Int) {
        // A null img is passed as an empty string so the loader always gets a non-null address.
        GlideUtils.getInstance().show(MyApp.getContext(), data.img?:"", holder.imageView)
    }

    class BannerViewHolder(var imageView: ImageView) : RecyclerView.ViewHolder(imageView)
}
