package androidx.viewbinding;

import android.view.View;

/** Stand-in for the view-binding runtime: finds a view of the given id below rootView, or null. */
public final class ViewBindings {
    private ViewBindings() {}

    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        // Unlike the library's version, which searches only the children, this may return rootView
        // itself.
        return (T) rootView.findViewById(id);
    }
}
