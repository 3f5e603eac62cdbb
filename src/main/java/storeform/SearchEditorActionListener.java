/*
 * Serves two screens: the target is cast by kind, kind 0 to SearchCompanyFragment, any other to
 * StoreListAcitivity, and the keyboard's action starts that screen's search.
 */
package storeform;

import android.view.KeyEvent;
import android.widget.TextView;

import com.selberix.asdsellerapk.store.create.SearchCompanyFragment;
import com.selberix.asdsellerapk.store.list.StoreListAcitivity;

/** The keyboard's action key searches: kind 0 the company search, any other kind the store list. */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final Object target;
    public final int kind;

    public SearchEditorActionListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (kind == 0) {
            ((SearchCompanyFragment) target).submitSearch();
        } else {
            ((StoreListAcitivity) target).search();
        }
        // Returning true consumes every action, whatever actionId, so the keyboard does no default
        // action.
        return true;
    }
}
