package com.lanrolix.li.ds.bean;

/**
 * An EventBus message; the code says what happened (1000: the user info changed).
 */
public class EventMessage {
    private final int code;

    public EventMessage(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
