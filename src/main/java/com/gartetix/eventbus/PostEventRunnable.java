/*
 * Wraps one event so it can be queued on BusProvider's main-thread handler and then posted to the
 * shared bus when run.
 */
package com.gartetix.eventbus;

final class PostEventRunnable implements Runnable {

    final Object event;

    PostEventRunnable(Object event) {
        this.event = event;
    }

    @Override
    public void run() {
        BusProvider.getInstance().bus.post(event);
    }
}
