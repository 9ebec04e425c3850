/*
 * Draws A to Z and # in equal slices down its height and maps each touch back to a slice. Moving
 * into a new slice reports that letter and shows it in the attached TextView. Lifting or
 * cancelling the touch hides that TextView and resets the current slice.
 */
package com.zenbefen.android.factory.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/** The A-Z bar beside the city list: touching a letter shows it in the dialog view and reports it. */
public class MixSideBar extends View {
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    /**
     * The lookahead split gives one string per character, 27 in all.
     */
    private static final String[] LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".split("(?!^)");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener listener;
    private TextView dialog;
    private int current = -1;

    public MixSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView dialog) {
        this.dialog = dialog;
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // Each letter's baseline sits 80% of the way down its slice.
            canvas.drawText(LETTERS[i], getWidth() / 2f, h * i + h * 0.8f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: a height of 540 gives slices of 20, so a touch at y 130 maps to index 6, the
        // letter G. Indexes outside 0 to 26 are skipped below.
        int i = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            current = -1;
            if (dialog != null) dialog.setVisibility(INVISIBLE);
        } else if (i != current && i >= 0 && i < LETTERS.length) {
            current = i;
            if (listener != null) listener.onTouchingLetterChanged(LETTERS[i]);
            if (dialog != null) {
                dialog.setText(LETTERS[i]);
                dialog.setVisibility(VISIBLE);
            }
        }
        // Returning true claims the whole gesture, so later moves and the final up reach this
        // view.
        return true;
    }
}
