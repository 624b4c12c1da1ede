package com.tornenor.module_umi.Helper;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delivers events by name to their subscribers on the main thread.
 */
public final class EventBus {

    /** Receives the events it subscribed to, on the main thread. */
    public interface Subscriber {
        void onEvent(Event event);
    }

    private static final EventBus INSTANCE = new EventBus();
    private final Map<String, List<Subscriber>> subscribers = new ConcurrentHashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private EventBus() {
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void subscribe(String name, Subscriber subscriber) {
        subscribers.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>()).add(subscriber);
    }

    public void unsubscribe(String name, Subscriber subscriber) {
        List<Subscriber> list = subscribers.get(name);
        if (list != null) list.remove(subscriber);
    }

    /** Delivers at once on the main thread, else posts the delivery to it. */
    public void post(Event event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event);
        } else {
            mainHandler.post(() -> deliver(event));
        }
    }

    private void deliver(Event event) {
        List<Subscriber> list = subscribers.get(event.getName());
        if (list == null) return;
        for (Subscriber s : list) {
            s.onEvent(event);
        }
    }
}
