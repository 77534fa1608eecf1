package com.umeng.binding.pro;

import com.blankj.utilcode.util.SPUtils;

/**
 * The app's key-value stores: the signed-in account, the app config and the default store.
 */
public class KeyValueStore {
    public static final SPUtils accountStore = SPUtils.getInstance("account");
    public static final SPUtils configStore = SPUtils.getInstance("config");
    public static final SPUtils spStore = SPUtils.getInstance();
}
