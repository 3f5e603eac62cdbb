package storeform;

import android.view.View;

import com.selberix.asdsellerapk.store.create.CreateStoreActivity;
import com.selberix.asdsellerapk.store.create.SearchCompanyFragment;

/** Company row: the company search opens over the form; back or cancel closes it again. */
public final class SearchClickListener implements View.OnClickListener {
    public final CreateStoreActivity activity;

    public SearchClickListener(CreateStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new SearchCompanyFragment(), SearchCompanyFragment.class.getName())
                .addToBackStack(null)
                .commit();
    }
}
