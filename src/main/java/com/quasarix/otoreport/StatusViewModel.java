/*
 * Holds three LiveData values, a message, a loading flag and an enabled flag, that outlive
 * configuration changes of their owner. They start as an empty message, loading true and enabled
 * true. The setters use setValue, so they must run on the main thread. The getters return the
 * mutable objects themselves, so callers can also set values directly.
 */
package com.quasarix.otoreport;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class StatusViewModel extends ViewModel {
    private MutableLiveData<String> message;
    private MutableLiveData<Boolean> loading;
    private MutableLiveData<Boolean> enabled;

    public StatusViewModel() {
        this.loading = new MutableLiveData<>();
        this.message = new MutableLiveData<>();
        this.enabled = new MutableLiveData<>();

        loading.setValue(true);
        message.setValue("");
        enabled.setValue(true);
    }

    public MutableLiveData<String> getMessage() {
        return message;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public MutableLiveData<Boolean> getEnabled() {
        return enabled;
    }

    public void setMessage(String msg) {
        message.setValue(msg);
    }

    public void setLoading(Boolean isLoading) {
        loading.setValue(isLoading);
    }

    public void setEnabled(Boolean status) {
        enabled.setValue(status);
    }
}
