/*
 * Compound banner view that inflates its own layout, fills the banner with three local drawables
 * chosen by position, and requests banner records from the network. Tapping a slide opens the
 * first record's link in a web page. initBanner drives it: it starts the request, sets the image
 * adapter and click listener, then starts the banner. The records arrive asynchronously in
 * beanList, so a tap before the response lands, or after a failed or non-success reply, does
 * nothing. Each initBanner call appends another batch to the same list.
 */
package com.qm.fw.views.BannerView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.qm.fw.R;
import com.qm.fw.model.BannerModel;
import com.qm.fw.server.BaseObserver;
import com.qm.fw.server.CommonSchedulers;
import com.qm.fw.ui.activity.WebViewActivity;
import com.qm.fw.utils.MMKVTools;
import com.qm.fw.utils.Utils;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerView1 extends LinearLayout {
    private Banner banner;
    private ArrayList<String> titleList, getBannerList;
    private ArrayList<String> getBannerGuangGaoList = new ArrayList<>();
    private Context context;
    /**
     * Filled by loadData's response and read by the click listener; it starts empty and is only
     * ever appended to.
     */
    private List<BannerModel.DataBean> beanList = new ArrayList<>();

    public BannerView1(Context context) {
        super(context);
        init(context);
    }

    public BannerView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BannerView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bannerview1, this);
        banner = view.findViewById(R.id.banner);
    }

    /**
     * 设置点击后打开网页
     */
    public void initBanner(int position, Class clz) {
        banner.setVisibility(VISIBLE);
        loadData();
        // The images come from getData and not from the network records, so the pictures shown and
        // the link opened do not depend on each other.
        banner.setAdapter(new BannerImageAdapter<Integer>(getData(position)) {
            @Override
            public void onBindView(BannerImageHolder holder, Integer data, int position, int size) {
                holder.imageView.setImageResource(data);
            }
        });
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Every slide opens the same first record's link, whatever position was tapped.
                if (beanList != null && !beanList.isEmpty()) {
                    // The query string is appended straight onto the link; for example, link "L"
                    // becomes "L?from=1&token=<token>&uId=<uid>".
                    String s = "?from=1" + "&token=" + MMKVTools.getToken() + "&uId=" + MMKVTools.getUID();
                    String link = beanList.get(0).getLink();
                    Intent intent = new Intent(context, WebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("geturl", link + s);
                    bundle.putString("title", "投票活动");
                    // The URL and title travel inside a Bundle stored under the "url" extra rather
                    // than as top-level extras, so the receiving activity must read that bundle.
                    intent.putExtra("url", bundle);
                    context.startActivity(intent);
                }
            }
        });
        banner.start();
    }


    public void startYeWu(int type, String title, int position, Class clz) {
    }

    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("status", "1");
        map.put("type", "1");
        // Sends status and type both as "1" along with the common header.
        Utils.INSTANCE.getHttp().genBanner(Utils.INSTANCE.getHeader(), map)
                .compose(CommonSchedulers.tomain())
                .subscribe(new BaseObserver<BannerModel>() {
                    @Override
                    public void onNext(BannerModel bannerModel) {
                        // Records are added only when msg equals "success"; any other reply is
                        // dropped without notice, while an error prints the trace and shows a
                        // toast.
                        if ("success".equals(bannerModel.getMsg())) {
                            beanList.addAll(bannerModel.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Utils.showToast(null, "网络错误！");

                    }
                });
    }

    /**
     * Returns the three banner drawables for type 0 and the three user drawables for any other
     * value, including negatives.
     */
    private List<Integer> getData(int type) {
        List<Integer> banners = new ArrayList<>();
        if (type == 0) {
            banners.add(R.drawable.banner1);
            banners.add(R.drawable.banner2);
            banners.add(R.drawable.banner3);
        } else {
            banners.add(R.drawable.user_banner1);
            banners.add(R.drawable.user_banner2);
            banners.add(R.drawable.user_banner3);
        }
        return banners;
    }

}
