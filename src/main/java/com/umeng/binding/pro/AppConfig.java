/*
 * Static app-wide configuration that init sets up once at startup. init starts the utility library
 * and logging, records the channel id, configures Glide with a crossfade and a disk cache, gives
 * the event bus its context and starts the device-id lookup. The static getters then serve the
 * channel, the version and the language. getLanguage throws until setLanguage has run. The
 * first-open flag is read from the config store during init and written back by setFirstOpen.
 */
package com.umeng.binding.pro;

import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.webkit.WebView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lanrorex.basebiz.utils.AppChannel;
import com.lanrorex.bizlib.R;
import com.meituan.android.walle.ChannelInfo;
import com.meituan.android.walle.WalleChannelReader;

public class AppConfig {
    /**
     * init resets this to false, so setTestMode only has an effect when called after init.
     */
    private static boolean testMode;
    /**
     * Cached copy of the stored flag. It is true when the key has never been written.
     */
    private static boolean firstOpen;
    private static String FIRST_OPEN_KEY = "first_open";
    private static String language;

    /**
     * Utils.init runs first because later steps here, such as PathUtils, need the application
     * context that the utility library holds.
     */
    public static void init(Application app, boolean isDebug) {
        Utils.init(app);
        setTestMode(false);
        firstOpen = KeyValueStore.configStore.getBoolean(FIRST_OPEN_KEY, true);

        // Log output is switched on only when isDebug is passed as true.
        LogUtils.getConfig().setLogSwitch(isDebug);
        LogUtils.getConfig().setGlobalTag("lanrorex");

        AppChannel.initAppQid(app);
        //glide
        GlideBuilder builder = new GlideBuilder();
        // A 300 ms fade. With crossfade enabled, the previous drawable fades out while the new
        // image fades in.
        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory
                .Builder(300)
                .setCrossFadeEnabled(true)
                .build();
        // The disk cache is 1024 * 1024 * 250 = 262,144,000 bytes (250 MiB), placed in the
        // external cache directory when one exists and the internal one otherwise.
        builder.setDefaultTransitionOptions(Drawable.class, DrawableTransitionOptions.with(factory))
                .setDiskCache(new DiskLruCacheFactory(PathUtils.getCachePathExternalFirst(), 1024 * 1024 * 250));
        Glide.init(app, builder);

        LiveEventBus.config().setContext(app);
        DeviceIdHelper.getInstance().init(app);

        // From Android P on, processes may not share a WebView data directory, so every process
        // except the main one gets a suffix named after itself.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = ProcessUtils.getCurrentProcessName();
            if (!ProcessUtils.isMainProcess()) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    public static void setLanguage(String language) {
        AppConfig.language = language;
    }

    public static void setTestMode(boolean test) {
        testMode = test;
    }

    public static boolean isTestMode() {
        return testMode;
    }

    public static Application getApp() {
        return Utils.getApp();
    }

    /**
     * Updates both the cached flag and the config store, so the value survives a restart.
     */
    public static void setFirstOpen(boolean b) {
        firstOpen = b;
        KeyValueStore.configStore.put(FIRST_OPEN_KEY, b);
    }

    public static String getPlaceholder() {
        throw new RuntimeException("需要增加具体实现");
    }

    public static String getBizValue() {
        return AppChannel.getChannel();
    }

    /**
     * Walle reads the channel written into the APK. When none is found, or it is empty, the
     * default_channel string resource is returned.
     */
    public static String getChannel() {
        String channel = "";
        ChannelInfo channelInfo = WalleChannelReader.getChannelInfo(AppConfig.getApp());
        if (channelInfo != null) {
            channel = channelInfo.getChannel();
        }

        if (StringUtils.isEmpty(channel)) {
            channel = StringUtils.getString(R.string.default_channel);
        }
        return channel;
    }

    public static boolean isFirstOpen() {
        return firstOpen;
    }

    public static String getVersionName() {
        return AppUtils.getAppVersionName();
    }

    /**
     * Pads each dot-separated part to at least two digits and joins them, so "1.2.10" becomes "01"
     * + "02" + "10" = "010210". A part of 100 or more is appended as is, so "1.100" gives "01100".
     * A non-numeric part such as "0-beta" makes parseInt throw NumberFormatException.
     */
    public static String getVersionCode() {
        if (ObjectUtils.isNotEmpty(getVersionName())) {
            String[] versions = getVersionName().split("\\.");
            StringBuilder versionCode = new StringBuilder();

            if (!ObjectUtils.isEmpty(versions)) {
                for (int i = 0; i < versions.length; i++) {
                    int part = Integer.parseInt(versions[i]);
                    if (part < 10) {
                        versionCode.append(0);
                    }
                    versionCode.append(part);
                }
            }

            return versionCode.toString();
        }
        return "";
    }

    /**
     * Throws until setLanguage has been called with a non-null value.
     */
    public static String getLanguage() {
        if (language == null) {
            throw new RuntimeException("要先设置language");
        }
        return language;
    }
}
