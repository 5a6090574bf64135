/*
 * Keeps a clear icon in the right compound-drawable slot only while the field is focused and
 * non-empty, and treats a touch release over that icon as a request to empty the text. Every
 * constructor runs init, which builds the icon, hooks a TextWatcher and sets the first state. Text
 * and focus changes both go through updateClearIcon, and the touch handler checks that the icon is
 * actually showing before it measures the tap.
 */
package com.qm.fw.views.Searchview;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * EditText that shows a clear icon at its end while it has focus and text; tapping the icon
 * empties the field.
 */
public class EditText_Clear extends AppCompatEditText {
    private Drawable clearDrawable;

    public EditText_Clear(Context context) {
        super(context);
        init();
    }

    public EditText_Clear(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditText_Clear(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        clearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        // The icon side is 1.2 times the text size; for example, 20px text gives a 24px square.
        // setCompoundDrawables uses existing bounds, so they must be set here.
        int size = (int) (getTextSize() * 1.2f);
        clearDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        updateClearIcon();
    }

    private boolean isClearShown() {
        return getCompoundDrawables()[2] == clearDrawable;
    }

    private void updateClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        Drawable end = hasFocus() && length() > 0 ? clearDrawable : null;
        // The slot is replaced only when it changes, so typing into a field that already shows the
        // icon leaves the drawables alone.
        if (drawables[2] != end) {
            setCompoundDrawables(drawables[0], drawables[1], end, drawables[3]);
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // clearDrawable stays null until init has run, so a focus change before that skips the
        // update.
        if (clearDrawable != null) {
            updateClearIcon();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && isClearShown()) {
            // The hit strip is the icon width, measured in from the right padding, at any height.
            // For example, width 500, padding 20 and icon 24 give x >= 456.
            int iconStart = getWidth() - getPaddingRight() - clearDrawable.getBounds().width();
            if (event.getX() >= iconStart) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
