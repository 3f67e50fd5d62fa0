package com.velvabex.sdkmanager.event;

import android.os.Bundle;

/**
 * An analytics module that EventManager passes the game's events to.
 */
public abstract class BaseEventAdapter {
    public abstract void sendEvent(String eventId, Bundle eventParameter);

    public abstract void setDefaultEventParameters(Bundle eventParameter);

    public abstract void setUserId(String userId);

    public abstract void setUserproperty(String paramName, String paramValue);
}
