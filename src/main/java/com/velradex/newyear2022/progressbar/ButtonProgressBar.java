package com.velradex.newyear2022.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A button-shaped bar: state 0 draws it idle, state 1 fills it to progress (0..100) with the
 * percent written on it.
 */
public class ButtonProgressBar extends View {
    public int state;
    public int progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ButtonProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2;
        paint.setColor(Color.rgb(0x37, 0x47, 0x4F));
        canvas.drawRoundRect(0, 0, w, h, r, r, paint);
        if (state == 1) {
            paint.setColor(Color.rgb(0x26, 0xA6, 0x9A));
            canvas.drawRoundRect(0, 0, Math.max(h, w * progress / 100f), h, r, r, paint);
        }
        paint.setColor(Color.WHITE);
        paint.setTextSize(h / 2);
        canvas.drawText(progress + "%", w / 2, h * 0.68f, paint);
    }
}
