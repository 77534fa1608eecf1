/*
 * Reports activity events to the analytics service. Each portActionLog overload fills in defaults
 * and passes its arguments down to the seven-argument version. That version builds a one-entry
 * attribute map chosen by the event type and sends it as an event named after the entry id.
 * getContentArray merges log beans that share the same entry id, material, type and sub-activity.
 */
package org.cocos2dx.javascript.stats.applog.logger;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.ObjectUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.binding.pro.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.stats.applog.bean.AppActBean;
import org.cocos2dx.javascript.stats.applog.constants.AppActConstants;

public class AppActLogger {

    private static final String SPLIT_FLAG = "\t";
    private static final int PAGE_NUMBER = 10;

    private static String ensureNotNull(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }


    /**
     * Merges beans that share a key, counting the copies and joining their batch timestamps with
     * "&". For example A(t1), A(t2), B(t3) becomes A with count 2 and batchts "t1&t2" plus B with
     * count 1. The result is in HashMap order, not input order, and the input beans are changed in
     * place.
     */
    private static List<AppActBean> getContentArray(List<AppActBean> logList) {
        Map<String, AppActBean> appActBeans = new HashMap<>();

        for (AppActBean bean : logList) {
            // Null and empty fields both become "", so the two collide into the same key.
            String key = ensureNotNull(bean.getActentryid())
                    + "#" + ensureNotNull(bean.getMaterialid()) + "#" + ensureNotNull(bean.getType()) + "#" + ensureNotNull(bean.getSubactid());
            if (appActBeans.containsKey(key)) {
                AppActBean mustAppBean = appActBeans.get(key);
                int mustCount = mustAppBean.getCount();
                mustAppBean.setCount(mustCount + 1);
                Log.d("devlog", "Batcht1 " + mustAppBean.getBatchts() + " Batcht2 " + bean.getBatchts());

                String batchts = mustAppBean.getBatchts() + "&" + bean.getBatchts();
                mustAppBean.setBatchts(batchts);
                Log.d("devlog", "Batchts " + mustAppBean.getBatchts());

            } else {
                bean.setCount(1);
                appActBeans.put(key, bean);
            }
        }

        List<AppActBean> logs = new ArrayList<>();
        for (Map.Entry<String, AppActBean> entry : appActBeans.entrySet()) {
            logs.add(entry.getValue());
        }
        return logs;
    }

    public static void portActionLog(String actentryid) {
        portActionLog(actentryid, "", AppActConstants.ACT_ID, "", "", AppActConstants.TYPE_CLICK, false);
    }

    public static void portActionLog(String actentryid, String entrytype, String actid, String subactid, String materialid, String type) {
        portActionLog(actentryid, entrytype, actid, subactid, materialid, type, false);
    }

    public static void portActionLog(String actentryid, String materialid, String type, boolean isNow) {
        // The value computed here is passed in the material-id slot. For show, type "show" with
        // material "m1" passes "", which fails the non-empty check below and records
        // {"type":"show"}. For click, "m1" passes through and records {"click":"m1"}.
        String subactid = AppActConstants.TYPE_SHOW.equals(type) ? "" : materialid;
        portActionLog(actentryid, "", AppActConstants.ACT_ID, "", subactid, type, isNow);
    }

    public static void portActionLog(String actentryid, String entrytype, String actid, String subactid, String materialid, String type, boolean isNow) {
        // The entry id is the analytics event name, so a call without one is dropped silently.
        if (TextUtils.isEmpty(actentryid)) {
            return;
        }

        Map<String, Object> map = new HashMap<String, Object>();

        // Click always puts the material under the "click" key, even when it is empty. Show does
        // so only when a material is present. Every other case records the type under "type".
        if (AppActConstants.TYPE_CLICK.equals(type)) {
            map.put(type, materialid);
        } else if (AppActConstants.TYPE_SHOW.equals(type) && ObjectUtils.isNotEmpty(materialid)) {
            map.put(AppActConstants.TYPE_SHOW, materialid);
        } else {
            map.put("type", type);
        }
        AppActBean bean = new AppActBean();
        bean.setActentryid(actentryid);
        bean.setEntrytype(entrytype);
        bean.setVisitplatform("null");
        bean.setActid(actid);
        bean.setSubactid(subactid);
        bean.setMaterialid(materialid);
        bean.setType(type);

        // Sends the map as an event named by actentryid, using the application context.
        MobclickAgent.onEventObject(AppConfig.getApp(), actentryid, map);
    }

    public static void portActionLog(String actentryid, boolean isNow) {
        portActionLog(actentryid, "", AppActConstants.ACT_ID, "", "", AppActConstants.TYPE_CLICK, isNow);
    }

    /**
     * Like the six-argument form but with the activity id fixed to ACT_ID and entry type empty.
     */
    public static void portActionLogNotify(String actentryid, String subactid, String materialid, String type) {
        portActionLog(actentryid, "", AppActConstants.ACT_ID, subactid, materialid, type);
    }

    private static boolean mIsUploading = false;

    public static void uploadAppActLog() {
    }
}
