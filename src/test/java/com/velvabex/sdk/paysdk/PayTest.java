/*
 * Exercises the pay SDK (PayManager's channel dialog, plus AliPayHelper and WeChatHelper for
 * paying and logging in) against the Alipay and WeChat stubs and the local game server. Each test
 * checks the toasts and the scripts sent to the page. The stubs answer unpaid unless a test sets
 * their private static paid flag by reflection. setUp clears those flags, PayManager's enabled
 * channels and its debug mode, since all of them are static and survive between tests, and then
 * registers with WeChat. WeChat's answers go through answerFromWeChat, which starts the entry
 * activity from the intent that WeChatHelper sent.
 */
package com.velvabex.sdk.paysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velvabex.sdkmanager.KLog;
import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.TestGame;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Set;

import gameserver.GameServer;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * The same list TestGame.start clears; it holds every script the page was sent, in order.
     */
    private static final List<String> scripts = TestGame.scripts;

    /**
     * Opens a private field; callers use it on static fields, so get and set are passed null.
     */
    private static Field field(Class<?> c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    @Before
    public void setUp() throws Exception {
        TestGame.start();
        ((Set<?>) field(PayManager.class, "payChannels").get(null)).clear();
        field(PayManager.class, "debugMode").set(null, false);
        field(PayTask.class, "paid").set(null, false);
        field(WXAPIFactory.class, "paid").set(null, false);
        // Robolectric checks the receiver export flag (as Android 14 does) only when asked.
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        WeChatHelper.registToWeChat(TestGame.activity, "wx-app");
        // Cleared right away so the stricter receiver check applies only to registToWeChat.
        System.clearProperty("robolectric.validateReceiverExportFlags");
    }

    private static Dialog openDialog(int num) {
        // Shows the pay dialog for num gems priced at 600. The latest dialog is read with no
        // waiting, so requestPay must show it before returning.
        PayManager.requestPay("gem", num, "宝石", 600);
        return ShadowDialog.getLatestDialog();
    }

    private static void toast(String text) {
        TestGame.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String lastRequest() {
        // Entries begin with port, method and path, for example "443 POST
        // /default/product/createOrder".
        return GameServer.requests.get(GameServer.requests.size() - 1);
    }

    /** Launches the entry activity with what the WeChat stand-in started, as WeChat would. */
    private static void answerFromWeChat(String alias, String code) {
        Intent intent = shadowOf(TestGame.activity.getApplication()).getNextStartedActivity();
        // The intent must target the entry-activity alias under the app's package, for example
        // <package>.wxapi.WXPayEntryActivity.
        assertEquals(TestGame.activity.getPackageName() + alias, intent.getComponent().getClassName());
        if (code != null) {
            intent.putExtra("wx_code", code);
        }
        // The entry activity has to finish itself once it has passed the answer on.
        assertTrue(Robolectric.buildActivity(WeChatEntryActivity.class, intent).setup().get().isFinishing());
    }

    private static void assertLoggedIn() {
        TestGame.waitFor(() -> !scripts.isEmpty());
        assertFalse(SDKManager.getUserId().isEmpty());
        assertEquals("OneClickLogin.onLoginSuccess('" + SDKManager.getUserId() + "')", scripts.get(0));
    }

    @Test
    public void dialogShowsEnabledChannelsAndPlacesAliOrder() {
        PayManager.enableAliPay();
        Dialog dialog = openDialog(1);
        assertEquals(View.GONE, dialog.findViewById(R.id.pay_wechat).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.pay_ali).getVisibility());
        dialog.findViewById(R.id.pay_ali).performClick();
        // The Alipay stub answers unpaid, so after the order is placed the page is told the
        // payment failed.
        TestGame.waitFor(() -> scripts.contains("GA.IAP.onPayResult(false,10)"));
        assertTrue(lastRequest().startsWith("443 POST /default/product/createOrder"));
        // The first script reports the placed order, with an id of word characters.
        assertTrue(scripts.get(0), scripts.get(0).matches("GA\\.IAP\\.onPlaceOrder\\('\\w+'\\)"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void weChatPayThroughEntryActivity() throws Exception {
        PayManager.enableWeChatPay();
        openDialog(1).findViewById(R.id.pay_wechat).performClick();
        TestGame.waitFor(() -> scripts.size() == 1);
        // A null code leaves wx_code out of the intent, which is how a pay answer arrives here.
        answerFromWeChat(".wxapi.WXPayEntryActivity", null);
        TestGame.waitFor(() -> scripts.contains("GA.IAP.onPayResult(false,2)"));

        // Setting the WeChat stub's paid flag makes the same flow report success and show the 支付成功
        // toast.
        field(WXAPIFactory.class, "paid").set(null, true);
        openDialog(1).findViewById(R.id.pay_wechat).performClick();
        // Three scripts: the two from the unpaid round plus the new order placement.
        TestGame.waitFor(() -> scripts.size() == 3);
        answerFromWeChat(".wxapi.WXPayEntryActivity", null);
        TestGame.waitFor(() -> scripts.contains("GA.IAP.onPayResult(true,2)"));
        toast("支付成功");
    }

    @Test
    public void aliLoginAndAuthFailure() {
        AliPayHelper.setAppid("2021000");
        AliPayHelper.requestAuth();
        assertLoggedIn();
        // An empty app id makes OpenAuthTask answer 4000 with no auth code, which AliPayHelper
        // shows as 系统错误.
        AliPayHelper.setAppid("");
        AliPayHelper.requestAuth();
        toast("系统错误");
    }

    @Test
    public void weChatLoginAndAnswerWithoutOpenid() {
        WeChatHelper.requestAuth();
        answerFromWeChat(".wxapi.WXEntryActivity", null);
        assertLoggedIn();
        WeChatHelper.requestAuth();
        // An empty code gets the server's error back instead of an openid, as CoreTest's
        // empty-code request does, and it is shown as a toast.
        answerFromWeChat(".wxapi.WXEntryActivity", "");
        toast("Fail: 40029:invalid code");
    }

    @Test
    public void providerFromManifestTurnsLoggingOn() {
        KLog.enableLog(false);
        // Only a provider declared in the manifest answers this authority; resolving it must
        // create that provider, which turns KLog on.
        TestGame.activity.getContentResolver().getType(Uri.parse("content://com.velvabex.sdk.paysdk.init"));
        assertTrue(KLog.enaleLog());
    }

    @Test
    public void refusedOrderInDebugModeKeepsDialog() {
        PayManager.enableAliPay();
        PayManager.enableDebug();
        // A count of 0 makes the server refuse the order; in debug mode the dialog stays open and
        // nothing reaches the page.
        Dialog dialog = openDialog(0);
        dialog.findViewById(R.id.pay_ali).performClick();
        toast("生成订单失败");
        assertTrue(lastRequest().startsWith("8502 POST /default/product/createOrder"));
        assertTrue(dialog.isShowing());
        assertTrue(scripts.isEmpty());
    }

    @Test
    public void aliPayStatusMessages() {
        // A non-empty order is unpaid by default (6001, shown as cancelled); an empty order gives
        // 4000, shown as the order failing.
        AliPayHelper.requestPay("app_id=x", TestGame.activity);
        toast("支付失败(用户中途取消)");
        AliPayHelper.requestPay("", TestGame.activity);
        toast("支付失败(订单支付失败)");
    }
}
