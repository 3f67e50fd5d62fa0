/*
 * A static fan-out: adapters are kept in one list in the order they were registered, and each call
 * is forwarded to every adapter in that order with the same arguments. An adapter added twice
 * receives every call twice. With no adapters, every call does nothing. Nothing is ever removed,
 * so an adapter stays registered for the life of the process.
 */
package com.velvabex.sdkmanager.event;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes each of the game's event calls to every registered adapter.
 */
public class EventManager {
    private static final List<BaseEventAdapter> adapters = new ArrayList<>();

    public static void addEventAdapter(BaseEventAdapter adapter) {
        adapters.add(adapter);
    }

    public static void sendEvent(String eventId, Bundle eventParameter) {
        for (BaseEventAdapter adapter : adapters) {
            adapter.sendEvent(eventId, eventParameter);
        }
    }

    public static void setDefaultEventParameters(Bundle eventParameter) {
        for (BaseEventAdapter adapter : adapters) {
            adapter.setDefaultEventParameters(eventParameter);
        }
    }

    public static void setUserId(String userId) {
        for (BaseEventAdapter adapter : adapters) {
            adapter.setUserId(userId);
        }
    }

    public static void setUserproperty(String paramName, String paramValue) {
        for (BaseEventAdapter adapter : adapters) {
            adapter.setUserproperty(paramName, paramValue);
        }
    }
}
