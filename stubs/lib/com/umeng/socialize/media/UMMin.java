// Stand-in for Umeng Share: a WeChat mini program page to share (url is the fallback web page).
package com.umeng.socialize.media;

public class UMMin {

    private final String url;
    private String title;
    private String path;
    private UMImage thumb;

    public UMMin(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
