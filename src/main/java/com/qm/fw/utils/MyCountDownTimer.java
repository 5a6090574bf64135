/*
 * Runs a countdown on a TextView: each tick shows the remaining whole seconds and makes the text,
 * and the optional CardView, unclickable; on finish it restores a retry label and re-enables both.
 * Callers construct it with a duration and tick interval and call start.
 */
package com.qm.fw.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public class MyCountDownTimer extends CountDownTimer {
    private TextView tv;
    private CardView card;

    public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView tv) {
        super(millisInFuture, countDownInterval);
        this.tv = tv;
    }
    /**
     * The first constructor leaves card null; onTick and onFinish check for that.
     */
    public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView tv, CardView card) {
        super(millisInFuture, countDownInterval);
        this.tv = tv;
        this.card = card;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // 计时过程显示
        tv.setClickable(false);
        if (card != null) {
            card.setEnabled(false);
            card.setClickable(false);
        }
        // Integer division truncates, so 59,800 ms left shows 59S.
        tv.setText(millisUntilFinished/1000 + "S");

    }

    @Override
    public void onFinish() {
        // 计时完毕时触发
        tv.setText("重新获取");
        // Clicks come back only here, so cancelling the timer before it finishes leaves the views
        // disabled, since cancel does not call onFinish.
        tv.setClickable(true);
        if (card != null) {
            card.setEnabled(true);
            card.setClickable(true);
        }
    }
}
