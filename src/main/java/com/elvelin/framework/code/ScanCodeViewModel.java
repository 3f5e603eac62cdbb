package com.elvelin.framework.code;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * What the scanning screen reads: the code typed or scanned (input) and what it is read as (mode:
 * 0 a goods serial number or barcode, 1 a gift card or coupon code, 2 a pick-up code).
 */
public class ScanCodeViewModel extends ViewModel {
    private final MutableLiveData<String> input = new MutableLiveData<>();
    private final MutableLiveData<Integer> mode = new MutableLiveData<>(0);

    public LiveData<String> getInput() {
        return input;
    }

    public void setInput(String text) {
        input.setValue(text);
    }

    public LiveData<Integer> getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode.setValue(mode);
    }
}
