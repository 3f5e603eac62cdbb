package com.elvelin.framework.util;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

/** Reacting to two LiveData at once: the callback gets both current values whenever either changes. */
public class LD {

    public interface OnChanged2<A, B> {
        void onChanged(A a, B b);
    }

    /** A LiveData that calls the callback with both values on every change of either. */
    private static <A, B> MediatorLiveData<Object> combiner(final LiveData<A> a, final LiveData<B> b,
                                                            final OnChanged2<A, B> callback) {
        final MediatorLiveData<Object> both = new MediatorLiveData<>();
        Observer<Object> changed = new Observer<Object>() {
            @Override
            public void onChanged(Object ignored) {
                callback.onChanged(a.getValue(), b.getValue());
            }
        };
        both.addSource(a, changed);
        both.addSource(b, changed);
        return both;
    }

    /** Observes both while the owner is started. */
    public static <A, B> void observe(LiveData<A> a, LiveData<B> b, LifecycleOwner owner, OnChanged2<A, B> callback) {
        combiner(a, b, callback).observe(owner, new Observer<Object>() {
            @Override
            public void onChanged(Object ignored) {
            }
        });
    }

    public static <A, B> void observeBoth(LiveData<A> a, LiveData<B> b, LifecycleOwner owner, OnChanged2<A, B> callback) {
        observe(a, b, owner, callback);
    }

    public static <T> Target<T> from(MediatorLiveData<T> target) {
        return new Target<>(target);
    }

    /** Ties a combiner to a mediator, so it runs while the mediator is observed. */
    public static class Target<T> {

        private final MediatorLiveData<T> target;

        Target(MediatorLiveData<T> target) {
            this.target = target;
        }

        /** Adds the combiner of a and b as a source of the target and returns it, for removeSource. */
        public <A, B> MediatorLiveData<Object> combine(LiveData<A> a, LiveData<B> b, OnChanged2<A, B> callback) {
            MediatorLiveData<Object> both = combiner(a, b, callback);
            target.addSource(both, new Observer<Object>() {
                @Override
                public void onChanged(Object ignored) {
                }
            });
            return both;
        }
    }
}
