package livedata;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.share.TripleCallback;

/**
 * Combines three inputs of a form: whenever one changes, the validator gets all three and the
 * result it gives (whether the form can be sent) is written into the target.
 */
public final class LiveDataCombiner {

    private LiveDataCombiner() {
    }

    public static void combine(LiveData a, LiveData b, LiveData c, MutableLiveData target, LifecycleOwner owner,
                               InputValidator validator) {
        MediatorLiveData<Boolean> result = new MediatorLiveData<>();
        androidx.lifecycle.Observer any = value -> result.setValue(validator.validate(a.getValue(), b.getValue(), c.getValue()));
        result.addSource(a, any);
        result.addSource(b, any);
        result.addSource(c, any);
        result.observe(owner, target::setValue);
    }

    /** The rule of one form. */
    public interface InputValidator {
        boolean validate(Object a, Object b, Object c);
    }
}
