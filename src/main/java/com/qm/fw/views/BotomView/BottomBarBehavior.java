/*
 * CoordinatorLayout behavior that slides its child off the bottom edge when the user drags content
 * up, and slides it back on a downward or small drag. onStartNestedScroll accepts vertical nested
 * scrolls and records, once, how far the child must travel to leave the screen. onNestedPreScroll
 * chooses hide or show from the touch scroll delta. The animation listeners keep a busy flag and
 * the final visibility, and the next decision reads both.
 */
package com.qm.fw.views.BotomView;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public class BottomBarBehavior extends CoordinatorLayout.Behavior<View> {

    private static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();

    /**
     * Distance from the child's top to the bottom of the coordinator layout. It is measured only
     * while it is 0 and the child is visible, then reused for every hide. Example: a layout height
     * of 1920 and a child y of 1776 give 144.
     */
    private float viewY;
    private boolean isAnimate;        //是否正在进行隐藏或显示的动画

    public BottomBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int axes, int type) {
        if (child.getVisibility() == View.VISIBLE && viewY == 0) {
            viewY = coordinatorLayout.getHeight() - child.getY();
        }
        // Accepting only the vertical axis means horizontal-only scrolls never reach
        // onNestedPreScroll.
        return (axes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed, int type) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        // Only finger-driven scrolling counts; deltas from fling (TYPE_NON_TOUCH) are ignored.
        if (type == ViewCompat.TYPE_TOUCH) {
            // A dy above 20 hides and a dy below 20 shows, so a delta of exactly 20 does neither,
            // and any small or downward delta brings a hidden bar back. Example: dy 35 hides a
            // visible bar; dy 5 or -10 shows an invisible one.
            if (dy > 20 && !isAnimate && child.getVisibility() == View.VISIBLE) {
                hide(child);
            } else if (dy < 20 && !isAnimate && child.getVisibility() == View.INVISIBLE) {
                show(child);
            }
        }
    }

    private void hide(final View view) {
        // Slides down by viewY over 500 ms; visibility becomes INVISIBLE only when the slide ends,
        // and that is the state the show branch waits for.
        ViewPropertyAnimator animator = view.animate().translationY(viewY).setInterpolator(INTERPOLATOR).setDuration(500);
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimate = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.INVISIBLE);
                isAnimate = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled hide turns into a show, so the bar does not stay halfway.
                show(view);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    private void show(final View view) {
        ViewPropertyAnimator animator = view.animate().translationY(0).setInterpolator(INTERPOLATOR).setDuration(500);
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible at the start so the bar is drawn while it slides back to
                // translation 0.
                view.setVisibility(View.VISIBLE);
                isAnimate = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimate = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled show turns into a hide.
                hide(view);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }
}
