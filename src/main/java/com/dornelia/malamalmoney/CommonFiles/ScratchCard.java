/*
 * A custom view that paints a drawable into an off-screen bitmap cover and erases it along touch
 * paths. updateScratchCard rebuilds the cover whenever the drawable is set or the size changes,
 * but only once both exist and the size is non-zero; onDraw then blits the cover. Each move event
 * draws the accumulated path onto the cover with a clearing stroke 30 dp wide. It then reports the
 * cleared fraction, counted pixel by pixel, to the listener. Whatever lies behind the view shows
 * through the cleared pixels.
 */
package com.dornelia.malamalmoney.CommonFiles;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A card covered by a drawable that touch scratches away; the listener hears the share of the
 * cover removed (0 to 1) while scratching.
 */
public class ScratchCard extends View {

    public interface OnScratchListener {
        void onScratch(ScratchCard scratchCard, float visiblePercent);
    }

    /**
     * CLEAR mode makes every pixel under the stroke transparent, which is what getVisiblePercent
     * counts.
     */
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds the current stroke, from the last down event through every move since.
     */
    private final Path path = new Path();
    private Drawable scratchDrawable;
    private Bitmap cover;
    private Canvas coverCanvas;
    private OnScratchListener onScratchListener;

    public ScratchCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
        erasePaint.setStrokeWidth(PrefMethods.dpToPx(context, 30));
    }

    public void setScratchDrawable(Drawable drawable) {
        scratchDrawable = drawable;
        updateScratchCard();
    }

    public void setOnScratchListener(OnScratchListener listener) {
        onScratchListener = listener;
    }

    /** Puts a fresh cover over the whole card. */
    public void updateScratchCard() {
        // Before layout the size is 0, so setScratchDrawable can arrive early; onSizeChanged
        // builds the cover once a size is known.
        if (scratchDrawable == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // A new bitmap replaces the old one, so every scratch made so far is undone.
        cover = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        coverCanvas = new Canvas(cover);
        scratchDrawable.setBounds(0, 0, getWidth(), getHeight());
        scratchDrawable.draw(coverCanvas);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateScratchCard();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cover != null) {
            canvas.drawBitmap(cover, 0, 0, null);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch pass on while there is no cover or the view is hidden.
        if (cover == null || getVisibility() != VISIBLE) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.reset();
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                // The whole path since ACTION_DOWN is redrawn on each move; clearing pixels that
                // are already clear changes nothing, so only the newest segment alters the cover.
                coverCanvas.drawPath(path, erasePaint);
                invalidate();
                if (onScratchListener != null) {
                    onScratchListener.onScratch(this, getVisiblePercent());
                }
                break;
        }
        // Consuming ACTION_DOWN is what lets the view receive the following MOVE events.
        return true;
    }

    // The share of the cover's pixels that are scratched through.
    private float getVisiblePercent() {
        // Reads every pixel on every move: a 300 x 300 card allocates 90,000 ints each time.
        int[] pixels = new int[cover.getWidth() * cover.getHeight()];
        cover.getPixels(pixels, 0, cover.getWidth(), 0, 0, cover.getWidth(), cover.getHeight());
        int cleared = 0;
        for (int pixel : pixels) {
            if (Color.alpha(pixel) == 0) {
                cleared++;
            }
        }
        // Example: 22,500 cleared pixels out of 90,000 gives 0.25.
        return (float) cleared / pixels.length;
    }
}
