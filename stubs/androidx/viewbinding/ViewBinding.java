package androidx.viewbinding;

import android.view.View;

/** Stand-in for the view-binding runtime (not served by the registries reached here): a binding's root view. */
public interface ViewBinding {
    View getRoot();
}
