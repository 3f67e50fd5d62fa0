/*
 * Checks SDKManager's setup and HttpUtils against the local game server. The first test checks
 * that init stores the game activity and the channel, that the current activity follows whichever
 * activity was started last, and that httpGetWithAppid adds the app id to the request. The second
 * test covers a JSON get, a text get, a post, and how a refused connection reaches onFail.
 * listener puts either kind of answer into one list and wraps failures under "fail", so the two
 * can be told apart.
 */
package com.velvabex.sdkmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import gameserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {
    @Test
    public void initJoinsStoreActivitiesAndAppIdHeader() {
        Activity game = TestGame.start();
        assertSame(game, SDKManager.getGameActivity());
        // TestGame passes test-channel to init, and init stores it in MMKV under CHANNEL_VALUE.
        assertEquals("test-channel", SDKManager.getMMKV().getString("CHANNEL_VALUE", ""));
        // No one has logged in yet, so the user id is empty.
        assertEquals("", SDKManager.getUserId());

        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        // The newly built activity becomes the current one, while getGameActivity keeps the
        // activity given to init.
        assertSame(other, SDKManager.getCurrentActivity());

        List<JSONObject> answers = new ArrayList<>();
        HttpUtils.httpGetWithAppid("https://game.example/default/login/authorize?code=c1", listener(answers));
        TestGame.waitFor(() -> answers.size() == 1);
        assertTrue(answers.get(0).has("openid"));
        // The appid parameter is not in the URL; it comes from the app id passed to init.
        assertTrue(GameServer.requests.get(GameServer.requests.size() - 1).contains("appid=test-app"));
    }

    @Test
    public void httpGetTextPostAndFailure() {
        TestGame.start();
        List<JSONObject> answers = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        HttpUtils.httpGet("https://game.example/default/login/authorize?code=", listener(answers));
        HttpUtils.httpGet("https://oaid-cert.example/Android/OAIDCERT/com.velvabex.sdkmanager.cert.pem",
                new HttpUtils.StringRequestListener() {
                    @Override
                    public void onSuccess(String response) {
                        texts.add(response);
                    }

                    @Override
                    public void onFail(JSONObject error) {
                        texts.add("fail");
                    }
                });
        TestGame.waitFor(() -> answers.size() == 1 && texts.size() == 1);
        // An empty code still arrives through onSuccess, as a JSON body carrying errcode.
        assertTrue(answers.get(0).has("errcode"));
        assertTrue(texts.get(0).startsWith("-----BEGIN CERTIFICATE-----"));

        answers.clear();
        HttpUtils.httpPost("https://game.example/default/tracking/report", new JSONObject(), listener(answers));
        TestGame.waitFor(() -> answers.size() == 1);
        // An empty report body is answered with a nonzero code, but still through onSuccess.
        assertTrue(answers.toString(), answers.get(0).optInt("code") != 0);

        answers.clear();
        // The connection to this port fails, so onFail receives an object with errMsg.
        HttpUtils.httpGet("https://game.example:8503/closed", listener(answers));
        TestGame.waitFor(() -> answers.size() == 1);
        assertTrue(answers.get(0).has("fail"));
        assertTrue(answers.toString(), answers.get(0).optJSONObject("fail").has("errMsg"));
    }

    private static HttpUtils.HttpListener listener(List<JSONObject> answers) {
        return new HttpUtils.HttpListener() {
            @Override
            public void onSuccess(JSONObject response) {
                answers.add(response);
            }

            @Override
            public void onFail(JSONObject error) {
                JSONObject wrapped = new JSONObject();
                try {
                    wrapped.put("fail", error);
                } catch (Exception e) {
                    // put declares a checked exception; turning it into an AssertionError makes
                    // the test fail if it is ever thrown.
                    throw new AssertionError(e);
                }
                answers.add(wrapped);
            }
        };
    }
}
