/*
 * Reports whether the device runs a Huawei ROM, as RomUtils detects it.
 */
package com.lanrorex.basebiz.utils;

import com.blankj.utilcode.util.RomUtils;

public class HuaweiUtils {

    public static boolean isHuawei() {
        return RomUtils.isHuawei();
    }
}
