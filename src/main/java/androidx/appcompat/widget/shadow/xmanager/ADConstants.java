/*
 * Central constants for the ad layer: three platform app ids read from string resources, and
 * negative error codes reported when ad loading, showing or initialization fails. The codes run in
 * sequence from -1100001 to -1100013 with no gaps, so each one identifies a single failure kind.
 */
package androidx.appcompat.widget.shadow.xmanager;

import com.blankj.utilcode.util.StringUtils;
import com.lanrorex.bizlib.R;

public class ADConstants {
    // 穿山甲
    public static final String CSJ_APPID = StringUtils.getString(R.string.csj_appid);
    // 广点通
    public static final String GDT_APPID = StringUtils.getString(R.string.gdt_appid);
    public static final String LEQU_APPID = StringUtils.getString(R.string.lequ_appid);


    public static final int ERROR_CACHE_UNKNOWN = -1100001;
    public static final int ERROR_CACHE_INVALID = -1100002;
    public static final int ERROR_AD_SHOWED = -1100003;
    public static final int ERROR_AD_LOAD_FAIL = -1100004;
    public static final int ERROR_AD_NOT_SUPPORTED = -1100005;
    public static final int ERROR_UI_FINISHED = -1100006;
    public static final int ERROR_VIDEO_ERROR = -1100007;
    public static final int ERROR_AD_LOAD_TIMEOUT = -1100008;
    // 这里展示广告的时候 发现没有广告数据了
    public static final int ERROR_AD_LOAD_NO_AD_WHEN_SHOW = -1100009;

    //  加载广告的时候 返回广告数据为空
    public static final int ERROR_AD_LOAD_NO_MATERIAL = -1100010;
    // 初始化失败
    public static final int ERROR_AD_LOAD_INIT_FAIL = -1100011;
    // 广告展示超时
    public static final int ERROR_AD_SHOW_TIMEOUT = -1100012;
    // 初始化失败（所有广告都初始化失败了）
    public static final int ERROR_AD_LOAD_INIT_FAIL_ALL = -1100013;


}
