package app.share;

import android.os.Handler;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import base.BaseActivity;
import app.ui.handlers.SwitchObserver;

public abstract class LiveDataBinder {
    /**
     * The no-argument constructor binds the handler to the looper of the thread that loads this
     * class. Every wrapped callback is posted there.
     */
    public static final Handler handler = new Handler();

    /**
     * Each call builds a fresh mediator and array, so separate bindings never share slots.
     */
    public static void observeBoth(LiveData a, LiveData b, LifecycleOwner owner, PairCallback callback) {
        MediatorLiveData mediator = new MediatorLiveData();
        Object[] values = new Object[2];

        // Indices 17 and 18 map to slots 0 and 1 of the two-element array.
        mediator.addSource(a, new IndexedObserver(values, mediator, 17));
        mediator.addSource(b, new IndexedObserver(values, mediator, 18));

        HandlerPairCallback delegate = new HandlerPairCallback(handler, callback);
        SwitchObserver wrapper = new SwitchObserver(delegate, 16);

        // With no owner the mediator goes through observeForever rather than a lifecycle-bound observe.
        if (owner == null) {
            mediator.observeForever(wrapper);
        } else {
            mediator.observe(owner, wrapper);
        }
    }

    /**
     * Only slot 0 of the two-element array is ever filled here, through index 9.
     */
    public static void observeWith(LiveData source, BaseActivity activity, SingleCallback callback) {
        MediatorLiveData mediator = new MediatorLiveData();
        Object[] values = new Object[2];

        mediator.addSource(source, new IndexedObserver(values, mediator, 9));
        mediator.observe(activity, new SwitchObserver(callback, 14));
    }

    public static void observeTriple(MutableLiveData a, MutableLiveData b, MutableLiveData c, LifecycleOwner owner, TripleCallback callback) {
        MediatorLiveData mediator = new MediatorLiveData();
        Object[] values = new Object[3];

        // Indices 19, 20 and 21 map to slots 0, 1 and 2.
        mediator.addSource(a, new IndexedObserver(values, mediator, 19));
        mediator.addSource(b, new IndexedObserver(values, mediator, 20));
        mediator.addSource(c, new IndexedObserver(values, mediator, 21));

        HandlerTripleCallback delegate = new HandlerTripleCallback(handler, callback);
        SwitchObserver wrapper = new SwitchObserver(delegate, 17);

        mediator.observe(owner, wrapper);
    }

    public static void observeQuad(MutableLiveData a, MutableLiveData b, MutableLiveData c, MutableLiveData d, LifecycleOwner owner, QuadCallback callback) {
        MediatorLiveData mediator = new MediatorLiveData();
        Object[] values = new Object[4];

        // Indices 0-3 map to slots 0-3, which ArgsObserver unpacks in the same order.
        mediator.addSource(a, new IndexedObserver(values, mediator, 0));
        mediator.addSource(b, new IndexedObserver(values, mediator, 1));
        mediator.addSource(c, new IndexedObserver(values, mediator, 2));
        mediator.addSource(d, new IndexedObserver(values, mediator, 3));

        HandlerQuadCallback delegate = new HandlerQuadCallback(handler, callback);
        ArgsObserver wrapper = new ArgsObserver(delegate, 0);

        mediator.observe(owner, wrapper);
    }
}
