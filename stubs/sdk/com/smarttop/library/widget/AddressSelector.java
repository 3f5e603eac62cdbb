// Stand-in for the SmartTop address picker, which no package registry serves: only the listener of
// its close, which BottomDialog calls when it is closed without a pick.
package com.smarttop.library.widget;

public class AddressSelector {
    public interface OnDialogCloseListener {
        void dialogclose();
    }
}
