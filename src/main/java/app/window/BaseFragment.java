/*
 * Fragment base whose standard onCreateView forwards to a two-argument overload that returns null
 * unless a subclass overrides it. onSaveInstanceState and onViewCreated do nothing and do not call
 * super, while onActivityCreated only calls super.
 */
package app.window;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    @Override
    public void onSaveInstanceState (Bundle savedInstanceState) {
    }

    public View onCreateView (LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The saved-state Bundle is dropped here, so subclasses that override the two-argument
        // overload never receive it.
        return onCreateView(inflater, container);
    }

    @Override
    public void onViewCreated (View view, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated (Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
