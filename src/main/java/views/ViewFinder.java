package views;

import android.view.View;
import android.view.ViewGroup;

/**
 * View-binding lookup: searches the subtrees of the root's children, never the root itself.
 */
public final class ViewFinder {

    private ViewFinder() {
    }

    /**
     * Returns the first view with the given id found under one of the root's children, or null
     * when there is none or the root is not a ViewGroup.
     */
    public static <T extends View> T findView(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup rootViewGroup = (ViewGroup) rootView;
        int childCount = rootViewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            T view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /**
     * Same as findView.
     */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        return findView(rootView, id);
    }
}
