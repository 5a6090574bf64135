/*
 * Tells the user the registration succeeded. The message layout's cancel button is hidden and the
 * confirm button is relabelled. Back presses and outside taps do not close the dialog, so confirm
 * is the only way out. Confirm dismisses the dialog, sets result code 6 on the host activity and
 * finishes that activity. On start the dialog is sized to 80% of the screen width.
 */
package com.qm.fw.ui.fragment;

import android.app.Activity;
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
 * "Registered" dialog of the registration screen. Its button closes that screen with result
 * code 6, which brings the user back to the login screen that opened it.
 */
public class RegistDialogFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.fragment_dialog);
        // Without this, back or an outside tap would close the dialog but leave the registration
        // screen open.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_message, container, false);
        ((TextView) view.findViewById(R.id.dialog_title_tv)).setText(R.string.regist_success_title);
        ((TextView) view.findViewById(R.id.dialog_content_tv)).setText(R.string.regist_success_content);
        view.findViewById(R.id.dialog_cancel_tv).setVisibility(View.GONE);
        TextView confirm = view.findViewById(R.id.dialog_confirm_tv);
        confirm.setText(R.string.regist_success_login);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is fetched before dismiss, and the null check covers a fragment that is
                // already detached.
                Activity activity = getActivity();
                dismiss();
                if (activity != null) {
                    // The result has to be set before finish so that it reaches the screen that
                    // started this one.
                    activity.setResult(6);
                    activity.finish();
                }
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // e.g. a 720 px wide screen gives a 576 px wide dialog; the height is not changed.
            params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setAttributes(params);
        }
    }
}
