/*
 * A bottom dialog whose only customization is supplying the share_popup layout to
 * BaseBottomDialog.
 */
package com.qm.fw.views.PopupWindow;

import com.qm.fw.R;
import com.qm.fw.ui.dialog.BaseBottomDialog;

public class ShareDialog extends BaseBottomDialog {

    @Override
    public int getLayoutRes() {
        return R.layout.share_popup;
    }

}
