/*
 * Finds ProfessionOneActivity's seven labelled views by id and assigns them to the activity's
 * fields. unbind clears those fields and may run only once. No click listeners are attached here;
 * the activity sets its own button listener.
 */
package com.qm.fw.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qm.fw.views.BotomView.Work_TitleView;

public class ProfessionOneActivity_ViewBinding implements Unbinder {
    private ProfessionOneActivity target;

    public ProfessionOneActivity_ViewBinding(ProfessionOneActivity target) {
        // Searches from the window's decor view, so the layout must already be inflated.
        this(target, target.getWindow().getDecorView());
    }

    public ProfessionOneActivity_ViewBinding(ProfessionOneActivity target, View source) {
        this.target = target;

        // The title id comes from the R imported at the top of this file, while the other ids are
        // qualified as com.qm.fw.R. Each lookup throws if its id is missing or the view has a
        // different type.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", Work_TitleView.class);
        target.text_content = Utils.findRequiredViewAsType(source, com.qm.fw.R.id.text_content, "field 'text_content'", TextView.class);
        target.text_date = Utils.findRequiredViewAsType(source, com.qm.fw.R.id.text_date, "field 'text_date'", TextView.class);
        target.text_code = Utils.findRequiredViewAsType(source, com.qm.fw.R.id.text_code, "field 'text_code'", TextView.class);
        target.tv_introduction = Utils.findRequiredViewAsType(source, com.qm.fw.R.id.tv_introduction, "field 'tv_introduction'", TextView.class);
        target.tv_certify_again = Utils.findRequiredViewAsType(source, com.qm.fw.R.id.tv_certify_again, "field 'tv_certify_again'", TextView.class);
        target.text_content1 = Utils.findRequiredViewAsType(source, com.qm.fw.R.id.text_content1, "field 'text_content1'", TextView.class);
    }

    @Override
    public void unbind() {
        ProfessionOneActivity target = this.target;
        // target serves as the bound flag, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.text_content = null;
        target.text_date = null;
        target.text_code = null;
        target.tv_introduction = null;
        target.tv_certify_again = null;
        target.text_content1 = null;
    }
}
