package com.qm.fw.ui.fragment;

import com.qm.fw.R;

/**
 * Explains the figures on the lawyer's home dashboard.
 */
public class WenDialogFragment extends DescDialogFragment {

    /**
     * The no-arg constructor lets the system recreate it with the same strings.
     */
    public WenDialogFragment() {
        super(R.string.wen_title, R.string.wen_content);
    }
}
