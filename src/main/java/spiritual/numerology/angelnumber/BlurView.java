/*
 * Paints a blurred snapshot of the activity's window behind a given view. blurViewOnUiThread posts
 * the work to the UI thread. There, the screen region under the target view is captured from the
 * decor view at 0.4 scale and blurred with RenderScript's intrinsic blur in one or more passes,
 * each of which also rescales the bitmap. The RenderScript context is created in the constructor
 * and destroyed in onDetachedFromWindow, and blurBitmap uses it between those two points.
 */
package spiritual.numerology.angelnumber;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class BlurView extends RelativeLayout {
    private final Activity activity;
    private final RenderScript renderScript;

    /**
     * A null capture, or a null result before another pass, fails at checkNotNull, and the
     * exception is swallowed without the background being changed.
     */
    private static final void applyBlurTask(BlurView blurView, View view, float radius, Activity activity, float scale) {
        Intrinsics.checkNotNullParameter(blurView, "blurView");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(activity, "activity");
        try {
            // The capture scale is fixed at 0.4 whatever scale is passed; scale only applies in
            // blurBitmap.
            Bitmap converted = blurView.captureView(view, 0.4f);
            // The blur radius is capped at 25, so larger radii are applied in repeated passes.
            int passes = (int) (radius / 25.0f);
            // A radius of 0 takes one pass that only rescales, because blurBitmap returns the
            // scaled copy at once for radius 0. A negative radius runs no pass at all and uses the
            // raw capture.
            if (radius != 0.0f) {
                // Every pass also rescales by scale. Radius 60 at scale 0.5 gives three passes
                // and one eighth of the captured size.
                for (int i = 0; i < passes; i++) {
                    Intrinsics.checkNotNull(converted);
                    converted = blurView.blurBitmap(activity, converted, 25.0f, scale);
                }
                // Radius 30 gives one pass of 25 and then one of 5. A multiple such as 50 leaves
                // remainder 0, so no extra pass runs.
                float rem = radius % 25.0f;
                if (rem > 0.0f) {
                    Intrinsics.checkNotNull(converted);
                    converted = blurView.blurBitmap(activity, converted, rem, scale);
                }
            } else {
                Intrinsics.checkNotNull(converted);
                converted = blurView.blurBitmap(activity, converted, radius, scale);
            }
            // The activity's resources set the drawable's density.
            view.setBackground(new BitmapDrawable(activity.getResources(), converted));
        } catch (Exception e) {
        }
    }

    /**
     * Draws the whole decor view into a bitmap the size of the target times scale, shifted so that
     * the target's corner lands at the origin, which crops out the rest of the window. Returns
     * null on any exception, for example when a tiny target rounds to zero width and createBitmap
     * throws.
     */
    private final Bitmap captureView(View target, float scale) {
        try {
            View view = this.activity.getWindow().getDecorView();
            Intrinsics.checkNotNullExpressionValue(view, "getDecorView(...)");
            Bitmap bitmap = Bitmap.createBitmap((int) (target.getWidth() * scale), (int) (target.getHeight() * scale), Bitmap.Config.ARGB_8888);
            Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
            Canvas canvas = new Canvas(bitmap);
            int[] location = new int[2];
            target.getLocationOnScreen(location);
            // The translate runs before the scale, so screen offsets are scaled by hand: a target
            // at (100, 200) with scale 0.4 shifts the canvas by (-40, -80).
            canvas.translate((-location[0]) * scale, (-location[1]) * scale);
            canvas.scale(scale, scale);
            view.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    public final Bitmap blurBitmap(Context context, Bitmap image, float radius, float scale) {
        Intrinsics.checkNotNullParameter(image, "image");
        try {
            // Sizes are rounded: width 101 at scale 0.5 becomes 51. Filtering is off, so pixels
            // are sampled without smoothing.
            Bitmap scaled = Bitmap.createScaledBitmap(image, Math.round(image.getWidth() * scale),
                    Math.round(image.getHeight() * scale), false);
            Intrinsics.checkNotNullExpressionValue(scaled, "createScaledBitmap(...)");
            if (radius == 0.0f) {
                return scaled;
            }
            Bitmap output = Bitmap.createBitmap(scaled);
            Intrinsics.checkNotNullExpressionValue(output, "createBitmap(...)");
            // The view's own RenderScript, which onDetachedFromWindow frees.
            RenderScript script = this.renderScript;
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(script, Element.U8_4(script));
            Allocation input = Allocation.createFromBitmap(script, scaled);
            Allocation outputAllocation = Allocation.createFromBitmap(script, output);
            // Radii outside ScriptIntrinsicBlur's accepted range throw here, and the method
            // returns null.
            blur.setRadius(radius);
            blur.setInput(input);
            blur.forEach(outputAllocation);
            // copyTo has to run before the output allocation is destroyed, or the blurred pixels
            // never reach the bitmap.
            outputAllocation.copyTo(output);
            input.destroy();
            outputAllocation.destroy();
            blur.destroy();
            return output;
        } catch (Exception e) {
            return null;
        }
    }

    public final void blurViewOnUiThread(Activity activity, View view, float radius, float scale) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(view, "view");
        // runOnUiThread runs the task at once when it is called on the UI thread, and queues it
        // otherwise.
        activity.runOnUiThread(() -> applyBlurTask(this, view, radius, activity, scale));
    }

    @Override
    protected void onDetachedFromWindow() {
        // In layout-editor preview the destroy call is skipped.
        if (!isInEditMode()) {
            this.renderScript.destroy();
        }
        super.onDetachedFromWindow();
    }

    public BlurView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public BlurView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be an Activity; any other context throws ClassCastException during
        // construction.
        this.activity = (Activity) context;
        this.renderScript = RenderScript.create(context);
    }

    public BlurView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Mask bit 2 replaces attrs with null and bit 4 sets defStyleAttr to 0. The two-argument
        // constructor passes 4, so it keeps attrs and uses style 0.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }
}
