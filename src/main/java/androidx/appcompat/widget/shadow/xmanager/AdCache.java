/*
 * Pairs a loaded ad object with the plan entry that produced it and a creation time, so the ad can
 * be held and later traced back to its source and age.
 */
package androidx.appcompat.widget.shadow.xmanager;

import androidx.appcompat.widget.shadow.model.AdvConfigBean;

public class AdCache {
    // 广告数据缓存时间
    private long timeStamp = System.currentTimeMillis();

    /**
     * getPlanBean and getPlat both return this same field.
     */
    private AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean planBean;

    /**
     * The constructor does not set this, so it stays null until setCommonAdConfig is called.
     */
    private CommonAdConfig commonAdConfig;
    /**
     * Typed as Object so any platform's ad can be stored, and callers must cast it back.
     */
    private Object adObject;

    public AdCache(Object adObject, AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean planBean) {
        this.adObject = adObject;
        this.planBean = planBean;
    }

    public Object getAdObject() {
        return adObject;
    }

    public CommonAdConfig getCommonAdConfig() {
        return commonAdConfig;
    }

    public AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean getPlanBean() {
        return planBean;
    }

    public AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean getPlat() {
        return planBean;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setAdObject(Object adObject) {
        this.adObject = adObject;
    }

    public void setCommonAdConfig(CommonAdConfig commonAdConfig) {
        this.commonAdConfig = commonAdConfig;
    }

    public void setPlanBean(AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean planBean) {
        this.planBean = planBean;
    }

    /**
     * Replaces the stamp, which is otherwise taken in milliseconds from the system clock when the
     * object is built.
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
