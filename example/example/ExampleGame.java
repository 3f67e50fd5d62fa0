/*
 * Runs the game side of the SDK on a Robolectric device. GameActivity hands its WebView to
 * JavaScriptProxy, calls SDKManager.init, starts the ad adapter with a splash unit, shows the
 * splash and enables both payment kinds. The play test starts GameServer, then builds the activity
 * and runs five simulated seconds of main-looper work. It then requests a payment, idles until the
 * pay dialog exists and clicks its Alipay option. PageView prints each script it is given, so
 * every call the SDK makes into the page appears on the console.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.velvabex.gromoreadapter.GroMoreAdapter;
import com.velvabex.sdk.paysdk.AliPayHelper;
import com.velvabex.sdk.paysdk.PayManager;
import com.velvabex.sdkmanager.JavaScriptProxy;
import com.velvabex.sdkmanager.SDKManager;
import com.velvabex.sdkmanager.ad.AdModels;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import gameserver.GameServer;

/**
 * The game's side: an activity with the page's WebView that starts the SDK, shows the splash ad
 * and asks for a payment. Robolectric plays the device, with the game server stand-in running.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleGame {
    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            WebView page = new PageView(this);
            setContentView(page);
            // JavaScriptProxy.runJSCode drops script while no view is set, so the page is
            // registered before the SDK starts.
            JavaScriptProxy.setWebView(page);
            SDKManager.init(this, "example-app", "example-channel");

            AdModels.AdConfig config = new AdModels.AdConfig();
            config.appId = "5001121";
            config.splashAdId = "887654321";
            GroMoreAdapter ads = new GroMoreAdapter();
            ads.init(this, config);
            ads.showSplashAd(this, () -> System.out.println("splash closed"));

            AliPayHelper.setAppid("2021000000000001");
            PayManager.enableAliPay();
            PayManager.enableWeChatPay();
        }
    }

    /** The game's page: here it prints each call the SDK makes into it. */
    static class PageView extends WebView {
        PageView(Context context) {
            super(context);
        }

        @Override
        public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
            // No script runs and the result callback is never invoked, so a caller waiting for a
            // value gets nothing.
            System.out.println("page told: " + script);
        }
    }

    @Test
    public void play() throws InterruptedException {
        GameServer.start();
        Robolectric.buildActivity(GameActivity.class).setup();
        // Idling with simulated time lets delayed main-looper tasks from init and the splash run
        // before the payment starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        PayManager.requestPay("gem_60", 1, "60 钻石", 600);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog payDialog = ShadowDialog.getLatestDialog();
        // The player taps 支付宝.
        payDialog.findViewById(com.velvabex.sdk.paysdk.R.id.pay_ali).performClick();
        // Real 50 ms sleeps between idles give work on other threads about five seconds to post
        // results, which each idle then runs.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
