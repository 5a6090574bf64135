/*
 * A one-button message dialog. It fills the shared message layout with a title and a content
 * string resource, hides the cancel button and closes when confirm is pressed. On start its width
 * becomes 80% of the screen. The public constructor shows the invite page's activity description,
 * and subclasses such as WenDialogFragment pass their own strings through the protected
 * constructor.
 */
package com.qm.fw.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.qm.fw.R;

/**
 * 活动说明 dialog of the invite page.
 */
public class DescDialogFragment extends DialogFragment {
    /**
     * String resource ids are held in fields rather than arguments, so a fragment recreated by the
     * system gets them from its no-arg constructor.
     */
    private final int title;
    private final int content;

    public DescDialogFragment() {
        this(R.string.desc_title, R.string.desc_content);
    }

    /** A one-button message dialog with these title and content strings. */
    protected DescDialogFragment(int title, int content) {
        this.title = title;
        this.content = content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.fragment_dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_message, container, false);
        ((TextView) view.findViewById(R.id.dialog_title_tv)).setText(title);
        ((TextView) view.findViewById(R.id.dialog_content_tv)).setText(content);
        view.findViewById(R.id.dialog_cancel_tv).setVisibility(View.GONE);
        view.findViewById(R.id.dialog_confirm_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is not shown as a dialog; the width is then left
        // alone.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // e.g. a 1080 px wide screen gives an 864 px wide dialog; the height is not changed.
            params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setAttributes(params);
        }
    }
}
