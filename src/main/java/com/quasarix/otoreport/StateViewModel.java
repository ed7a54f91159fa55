/*
 * Holds one observable Boolean flag, starting true, that DashboardFragment watches; a true value
 * makes it reload saldo and komisi and then reset the flag to false.
 */
package com.quasarix.otoreport;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class StateViewModel extends ViewModel {
    private MutableLiveData<Boolean> state;

    public StateViewModel() {
        state = new MutableLiveData<Boolean>();
        state.setValue(true);
    }

    public MutableLiveData<Boolean> getState() {
        return state;
    }

    public void setState(Boolean value) {
        state.setValue(value);
    }
}
