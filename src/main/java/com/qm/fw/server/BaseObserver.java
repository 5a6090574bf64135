package com.qm.fw.server;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of a backend reply: subclasses handle onNext, and onError where a failure matters.
 */
public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    /**
     * Only logs. A subclass whose failure the user must see overrides this.
     */
    @Override
    public void onError(Throwable e) {
        Log.e("BaseObserver", "request failed", e);
    }

    @Override
    public void onComplete() {
    }
}
