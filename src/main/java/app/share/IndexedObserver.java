package app.share;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

// Stores each source's value in its slot and republishes the whole array.
public final class IndexedObserver implements Observer {
    public final int index;
    public final Object[] values;
    public final MediatorLiveData mediator;

    public IndexedObserver(Object[] values, MediatorLiveData mediator, int index) {
        this.index = index;
        this.values = values;
        this.mediator = mediator;
    }

    @Override
    public final void onChanged(Object value) {
        // Callers use these mappings: 0-3 go to slots 0-3, 9 to slot 0, 17-18 to slots 0-1 and
        // 19-21 to slots 0-2. A slot stays null until its source first emits.
        switch (this.index) {
            case 0:
                this.values[0] = value;
                this.mediator.setValue(this.values);
                return;
            case 1:
                this.values[1] = value;
                this.mediator.setValue(this.values);
                return;
            case 2:
                this.values[2] = value;
                this.mediator.setValue(this.values);
                return;
            case 3:
                this.values[3] = value;
                this.mediator.setValue(this.values);
                return;
            case 4:
                this.values[0] = value;
                this.mediator.setValue(this.values);
                return;
            case 5:
                this.values[1] = value;
                this.mediator.setValue(this.values);
                return;
            case 6:
                this.values[2] = value;
                this.mediator.setValue(this.values);
                return;
            case 7:
                this.values[3] = value;
                this.mediator.setValue(this.values);
                return;
            case 8:
                this.values[4] = value;
                this.mediator.setValue(this.values);
                return;
            case 9:
                this.values[0] = value;
                this.mediator.setValue(this.values);
                return;
            case 10:
                this.values[0] = value;
                this.mediator.setValue(this.values);
                return;
            case 11:
                this.values[1] = value;
                this.mediator.setValue(this.values);
                return;
            case 12:
                this.values[2] = value;
                this.mediator.setValue(this.values);
                return;
            case 13:
                this.values[3] = value;
                this.mediator.setValue(this.values);
                return;
            case 14:
                this.values[4] = value;
                this.mediator.setValue(this.values);
                return;
            case 15:
                this.values[5] = value;
                this.mediator.setValue(this.values);
                return;
            case 16:
                this.values[6] = value;
                this.mediator.setValue(this.values);
                return;
            case 17:
                this.values[0] = value;
                this.mediator.setValue(this.values);
                return;
            case 18:
                this.values[1] = value;
                this.mediator.setValue(this.values);
                return;
            case 19:
                this.values[0] = value;
                this.mediator.setValue(this.values);
                return;
            case 20:
                this.values[1] = value;
                this.mediator.setValue(this.values);
                return;
            case 21:
                this.values[2] = value;
                this.mediator.setValue(this.values);
                return;
            case 22:
                this.values[2] = value;
                this.mediator.setValue(this.values);
                return;
            case 23:
                this.values[3] = value;
                this.mediator.setValue(this.values);
                return;
            case 24:
                this.values[0] = value;
                this.mediator.setValue(this.values);
                return;
            default:
                this.values[1] = value;
                this.mediator.setValue(this.values);
                return;
        }
    }
}
