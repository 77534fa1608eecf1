package androidx.appcompat.widget.shadow.xmanager.platform;

import android.content.Context;

import androidx.appcompat.widget.shadow.xmanager.ADConstants;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Initialises the CSJ SDK once with the app's CSJ app id and hands out its manager.
 */
public class TTAdManagerHolder {
    private static boolean sInit;

    public static synchronized void init(Context context) {
        if (!sInit) {
            TTAdSdk.init(context, ADConstants.CSJ_APPID);
            sInit = true;
        }
    }

    public static TTAdManager get() {
        if (!sInit) {
            throw new RuntimeException("TTAdSdk is not init, please check.");
        }
        return TTAdSdk.getAdManager();
    }
}
