/*
 * Wraps Glide image loading behind one shared instance, with overloads that differ in image
 * source, target view, placeholder and error drawables, and disk cache strategy. Each overload
 * builds a fresh RequestOptions into the options field and checks that its host (context, activity
 * or fragment) is usable. It then starts the Glide request, and any exception is logged through L
 * rather than thrown. The options field is overwritten on every call.
 */
package com.qm.fw.utils;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.qm.fw.R;
import com.qm.fw.views.CircleImageView.CircleImageView;

/**
 * @des Glide加载图片的封装
 */
public class GlideUtils {

    private String TAG = "TAG";
    /**
     * Rebuilt at the start of each show call and read only within that same call.
     */
    RequestOptions options;
    //单例
    private static class GlideLoadUtilsHolder {
        private static final GlideUtils INSTANCE = new GlideUtils();
    }

    public static GlideUtils getInstance() {
        return GlideLoadUtilsHolder.INSTANCE;
    }


    public void show(Context context, String url, ImageView iv) {

        // DATA caches only the original downloaded bytes, so each display decodes them again. With
        // no placeholder, the view keeps its previous content until the load finishes.
        options = new RequestOptions()
                .error(R.mipmap.load_img_error)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        // A null context skips the load and only logs; the view is left untouched.
        if (context != null) {
            try {
                // Any exception from Glide.with or into is caught here and logged, so callers
                // never see it.
                Glide.with(context).load(url).apply(options).into(iv);
            } catch (Exception e) {
                L.e("e=" + e.toString());
            }
        } else {
            L.e("Picture loading failed,context is null");
        }
    }

    public void show(Context context, String url, CircleImageView civ) {

        // ALL caches both the source data and the resized result, so repeating the same URL into a
        // view of the same size can skip decoding.
        options = new RequestOptions()
                .placeholder(R.mipmap.icon)
                .error(R.mipmap.load_img_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        if (context != null) {
            try {
                Glide.with(context).load(url).apply(options).into(civ);
            } catch (Exception e) {
                L.e("e=" + e.toString());
            }
        } else {
            L.e("Picture loading failed,context is null");
        }
    }

    public void show(Context context, String url, CircleImageView civ, int errorImg) {

        options = new RequestOptions()
                .error(errorImg)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        if (context != null) {
            try {
                Glide.with(context).load(url).apply(options).into(civ);
            } catch (Exception e) {
                L.e("e=" + e.toString());
            }
        } else {
            L.e("Picture loading failed,context is null");
        }
    }

    /**
     * Loads a bundled drawable by resource id through the same Glide pipeline and caching as the
     * URL overloads.
     */
    public void show(Context context, int localImg, ImageView iv) {

        options = new RequestOptions()
                .placeholder(R.mipmap.icon)
                .error(R.mipmap.load_img_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        if (context != null) {
            try {
                Glide.with(context).load(localImg).apply(options).into(iv);
            } catch (Exception e) {
                L.e("e=" + e.toString());
            }
        } else {
            L.e("Picture loading failed,context is null");
        }
    }

    /**
     * errorImg serves as both placeholder and error image, so the view shows the same drawable
     * while loading and on failure.
     */
    public void show(Context context, String url, int errorImg, ImageView iv) {

        options = new RequestOptions()
                .placeholder(errorImg)
                .error(errorImg)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        if (context != null) {
            try {
                Glide.with(context).load(url).apply(options).into(iv);
            } catch (Exception e) {
                L.e("e=" + e.toString());
            }
        } else {
            L.e("Picture loading failed,context is null");
        }
    }

    public void show(Activity activity, String url, ImageView iv) {

        options = new RequestOptions()
                .error(R.mipmap.load_img_error)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // Only destruction is checked. isDestroyed runs outside the try, so a null activity raises
        // NullPointerException to the caller.
        if (!activity.isDestroyed()) {
            try {
                Glide.with(activity).load(url).apply(options).into(iv);
            } catch (Exception e) {
                L.e("e=" + e.toString());
            }
        } else {
            L.e("Picture loading failed,activity is Destroyed");
        }
    }

    public void show(Activity activity, String url, int errImg, ImageView iv) {

        options = new RequestOptions()
                .error(errImg)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        if (!activity.isDestroyed()) {
            try {
                Glide.with(activity).load(url).apply(options).into(iv);
            } catch (Exception e) {
                L.e("e=" + e.toString());
            }
        } else {
            L.e("Picture loading failed,activity is Destroyed");
        }
    }

    public void show(Fragment fragment, String url, ImageView iv) {

        options = new RequestOptions()
                .placeholder(R.mipmap.icon)
                .error(R.mipmap.icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        // A fragment with no attached activity returns null from getActivity; the load is then
        // skipped and logged.
        if (fragment == null||fragment.getActivity()==null) {
            L.e("Picture loading failed,android.app.Fragment is null");
            return;
        }
            try {
                Glide.with(fragment).load(url).apply(options).into(iv);
            } catch (Exception e) {
                L.e("e=" + e.toString());
            }

    }

    /**
     * Taking Object lets Glide resolve any model it supports, such as a Uri, File or byte array.
     * Java chooses this overload only when the second argument's static type is neither String nor
     * int.
     */
    public void show(Context context, Object url, ImageView iv) {
        options = new RequestOptions()
                .placeholder(R.mipmap.icon)
                .error(R.mipmap.icon)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
        if (context != null) {
            try {
                Glide.with(context).load(url).apply(options).into(iv);
            } catch (Exception e) {
                L.e("e=" + e.toString());
            }
        } else {
            L.e("Picture loading failed,android.app.Fragment is null");
        }

    }

}
