package app.task;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import app.actions.MultiModeObserver;

/**
 * Live data that can attach itself to a mediator through a MultiModeObserver.
 */
public final class ForwardingLiveData extends MediatorLiveData {

    // Registers this live data as a source of the given mediator, handled by the given observer.
    public final void bindSource(MediatorLiveData mediator, Observer observer) {
        // Wrapper fields: target is the mediator, extra is this source and holder is the observer
        // that handles values.
        MultiModeObserver multiModeObserver = new MultiModeObserver();
        multiModeObserver.target = mediator;
        multiModeObserver.extra = this;
        multiModeObserver.holder = observer;
        mediator.addSource(this, multiModeObserver);
    }

}
