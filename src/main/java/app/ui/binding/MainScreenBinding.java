/*
 * Wraps the main_screen layout, whose root is a RelativeLayout, in an object with one typed field
 * per view. inflate builds the tree and passes its root to bind. bind finds eleven views by ID in
 * order and throws, naming the first missing ID, if any is absent. contentLayout is not looked up
 * but set to the root itself. The fields are final and set once by the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.sofakingforever.stars.AnimatedStarsView;

import spiritual.numerology.angelnumber.R;
import views.ViewFinder;

public final class MainScreenBinding {
    /**
     * Root of the layout, exposed by getRoot; bind stores the same object in contentLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imageView;

    /**
     * Not found by ID: bind assigns the root view here, so this equals getRoot().
     */
    @NonNull
    public final RelativeLayout contentLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final RelativeLayout footerLayout;

    @NonNull
    public final EditText inputField;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final AnimatedStarsView starsView;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView counterText;

    private MainScreenBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
            @NonNull RelativeLayout contentLayout, @NonNull RecyclerView recyclerView,
            @NonNull LottieAnimationView animationView, @NonNull TextView titleText,
            @NonNull LinearLayout headerLayout, @NonNull RelativeLayout footerLayout,
            @NonNull EditText inputField, @NonNull LinearLayout bottomLayout,
            @NonNull AnimatedStarsView starsView, @NonNull ImageView iconImage,
            @NonNull TextView counterText) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.animationView = animationView;
        this.titleText = titleText;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.inputField = inputField;
        this.bottomLayout = bottomLayout;
        this.starsView = starsView;
        this.iconImage = iconImage;
        this.counterText = counterText;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the layout's own root for bind, and parent is still used for
        // layout params. With attachToParent true, parent must not be null.
        View root = inflater.inflate(R.layout.main_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainScreenBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first missing view.
        int id;
        // Every lookup records its ID in id first, so a break exits with the ID of the first
        // missing view, and the views after it are not searched.
        missingId: {
            id = R.id.image_view;
            ImageView imageView = ViewFinder.findView(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // contentLayout is the root itself, taken without a lookup. A root of any other type
            // makes this cast throw ClassCastException, after image_view has already been found.
            RelativeLayout contentLayout = (RelativeLayout) rootView;
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewFinder.findView(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.animation_view;
            LottieAnimationView animationView = ViewFinder.findView(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            id = R.id.text_title;
            TextView titleText = ViewFinder.findView(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.layout_header;
            LinearLayout headerLayout = ViewFinder.findView(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.layout_footer;
            RelativeLayout footerLayout = ViewFinder.findView(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = R.id.input_field;
            EditText inputField = ViewFinder.findView(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            id = R.id.layout_bottom;
            LinearLayout bottomLayout = ViewFinder.findView(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.stars_view;
            AnimatedStarsView starsView = ViewFinder.findView(rootView, id);
            if (starsView == null) {
                break missingId;
            }

            id = R.id.icon_image;
            ImageView iconImage = ViewFinder.findView(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.counter_text;
            TextView counterText = ViewFinder.findView(rootView, id);
            if (counterText == null) {
                break missingId;
            }

            return new MainScreenBinding((RelativeLayout) rootView, imageView, contentLayout,
                    recyclerView, animationView, titleText, headerLayout, footerLayout, inputField,
                    bottomLayout, starsView, iconImage, counterText);
        }
        // Example: if stars_view is missing, the seven views before it were found, id is
        // R.id.stars_view, and icon_image and counter_text are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
