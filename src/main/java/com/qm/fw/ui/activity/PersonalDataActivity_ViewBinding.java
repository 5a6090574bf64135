/*
 * Connects PersonalDataActivity's fields and click handling to its inflated layout, then releases
 * them. The constructor finds each required view by id and stores it in the matching activity
 * field. Seven row views get a DebouncingOnClickListener that forwards to onViewClick, and each
 * row is kept in its own field so unbind can detach the listener later. unbind nulls every
 * activity field and listener and may run only once.
 */
package com.qm.fw.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qm.fw.R;
import com.qm.fw.views.BotomView.Work_TitleView;
import com.qm.fw.views.CircleImageView.CircleImageView;

public class PersonalDataActivity_ViewBinding implements Unbinder {
    private PersonalDataActivity target;

    public PersonalDataActivity_ViewBinding(PersonalDataActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be inflated when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public PersonalDataActivity_ViewBinding(final PersonalDataActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from the layout or the view has
        // another type. The quoted text names the field in that error.
        target.touxiang = Utils.findRequiredViewAsType(source, R.id.touxiang, "field 'touxiang'", CircleImageView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", Work_TitleView.class);
        target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
        target.tv_sex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tv_sex'", TextView.class);
        target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
        target.tv_nian_yue = Utils.findRequiredViewAsType(source, R.id.tv_nian_yue, "field 'tv_nian_yue'", TextView.class);
        target.account_id = Utils.findRequiredViewAsType(source, R.id.account_id, "field 'account_id'", TextView.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        // `view` is reused for each row. The row is copied into its own field before being
        // overwritten, because unbind needs each row again.
        view = Utils.findRequiredView(source, R.id.ll_touxiang, "method 'onViewClick'");
        view7f08027e = view;
        // DebouncingOnClickListener drops further clicks until the main thread re-enables clicks,
        // so a quick double tap opens only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_nickname, "method 'onViewClick'");
        view7f08037e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sex, "method 'onViewClick'");
        view7f080279 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_chooseCity, "method 'onViewClick'");
        view7f08036c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_nian_yue, "method 'onViewClick'");
        view7f08037d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_set_pass, "method 'onViewClick'");
        view7f080383 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_phone, "method 'onViewClick'");
        view7f080380 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PersonalDataActivity target = this.target;
        // target doubles as the "bound" flag: a second unbind call finds it null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding views after unbinding.
        target.touxiang = null;
        target.title = null;
        target.tv_nickname = null;
        target.tv_sex = null;
        target.tv_city = null;
        target.tv_nian_yue = null;
        target.account_id = null;
        target.tv_phone = null;

        // Each listener is detached before its reference is dropped, so the row views no longer
        // call back into the activity.
        view7f08027e.setOnClickListener(null);
        view7f08027e = null;
        view7f08037e.setOnClickListener(null);
        view7f08037e = null;
        view7f080279.setOnClickListener(null);
        view7f080279 = null;
        view7f08036c.setOnClickListener(null);
        view7f08036c = null;
        view7f08037d.setOnClickListener(null);
        view7f08037d = null;
        view7f080383.setOnClickListener(null);
        view7f080383 = null;
        view7f080380.setOnClickListener(null);
        view7f080380 = null;
    }

    /**
     * One field per clicked row, set in the constructor and cleared in unbind. Names are kept as
     * they stand.
     */
    private View view7f08027e;
    private View view7f08037e;
    private View view7f080279;
    private View view7f08036c;
    private View view7f08037d;
    private View view7f080383;
    private View view7f080380;
}
