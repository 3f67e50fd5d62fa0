/*
 * Tests CMCCLogin's one-tap login in Robolectric by setting the SIM operator on the shadow
 * TelephonyManager before each call. With a China Mobile operator, login opens a dialog, and its
 * clicks carry the flow through to the page script and SDKManager's user id. With an empty
 * operator, login shows a service-error toast and opens no dialog. setUp gives CMCCLogin its app
 * id and key, then calls init on the game activity that TestGame started.
 */
package com.velvabex.sdk.cmcclogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.TestGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class CMCCLoginTest {
    @Before
    public void setUp() throws Exception {
        TestGame.start();
        CMCCLogin.setAppId("300011");
        CMCCLogin.setAppKey("key");
        CMCCLogin.init(TestGame.activity);
    }

    private static void sim(String operator) {
        // Sets the code that getNetworkOperator maps: for example, 46001 gives 中国联通 and 31026
        // gives 未知, as the test below expects.
        shadowOf((TelephonyManager) TestGame.activity.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(operator);
    }

    @Test
    public void loginWithChinaMobileSim() {
        sim("46000");
        CMCCLogin.login();
        TestGame.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("中国移动认证", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        ViewGroup content = dialog.findViewById(R.id.content_view);
        ViewGroup page = (ViewGroup) content.getChildAt(0);
        page.getChildAt(0).performClick(); // agrees to the terms
        page.getChildAt(1).performClick(); // 一键登录本机号
        // Waits for the page call; its argument must be the same open id that SDKManager stored.
        TestGame.waitFor(() -> !TestGame.scripts.isEmpty());
        String openId = SDKManager.getUserId();
        assertEquals("OneClickLogin.onLoginSuccess('" + openId + "')", TestGame.scripts.get(0));
        assertFalse(openId.isEmpty());
        // A successful login closes the dialog and empties its content view.
        assertFalse(dialog.isShowing());
        assertEquals(0, content.getChildCount());
    }

    @Test
    public void networkOperatorMapping() {
        sim("46001");
        assertEquals("中国联通", CMCCLogin.getNetworkOperator());
        sim("31026");
        assertEquals("未知", CMCCLogin.getNetworkOperator());
    }

    @Test
    public void noKnownSimShowsServiceError() {
        // An empty operator is not a known carrier, so login shows the error toast below and opens
        // no dialog.
        sim("");
        CMCCLogin.login();
        TestGame.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("服务异常(200010)，无法使用", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
