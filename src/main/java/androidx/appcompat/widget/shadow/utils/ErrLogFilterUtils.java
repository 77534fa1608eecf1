package androidx.appcompat.widget.shadow.utils;

/**
 * Decides which platform error codes are worth an ad log: true reports the code. A plain "no ad
 * to fill" answer is not an error of the app and is left out.
 */
public class ErrLogFilterUtils {
    private static final int CSJ_NO_FILL = 20001;
    private static final int GDT_NO_FILL = 5004;

    public static boolean filterCSJErrCode(int code) {
        return code != CSJ_NO_FILL;
    }

    public static boolean filterGDTErrCode(int code) {
        return code != GDT_NO_FILL;
    }
}
