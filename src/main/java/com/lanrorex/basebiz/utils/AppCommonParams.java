package com.lanrorex.basebiz.utils;

import android.os.Build;
import android.text.TextUtils;

import com.umeng.binding.pro.AccountManager;
import com.umeng.binding.pro.AppConfig;
import com.umeng.binding.pro.DeviceIdHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters sent with every encrypted request (and handed to the game): the account, the
 * device and the app.
 */
public class AppCommonParams {

    public static Map<String, Object> getAppCommonParamMap() {
        AccountManager account = AccountManager.getInstance();
        Map<String, Object> map = new HashMap<>();
        map.put("uid", account.getUid());
        String token = account.getLoginToken();
        map.put("login_token", token == null ? "" : token);
        map.put("istourist", getIstourist());
        map.put("deviceid", getDeviceId());
        map.put("channel", AppChannel.getChannel());
        map.put("version", AppConfig.getVersionName());
        map.put("os", getOsVersion());
        return map;
    }

    /**
     * "1" while the account is a visitor's, else "0".
     */
    public static String getIstourist() {
        return AccountManager.getInstance().hasPlatformInfo() ? "1" : "0";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The OAID, or the AAID where the device gives none.
     */
    public static String getDeviceId() {
        DeviceIdHelper helper = DeviceIdHelper.getInstance();
        return TextUtils.isEmpty(helper.oaid) ? helper.getAaid() : helper.oaid;
    }
}
