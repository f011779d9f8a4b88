/*
 * Provides one shared Otto Bus and delivers every posted event on the main thread. The singleton
 * is created lazily with double-checked locking and owns a Handler bound to the main looper. The
 * static register, unregister and post methods all go through that instance. Posts made on the
 * main thread are delivered at once; posts from other threads are queued as PostEventRunnable jobs
 * on the handler.
 */
package com.gartetix.eventbus;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class BusProvider {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile BusProvider instance;
    private Handler handler;

    private BusProvider() {
        // The handler is bound to the main looper whichever thread creates the singleton.
        handler = new Handler(Looper.getMainLooper());
    }

    public static BusProvider getInstance() {
        if (instance == null) {
            synchronized (BusProvider.class) {
                if (instance == null) {
                    instance = new BusProvider();
                }
            }
        }
        return instance;
    }

    /**
     * ThreadEnforcer.ANY turns off Otto's own thread check; post keeps delivery on the main thread
     * instead.
     */
    Bus bus = new Bus(ThreadEnforcer.ANY);

    public static void register(Object o) {
        BusProvider.getInstance().bus.register(o);
    }

    public static void unregister(Object o) {
        BusProvider.getInstance().bus.unregister(o);
    }

    public static void post(Object event) {
        // Off the main thread, the event is only queued, so the caller returns before any
        // subscriber runs.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            BusProvider.getInstance().bus.post(event);
        } else {
            BusProvider.getInstance().handler.post(new PostEventRunnable(event));
        }
    }
}
