/*
 * Binds the scroll_detail layout, whose root is a RelativeLayout, to typed fields for its title,
 * list, subtitle, scroll view and footer. inflate builds the tree and passes the root to bind.
 * bind casts the root into containerLayout, then looks up five views in order and throws with the
 * first missing ID's resource name. Every field is final and set once by the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import spiritual.numerology.angelnumber.R;
import views.ViewFinder;

public final class ScrollDetailBinding {
    /**
     * Root of the layout returned by getRoot; it is the same object bind stores in
     * containerLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout containerLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final TextView footerText;

    private ScrollDetailBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout containerLayout, @NonNull TextView titleText,
            @NonNull RecyclerView recyclerView, @NonNull TextView subtitleText,
            @NonNull ScrollView scrollView, @NonNull TextView footerText) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.subtitleText = subtitleText;
        this.scrollView = scrollView;
        this.footerText = footerText;
    }

    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false hands bind the layout's own root rather than parent; with
        // attachToParent true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.scroll_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollDetailBinding bind(@NonNull View rootView) {
        // Leaves the block with the ID of the first missing view.
        int id;
        missingId: {
            // containerLayout is the root cast before any lookup, so a root that is not a
            // RelativeLayout throws ClassCastException here before any ID is checked.
            RelativeLayout containerLayout = (RelativeLayout) rootView;
            id = R.id.detail_title;
            TextView titleText = ViewFinder.findView(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewFinder.findView(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.text_subtitle;
            TextView subtitleText = ViewFinder.findView(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            ScrollView scrollView = ViewFinder.findView(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.text_footer;
            TextView footerText = ViewFinder.findView(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            return new ScrollDetailBinding((RelativeLayout) rootView, containerLayout, titleText,
                    recyclerView, subtitleText, scrollView, footerText);
        }
        // Example: if the first three views are found and scroll_view is absent, id is
        // R.id.scroll_view and text_footer is never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
