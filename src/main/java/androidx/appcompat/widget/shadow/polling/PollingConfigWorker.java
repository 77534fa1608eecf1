/*
 * Refreshes the cloud control config. pollStart records the time, requests the config on an IO
 * thread and passes any successful answer with data to CloudControl.setCloudControl; errors are
 * ignored. checkPollingTimeValid starts a new poll once 30 minutes have passed since the last
 * recorded start, whether or not that request succeeded.
 */
package androidx.appcompat.widget.shadow.polling;

import androidx.annotation.NonNull;

import com.lanrorex.basebiz.api.ApiException;
import com.lanrorex.basebiz.api.ApiObserver;
import com.lanrorex.basebiz.api.ApiResponse;
import com.lanrorex.basebiz.cloud.bean.CloudControlBean;

import cn.torsavex.manage.api.HabityApi;

import org.cocos2dx.javascript.biz.CloudControl;

import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Fetches the cloud control config (HabityApi caches it) and applies it; fetches it again on
 * return to the foreground once the polling interval has passed.
 */
public class PollingConfigWorker {
    private static final long INTERVAL_MS = 30 * 60 * 1000L;
    private static final PollingConfigWorker INSTANCE = new PollingConfigWorker();

    /**
     * Zero before the first pollStart, so the first check always polls. It is volatile so that a
     * check made on one thread sees a stamp written on another.
     */
    private volatile long lastPollTime;

    public static PollingConfigWorker getInstance() {
        return INSTANCE;
    }

    public void pollStart() {
        lastPollTime = System.currentTimeMillis();
        HabityApi.cloudControl().subscribeOn(Schedulers.io()).subscribe(new ApiObserver<ApiResponse<CloudControlBean>>(null, false) {
            @Override
            protected void onError(@NonNull ApiException e) {
            }

            @Override
            protected void onResult(@NonNull ApiResponse<CloudControlBean> response) {
                if (response.isSucceedWithData()) {
                    CloudControl.setCloudControl(response.getData());
                }
            }
        });
    }

    public void checkPollingTimeValid() {
        if (System.currentTimeMillis() - lastPollTime >= INTERVAL_MS) {
            pollStart();
        }
    }
}
