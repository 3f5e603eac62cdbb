/*
 * Pops the top entry of the parent fragment manager's back stack, which removes the company search
 * that SearchClickListener added, leaving the form as it was.
 */
package storeform;

import android.view.View;

import com.selberix.asdsellerapk.store.create.SearchCompanyFragment;

/** Closes the company search without picking one. */
public final class CancelClickListener implements View.OnClickListener {
    public final SearchCompanyFragment fragment;

    public CancelClickListener(SearchCompanyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.getParentFragmentManager().popBackStack();
    }
}
