package retained;

import androidx.lifecycle.ViewModel;

/**
 * The view model AppViewModelFactory gives for every kind other than 0 and 1: it holds nothing and
 * only stays alive with its store.
 */
public class RetainedViewModel extends ViewModel {
    public RetainedViewModel() {
    }
}
