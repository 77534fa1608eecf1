// Stand-in for the GDT ad SDK's GlobalSetting.
package com.qq.e.comm.managers.setting;

/**
 * Both settings are only stored in this stub and nothing reads them, whereas the GDT SDK acts on
 * them.
 */
public class GlobalSetting {
    private static int channel;
    private static boolean mediationTool;

    public static void setChannel(int channel) {
        GlobalSetting.channel = channel;
    }

    public static void setEnableMediationTool(boolean enable) {
        mediationTool = enable;
    }
}
