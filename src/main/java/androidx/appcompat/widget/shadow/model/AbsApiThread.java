/*
 * Base for request tasks. run is final: it first makes sure the shared CommonParam exists and
 * calls its updateImParam, then hands over to the subclass's work. The constructors differ only in
 * the tag and priority they pass on; the boolean forms map true to LOW and false to NORMAL. A
 * single static CommonParam, created lazily on the first run, is shared by all requests.
 */
package androidx.appcompat.widget.shadow.model;

import android.os.Build;

import androidx.appcompat.widget.shadow.utils.UserAgentUtil;

import com.blankj.utilcode.util.NetworkUtils;
import com.lanrorex.basebiz.utils.AppChannel;
import com.lanrorex.basebiz.utils.AppCommonParams;
import com.umeng.binding.pro.AppConfig;

public abstract class AbsApiThread extends AbsRequest {
    /**
     * volatile so that the double-checked creation publishes a fully built object to other
     * threads.
     */
    protected static volatile CommonParam sCommonParam;

    public AbsApiThread() {
        this(null, IRequest.Priority.NORMAL);
    }

    public AbsApiThread(IRequest.Priority priority) {
        this(null, priority);
    }

    public AbsApiThread(String tag) {
        this(tag, IRequest.Priority.NORMAL);
    }

    public AbsApiThread(String tag, IRequest.Priority priority) {
        super(tag, priority);
    }

    public AbsApiThread(String tag, boolean low) {
        this(tag, low ? IRequest.Priority.LOW : IRequest.Priority.NORMAL);
    }

    public AbsApiThread(boolean low) {
        this(null, low ? IRequest.Priority.LOW : IRequest.Priority.NORMAL);
    }

    private void ensureCommonParams() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (sCommonParam == null) {
            synchronized (AbsApiThread.class) {
                if (sCommonParam == null) {
                    sCommonParam = new CommonParam();
                }
            }
        }

        // Called on every run, not only when the instance is created; its body is empty here.
        sCommonParam.updateImParam();
    }

    @Override
    public final void run() {
        ensureCommonParams();
        work();
    }

    protected abstract void work();

    public static class CommonParam {
        public String ime;
        public String lat;
        public String lng;
        public String position;
        public String coordtime;
        public String iscustomimei;
        public String city;

        /**
         * These initializers are evaluated once, when the shared instance is created.
         */
        public String userAgent = UserAgentUtil.getUserAgent();
        public String softType = "qmxtg";
        public String softName = "qmxtgandroid";
        public String qid = AppChannel.getAppQid();
        public String typeId = "qmxtgandroid";
        public String ver = AppConfig.getVersionName();
        public String deviceId = AppConfig.getPlaceholder();
        public String os = AppCommonParams.getOsVersion();
        public String refer = "null";
        public String vendor = Build.MANUFACTURER;
        public String operatortype;
        public String dspver;

        private long mLastUpdateTime;

        {
            // Concatenating with "" turns the network type into its string form.
            operatortype = "" + NetworkUtils.getNetworkType();
            dspver = "0.3";
        }

        synchronized void updateImParam() {

        }
    }
}
