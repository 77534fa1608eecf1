package com.lanrorex.basebiz.hybird.api;

import android.os.Build;

import com.blankj.utilcode.util.ScreenUtils;
import com.lanrorex.basebiz.utils.AppChannel;
import com.lanrorex.basebiz.utils.AppCommonParams;
import com.umeng.binding.pro.AppConfig;

/**
 * The device and app as handed to H5 pages and the game, read when it is created.
 */
public class H5SystemInfo {
    public String platform = "android";
    public String os = AppCommonParams.getOsVersion();
    public String brand = Build.BRAND;
    public String model = Build.MODEL;
    public String version = AppConfig.getVersionName();
    public String channel = AppChannel.getChannel();
    public String deviceid = AppCommonParams.getDeviceId();
    public int screenWidth = ScreenUtils.getScreenWidth();
    public int screenHeight = ScreenUtils.getScreenHeight();
}
