/*
 * Shows four certification states in a message dialog and, on confirm, starts IdentityActivity and
 * closes itself. The data constructor copies the states into the arguments bundle in a fixed
 * order, onCreateView reads them back into the four placeholders of instruct_content, and a
 * missing state is shown as an empty string. onStart then sets the dialog window to 80% of the
 * screen width.
 */
package com.qm.fw.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.qm.fw.R;
import com.qm.fw.model.AuthStateModel;
import com.qm.fw.ui.activity.IdentityActivity;

/**
 * Shows the user's certification states and offers to start the real-name verification. The
 * states are kept in the arguments, so the dialog can be recreated.
 */
public class InstructDialogFragment extends DialogFragment {

    /**
     * Kept for the framework, which recreates the fragment with this constructor and then restores
     * the arguments set earlier.
     */
    public InstructDialogFragment() {
    }

    public InstructDialogFragment(AuthStateModel.DataBean data) {
        Bundle args = new Bundle();
        if (data != null) {
            // The order identity, licences, education, work auth fixes which placeholder each
            // state fills. With null data the key is never put, so every placeholder later gets an
            // empty string.
            args.putStringArray("states", new String[]{data.getIdentity(), data.getLicenses(), data.getEducation(), data.getWorkAuth()});
        }
        setArguments(args);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.fragment_dialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_message, container, false);
        // states is null when the fragment was built without data, so each index is guarded on its
        // own.
        String[] states = requireArguments().getStringArray("states");
        ((TextView) view.findViewById(R.id.dialog_title_tv)).setText(R.string.instruct_title);
        ((TextView) view.findViewById(R.id.dialog_content_tv)).setText(getString(R.string.instruct_content,
                state(states == null ? null : states[0]),
                state(states == null ? null : states[1]),
                state(states == null ? null : states[2]),
                state(states == null ? null : states[3])));
        view.findViewById(R.id.dialog_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView confirm = view.findViewById(R.id.dialog_confirm_tv);
        confirm.setText(R.string.instruct_go);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started before dismiss, while the fragment is still attached to its host.
                startActivity(new Intent(getActivity(), IdentityActivity.class));
                dismiss();
            }
        });
        return view;
    }

    private String state(String value) {
        return value == null ? "" : value;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is used as an embedded view instead of being shown
        // as a dialog.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Example: a 1080-pixel-wide display gives 864; the int cast truncates any fraction.
            params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
            window.setAttributes(params);
        }
    }
}
