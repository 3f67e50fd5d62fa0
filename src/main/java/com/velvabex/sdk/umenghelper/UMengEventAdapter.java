package com.velvabex.sdk.umenghelper;

import android.os.Bundle;

import com.velvabex.sdkmanager.event.BaseEventAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Forwards events to Umeng. It relies on UMengHelper.init having set APPLICATION before the first
 * event arrives.
 */
public class UMengEventAdapter extends BaseEventAdapter
{
    private final Map<String, Object> defaultParameters = new HashMap<>();

    @Override
    public void sendEvent(String eventId, Bundle eventParameter)
    {
        MobclickAgent.onEvent( UMengHelper.APPLICATION, eventId );
    }

    @Override
    public void setDefaultEventParameters(Bundle eventParameter)
    {
        // Later calls overwrite values for keys that already exist and keep keys that are not
        // repeated.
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
