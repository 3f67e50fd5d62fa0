/*
 * Wraps one Volley RequestQueue for GET and POST calls to JSON endpoints and turns Volley's
 * callbacks into small listener interfaces. init must run first to create the queue that every
 * request method shares. The appid variants read the app id from MMKV and pass it as a header
 * through the overloads that accept extra headers. Failures reach the listener as a JSONObject
 * carrying Volley's error message under errMsg.
 */
package com.velvabex.sdkmanager;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils
{
    /**
     * Shared by every request method, and replaced by a new queue each time init is called.
     */
    protected static RequestQueue requestQueue = null;

    private static String getAppId()
    {
        return SDKManager.getMMKV().getString("APPID", "");
    }

    public static synchronized RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public static void httpGet(String url, HttpListener listener)
    {
        httpGet(url, null, listener);
    }

    /**
     * Hands back the raw response body as a String instead of parsing it as JSON, and sends no
     * extra headers.
     */
    public static void httpGet(String url, StringRequestListener listener)
    {
        StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response)
            {
                if (listener != null)
                {
                    listener.onSuccess( response );
                }
            }
        }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                if (listener != null)
                {
                    // Volley's error message can be null, and org.json's put removes the key in
                    // that case, so the listener may receive an empty object.
                    JSONObject err = new JSONObject();
                    try
                    {
                        err.put("errMsg", error.getMessage());
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    listener.onFail(err);
                }
            }
        } );

        // The request runs asynchronously on Volley's threads, so this method returns at once and
        // the listener is called later.
        requestQueue.add(request);
    }

    public static void httpGet(String url, Map<String, String> extraHeader, HttpListener listener)
    {
        // A null body makes Volley send the GET with no payload. If the response is not a JSON
        // object, the error branch runs instead of onSuccess.
        JsonObjectRequest request = new JsonObjectRequest( Request.Method.GET, url, null, response ->
        {
            if (listener != null)
            {
                listener.onSuccess(response);
            }
        }, error ->
        {
            if (listener != null)
            {
                JSONObject err = new JSONObject();
                try
                {
                    err.put("errMsg", error.getMessage());
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                listener.onFail(err);
            }
        })
         {
             @Override
             public Map<String, String> getHeaders() throws AuthFailureError
             {
                 // Extra headers are copied after Content-Type, so they override it: passing
                 // Content-Type text/plain in extraHeader replaces the JSON value.
                 Map<String, String> headers = new HashMap<>(super.getHeaders());
                 headers.put("Content-Type", "application/json");
                 if (extraHeader != null)
                 {
                     for( String key : extraHeader.keySet() )
                     {
                         headers.put(key, extraHeader.get(key));
                     }
                 }
                 return headers;
             }
         };

         requestQueue.add(request);
    }

    public static void httpGetWithAppid(String url, HttpListener listener)
    {
        // Each call builds a fresh map holding only the appid header. The id is read from MMKV
        // every time, so a later change to APPID is picked up.
        Map<String, String> headers = new HashMap<>();
        headers.put( "appid", getAppId());
        httpGet(url, headers, listener);
    }

    public static void httpPost(String url, JSONObject param, HttpListener listener)
    {
        httpPost(url, param, null, listener);
    }

    public static void httpPost(String url, JSONObject param, Map<String, String> extraHeader, HttpListener listener)
    {
        // Returning here drops the request silently: the listener gets neither onSuccess nor
        // onFail.
        if (requestQueue == null)
        {
            return;
        }

        // Volley serialises param as the JSON request body, and a null param sends no body.
        JsonObjectRequest request = new JsonObjectRequest( Request.Method.POST, url, param, response ->
        {
            if (listener != null)
            {
                listener.onSuccess(response);
            }
        }, error ->
        {
            if (listener != null)
            {
                JSONObject err = new JSONObject();
                try
                {
                    err.put("errMsg", error.getMessage());
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
                listener.onFail(err);
            }
        })
        {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError
            {
                Map<String, String> headers = new HashMap<>(super.getHeaders());
                headers.put("Content-Type", "application/json");
                if (extraHeader != null)
                {
                    for( String key : extraHeader.keySet() )
                    {
                        headers.put(key, extraHeader.get(key));
                    }
                }
                return headers;
            }
        };

        requestQueue.add(request);
    }

    public static void httpPostWithAppid(String url, JSONObject param, HttpListener listener)
    {
        Map<String, String> headers = new HashMap<>();
        headers.put( "appid", getAppId());
        httpPost(url, param, headers, listener);
    }

    public static synchronized void init(Application application)
    {
        // Volley.newRequestQueue also starts the queue, so requests added after this point are
        // dispatched.
        requestQueue = Volley.newRequestQueue(application);
    }

    /**
     * Callback pair for the JSON overloads, where onFail receives the errMsg object built from the
     * Volley error.
     */
    public interface HttpListener
    {
        void onSuccess(JSONObject response);
        void onFail(JSONObject error);
    }

    /**
     * Reports failures the same way as HttpListener, but success delivers the unparsed response
     * text.
     */
    public interface  StringRequestListener
    {
        void onSuccess(String response);
        void onFail(JSONObject error);
    }
}
