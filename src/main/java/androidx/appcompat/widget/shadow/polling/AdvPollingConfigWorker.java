/*
 * Keeps the ad config current. pollStart stamps the time and then requests the config on an IO
 * thread. A successful answer with cached data may replace the polling interval and hands the ad
 * positions to AdvManager.init. checkPollingTimeValid calls pollStart again once intervalMs has
 * passed since the last stamp. Errors are dropped silently, and because the stamp is taken before
 * the request, a failed fetch still waits a full interval before the next try.
 */
package androidx.appcompat.widget.shadow.polling;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.shadow.model.AdvConfigBean;
import androidx.appcompat.widget.shadow.xmanager.AdvManager;

import com.lanrorex.basebiz.api.ApiException;
import com.lanrorex.basebiz.api.ApiObserver;
import com.lanrorex.basebiz.api.ApiResponse;
import com.umeng.binding.pro.AdvApi;

import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Fetches the ad config (AdvApi caches it) and loads its positions into AdvManager; fetches it
 * again on return to the foreground once the config's polling interval (seconds) has passed.
 */
public class AdvPollingConfigWorker {
    private static final long DEFAULT_INTERVAL_MS = 30 * 60 * 1000L;
    private static final AdvPollingConfigWorker INSTANCE = new AdvPollingConfigWorker();

    /**
     * Zero until the first pollStart, so the first checkPollingTimeValid starts a poll: the
     * current time minus zero exceeds the default interval.
     */
    private volatile long lastPollTime;
    private volatile long intervalMs = DEFAULT_INTERVAL_MS;

    public static AdvPollingConfigWorker getInstance() {
        return INSTANCE;
    }

    public void pollStart() {
        lastPollTime = System.currentTimeMillis();
        AdvApi.getAdvConfig().subscribeOn(Schedulers.io()).subscribe(new ApiObserver<ApiResponse<AdvConfigBean>>(null, false) {
            @Override
            protected void onError(@NonNull ApiException e) {
            }

            @Override
            protected void onResult(@NonNull ApiResponse<AdvConfigBean> response) {
                if (response.isSucceedWithData() && response.getData().getCacheData() != null) {
                    AdvConfigBean.CacheDataBean config = response.getData().getCacheData();
                    // A zero or negative value keeps the previous interval; e.g. 600 seconds
                    // becomes 600000 ms, ten minutes.
                    if (config.getAdv_polling_interval() > 0) {
                        intervalMs = config.getAdv_polling_interval() * 1000L;
                    }
                    AdvManager.init(config.getAdv_position());
                }
            }
        });
    }

    public void checkPollingTimeValid() {
        if (System.currentTimeMillis() - lastPollTime >= intervalMs) {
            pollStart();
        }
    }
}
