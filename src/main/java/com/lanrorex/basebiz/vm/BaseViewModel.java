/*
 * Base view model that pairs one LiveData of screen data with a load status, so observers read the
 * status flags alongside each posted value. Subclasses call the protected setters, which record
 * the status and post the value. Subclasses also register Rx subscriptions, which are disposed
 * when the model is cleared.
 */
package com.lanrorex.basebiz.vm;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

public abstract class BaseViewModel<MainData> extends ViewModel {

    private CompositeDisposable compositeDisposable;

    public static final int STATUS_IDLE = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_ERROR = 2;
    public static final int STATUS_EMPTY = 3;
    public static final int STATUS_CANCEL = 4;
    /**
     * volatile because the setters may run on background threads while the UI thread reads the
     * flags. The status changes at once, but postValue delivers the data later on the main thread.
     * So when an observer receives a value, the status is at least as new as the one set with it.
     */
    private volatile int status = STATUS_IDLE;
    protected MutableLiveData<MainData> mainData = new MutableLiveData<>();
    protected int page = 1;

    public void addDisposable(Disposable disposable) {
        // Created lazily, and created again after dispose, because a disposed CompositeDisposable
        // would immediately dispose anything added to it.
        if (null == compositeDisposable) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(disposable);
    }

    public void dispose() {
        if (null != compositeDisposable) {
            compositeDisposable.dispose();
            // Nulled so that a later addDisposable starts a fresh container.
            compositeDisposable = null;
        }
    }

    @Deprecated
    protected void doLoadData() {

    }

    public <T> MutableLiveData<MainData> getMainData() {
        return mainData;
    }

    public boolean isEmpty() {
        return status == STATUS_EMPTY;
    }

    public boolean isError() {
        return status == STATUS_ERROR;
    }

    public boolean isIdle() {
        return status == STATUS_IDLE;
    }

    public boolean isIdleWithData() {
        // getValue does not include a value still pending from postValue, so right after setIdle
        // this can be false until the post is delivered.
        return isIdle() && null != mainData.getValue();
    }

    public boolean isLoading() {
        return status == STATUS_LOADING;
    }

    @Deprecated
    public <T> MutableLiveData<MainData> loadData() {
        doLoadData();
        return mainData;
    }

    @CallSuper
    @Override
    protected void onCleared() {
        super.onCleared();
        dispose();
    }

    protected void setEmpty(MainData value) {
        status = STATUS_EMPTY;
        mainData.postValue(value);
    }

    protected void setError(MainData value) {
        status = STATUS_ERROR;
        mainData.postValue(value);
    }

    protected void setIdle(@NonNull MainData value) {
        status = STATUS_IDLE;
        mainData.postValue(value);
    }

    /**
     * Posts the current data again so observers learn of the loading status without losing what
     * they already show.
     */
    protected void setLoading() {
        setLoading(mainData.getValue());
    }

    protected void setLoading(MainData value) {
        status = STATUS_LOADING;
        mainData.postValue(value);
    }
}
