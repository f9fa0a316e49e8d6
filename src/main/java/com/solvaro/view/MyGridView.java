/*
 * A GridView whose inflation constructor also calls AseoZdpAseo.initTimer with the context.
 * Drawing is left unchanged to the parent class.
 */
package com.solvaro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.GridView;

import com.zdp.aseo.content.AseoZdpAseo;

public class MyGridView extends GridView {
    private Bitmap background;

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AseoZdpAseo.initTimer(context);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }
}
