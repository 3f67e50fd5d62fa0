/*
 * Forwards analytics events from the shared event manager to Umeng's MobclickAgent, merging each
 * event's Bundle over a stored set of default parameters before sending. sendEvent passes the
 * Application that UMengHelper.init stores, so it depends on init having run first.
 */
package com.velvabex.sdk.umenghelper;

import android.os.Bundle;

import com.velvabex.sdkmanager.event.BaseEventAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class UMengEventAdapter extends BaseEventAdapter
{
    private final Map<String, Object> defaultParameters = new HashMap<>();

    @Override
    public void sendEvent(String eventId, Bundle eventParameter)
    {
        Map<String, Object> parameters = new HashMap<>(defaultParameters);
        // The event's own parameters win over the defaults on a shared key.
        for (String key : eventParameter.keySet())
        {
            parameters.put(key, eventParameter.get(key));
        }
        MobclickAgent.onEventObject( UMengHelper.APPLICATION, eventId, parameters );
    }

    @Override
    public void setDefaultEventParameters(Bundle eventParameter)
    {
        // Merges rather than replaces: setting defaults {a:1} and then {b:2} keeps both keys, and
        // no default key is ever removed.
        for (String key : eventParameter.keySet())
        {
            defaultParameters.put(key, eventParameter.get(key));
        }
    }

    @Override
    public void setUserId(String userId)
    {
        MobclickAgent.onProfileSignIn(userId);
    }

    @Override
    public void setUserproperty(String paramName, String paramValue)
    {

    }
}
