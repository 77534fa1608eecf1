// Stand-in for the GDT ad SDK's SDKStatus.
package com.qq.e.comm.managers.status;

public class SDKStatus {
    public static String getIntegrationSDKVersion() {
        return "stand-in-1.0";
    }
}
