package com.dinuscxj.progressbar;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the CircleProgressBar library, line style only: a ring of short radial lines, the
 * first progress% of them in a colour blended from the start to the end colour, the rest in the
 * background colour.
 */
public class CircleProgressBar extends View {

    private int progress;
    private int lineCount = 45;
    private float lineWidth;
    private float strokeWidth;
    private int backgroundColor = Color.LTGRAY;
    private int startColor = Color.DKGRAY;
    private int endColor = Color.DKGRAY;
    private static final ArgbEvaluator COLOR_EVALUATOR = new ArgbEvaluator();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        lineWidth = 4 * density;
        strokeWidth = density;
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
        invalidate();
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
        invalidate();
    }

    public void setProgressStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    public void setProgressBackgroundColor(int color) {
        this.backgroundColor = color;
        invalidate();
    }

    public void setProgressEndColor(int color) {
        this.endColor = color;
        invalidate();
    }

    public void setProgressStartColor(int color) {
        this.startColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float outer = Math.min(cx, cy) - strokeWidth;
        float inner = outer - lineWidth;
        int done = lineCount * progress / 100;
        linePaint.setStrokeWidth(strokeWidth);
        for (int i = 0; i < lineCount; i++) {
            double angle = 2 * Math.PI * i / lineCount - Math.PI / 2;
            float cos = (float) Math.cos(angle);
            float sin = (float) Math.sin(angle);
            linePaint.setColor(i < done ? blend(lineCount > 1 ? (float) i / (lineCount - 1) : 0) : backgroundColor);
            canvas.drawLine(cx + inner * cos, cy + inner * sin, cx + outer * cos, cy + outer * sin, linePaint);
        }
    }

    private int blend(float f) {
        return (int) COLOR_EVALUATOR.evaluate(f, startColor, endColor);
    }
}
