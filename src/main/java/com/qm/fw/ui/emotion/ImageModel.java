/*
 * One indicator tab: its icon, a flag string and whether it is selected.
 * HorizontalRecyclerviewAdapter reads only the icon and the selection.
 */
package com.qm.fw.ui.emotion;

import android.graphics.drawable.Drawable;

/** One tab of the emoji-panel indicator. */
public class ImageModel {

    private Drawable icon;
    private String flag;
    private boolean isSelected;

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
