// Stand-in for the carrier one-click login SDK (a sign-in service): plain, operator from the SIM, no network.
package com.cmic.gen.sdk.auth;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.cmic.gen.sdk.view.GenAuthThemeConfig;

import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class GenAuthnHelper {
    private final Context context;
    private GenAuthThemeConfig config;
    private View page;

    private GenAuthnHelper(Context context) {
        this.context = context;
    }

    /**
     * Builds a new helper on each call, unlike the SDK's single shared instance, so
     * quitAuthActivity only removes a page built by this same helper.
     */
    public static GenAuthnHelper getInstance(Context context) {
        return new GenAuthnHelper(context);
    }

    private static int operatorType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        switch (String.valueOf(tm.getSimOperator())) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return 1;
            case "46001": case "46006": case "46009":
                return 2;
            case "46003": case "46005": case "46011":
                return 3;
            default:
                return 0;
        }
    }

    public JSONObject getNetworkType(Context context) {
        return new JSONObject(Map.of("operatortype", String.valueOf(operatorType(context))));
    }

    /**
     * Checks appId and appKey only for emptiness and answers from the SIM alone, where the SDK
     * asks the carrier's service.
     */
    public void getPhoneInfo(String appId, String appKey, GenTokenListener listener, int requestCode) {
        int type = operatorType(context);
        JSONObject result;
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            result = new JSONObject(Map.of("resultCode", 102203, "desc", "appId or appKey empty"));
        } else if (type == 0) {
            result = new JSONObject(Map.of("resultCode", 200010, "desc", "no known SIM"));
        } else {
            result = new JSONObject(Map.of("resultCode", 103000, "operatorType", new String[]{"移动", "联通", "电信"}[type - 1]));
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onGetTokenComplete(requestCode, result));
    }

    public void setAuthThemeConfig(GenAuthThemeConfig config) {
        this.config = config;
    }

    /** A plain login page: the privacy check box and the login button, from the theme's settings. */
    public void loginAuth(String appId, String appKey, GenTokenListener listener, int requestCode) {
        ViewGroup content = (ViewGroup) config.getAuthContentView();
        Context pageContext = content.getContext();
        CheckBox privacy = new CheckBox(pageContext);
        privacy.setText((String) config.get("privacyAlignment")[0]);
        StateListDrawable box = new StateListDrawable();
        box.addState(new int[]{android.R.attr.state_checked}, drawable(config.get("checkBoxImgPath")[0]));
        box.addState(new int[0], drawable(config.get("checkBoxImgPath")[1]));
        privacy.setButtonDrawable(box);
        Button button = new Button(pageContext);
        button.setText((String) config.get("logBtnText")[0]);
        button.setTextColor((int) config.get("logBtnText")[1]);
        button.setBackground(drawable(config.get("logBtnImgPath")[0]));
        button.setOnClickListener(v -> {
            if (!privacy.isChecked()) {
                Toast.makeText(pageContext, (String) config.get("checkTipText")[0], Toast.LENGTH_SHORT).show();
                return;
            }
            // The token is a random UUID, not one the carrier issued.
            listener.onGetTokenComplete(requestCode,
                    new JSONObject(Map.of("resultCode", 103000, "token", UUID.randomUUID().toString())));
        });
        LinearLayout layout = new LinearLayout(pageContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(privacy);
        layout.addView(button);
        content.addView(layout);
        page = layout;
    }

    /** An image the app ships under the given drawable name. */
    private Drawable drawable(Object name) {
        return context.getResources().getDrawable(
                context.getResources().getIdentifier((String) name, "drawable", context.getPackageName()), null);
    }

    public void quitAuthActivity() {
        if (page != null) {
            ((ViewGroup) page.getParent()).removeView(page);
            page = null;
        }
    }
}
