/*
 * Gives typed access to eight views of the icon_grid layout, whose root is a FrameLayout. inflate
 * builds the layout and hands its root to bind. bind looks each view up by ID in a fixed order. It
 * either returns a binding holding all of them or throws, naming the first ID it could not find.
 * The fields are final and set once, and callers reach the tree through getRoot and the public
 * fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import spiritual.numerology.angelnumber.R;
import views.ViewFinder;

public final class IconGridBinding {
    /**
     * Root of the inflated layout, kept private and exposed through getRoot; it is typed as
     * FrameLayout because bind casts the root to that type when building the binding.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView topImage;

    @NonNull
    public final ImageView bottomImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final ImageView shadowImage;

    @NonNull
    public final ImageView closeIcon;

    private IconGridBinding(@NonNull FrameLayout rootView, @NonNull ImageView topImage,
            @NonNull ImageView bottomImage, @NonNull TextView titleText,
            @NonNull ImageView leftIcon, @NonNull TextView labelText, @NonNull ImageView rightIcon,
            @NonNull ImageView shadowImage, @NonNull ImageView closeIcon) {
        this.rootView = rootView;
        this.topImage = topImage;
        this.bottomImage = bottomImage;
        this.titleText = titleText;
        this.leftIcon = leftIcon;
        this.labelText = labelText;
        this.rightIcon = rightIcon;
        this.shadowImage = shadowImage;
        this.closeIcon = closeIcon;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IconGridBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the layout's own root rather
        // than parent, and bind needs that root. Passing parent still lets the root get layout
        // params of the parent's type. When attachToParent is true, parent must be non-null for
        // the addView below.
        View root = inflater.inflate(R.layout.icon_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IconGridBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first missing view.
        int id;
        // Each lookup stores its ID in id before searching, so a break leaves id naming the view
        // that came back null, and later views are not looked up. The only way out of this block
        // other than a break is the return.
        missingId: {
            id = R.id.group_image_view;
            ImageView topImage = ViewFinder.findView(rootView, id);
            if (topImage == null) {
                break missingId;
            }

            id = R.id.grid_image_view;
            ImageView bottomImage = ViewFinder.findView(rootView, id);
            if (bottomImage == null) {
                break missingId;
            }

            id = R.id.detail_title;
            TextView titleText = ViewFinder.findView(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.left_icon;
            ImageView leftIcon = ViewFinder.findView(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = R.id.text_subtitle;
            TextView labelText = ViewFinder.findView(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.id.right_icon;
            ImageView rightIcon = ViewFinder.findView(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = R.id.shadow_view;
            ImageView shadowImage = ViewFinder.findView(rootView, id);
            if (shadowImage == null) {
                break missingId;
            }

            id = R.id.close_icon_view;
            ImageView closeIcon = ViewFinder.findView(rootView, id);
            if (closeIcon == null) {
                break missingId;
            }

            // The root is cast to FrameLayout only here, after all eight lookups have succeeded; a
            // root of another type throws ClassCastException rather than the missing-view
            // exception.
            return new IconGridBinding((FrameLayout) rootView, topImage, bottomImage, titleText,
                    leftIcon, labelText, rightIcon, shadowImage, closeIcon);
        }
        // Example: if the first three views are present and left_icon is absent, id holds
        // R.id.left_icon, and the message ends with its resource name in the form
        // package:id/left_icon.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
