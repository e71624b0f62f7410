package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import spiritual.numerology.angelnumber.R;
import views.ViewFinder;

/**
 * Class: SavesScreenBinding
 *
 * Description:
 * SavesScreenBinding is a view binding class that provides direct access to the views of its layout:
 * a RecyclerView and a LinearLayout inside a RelativeLayout root. It provides factory methods for
 * inflation and binding.
 */
public final class SavesScreenBinding {
    /**
     * Same pattern as the other bindings: root stays private and is exposed through getRoot(),
     * typed as the RelativeLayout that bind() casts it to.
     */
    private final RelativeLayout root;
    
    public final RecyclerView recyclerView;
    
    public final LinearLayout linearLayout;

    /**
     * Method: SavesScreenBinding
     *
     * Description:
     * Private constructor used by the bind() method to initialize all view references.
     *
     * @param root The root RelativeLayout container that holds all child views
     * @param recyclerView The RecyclerView of the layout
     * @param linearLayout The LinearLayout of the layout
     */
    private SavesScreenBinding(@NonNull RelativeLayout root,
            @NonNull RecyclerView recyclerView, @NonNull LinearLayout linearLayout) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.linearLayout = linearLayout;
    }

    /**
     * Method: getRoot
     *
     * Description:
     * Returns the root view of the layout. This is the top-level container that holds all other views
     * in the SavesScreenBinding layout hierarchy.
     *
     * @return The root RelativeLayout containing all child views
     */
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Method: inflate
     *
     * Description:
     * Inflates the SavesScreenBinding layout from the layout XML resource. This factory method creates a new
     * SavesScreenBinding instance and optionally attaches it to the provided parent ViewGroup.
     *
     * @param inflater The LayoutInflater used to inflate the layout
     * @param parent The parent ViewGroup to attach the inflated layout to (can be null)
     * @param attachToParent Whether to attach the inflated layout to the parent
     * @return A new SavesScreenBinding instance with all views bound
     */
    @NonNull
    public static SavesScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the inflated root rather than the parent,
        // which bind() needs. If attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.screen_saves, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Method: bind
     *
     * Description:
     * Binds a SavesScreenBinding instance to an existing view hierarchy. This method performs the actual view
     * resolution by finding each view by its ID and validating that all required views are present. If any
     * required view is missing, a NullPointerException is thrown with a descriptive message.
     *
     * @param rootView The root view of the already inflated layout
     * @return A new SavesScreenBinding instance with all views bound and references initialized
     * @throws NullPointerException If any required view is missing from the layout
     */
    @NonNull
    public static SavesScreenBinding bind(@NonNull View rootView) {
        int id;
        // The recyclerView lookup runs first. If both views are missing, only its id appears in
        // the exception.
        missingView: {
        id = R.id.saves_recycler_view;
        RecyclerView recyclerView = ViewFinder.findChildViewById(rootView, id);
        if (recyclerView == null) {
            break missingView;
        }
        id = R.id.empty_layout;
        LinearLayout linearLayout = ViewFinder.findChildViewById(rootView, id);
        if (linearLayout == null) {
            break missingView;
        }
        // The cast happens only after both lookups succeed. A non-RelativeLayout root fails here
        // with a ClassCastException.
        return new SavesScreenBinding((RelativeLayout) rootView, recyclerView, linearLayout);
      }
    // Reached only through a break. id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
