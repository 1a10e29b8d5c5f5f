/*
 * Stand-in for androidx.viewbinding:viewbinding, which the registry does not serve: the interface
 * the generated puzzle bindings implement.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
