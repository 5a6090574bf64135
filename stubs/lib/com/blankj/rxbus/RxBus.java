// Stand-in for RxBus (com.blankj:rxbus): tagged events on an RxJava subject, delivered on the main thread to subscribers whose tag and type match.
package com.blankj.rxbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public final class RxBus {
    private static final RxBus DEFAULT = new RxBus();

    private final Subject<Object[]> bus = PublishSubject.<Object[]>create().toSerialized();
    private final Map<Object, CompositeDisposable> subscriptions = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event, String tag) {
        bus.onNext(new Object[]{event, tag});
    }

    public <T> void subscribe(Object subscriber, final String tag, final Callback<T> callback) {
        final Class<?> type = callback.eventType();
        CompositeDisposable disposables;
        synchronized (subscriptions) {
            disposables = subscriptions.get(subscriber);
            if (disposables == null) {
                disposables = new CompositeDisposable();
                subscriptions.put(subscriber, disposables);
            }
        }
        final CompositeDisposable owner = disposables;
        owner.add(bus.filter(e -> tag.equals(e[1]) && (e[0] == null || type.isInstance(e[0])))
                .subscribe(e -> mainHandler.post(() -> {
                    if (!owner.isDisposed()) {
                        @SuppressWarnings("unchecked") T event = (T) e[0];
                        callback.onEvent(event);
                    }
                })));
    }

    public void unregister(Object subscriber) {
        CompositeDisposable disposables;
        synchronized (subscriptions) {
            disposables = subscriptions.remove(subscriber);
        }
        if (disposables != null) {
            disposables.dispose();
        }
    }

    public abstract static class Callback<T> {
        public abstract void onEvent(T t);

        Class<?> eventType() {
            Type type = getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof ParameterizedType) {
                    arg = ((ParameterizedType) arg).getRawType();
                }
                if (arg instanceof Class) {
                    return (Class<?>) arg;
                }
            }
            return Object.class;
        }
    }
}
