/*
 * Inflates a list screen (a SmartRefreshLayout around a RecyclerView, plus two FrameLayouts used
 * as loading and empty-state panels) and reuses it for many lists. Each public start method builds
 * one adapter over the data it is given, installs it, sets the refresh and load-more switches, and
 * hides both panels, or shows frame1 when there is no data. For paged lists, the load-more
 * listener reads a cursor (id, minId or sort) from the data and calls a private load_more method.
 * That method sends the request through Utils.INSTANCE.getHttp(), appends the page to the adapter
 * field saved by the start method, scrolls to the end and stops the footer. The adapter fields,
 * articlelist, pubLists, yueMinId and flag are shared between a start method and its later
 * load-more or search calls, so each start method must run before its matching follow-up.
 */
package com.qm.fw.views.PullableView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qm.fw.R;
import com.qm.fw.adapter.AccountAdapter;
import com.qm.fw.adapter.AllLayerAdapter;
import com.qm.fw.adapter.AppoimentAdapter;
import com.qm.fw.adapter.BalanceAdapter;
import com.qm.fw.adapter.CardVoucherAdapter;
import com.qm.fw.adapter.Chatp2pAdapter;
import com.qm.fw.adapter.EarningAdapter;
import com.qm.fw.adapter.FansAdapter;
import com.qm.fw.adapter.FastaxAdapter;
import com.qm.fw.adapter.FreeAdapter;
import com.qm.fw.adapter.InviteFriendsAdapter;
import com.qm.fw.adapter.PersonCertificationAdapter;
import com.qm.fw.adapter.PoiKeywordSearchAdapter;
import com.qm.fw.adapter.SaleserviceAdapter;
import com.qm.fw.adapter.UsetAttentionAdapter;
import com.qm.fw.model.AttentionModel;
import com.qm.fw.model.AuthStateModel;
import com.qm.fw.model.BalanceModel;
import com.qm.fw.model.BaseModel;
import com.qm.fw.model.CardVoucherModel;
import com.qm.fw.model.ChatMessage;
import com.qm.fw.model.ChooseModel;
import com.qm.fw.model.FansModel2;
import com.qm.fw.model.FreeModel;
import com.qm.fw.model.FuzzyModel;
import com.qm.fw.model.HasBindModel;
import com.qm.fw.model.SaleServieceModel;
import com.qm.fw.model.TestBean;
import com.qm.fw.model.WalletDetailModel;
import com.qm.fw.server.BaseObserver;
import com.qm.fw.server.CommonSchedulers;
import com.qm.fw.utils.L;
import com.qm.fw.utils.MMKVTools;
import com.qm.fw.utils.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyRecycleview extends LinearLayout {
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recy;
    /**
     * Shared row list for startYeWu3, 4, 5 and 9, and scrollTo reads its size. startYeWu4 and 5
     * clear it before filling it. startYeWu9 only appends, and startYeWu3 shows whatever it holds
     * at call time.
     */
    private List<TestBean.WeatherinfoBean> articlelist = new ArrayList<>();
    private FrameLayout frame;
    private FrameLayout frame1;
    private Context context;
    /**
     * Each adapter field is null until its start method runs, and the matching load-more callback
     * appends to that field. Calling a load-more path before its start method would hit a null
     * adapter.
     */
    private BalanceAdapter balanceAdapter;
    /**
     * Wallet-detail paging cursor. It stays 0 until startYeWu6 receives a non-empty list.
     */
    private int yueMinId;
    private FastaxAdapter fastaxAdapter;
    private FansAdapter fansAdapter;
    /**
     * Collects every lawyer page shown by startAllLawer and load_more_lawer and is never cleared,
     * so the sort cursor always comes from the newest row received.
     */
    private List<ChooseModel.DataBean.LawyersBean> pubLists = new ArrayList<>();
    private AllLayerAdapter allLayerAdapter;
    private Chatp2pAdapter chatp2pAdapter;
    /**
     * Empty fallback list that startYeWu8 hands to the chat adapter when the caller passes null.
     */
    private List<ChatMessage> msgList = new ArrayList<>();
    /**
     * Switched to false only after the first non-empty search result has built searchAdapter. From
     * then on, doSearchQuery relies on searchAdapter being non-null.
     */
    private  Boolean flag = true; //是否首次搜索
    private PoiKeywordSearchAdapter searchAdapter;
    private EarningAdapter earningAdapter;
    private CardVoucherAdapter cardVoucherAdapter;
    private UsetAttentionAdapter attentionAdapter;
    private FreeAdapter freeAdapter;

    public MyRecycleview(Context context) {
        super(context);
        init(context);
    }

    public MyRecycleview(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyRecycleview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors end here, so the layout is inflated into this view however the view
     * is created. The layout must contain the ids smart, recy, frame and frame1, or the lookups
     * below return null.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_recycleview, this);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart);
        recy = findViewById(R.id.recy);
        frame = findViewById(R.id.frame);
        frame1 = findViewById(R.id.frame1);
        // Expects one of the start methods to have installed an adapter, and expects the
        // RecyclerView's layout manager to be a LinearLayoutManager, because both are dereferenced
        // and cast without checks.
        recy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int totalItemCount = recyclerView.getAdapter().getItemCount();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                //当前屏幕所看到的子项个数
                int visibleItemCount = recyclerView.getChildCount();
                // Worked case: with 20 items and 5 attached children, a list that comes to rest
                // with item 14 last visible gives 14 + 5 = 19, which equals 20 - 1.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + visibleItemCount == totalItemCount - 1) {

                }
            }
        });
        // These defaults (no pull-down refresh, load-more footer on) hold until a start method
        // changes them. Several modes switch load-more off again.
        smartRefreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {

            }
        });
        smartRefreshLayout.setEnableLoadmore(true);//是否启用上拉刷新功能
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));


    }

    /**
     * A null list shows the empty panel and returns, leaving any earlier adapter in place. No
     * load-more listener is set here, so a listener from an earlier start method stays attached to
     * the footer.
     */
    public void startYeWu2(List<SaleServieceModel.Bean> list) {

        if (list == null) {
            frame.setVisibility(GONE);
            frame1.setVisibility(VISIBLE);
            return;
        }


        SaleserviceAdapter adapter1 = new SaleserviceAdapter(list, context);
        recy.setAdapter(adapter1);
        adapter1.notifyDataSetChanged();


        smartRefreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        smartRefreshLayout.setEnableLoadmore(true);//是否启用上拉刷新功能
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));

        frame.setVisibility(GONE);
        frame1.setVisibility(GONE);

    }

    /**
     * Displays articlelist as it stands, so the rows depend on which start method last filled it.
     */
    public void startYeWu3() {
        AppoimentAdapter appoimentAdapter = new AppoimentAdapter(articlelist, context);
        recy.setAdapter(appoimentAdapter);
        appoimentAdapter.notifyDataSetChanged();

        smartRefreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        smartRefreshLayout.setEnableLoadmore(true);//是否启用上拉刷新功能

        frame.setVisibility(GONE);
        frame1.setVisibility(GONE);

    }


    /**
     * body is dereferenced immediately and must not be null. The adapter gets the rows and also
     * the whole body through setHasBindMode. Load-more is turned off because this list is never
     * paged.
     */
    public void startYeWu4(HasBindModel.DataBean body) {

        articlelist.clear();
        // Adds one row per bound account, wx before ali. With only isHasBindingAli true the list
        // has one row, and with neither it is empty but is still installed.
        if (body.isHasBindWx()) {
            articlelist.add(new TestBean.WeatherinfoBean("微信", R.drawable.weixin, true));
        }
        if (body.isHasBindingAli()) {
            articlelist.add(new TestBean.WeatherinfoBean("支付宝", R.drawable.zhifubao, true));
        }
        AccountAdapter adapter = new AccountAdapter(articlelist, context);
        adapter.setHasBindMode(body);
        recy.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        smartRefreshLayout.setEnableLoadmore(false);//是否启用上拉刷新功能

        frame.setVisibility(GONE);
        frame1.setVisibility(GONE);

    }


    /**
     * A null model returns before the panels are touched, so whichever panel was showing stays
     * visible.
     */
    public void startYeWu5(AuthStateModel.DataBean assetsBean) {


        if (assetsBean == null) {
            return;
        }
        // Like startYeWu4, articlelist is cleared first so repeated calls do not duplicate rows.
        // The last four rows all take their state from getWorkAuth.
        articlelist.clear();
        // The seven rows always appear in this fixed order. The third argument carries each row's
        // state from the matching getter.
        articlelist.add(new TestBean.WeatherinfoBean("实名认证", R.drawable.shiming, assetsBean.getIdentity()));
        articlelist.add(new TestBean.WeatherinfoBean("职业资格认证", R.drawable.zhiye, assetsBean.getLicenses()));
        articlelist.add(new TestBean.WeatherinfoBean("学历认证", R.drawable.xueli, assetsBean.getEducation()));
        articlelist.add(new TestBean.WeatherinfoBean("执业资格认证", R.drawable.zaizhi, assetsBean.getWorkAuth()));
        articlelist.add(new TestBean.WeatherinfoBean("个人形象设置", R.drawable.zaizhi, assetsBean.getWorkAuth()));
        articlelist.add(new TestBean.WeatherinfoBean("主页设置", R.drawable.shop, assetsBean.getWorkAuth()));
        articlelist.add(new TestBean.WeatherinfoBean("音视频收费", R.drawable.zaizhi, assetsBean.getWorkAuth()));

        PersonCertificationAdapter adapter2 = new PersonCertificationAdapter(articlelist, context);
        recy.setAdapter(adapter2);

        adapter2.notifyDataSetChanged();

        frame.setVisibility(GONE);
        frame1.setVisibility(GONE);


    }

    /**
     * The try block only prints exceptions, so a failure part-way can leave the loading panel
     * visible.
     */
    public void startYeWu6(List<WalletDetailModel.DataBean> list) {

        try {

            if (list == null ||list.size() == 0) {
                frame.setVisibility(GONE);
                frame1.setVisibility(VISIBLE);
                return;
            }

            balanceAdapter = new BalanceAdapter(list, context);

            recy.setAdapter(balanceAdapter);

            balanceAdapter.notifyDataSetChanged();

            // The id of the last row is kept in yueMinId, and each load-more request sends it as
            // minId; load_more_yue moves it to the last row of every page it adds.
            yueMinId = list.get(list.size() - 1).getId();//当前条数最后一条的id，用来获取更多数据加载


            // The listener reads the yueMinId field each time it fires rather than a copied value,
            // so the cursor that load_more_yue advances is used on the next pull.
            smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
                @Override
                public void onLoadmore(@NonNull RefreshLayout refreshlayout) {

                    load_more_yue(yueMinId);

                }
            });


            frame.setVisibility(GONE);
            frame1.setVisibility(GONE);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //收益信息
    public void startEarn(List<BalanceModel.Orders> list) {

        // Same shape as startYeWu6. A null or empty list shows the empty panel and is logged, and
        // any exception is logged and printed instead of thrown.
        try {

            if (list == null ||list.size() == 0) {
                L.e("没有数据：显示没有相关数据，隐藏转圈");
                frame.setVisibility(GONE);
                frame1.setVisibility(VISIBLE);
                return;
            }

            earningAdapter = new EarningAdapter(list, context);

            recy.setAdapter(earningAdapter);

            earningAdapter.notifyDataSetChanged();

            int id = list.get(list.size() - 1).getId();


            smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
                @Override
                public void onLoadmore(@NonNull RefreshLayout refreshlayout) {
                }
            });


            frame.setVisibility(GONE);
            frame1.setVisibility(GONE);


        } catch (Exception e) {
            L.e("出异常了："+e.toString());
            e.printStackTrace();
        }

    }

    /**
     * 粉丝
     */
    public void startYeWu(FansModel2 baseModel) {

        if (baseModel == null) {
            frame.setVisibility(GONE);
            frame1.setVisibility(VISIBLE);
            return;
        }

        fansAdapter = new FansAdapter(baseModel.getData(), context);

        recy.setAdapter(fansAdapter);

        fansAdapter.notifyDataSetChanged();


        // The listener holds on to baseModel, so the cursor comes from that model's list as it is
        // when the pull fires.
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshlayout) {

                int size = baseModel.getData().size();
                // An empty list stops the footer without a request. Without this check, get(size -
                // 1) below would throw.
                if (size == 0) {
                    smartRefreshLayout.finishLoadmore();
                    return;
                }
                // The fans cursor is the minId of the last item. For example, with 20 items it
                // reads index 19.
                int minId = baseModel.getData().get(size - 1).getMinId();

                load_more_att(minId);

            }
        });


        frame.setVisibility(GONE);
        frame1.setVisibility(GONE);

    }

    /**
     * A null model, a null list or an empty list all show the empty panel. Only a non-empty list
     * is displayed.
     */
    public void startYeWuAttention(AttentionModel baseModel, UsetAttentionAdapter.OnItemClickListener onItemClickListener) {

        if (baseModel == null || baseModel.getData() == null || baseModel.getData().size() == 0) {
            frame.setVisibility(GONE);
            frame1.setVisibility(VISIBLE);
            return;
        }

        attentionAdapter = new UsetAttentionAdapter(baseModel.getData(), context);

        recy.setAdapter(attentionAdapter);

        attentionAdapter.notifyDataSetChanged();


        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshlayout) {

                int size = baseModel.getData().size();
                // The attention cursor is getId of the last item, unlike the fans list, which uses
                // getMinId. This path has no empty check, but the guard above keeps the original
                // list non-empty.
                int minId = baseModel.getData().get(size - 1).getId();

                load_more_att1(minId);

            }
        });


        frame.setVisibility(GONE);
        frame1.setVisibility(GONE);
        // The click listener is attached after the adapter is installed. The adapter object is the
        // same, so clicks still reach it.
        attentionAdapter.setOnViewItemClickListener(onItemClickListener);

    }

    /**
     * A null model returns without touching the panels. baseModel.getData() must be non-null,
     * because it is dereferenced without a check.
     */
    public void startYeWu7(ChooseModel baseModel) {
        if (baseModel == null) {
            return;

        }

        // The model's lawyers become the adapter's rows, carried over field by field name.
        fastaxAdapter = new FastaxAdapter(new Gson().fromJson(new Gson().toJson(baseModel.getData().getLawyers()),
                new TypeToken<List<AttentionModel.DataBean>>() {}.getType()), context);
        recy.setAdapter(fastaxAdapter);
        fastaxAdapter.notifyDataSetChanged();


        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshlayout) {

                int size = baseModel.getData().getLawyers().size();
                // The quick-consult cursor is the id of the first lawyer, index 0, taken from the
                // model captured at setup.
                int minId = baseModel.getData().getLawyers().get(0).getId();
                load_more_fast(minId);

            }
        });


        frame.setVisibility(GONE);
        frame1.setVisibility(GONE);


        // A click opens the lawyer detail route through ARouter and passes the clicked item's id
        // under the extra key "position".
        fastaxAdapter.setOnViewItemClickListener(new FastaxAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int pos, AttentionModel.DataBean item) {
                L.e("快速咨询这里先不做");
                ARouter.getInstance().build("/user/activity/LvShiDetailsActivity")
                        .withInt("position", item.getId())
                        .navigation();
            }
        });
    }

    /**
     * No null or empty check here: baseModel and its list must be non-null when this is called and
     * again when the footer fires.
     */
    public void startYeWuFree(FreeModel baseModel, FreeAdapter.OnItemClickListener listener) {


        freeAdapter = new FreeAdapter(baseModel.getData(), context);

        recy.setAdapter(freeAdapter);
        freeAdapter.notifyDataSetChanged();


        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshlayout) {

                int size = baseModel.getData().size();
                L.e("");
                if (size == 0) {
                    smartRefreshLayout.finishLoadmore();
                    return;
                }
                // The free-consult cursor is the minId of the first item, index 0. An empty list
                // stops the footer above without a request.
                int minId = baseModel.getData().get(0).getMinId();
                load_more_free(minId);

            }
        });


        frame.setVisibility(GONE);
        frame1.setVisibility(GONE);


        freeAdapter.setOnViewItemClickListener(listener);
    }

    /**
     * The click listener is set before the adapter is installed. The list then scrolls to its
     * newest message at the bottom, and load-more is disabled because new messages arrive through
     * addData.
     */
    public void startYeWu8(Chatp2pAdapter.OnItemClickListener listener, List<ChatMessage> list) {
        if (list == null) {
            chatp2pAdapter = new Chatp2pAdapter((msgList), context);
        } else {
            chatp2pAdapter = new Chatp2pAdapter((list), context);
        }

        chatp2pAdapter.setOnViewItemClickListener(listener);
        recy.setAdapter(chatp2pAdapter);


        chatp2pAdapter.notifyDataSetChanged();
        recy.scrollToPosition(chatp2pAdapter.getItemCount() - 1);


        smartRefreshLayout.setEnableLoadmore(false);//是否启用上拉刷新功能


        frame.setVisibility(GONE);
        frame1.setVisibility(GONE);


    }

    /**
     * Scrolls to one past the row count. For example, with 7 rows in articlelist the target
     * position is 8.
     */
    public void scrollTo() {
        recy.scrollToPosition(articlelist.size() + 1);
    }

    /**
     * Appends two rows without clearing articlelist, so a second call shows four rows, and rows
     * left by startYeWu4 or 5 stay ahead of them. Both refresh and load-more are switched off.
     */
    public void startYeWu9() {

        articlelist.add(new TestBean.WeatherinfoBean("111"));
        articlelist.add(new TestBean.WeatherinfoBean("222"));
        InviteFriendsAdapter adapter3 = new InviteFriendsAdapter(articlelist, context);
        recy.setAdapter(adapter3);
        adapter3.notifyDataSetChanged();
        smartRefreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        smartRefreshLayout.setEnableLoadmore(false);//是否启用上拉刷新功能

        frame.setVisibility(GONE);
        frame1.setVisibility(GONE);



    }

    /**
     * Builds the search-result list once. Later results go through searchAdapter.replaceAll in
     * doSearchQuery.
     */
    public void startYeWu10(List<FuzzyModel.DataBean> list) {

        searchAdapter = new PoiKeywordSearchAdapter(list, context);

        recy.setAdapter(searchAdapter);
        searchAdapter.notifyDataSetChanged();


        searchAdapter.setOnViewItemClickListener(new PoiKeywordSearchAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String item, String id) {
                // The office binding request is started first, then the name and id are handed
                // back to the calling screen.
                bindFuzzy(item, id);

                // The cast requires this view to have been created with an Activity context.
                Activity activity = ((Activity) context);
                Intent intent = activity.getIntent();
                intent.putExtra("jigou", item);
                intent.putExtra("OfficeId", id);
                // The caller receives result code 8 with the extras "jigou" and "OfficeId". The
                // screen then closes.
                activity.setResult(8, intent);
                activity.finish();
            }
        });


        frame.setVisibility(GONE);
        frame1.setVisibility(GONE);


    }

    //获取卡券
    public void startYeWu11(List<CardVoucherModel.DataBean> list) {

        // Only a null list shows the empty panel. An empty list installs an adapter with no rows.
        try {

            if (list == null) {
                frame.setVisibility(GONE);
                frame1.setVisibility(VISIBLE);
                return;
            }

            cardVoucherAdapter = new CardVoucherAdapter(list, context);

            recy.setAdapter(cardVoucherAdapter);

            cardVoucherAdapter.notifyDataSetChanged();


            smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
                @Override
                public void onLoadmore(@NonNull RefreshLayout refreshlayout) {

                }
            });


            frame.setVisibility(GONE);
            frame1.setVisibility(GONE);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A null list shows the empty panel. Otherwise the page is added to pubLists first so that
     * load_more_lawer can find the last sort value.
     */
    public void startAllLawer(List<ChooseModel.DataBean.LawyersBean> bean, AllLayerAdapter.OnItemClickListener listener) {

        if (bean == null) {
            frame.setVisibility(GONE);
            frame1.setVisibility(VISIBLE);
            return;
        }

        try {

            pubLists.addAll(bean); //定义了集合来获取记录最后一条数据的id（以免滚动后原来绑定的model获取最后一条记录数据不正确）

            allLayerAdapter = new AllLayerAdapter(bean, context);

            allLayerAdapter.setOnViewItemClickListener(listener);
            // canScrollVertically returns false, so the RecyclerView does not scroll on its own.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recy.setLayoutManager(layoutManager);
            recy.setAdapter(allLayerAdapter);
            allLayerAdapter.notifyDataSetChanged();

            // The footer is off in this mode, so within this class further pages arrive only
            // through calls to the public load_more_lawer.
            smartRefreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
            smartRefreshLayout.setEnableLoadmore(false);//是否启用上拉刷新功能
            frame.setVisibility(GONE);
            frame1.setVisibility(GONE);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the trimmed text of content_et as fuzzyOfficeName. A reply whose msg is not "success"
     * changes nothing on screen.
     */
    public void doSearchQuery(EditText content_et, TextView show_tv) {

        Map<String, String> params = new HashMap<>();
        params.put("fuzzyOfficeName", content_et.getText().toString().trim());
        Utils.INSTANCE.getHttp().fuzzyQuery(Utils.INSTANCE.getHeader(), params)
                .compose(CommonSchedulers.tomain()).subscribe(new BaseObserver<FuzzyModel>() {
            @Override
            public void onNext(FuzzyModel model) {
                if ("success".equals(model.getMsg())) {
                    // A successful reply with no rows shows the not-found text in show_tv and the
                    // empty panel, and returns before the adapter is touched.
                    if (model.getData().size() == 0) {
                        Utils.showToast(null, "没有找到相关信息");
                        show_tv.setVisibility(VISIBLE);
                        show_tv.setText("没有找到相关信息");
                        frame.setVisibility(GONE);
                        frame1.setVisibility(VISIBLE);
                        return;
                    }

                    show_tv.setVisibility(GONE);

                    // flag is cleared only after startYeWu10 has created searchAdapter, so the
                    // else branch always has an adapter to refill.
                    if (flag) {//如果是第一次，则进入新建
                        startYeWu10(model.getData());
                        flag = false;
                    } else {//之后都是通过replace替换来刷新就好
                        searchAdapter.replaceAll(model.getData());
                        frame1.setVisibility(GONE);
                    }


                }
            }

            // A network failure shows the empty panel and a toast. show_tv is left as it was.
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                frame.setVisibility(GONE);
                frame1.setVisibility(VISIBLE);
                Utils.showToast(null, "网络错误！");
            }
        });
    }

    /**
     * startYeWu10 calls this as bindFuzzy(item, id). The clicked id therefore lands in the
     * parameter named item, and that value is the one sent as OfficeId, together with type "0".
     * The reply is only logged.
     */
    private void bindFuzzy(String id, String item) {

        Log.e("TAG", "bindFuzzy: " + item);
        Map<String, String> params = new HashMap<>();
        params.put("OfficeId", item);
        params.put("type", "0");
        Utils.INSTANCE.getHttp().bindingOffice(Utils.INSTANCE.getHeader(), params)
                .compose(CommonSchedulers.tomain()).subscribe(new BaseObserver<BaseModel>() {
                        @Override
                        public void onNext(BaseModel model) {

                            Log.e("TAG", "onNext: " + model.getMsg());

                            if ("success".equals(model.getMsg())) {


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
     * 收到消息则刷新
     */
    public void addData(String fromId, String fromName, String content, Boolean isMyMsg, String sendImg) {
        if (chatp2pAdapter != null) {

            List<ChatMessage> list = new ArrayList<>();
            L.e("sendImg=" + sendImg);
            list.add(new ChatMessage(fromId, fromName, content, isMyMsg, sendImg));

            chatp2pAdapter.comeMsg(list);
            recy.scrollToPosition(chatp2pAdapter.getItemCount() - 1);
        }

    }

    //查看明细
    private void load_more_yue(int id) {

        Map params = new HashMap();
        params.put("uid", "" + MMKVTools.getUID());
        params.put("token", MMKVTools.getToken());
        params.put("minId", String.valueOf(id));
        Utils.INSTANCE.getHttp().walletDetail(params).compose(CommonSchedulers.tomain()
        ).subscribe(new BaseObserver<WalletDetailModel>() {
            @Override
            public void onNext(WalletDetailModel walletDetailModel) {
                if ("success".equals(walletDetailModel.getMsg())) {
                    balanceAdapter.addData(walletDetailModel.getData());
                    // The cursor advances only when the page has rows. For example, if a page's
                    // last row has id 431, the next pull sends minId "431".
                    if (walletDetailModel.getData() != null && walletDetailModel.getData().size() > 0) {
                        yueMinId = walletDetailModel.getData().get(walletDetailModel.getData().size() - 1).getId();
                    }
                    recy.scrollToPosition(balanceAdapter.getItemCount() - 1);
                    smartRefreshLayout.finishLoadmore();


                }

            }

            @Override
            public void onError(Throwable e) {
                smartRefreshLayout.finishLoadmore();
                Utils.showToast(null, "已加载所有数据!");

            }
        });

    }

    //收益明细
    private void load_more_earn(int id) {
        L.e("开始加载更多");

        Map params = new HashMap();
        params.put("uid", "" + MMKVTools.getUID());
        params.put("token", MMKVTools.getToken());
        params.put("minId", String.valueOf(id));
        L.e("参数：" + params.toString());
        Utils.INSTANCE.getHttp().get_income(Utils.INSTANCE.getHeader(), params).compose(CommonSchedulers.tomain()
        ).subscribe(new BaseObserver<BalanceModel>() {
            @Override
            public void onNext(BalanceModel balanceModel) {
                if ("success".equals(balanceModel.getMsg())) {
                    L.e("加载更多获取到的数据：" + balanceModel.getData().getOrders().size());
                    if (balanceModel.getData().getOrders() != null && balanceModel.getData().getOrders().size() > 0) {
                        earningAdapter.addData(balanceModel.getData().getOrders());
                        recy.scrollToPosition(earningAdapter.getItemCount() - 1);

                    } else {
                        L.e("加载更多没有数据了");
                    }


                    smartRefreshLayout.finishLoadmore();

                } else {
                    smartRefreshLayout.finishLoadmore();
                }

            }

            @Override
            public void onError(Throwable e) {
                smartRefreshLayout.finishLoadmore();
                Utils.showToast(null, "已加载所有数据!");

            }
        });
    }

    //所有律师加载更多
    public void load_more_lawer() {

        if (allLayerAdapter == null) {
            return;
        }
        if (allLayerAdapter.getData().size() == 0) {
            return;
        }

        String minId = "";

        try {

            // The cursor is the sort value of the last row in pubLists, as a string. For example,
            // a sort of 57 becomes "57". If the lookup throws, the catch leaves minId as "" and
            // the request is still sent.
            minId = "" + pubLists.get(pubLists.size() - 1).getSort();

        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> params1 = new HashMap<>();
        params1.put("search", "");

        Map params = new HashMap();
        params.put("uid", "" + MMKVTools.getUID());
        params.put("token", MMKVTools.getToken());
        params.put("sort", minId);
        Utils.INSTANCE.getHttp().choose1(params, params1).compose(CommonSchedulers.tomain()
        ).subscribe(new BaseObserver<ChooseModel>() {
            @Override
            public void onNext(ChooseModel baseModel2) {
                try {
                    if ("success".equals(baseModel2.getMsg())) {
                        // A successful reply with a null list is dropped. A non-empty list is
                        // added to pubLists and to the adapter, so the next cursor moves forward.
                        // An empty list means there are no more rows and shows the all-loaded
                        // toast.
                        if (baseModel2.getData().getLawyers() == null) {
                            return;
                        }
                        if (baseModel2.getData().getLawyers().size() != 0) {
                            pubLists.addAll(baseModel2.getData().getLawyers());
                            allLayerAdapter.addData(baseModel2.getData().getLawyers());
                            recy.scrollToPosition(allLayerAdapter.getItemCount() - 1);
                        } else {
                            Utils.showToast(null, "已加载所有数据!");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Utils.showToast(null, "已加载所有数据!");

            }
        });
    }

    //快速咨询加载更多
    private void load_more_fast(int id) {

        if (fastaxAdapter.getData().size() == 0) {
            return;
        }
        Map params = new HashMap();
        params.put("minId", "" + id);
        Utils.INSTANCE.getHttp().consult(Utils.INSTANCE.getHeader(), params).compose(CommonSchedulers.tomain()
        ).subscribe(new BaseObserver<ChooseModel>() {
            @Override
            public void onNext(ChooseModel baseModel) {
                if ("success".equals(baseModel.getMsg())) {
                    recy.scrollToPosition(fastaxAdapter.getItemCount() - 1);

                    smartRefreshLayout.finishLoadmore();
                }

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                smartRefreshLayout.finishLoadmore();
                Utils.showToast(null, "已加载所有数据!");

            }
        });

    }

    //关注：粉丝
    private void load_more_att(int id) {

        Map params = new HashMap();
        params.put("uid", "" + MMKVTools.getUID());
        params.put("token", MMKVTools.getToken());
        params.put("minId", "" + id);
        Utils.INSTANCE.getHttp().getFansList(params).compose(CommonSchedulers.tomain()
        ).subscribe(new BaseObserver<FansModel2>() {
            @Override
            public void onNext(FansModel2 attentionModel1) {
                if ("success".equals(attentionModel1.getMsg())) {
                    fansAdapter.addData(attentionModel1.getData());
                    recy.scrollToPosition(fansAdapter.getItemCount() - 1);
                    smartRefreshLayout.finishLoadmore();

                }

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                smartRefreshLayout.finishLoadmore();
                Utils.showToast(null, "已加载所有数据!");


            }
        });

    }

    //关注：关注
    private void load_more_att1(int id) {

        Map params = new HashMap();
        params.put("uid", "" + MMKVTools.getUID());
        params.put("token", MMKVTools.getToken());
        params.put("minId", "" + id);

        L.e("关注加载更多参数" + params.toString());
        Utils.INSTANCE.getHttp().getAttentionList(params).compose(CommonSchedulers.tomain()
        ).subscribe(new BaseObserver<AttentionModel>() {
            @Override
            public void onNext(AttentionModel attentionModel2) {
                if ("success".equals(attentionModel2.getMsg())) {
                    L.e("关注加载更多返回结果：");
                    smartRefreshLayout.finishLoadmore();

                }

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                smartRefreshLayout.finishLoadmore();
                Utils.showToast(null, "已加载所有数据!");


            }
        });


    }

    //免费咨询加载更多
    private void load_more_free(int id) {

        if (freeAdapter.getData().size() == 0) {
            return;
        }
        Map params = new HashMap();
        params.put("minId", "" + id);
        Utils.INSTANCE.getHttp().consult1(Utils.INSTANCE.getHeader(), params).compose(CommonSchedulers.tomain()
        ).subscribe(new BaseObserver<FreeModel>() {
            @Override
            public void onNext(FreeModel baseModel) {
                if ("success".equals(baseModel.getMsg())) {
                    freeAdapter.addData(baseModel.getData());
                    recy.scrollToPosition(freeAdapter.getItemCount() - 1);
                    smartRefreshLayout.finishLoadmore();
                }

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                smartRefreshLayout.finishLoadmore();
                Utils.showToast(null, "已加载所有数据!");

            }
        });
    }
}
