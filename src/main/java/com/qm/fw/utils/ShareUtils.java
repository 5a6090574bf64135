/*
 * Builds a Umeng share payload, either a web link or a mini program card, and sends it to one
 * chosen platform through ShareAction. Each share gets a fresh listener bound to the calling
 * activity. Both methods only start the share and return at once; the result arrives later through
 * that listener.
 */
package com.qm.fw.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares through Umeng. The outcome is shown as a toast.
 */
public class ShareUtils {

    /** imageUrl is the thumbnail; when empty, the drawable imageRes is used. */
    public static void shareWeb(Activity activity, String url, String title, String content, String imageUrl,
                                int imageRes, SHARE_MEDIA platform) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(content);
        // An empty or null imageUrl falls back to the drawable, so a card always carries some
        // thumbnail.
        web.setThumb(TextUtils.isEmpty(imageUrl) ? new UMImage(activity, imageRes) : new UMImage(activity, imageUrl));
        new ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(listener(activity)).share();
    }

    /** Shares the mini program's home page carrying the invite code; url is the page for clients without mini programs. */
    public static void shareXiaoChengXu(Activity activity, String url, int imageRes, String title, String inviteCode,
                                        SHARE_MEDIA platform) {
        UMMin min = new UMMin(url);
        min.setTitle(title);
        min.setThumb(new UMImage(activity, imageRes));
        // A null invite code gives "pages/index/index?inviteCode=" with an empty value, not the
        // text "null".
        min.setPath("pages/index/index?inviteCode=" + (inviteCode == null ? "" : inviteCode));
        new ShareAction(activity).setPlatform(platform).withMedia(min).setCallback(listener(activity)).share();
    }

    /**
     * A new listener per share keeps the toasts tied to the activity that started that share.
     */
    private static UMShareListener listener(final Activity activity) {
        return new UMShareListener() {
            // Nothing is shown when a share starts.
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                Toast.makeText(activity, "分享成功", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                // The error's message is appended as it is to the failure toast.
                Toast.makeText(activity, "分享失败：" + t.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                // Cancelling gets its own toast, apart from success and failure.
                Toast.makeText(activity, "分享已取消", Toast.LENGTH_SHORT).show();
            }
        };
    }
}
