/*
 * Kotlin extension functions on ImageView that start Glide loads into the view: one plain load
 * with a cross-fade, one bitmap load with rounded corners and one with a circle crop. Each takes
 * several optional hosts and issues a separate request for every host that is non-null, so the
 * caller normally passes exactly one. With none, nothing is loaded.
 */
package com.yz.baselib.glide

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade
import com.qm.fw.R
import com.qm.fw.utils.DpUtils.dp2px

/**
 * 自定义扩展函数实现图片的加载
 */
fun ImageView.glideLoader(
    context: Context? = null,
    activity: Activity? = null,
    fragment: Fragment? = null,
    view: View? = null,
    url: Any? = "",
    @DrawableRes errorImg: Int = R.mipmap.icon,
    @DrawableRes placeholder: Int = R.mipmap.icon,
    @DrawableRes fallback: Int = R.mipmap.icon
) {
    // Fails before any request starts, so a null model never reaches Glide's fallback handling
    // here.
    if (url == null) {
        throw NullPointerException("url is null")
    }
    // Hosts are tried in the order context, activity, view, fragment. Glide shows placeholder
    // while loading, errorImg on failure and fallback for a null model.
    context?.let { Glide.with(context).load(url).transition(withCrossFade()).error(errorImg).placeholder(placeholder).fallback(fallback).into(this@glideLoader) }
    activity?.let { Glide.with(activity).load(url).transition(withCrossFade()).error(errorImg).placeholder(placeholder).fallback(fallback).into(this@glideLoader) }
    view?.let { Glide.with(view).load(url).transition(withCrossFade()).error(errorImg).placeholder(placeholder).fallback(fallback).into(this@glideLoader) }
    fragment?.let { Glide.with(fragment).load(url).transition(withCrossFade()).error(errorImg).placeholder(placeholder).fallback(fallback).into(this@glideLoader) }
}

/**
 * 自定义扩展函数实现圆角图片的加载
 */
fun ImageView.glideRoundLoader(
    activity: Activity? = null,
    fragment: Fragment? = null,
    context: Context? = null,
    view: View? = null,
    url: Any? = "",
    roundingRadius: Int = 4,
    @DrawableRes errorImg: Int = R.mipmap.icon,
    @DrawableRes placeholder: Int = R.mipmap.icon,
    @DrawableRes fallback: Int = R.mipmap.icon
) {
    if (url == null) {
        throw NullPointerException("url is null")
    }
    // The corner radius is passed in the units dp2px converts from and truncated to whole pixels
    // with toInt(). No cross-fade is applied on this bitmap path.
    activity?.let {
        Glide.with(activity).asBitmap().load(url).error(errorImg).optionalTransform(RoundedCorners(dp2px(activity,roundingRadius).toInt())).error(errorImg).placeholder(placeholder).fallback(fallback).into(this)
    }
    fragment?.
        let {
        // The !! throws if the fragment has no context when this is called.
        Glide.with(fragment).asBitmap().load(url).error(errorImg).optionalTransform(RoundedCorners(dp2px(fragment.context!!,roundingRadius).toInt())).error(errorImg).placeholder(placeholder).fallback(fallback).into(this)
    }
    context?.let {
        Glide.with(context).asBitmap().load(url).error(errorImg).optionalTransform(RoundedCorners(dp2px(context,roundingRadius).toInt())).error(errorImg).placeholder(placeholder).fallback(fallback).into(this)
    }
    view?.let {
        Glide.with(view).asBitmap().load(url).error(errorImg).optionalTransform(RoundedCorners(dp2px(view.context,roundingRadius).toInt())).error(errorImg).placeholder(placeholder).fallback(fallback).into(this)
    }
}

/**
 * 自定义扩展函数实现圆形图片的加载
 */
fun ImageView.glideCircleCropLoader(
    activity: Activity? = null,
    fragment: Fragment? = null,
    context: Context? = null,
    view: View? = null,
    url: Any? = "",
    @DrawableRes errorImg: Int = R.mipmap.icon,
    @DrawableRes placeholder: Int = R.mipmap.icon,
    @DrawableRes fallback: Int = R.mipmap.icon
) {
    // Unlike the other two loaders, a null url does not throw here. Only the activity branch uses
    // this empty-string replacement; the other branches pass url unchanged.
    val model = url ?: ""
    activity?.let {
        Glide.with(activity).asBitmap().load(model).optionalCircleCrop().error(errorImg).error(errorImg).placeholder(placeholder).fallback(fallback).into(this)
    }
    fragment?.let {
        Glide.with(fragment).asBitmap().load(url).optionalCircleCrop().error(errorImg).error(errorImg).placeholder(placeholder).fallback(fallback).into(this)
    }
    context?.let {
        Glide.with(context).asBitmap().load(url).error(errorImg).optionalCircleCrop().error(errorImg).placeholder(placeholder).fallback(fallback).into(this)
    }
    view?.let {
        // Calling error before load still configures the same request, since Glide options on a
        // RequestBuilder may be set in any order before into.
        Glide.with(view).asBitmap().error(errorImg).load(url).optionalCircleCrop().error(errorImg).placeholder(placeholder).fallback(fallback).into(this)
    }

}
