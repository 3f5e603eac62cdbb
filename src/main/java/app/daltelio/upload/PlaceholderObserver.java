package app.daltelio.upload;

import androidx.lifecycle.Observer;

import base.Resource;

/**
 * Receives Resource values per kind but does nothing with them beyond the cast.
 */
public final class PlaceholderObserver implements Observer {

    public final int kind;

    public PlaceholderObserver(int kind) {
        this.kind = kind;
    }

    @Override public final void onChanged(Object arg) {
        switch (kind) {
            case 0: Resource r0 = (Resource) arg; break;
            case 1: Resource r1 = (Resource) arg; break;
            default: Resource r2 = (Resource) arg;
        }
    }
}
