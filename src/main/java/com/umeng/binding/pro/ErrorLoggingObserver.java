package com.umeng.binding.pro;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * An Observer whose callbacks do nothing but log an error; subclasses override what they need.
 */
public class ErrorLoggingObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(@NonNull Disposable d) {
    }

    @Override
    public void onNext(@NonNull T t) {
    }

    @Override
    public void onError(@NonNull Throwable e) {
        LogUtils.e(e);
    }

    @Override
    public void onComplete() {
    }
}
