package app.task;

import androidx.lifecycle.v0_2;
import androidx.lifecycle.x0_2;

import app.actions.MultiModeObserver;

/**
 * Live data that can attach itself to a mediator through a MultiModeObserver.
 */
public final class ForwardingLiveData extends v0_2 {

    // Registers this live data as a source of the given mediator, handled by the given observer.
    public final void bindSource(v0_2 mediator, x0_2 observer) {
        // Wrapper fields: target is the mediator, extra is this source and holder is the observer
        // that handles values.
        MultiModeObserver multiModeObserver = new MultiModeObserver();
        multiModeObserver.target = mediator;
        multiModeObserver.extra = this;
        multiModeObserver.holder = observer;
        mediator.l(this, multiModeObserver);
    }

}
