// Stand-in for the CSJ/Pangle ad SDK's TTAdConstant.
package com.bytedance.sdk.openadsdk;

public class TTAdConstant {
    public static final int VERTICAL = 1;
    public static final int REWARD_AD_TYPE_VIDEO = 0;
    public static final int REWARD_AD_TYPE_PLAYABLE = 1;
    public static final int REWARD_AD_TYPE_PURE_PLAYABLE = 2;

    public enum RitScenes {
        CUSTOMIZE_SCENES
    }
}
