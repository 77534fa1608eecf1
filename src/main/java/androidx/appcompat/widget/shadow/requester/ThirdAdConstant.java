/*
 * Holds identifier strings and logo sizes for two ad platforms, grouped in nested classes, with a
 * private constructor so the outer class is never instantiated.
 */
package androidx.appcompat.widget.shadow.requester;

/**
 * 第三方平台常量
 */
public class ThirdAdConstant {
    private ThirdAdConstant() {
    }

    /**
     * The PLATFORM strings here match the platform names passed to AdPosition in
     * NativeAdStrategyProvider.
     */
    public static class Jinri {
        /**
         * toutiaosdk
         */
        public static final String PLATFORM = "toutiaosdk";

        /**
         * toutiaosdkdraw
         */
        public static final String PLATFORM_DRAW_VIDEO = "toutiaosdkdraw";

        public static final String JINRI_LOGO_SRC = "jinri";

        public static final int JINRI_LOGO_WIDTH = 65;
        public static final int JINRI_LOGO_HEIGHT = 50;
    }

    public static class GDT {
        /**
         * gdtsdk
         */
        public static final String PLATFORM = "gdtsdk";

        public static final int GDT_LOGO_WIDTH = 17;
        public static final int GDT_LOGO_HEIGHT = 14;
    }

}
