package androidx.appcompat.widget.shadow.core;

import androidx.appcompat.widget.shadow.model.AdStrategy;

/**
 * Gives the built-in strategy of a reserve id.
 */
public abstract class AdStrategyProvider {
    public abstract AdStrategy getDefaultAdStrategy(String reserveId);
}
