// Stand-in for the sofakingforever animated stars library (not served here): a plain view with no stars.
package com.sofakingforever.stars;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A plain, empty view in place of the star animation; start only records it. */
public class AnimatedStarsView extends View {
    private boolean started;

    public AnimatedStarsView(Context context) {
        super(context);
    }

    public AnimatedStarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        started = true;
    }
}
