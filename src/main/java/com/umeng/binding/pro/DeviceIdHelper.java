/*
 * Gets the device's OAID and AAID through the MdidSdk and keeps them in the key-value store across
 * launches. init first loads the stored values and asks the SDK only when no OAID is stored yet.
 * The SDK answers through OnSupport, which fills the public fields and persists each id the first
 * time a usable value exists. The getters return the text "null" for an empty id, never Java null.
 */
package com.umeng.binding.pro;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.util.UUID;

public class DeviceIdHelper implements IIdentifierListener {
    private static DeviceIdHelper instance; // 声明单例对象
    private SPUtils prefs = KeyValueStore.spStore;

    boolean isSupported = false;
    public String oaid = "";
    public String aaid = "";

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet.
     */
    public static DeviceIdHelper getInstance() {
        if (instance == null) { // 判断对象是否已实例过，没有实例化过才进入加锁代码
            synchronized (DeviceIdHelper.class) { // 对DeviceIdHelper类对象加锁
                if (instance == null) {
                    instance = new DeviceIdHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the SDK's result code, or a fixed sentinel code when the call throws. init ignores
     * the value either way.
     */
    private int initSdk(Context context) {
        try {
            return MdidSdkHelper.InitSdk(context, true, this);
        } catch (Exception e) {
            e.printStackTrace();
            return 1008615;
        }
    }

    /**
     * The SDK callback, which may arrive after init has returned. A null supplier leaves the
     * fields at their loaded values.
     */
    @Override
    public void OnSupport(boolean isSupport, IdSupplier idProvider) {
        LogUtils.d("oaid=", GsonUtils.toJson(idProvider));
        if (idProvider == null) {
            return;
        }

        oaid = idProvider.getOAID();
        aaid = idProvider.getAAID();
        isSupported = isSupport;

        // The OAID is stored only if none is stored yet and the new value is non-empty. A later,
        // different OAID updates the field but not the store.
        if (TextUtils.isEmpty(prefs.getString("oaid", ""))
                && !TextUtils.isEmpty(oaid)) {
            prefs.put("oaid", oaid);
        }

        // When no AAID is stored and the SDK's value is empty or equals the single fixed value
        // compared here, it is replaced by an MD5 of the current time plus a random UUID, but only
        // if an OAID exists. Any non-empty result is then stored once.
        if (TextUtils.isEmpty(prefs.getString("aaid", ""))) {
            if ("F79954183EC2DFEA6E9911B25301B69B".equals(aaid) || TextUtils.isEmpty(aaid)) {
                if (!TextUtils.isEmpty(oaid)) {
                    aaid = EncryptUtils.encryptMD5ToString(System.currentTimeMillis() + UUID.randomUUID().toString());
                }
            }

            if (!TextUtils.isEmpty(aaid)) {
                prefs.put("aaid", aaid);
            }
        }
    }

    /**
     * A stored OAID skips the SDK entirely. A stored AAID on its own does not.
     */
    public void init(Context context) {
        oaid = prefs.getString("oaid", "");
        aaid = prefs.getString("aaid", "");

        if (!TextUtils.isEmpty(oaid)) {
            return;
        }

        initSdk(context);
    }

    /**
     * ObjectUtils.isEmpty also treats null as empty, so callers always get a non-null string.
     */
    public String getOaid() {
        if (ObjectUtils.isEmpty(oaid)) {
            return "null";
        }
        return oaid;
    }

    public String getAaid() {
        if (ObjectUtils.isEmpty(aaid)) {
            return "null";
        }

        return aaid;
    }
}
