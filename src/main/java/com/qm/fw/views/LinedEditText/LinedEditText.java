/*
 * An EditText whose onDraw builds a dashed light-gray stroke paint and works out how many text
 * lines fit between the top and bottom padding. It then hands all text drawing to the standard
 * EditText.
 */
package com.qm.fw.views.LinedEditText;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.widget.EditText;

public class LinedEditText extends EditText {

    public LinedEditText(Context context) {
        super(context);
        initPaint();
    }

    public LinedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public LinedEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.LTGRAY);
        // Dash pattern of 5px on and 5px off, starting 5px into the pattern.
        PathEffect effects = new DashPathEffect(new float[]{5, 5, 5, 5}, 5);
        mPaint.setPathEffect(effects);

        int left = getLeft();
        int right = getRight();


        int top = getPaddingTop() ;
        int bottom = getPaddingBottom();
        int i = getPaddingLeft();
        int i1 = getPaddingRight();
        int height = getHeight();
        int lineHeight = getLineHeight();

        int extra = (int) getLineSpacingExtra();

        // Integer division drops any partial line, e.g. height 300, padding 10 and 10, line height
        // 40 gives 280 / 40 = 7. The line height must not be zero here.
        int lineCount = (height - top -  bottom) / lineHeight ;

        // Lines are measured but not drawn
        for ( int i2 = 0; i2 < lineCount; i2++) {
            // Half the extra line spacing, so a line could sit centered in the gap between two
            // rows.
            int offset = extra / 2;
        }
        // Called last, so the normal text, cursor and hint still draw on top of anything drawn
        // earlier on the canvas.
        super.onDraw(canvas);


    }

    private void initPaint() {
    }

}
