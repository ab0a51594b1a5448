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
        // Double-checked start: the volatile field lets the first check skip the lock once
        // running.
        if (null == tickerDisposable) {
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
            }
        }
        // A new listener gets one immediate tick instead of waiting up to a second.
        if (listeners.add(listener)) {
            listener.onTick(System.currentTimeMillis());
        }
    }

    public static void removeListener(TickListener listener) {
        if (null == listener) {
            return;
        }
        // Locks on the class, not on lock; stopTickerIfIdle then takes lock inside.
        synchronized (TickerManager.class) {
            listeners.remove(listener);
            stopTickerIfIdle();
        }
    }
}
