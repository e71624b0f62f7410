// The app's own loading spinner: two arcs that turn while shown.
package spiritual.numerology.angelnumber;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Spinner view that draws two opposite arcs and redraws itself on every animation frame while
 * show() is in effect; hide() stops the redraws.
 */
public class RotateLoading extends View {
    /**
     * Each arc spans 160 degrees, so the two arcs, offset by 180 degrees, leave two 20-degree
     * gaps.
     */
    private static final float SWEEP = 160f;
    /**
     * The angle advances 10 degrees per frame, so one full turn takes 36 frames.
     */
    private static final float STEP = 10f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float startAngle;
    private boolean started;

    public RotateLoading(Context context) {
        this(context, null);
    }

    public RotateLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // 6dp converted to pixels, for example 12 px at density 2; onDraw also uses this width as
        // the inset.
        paint.setStrokeWidth(6f * getResources().getDisplayMetrics().density);
    }

    /** Makes the view visible and starts spinning. */
    public void show() {
        started = true;
        setVisibility(VISIBLE);
        invalidate();
    }

    /** Stops spinning and hides the view. */
    public void hide() {
        started = false;
        setVisibility(GONE);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // While hidden, nothing is drawn and no next frame is posted, so the redraw loop ends.
        if (!started) {
            return;
        }
        float inset = paint.getStrokeWidth();
        // The stroke is centred on the oval's edge, so insetting by the stroke width keeps it
        // inside the view.
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, startAngle, SWEEP, false, paint);
        canvas.drawArc(bounds, startAngle + 180f, SWEEP, false, paint);
        // The modulo keeps the angle in [0, 360), for example 350 + 10 gives 0.
        startAngle = (startAngle + STEP) % 360f;
        // Schedules the next onDraw, which keeps the arcs turning for as long as started is true.
        postInvalidateOnAnimation();
    }
}
