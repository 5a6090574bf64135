/*
 * Adds nothing to ListView: each of the three constructors only forwards to the matching ListView
 * constructor, so it behaves as a plain ListView wherever it is placed.
 */
package com.qm.fw.views.PullableView.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView used inside the pull-to-refresh container of the message list.
 */
public class PullableListView extends ListView {

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
