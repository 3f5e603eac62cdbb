// Stand-in for the SmartTop address picker, which no package registry serves: there is no region
// data here, so the picker shows its title and offers nothing to pick.
package com.smarttop.library.widget;

public class AddressSelector {
    public interface OnDialogCloseListener {
        void dialogclose();
    }
}
