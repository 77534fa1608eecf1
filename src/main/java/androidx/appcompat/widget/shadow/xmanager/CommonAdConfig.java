/*
 * Keeps ad position configurations keyed by position id and picks a plan for each request by
 * weighted random choice. When a position has no plan left, it falls back to a per-style local
 * plan. init copies the position list, records the fallback map and rebuilds the id map through
 * onInit. nextAd removes each plan it returns from the live list, and each fallback from the
 * shared map, so every entry is handed out once until the config or fallbacks are reloaded.
 */
package androidx.appcompat.widget.shadow.xmanager;

import androidx.appcompat.widget.shadow.model.AdvConfigBean;

import com.blankj.utilcode.util.CloneUtils;
import com.blankj.utilcode.util.ObjectUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class CommonAdConfig implements Cloneable {
    protected List<AdvConfigBean.CacheDataBean.AdvPositionBean> originalAdConfigs = new ArrayList<>();
    private HashMap<String, AdvConfigBean.CacheDataBean.AdvPositionBean> dataMap = new HashMap<>();
    private Map<ADStyle, AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean> localAdTypeMap;

    public CommonAdConfig() {
        // Starts empty, so lookups return null until init is called.
        onInit(Collections.emptyList());
    }

    public synchronized void init(List<AdvConfigBean.CacheDataBean.AdvPositionBean> advPositions, Map<ADStyle, AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean> localAdTypeMap) {
        originalAdConfigs.clear();
        this.localAdTypeMap = localAdTypeMap;
        originalAdConfigs.addAll(advPositions);
        onInit(originalAdConfigs);
    }

    public synchronized void initLocalAd(Map<ADStyle, AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean> localAdTypeMap){
        this.localAdTypeMap = localAdTypeMap;
    }


    public AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean nextAd(String positionId, ADStyle adStyle) {
        AdvConfigBean.CacheDataBean.AdvPositionBean advPlans = getAdvPlans(positionId);
        AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean selectPlan = null;
        if (advPlans != null && ObjectUtils.isNotEmpty(advPlans.getPlan())) {
            List<AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean> plan = advPlans.getPlan();
            // This can return null, for example when every weight is zero and the bands become
            // NaN, which sends control to the fallback.
            selectPlan = getWeightRandom(plan);
            plan.remove(selectPlan);
        }
            

        if (selectPlan == null) {
            // Removing from the map passed in by AdvManager.setupLocalAd means that fallback is
            // used up until the map is installed again.
            selectPlan = localAdTypeMap != null ? localAdTypeMap.remove(adStyle) : null;
        }
        return selectPlan;
    }

    private AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean getWeightRandom(List<AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean> plats) {
        // Draws a value from 0 to 999 and walks cumulative bands scaled to 1000. For example,
        // weights 3 and 1 give a size of 4, so the bands are 0 to 750 and 750 to 1000, and a draw
        // of 760 picks the second. The bounds are inclusive, so a draw exactly on a boundary goes
        // to the earlier plan.
        int random = new Random().nextInt(1000);
        int size = 0;
        for (AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean plataInfo : plats) {
            size += plataInfo.getWeight();
        }
        double minNum = 0;
        for (int i = 0; i < plats.size(); i++) {
            AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean planBean = plats.get(i);
            double maxNum = minNum + (planBean.getWeight() * 1.0 / size * 1.0 * 1000);
            // Each visited plan gets its band limits written back onto it.
            planBean.minNum = minNum;
            planBean.maxNum = maxNum;
            if (random >= planBean.minNum && random <= planBean.maxNum) {
                return planBean;
            }
            minNum = maxNum;
        }
        return null;
    }


    protected void onInit(List<AdvConfigBean.CacheDataBean.AdvPositionBean> originAdvPositions) {
        dataMap.clear();
        for (AdvConfigBean.CacheDataBean.AdvPositionBean advPositionBean : originAdvPositions) {
            // If a position id appears twice, the later entry replaces the earlier one.
            dataMap.put(advPositionBean.getPosition(), advPositionBean);
            // Only enabled positions have their bands computed at init, and the drawn plan is
            // discarded.
            if (advPositionBean.isOnoff()) {
                getWeightRandom(advPositionBean.getPlan());
            }
        }
    }

    public AdvConfigBean.CacheDataBean.AdvPositionBean getAdvPlans(String positionId) {
        return dataMap.get(positionId);
    }

    public AdvConfigBean.CacheDataBean.AdvPositionBean getAdvPlansCopy(String positionId) {
        // A deep copy, so changes to it do not touch the shared plan list that nextAd consumes.
        return CloneUtils.deepClone(dataMap.get(positionId), AdvConfigBean.CacheDataBean.AdvPositionBean.class);
    }

    public AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean getDefaultAdByType(ADStyle adType) {
        // Unlike nextAd, this reads the fallback without removing it.
        return localAdTypeMap != null ? localAdTypeMap.get(adType) : null;
    }

    @Override
    public CommonAdConfig clone() {
        // Deep-copies the whole config, including its lists and maps.
        return CloneUtils.deepClone(this, CommonAdConfig.class);
    }
}
