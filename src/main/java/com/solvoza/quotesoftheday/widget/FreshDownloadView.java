/*
 * Draws download progress from three fields: the clamped percentage, an error flag and the ring
 * colour. Each setter changes a field and calls invalidate. onDraw then reads the fields and
 * paints either a red circle with a cross, or a faint track, a progress arc and a centred label,
 * all sized from the shorter side of the view.
 */
package com.solvoza.quotesoftheday.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circular download progress: a faint ring with an arc growing clockwise from the top, the
 * percentage in the middle; the error state is a red ring with a cross.
 */
public class FreshDownloadView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int circularColor = Color.WHITE;
    /**
     * Holds 0 to 100 once set through upDateProgress. onDraw turns it into degrees of arc.
     */
    private int progress;
    private boolean error;

    public FreshDownloadView(Context context) {
        this(context, null);
    }

    public FreshDownloadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FreshDownloadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setCircularColor(int color) {
        circularColor = color;
        invalidate();
    }

    /** Shows the given percentage, kept within 0 to 100. */
    public void upDateProgress(int percent) {
        // For example, -5 is stored as 0 and 150 as 100. Any new value also clears an earlier
        // error.
        progress = Math.max(0, Math.min(100, percent));
        error = false;
        invalidate();
    }

    public void reset() {
        progress = 0;
        error = false;
        invalidate();
    }

    /**
     * progress is left as it was. Only upDateProgress or reset clears the error state again.
     */
    public void showDownloadError() {
        error = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) return;
        // For a 160 px square view, the stroke is 10 px and the radius is 70. The stroke is
        // centred on the circle, so it reaches 75 px from the centre and leaves 5 px inside the
        // view's 80 px half-width.
        float stroke = size / 16;
        float cx = getWidth() / 2f, cy = getHeight() / 2f, radius = size / 2 - stroke;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStrokeWidth(stroke);
        paint.setStyle(Paint.Style.STROKE);

        if (error) {
            paint.setColor(Color.RED);
            canvas.drawCircle(cx, cy, radius, paint);
            float arm = radius / 2;
            canvas.drawLine(cx - arm, cy - arm, cx + arm, cy + arm, paint);
            canvas.drawLine(cx - arm, cy + arm, cx + arm, cy - arm, paint);
            return;
        }

        paint.setColor(circularColor);
        // setAlpha comes after setColor because setColor replaces the alpha with the colour's own.
        // The track is drawn at 60 of 255 and the arc at full opacity.
        paint.setAlpha(60);
        canvas.drawCircle(cx, cy, radius, paint);
        paint.setAlpha(255);
        // -90 degrees is the top, and a positive sweep runs clockwise. 25 percent sweeps 90
        // degrees and 100 a full circle. Float arithmetic keeps 33 percent at 118.8 degrees rather
        // than truncating.
        canvas.drawArc(oval, -90, 360f * progress / 100, false, paint);

        // FILL is needed for the label, because the ring's STROKE style would only outline the
        // glyphs.
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(radius / 2);
        paint.setTextAlign(Paint.Align.CENTER);
        // ascent is negative, so subtracting half of ascent plus descent centres the glyphs on cy.
        // With ascent -30 and descent 8, the baseline sits 11 px below cy.
        canvas.drawText(progress + "%", cx, cy - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
