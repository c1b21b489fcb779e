package com.valbenex.ids;

/**
 * Posted after login. It is a MessageEvent, so EventBus (event inheritance on by default) hands it
 * to every subscriber of MessageEvent.
 */
public class EventMessage extends MessageEvent {

    public EventMessage(int code) {
        super(code);
    }
}
