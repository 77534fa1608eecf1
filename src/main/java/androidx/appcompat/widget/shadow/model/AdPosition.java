/*
 * Serializable description of one ad slot: channel, app id, position id, mode and number of ads,
 * plus an optional shield code and picture type. The fields are public and are set directly or
 * through the constructors; the no-arg constructor leaves strings null and ints zero.
 */
package androidx.appcompat.widget.shadow.model;

import java.io.Serializable;

/**
 * <p>
 * 广告位对象
 */
public class AdPosition implements Serializable {
    /**
     * A fixed value, so serialized instances stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = -7476815922795606478L;

    public String channel;
    public String appId;
    public String positionId;
    public String mode;
    public String shieldCode;
    public int adCount;
    public int picType;

    public AdPosition() {
    }

    public AdPosition(String channel, String appId, String positionId, String mode, int adCount) {
        super();
        this.channel = channel;
        this.appId = appId;
        this.positionId = positionId;
        this.mode = mode;
        this.adCount = adCount;
    }

    public AdPosition(String channel, String appId, String positionId, String mode,
                      int adCount, String shieldCode) {
        super();
        this.channel = channel;
        this.appId = appId;
        this.positionId = positionId;
        this.mode = mode;
        this.adCount = adCount;
        this.shieldCode = shieldCode;
    }

    @Override
    public String toString() {
        // shieldCode and picType are left out, so positions that differ only in those print
        // identically.
        return "AdPosition{" +
                "adCount=" + adCount +
                ", appId='" + appId + '\'' +
                ", channel='" + channel + '\'' +
                ", mode='" + mode + '\'' +
                ", positionId='" + positionId + '\'' +
                '}';
    }
}
