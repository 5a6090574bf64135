package com.qm.fw.server;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request off the main thread and hands its reply to the main thread.
 */
public class CommonSchedulers {

    public static <T> ObservableTransformer<T, T> tomain() {
        // subscribeOn runs the request on the io pool; observeOn delivers onNext and onError on
        // the main thread, where views may be touched.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
