/*
 * Maps a plan's adtype string to a platform manager, creating and initializing a new instance on
 * every call. A null plan or an unknown adtype yields null, which AdDirector handles by going to
 * onLoadADError.
 */
package androidx.appcompat.widget.shadow.xmanager.platform;

import androidx.appcompat.widget.shadow.model.AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean;

import com.blankj.utilcode.util.LogUtils;

/**
 * 对于平台的工厂,它只需要负责按广告类型选择对应平台
 */
public class AdPlatformManagerFactory {
    private AdPlatformManagerFactory() {
    }

    public static synchronized AbsAdPlatformManager get(PlanBean planBean) {
        if (null != planBean) {
            String adtype = planBean.getAdtype();
            AbsAdPlatformManager manager = null;
            // Four adtype strings are recognised. Any other value is logged and leaves manager
            // null.
            switch (adtype) {
                case "toutiaosdk-sdk":
                    manager = new CsjAdManager();
                    break;
                case "gdtsdk-sdk":
                    manager = new GdtADManager();
                    break;
                case "zdzj":
                    manager = new LequAdManager();
                    break;
                case "googlesdk-sdk":
                    manager = new GoogleAdManager();
                    break;
                default:
					LogUtils.e("不支持该广告类型", adtype);
                    break;
            }
            if (null != manager) {
                // init() runs before the manager is returned, so callers always receive an
                // instance that has already been set up.
                manager.init();
            }
            return manager;
        }
        return null;
    }
}
