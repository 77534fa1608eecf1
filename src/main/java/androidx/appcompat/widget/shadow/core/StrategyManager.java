package androidx.appcompat.widget.shadow.core;

import android.os.SystemClock;

import androidx.appcompat.widget.shadow.model.AdStrategy;

import java.util.HashMap;
import java.util.Map;

/**
 * Decides whether a strategy may be used now.
 */
public class StrategyManager {
    private static final Map<String, Long> sLastUse = new HashMap<>();

    /**
     * Returns the strategy, or null when it is switched off, the user may not see ads, or (unless
     * ignored) its interval in seconds has not passed since the position last used it.
     */
    public static synchronized AdStrategy filterUsefulStrategy(AdStrategy strategy, String position, boolean hasAdAuthority, boolean ignoreInterval) {
        if (strategy == null || !strategy.onoff || !hasAdAuthority) {
            return null;
        }
        long now = SystemClock.elapsedRealtime();
        Long last = sLastUse.get(position);
        if (!ignoreInterval && last != null && now - last < strategy.interval * 1000L) {
            return null;
        }
        sLastUse.put(position, now);
        return strategy;
    }
}
