package com.tornenor.module_umi.Helper;

/**
 * One event on the {@link EventBus}: its name and an optional payload.
 */
public class Event {
    private final String name;
    private final Object data;

    public Event(String name, Object data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public Object getData() {
        return data;
    }
}
