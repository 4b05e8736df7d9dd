package com.yangp.ypwaveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the third-party wave progress view (no registry here serves it): a plain view that
 * fills its lower part up to the level it is set to, 0 to 1000, and writes that level as a
 * percentage. The study and mates menus set it through setProgress.
 */
public class YPWaveView extends View {

    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public YPWaveView(Context context) {
        this(context, null);
    }

    public YPWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fill.setColor(Color.rgb(33, 150, 243));
        text.setColor(Color.BLACK);
        text.setTextAlign(Paint.Align.CENTER);
        setBackgroundColor(Color.rgb(227, 242, 253));
    }

    /** Sets the level, from 0 (empty) to 1000 (full); values outside are clamped. */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(1000, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        canvas.drawRect(0, h - h * progress / 1000f, w, h, fill);
        text.setTextSize(Math.max(10f, h / 4f));
        canvas.drawText(progress / 10 + "%", w / 2f, h / 2f + text.getTextSize() / 3, text);
    }
}
