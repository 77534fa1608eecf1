/*
 * Tests where ad plans come from: a config fetched from the backend by the polling worker, written
 * to the JSON file cache and then served by AdvManager, and the app's local default plans, which
 * serve a splash when no config has arrived.
 */
package androidx.appcompat.widget.shadow.xmanager;

import static androidx.appcompat.widget.shadow.xmanager.AdTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import androidx.appcompat.widget.shadow.api.AdvApiUrl;
import androidx.appcompat.widget.shadow.model.AdvConfigBean;
import androidx.appcompat.widget.shadow.polling.AdvPollingConfigWorker;
import androidx.appcompat.widget.shadow.view.LequAdContainer;
import androidx.appcompat.widget.shadow.xmanager.AdTestSupport.Rec;

import com.google.gson.reflect.TypeToken;
import com.lanrorex.basebiz.api.ApiResponse;
import com.lanrorex.basebiz.api.JsonFileCache;

import org.cocos2dx.javascript.biz.ADPosDefine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdConfigTest {

    /** The config that AdvManager hands its directors now. */
    public static CommonAdConfig current() throws Exception {
        // Reads the private static field by reflection, so renaming sAdConfig breaks these tests
        // at run time, not at compile time.
        Field f = AdvManager.class.getDeclaredField("sAdConfig");
        f.setAccessible(true);
        return (CommonAdConfig) f.get(null);
    }

    @Test
    public void serverConfigIsFetchedCachedAndLoaded() throws Exception {
        AdTestSupport.start();
        // An empty position list leaves no banner plan, which serves as the state before polling.
        AdvManager.init(Collections.emptyList());
        assertNull(current().getAdvPlans(ADPosDefine.BANNER));

        // The poll result arrives asynchronously; await runs the main looper until the fetched
        // banner plan appears.
        AdvPollingConfigWorker.getInstance().pollStart();
        await(() -> {
            try {
                return current().getAdvPlans(ADPosDefine.BANNER) != null;
            } catch (Exception e) {
                // BooleanSupplier cannot throw checked exceptions, so reflection failures are
                // rethrown unchecked.
                throw new RuntimeException(e);
            }
        });
        assertEquals(2, current().getAdvPlans(ADPosDefine.BANNER).getPlan().size());
        ApiResponse<AdvConfigBean> cached = JsonFileCache.getInstance().read(AdvApiUrl.sAdvConfig,
                new TypeToken<ApiResponse<AdvConfigBean>>() {}.getType());
        assertNotNull(cached);
        // The cached response holds three positions, while only the banner's two plans are checked
        // above.
        assertEquals(3, cached.getData().getCacheData().getAdv_position().size());
    }

    @Test
    public void localDefaultPlansServeWithoutConfig() throws Exception {
        Activity activity = AdTestSupport.start();
        AdvManager.init(Collections.emptyList());
        // Registers the app's local default plans; with an empty config they are the only source
        // of the splash below.
        ADPosDefine.initAdvManager();
        assertEquals("887000001", current().getDefaultAdByType(ADStyle.SPLASH).getTagid());
        LequAdContainer container = new LequAdContainer(activity);
        activity.setContentView(container);

        Rec rec = new Rec();
        AdvManager.showSplashAdv(ADPosDefine.SPLASH, container, rec);
        await(() -> rec.has("show"));
        // The splash view sits one level down: the container's first child is a group whose first
        // child is the ad text.
        TextView ad = (TextView) ((android.view.ViewGroup) container.getChildAt(0)).getChildAt(0);
        assertEquals("CSJ splash 887000001", ad.getText().toString());
    }
}
