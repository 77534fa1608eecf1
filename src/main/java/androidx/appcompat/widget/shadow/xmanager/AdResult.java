package androidx.appcompat.widget.shadow.xmanager;

/**
 * Outcome of AdvManager.loadAd: 0 loaded, -1 error, 1 VIP mode.
 */
public class AdResult {
    private final int code;

    public AdResult(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
