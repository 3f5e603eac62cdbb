/*
 * Lets a bottom sheet behavior's peek height, state and three flags be saved and restored through
 * a Parcel. The Parcel constructor reads the five values in exactly the order writeToParcel writes
 * them, after the superclass's own data, so changing one order without the other shifts every
 * later field. Booleans are stored as ints: 1 means true, and any other value reads back as false.
 */
package app.bottomsheet;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import androidx.fragment.app.x_2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import viewstate.ViewSavedState;

/**
 * Saved state of a bottom sheet behavior.
 */
public final class BottomSheetState extends ViewSavedState {
    /**
     * Creator used to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<BottomSheetState> CREATOR = new x_2(7);
    public final int peekHeight, state;
    public final boolean hideable, fitToContents, skipCollapsed;

    public BottomSheetState (Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        this.peekHeight = parcel.readInt();
        this.state = parcel.readInt();
        this.hideable = parcel.readInt() == 1;
        this.fitToContents = parcel.readInt() == 1;
        this.skipCollapsed = parcel.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // The superclass data must come first, because the Parcel constructor calls super before
        // reading the five ints.
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.peekHeight);
        parcel.writeInt(this.state);
        parcel.writeInt(this.hideable ? 1 : 0);
        parcel.writeInt(this.fitToContents ? 1 : 0);
        parcel.writeInt(skipCollapsed ? 1 : 0);
    }

    public BottomSheetState (BottomSheetBehavior behavior) {
        // Starts from EMPTY_STATE, so a snapshot taken from a live behavior carries no superclass
        // view state.
        super(AbsSavedState.EMPTY_STATE);
        this.peekHeight = behavior.N;
        this.state = behavior.e;
        this.hideable = behavior.b;
        this.fitToContents = behavior.I;
        this.skipCollapsed = behavior.J;
    }
}
