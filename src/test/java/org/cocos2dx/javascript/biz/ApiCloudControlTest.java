/*
 * Tests CloudControl on cloud-control data. The first test fetches the data from BackendServer
 * through HabityApi, hands it to CloudControl.setCloudControl, and checks that the data is cached
 * in JsonFileCache under HabityApiUrl.sCloudControl, parsed into the splash timeout and
 * cloud-control flag, and posted on "CLOUD_CONTROL_GETTED". The second test feeds a type 2 config
 * whose value is not an object and checks that the timeout is left unchanged.
 */
package org.cocos2dx.javascript.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.widget.shadow.xmanager.AdvManager;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.reflect.TypeToken;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lanrorex.basebiz.api.ApiResponse;
import com.lanrorex.basebiz.api.JsonFileCache;
import com.lanrorex.basebiz.cloud.bean.CloudControlBean;

import org.cocos2dx.javascript.api.ApiConfig;
import org.cocos2dx.javascript.api.HabityApiUrl;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import cn.torsavex.manage.api.HabityApi;

@RunWith(RobolectricTestRunner.class)
public class ApiCloudControlTest {

    @Test
    public void cloudControlFetchedCachedAndParsed() throws Exception {
        BackendServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        ApiConfig.init();
        // A one-element array lets the observer lambda store the posted value.
        Object[] posted = {null};
        LiveEventBus.get("CLOUD_CONTROL_GETTED").observeForever(v -> posted[0] = v);
        // Set to true first, so the assertFalse below proves that setCloudControl turned it off.
        AdvManager.isCloudControl = true;

        // blockingFirst waits on the test thread for the first response from the backend.
        ApiResponse<CloudControlBean> r = HabityApi.cloudControl().blockingFirst();
        CloudControl.setCloudControl(r.getData());
        // The LiveEventBus post reaches the observer only once the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();

        // The cache is read back with the full generic type, so the parsed cacheData can be
        // compared with the fetched one.
        ApiResponse<CloudControlBean> cached = JsonFileCache.getInstance().read(HabityApiUrl.sCloudControl,
                new TypeToken<ApiResponse<CloudControlBean>>() {}.getType());
        assertEquals(r.getData().getCacheData(), cached.getData().getCacheData());
        assertEquals(5, CloudControl.getSplashTimeOut());
        assertFalse(CloudControl.getCloudControl());
        assertFalse(AdvManager.isCloudControl);
        assertSame(r.getData(), posted[0]);
    }

    @Test
    public void typeTwoConfigWithoutAnObjectValueKeepsTheTimeout() throws Exception {
        Utils.init(RuntimeEnvironment.getApplication());
        // Whatever timeout an earlier state left is recorded, because only "unchanged" is checked.
        int timeout = CloudControl.getSplashTimeOut();
        // The config has type 2, but its value is the number 3 rather than a JSON object, and it
        // goes in as the cacheData string.
        String config = new JSONObject().put("configs", new JSONObject().put("type", 2).put("value", 3)).toString();
        CloudControl.setCloudControl(GsonUtils.fromJson(new JSONObject().put("cacheData", config).toString(), CloudControlBean.class));
        assertEquals(timeout, CloudControl.getSplashTimeOut());
    }
}
