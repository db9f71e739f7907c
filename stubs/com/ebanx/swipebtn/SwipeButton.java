/*
 * Stand-in for the swipe-button library (com.ebanx.swipebtn): a track with a thumb. Dragging the
 * thumb to the far end turns the button on and calls onStateChange(true); letting go earlier
 * sends the thumb back.
 */
package com.ebanx.swipebtn;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SwipeButton extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnStateChangeListener listener;
    private float thumbOffset;
    private boolean dragging;
    private boolean active;

    public SwipeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    private float thumbSize() {
        return getHeight();
    }

    private float maxOffset() {
        return Math.max(0, getWidth() - thumbSize());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = !active && event.getX() >= thumbOffset && event.getX() <= thumbOffset + thumbSize();
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    thumbOffset = Math.max(0, Math.min(maxOffset(), event.getX() - thumbSize() / 2));
                    invalidate();
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && thumbOffset >= maxOffset() * 0.9f) {
                    thumbOffset = maxOffset();
                    active = true;
                    invalidate();
                    if (listener != null) {
                        listener.onStateChange(true);
                    }
                } else {
                    thumbOffset = 0;
                    invalidate();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        trackPaint.setColor(active ? Color.rgb(0x2E, 0x7D, 0x32) : Color.rgb(0x37, 0x47, 0x4F));
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, trackPaint);
        canvas.drawText(active ? "Done" : "Swipe", getWidth() / 2f,
                radius - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        thumbPaint.setColor(dragging ? Color.rgb(0xFF, 0xB3, 0x00) : Color.WHITE);
        canvas.drawCircle(thumbOffset + radius, radius, radius * 0.85f, thumbPaint);
    }
}
