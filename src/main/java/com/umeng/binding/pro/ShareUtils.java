package com.umeng.binding.pro;

import cn.sharesdk.framework.Platform;

public class ShareUtils {

    /** A readable name of a platform action code, for logs. */
    public static String getActionName(int action) {
        switch (action) {
            case Platform.ACTION_USER_INFOR:
                return "user info";
            case Platform.ACTION_SHARE:
                return "share";
            default:
                return "action " + action;
        }
    }
}
