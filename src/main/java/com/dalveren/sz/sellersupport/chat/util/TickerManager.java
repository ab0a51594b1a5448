package com.dalveren.sz.sellersupport.chat.util;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 统一时间管理，基于 RxJava 定时器，统一分发。
 */
public class TickerManager {
    public static final Object lock = new Object();
    public static volatile Disposable tickerDisposable;
    /**
     * A plain HashSet, so duplicate listeners are ignored.
     */
    public static final Set<TickListener> listeners = new HashSet<>();


    public interface TickListener {
        void onTick(long timestampMillis);
    }

    /**
     * Disposes the timer only when no listener remains.
     */
    public static void stopTickerIfIdle() {
        synchronized (lock) {
            if (listeners.isEmpty() && tickerDisposable != null) {
                tickerDisposable.dispose();
                tickerDisposable = null;
            }
        }
    }

    public static void addListener(TickListener listener) {
        if (null == listener) {
            return;
        }
        // Starts the timer and adds the listener under the same lock.
        boolean added;
        synchronized (lock) {
            if (null == tickerDisposable) {
                // Emits every second and delivers ticks on the main thread.
                tickerDisposable = Observable.interval(1, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.computation())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new TickerConsumer(),
                                new TickerErrorConsumer());
            }
            added = listeners.add(listener);
        }
        // A new listener gets one immediate tick instead of waiting up to a second.
        if (added) {
            listener.onTick(System.currentTimeMillis());
        }
    }

    public static void removeListener(TickListener listener) {
        if (null == listener) {
            return;
        }
        // Locks on lock; stopTickerIfIdle takes the same lock again inside.
        synchronized (lock) {
            listeners.remove(listener);
            stopTickerIfIdle();
        }
    }
}
