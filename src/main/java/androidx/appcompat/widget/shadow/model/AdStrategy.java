/*
 * Orders the ad positions of one position key at random by weight. calc runs the strategy that
 * StrategyManager.filterUsefulStrategy returns. Each draw picks a remaining position with
 * probability proportional to its ratio and removes it, so heavier positions tend to come first.
 * The result is null when no strategy is returned, or when the lists are missing or differ in
 * length.
 */
package androidx.appcompat.widget.shadow.model;

import androidx.appcompat.widget.shadow.core.StrategyManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * <p>
 * 广告策略
 */
public class AdStrategy implements Serializable {

    private static final long serialVersionUID = 5444948693287908936L;
    private String position;
    public boolean onoff = true;
    public int interval = 0;
    public List<AdPosition> adPositions = new ArrayList<>();
    public List<Integer> ratios = new ArrayList<>();

    public AdStrategy(String _position) {
        position = _position;
    }

    public List calc(boolean hasAdAuthority) {
        return calc(hasAdAuthority, false);
    }

    public List calc(boolean hasAdAuthority, boolean ignoreInterval) {
        AdStrategy adStrategy = StrategyManager.filterUsefulStrategy(this, position, hasAdAuthority, ignoreInterval);
        List<AdPosition> positionsLeft = null;
        if (adStrategy != null) {
            if (adStrategy.adPositions != null && adStrategy.ratios != null) {
                // Positions and ratios are paired by index, so their lengths must agree.
                if (adStrategy.adPositions.size() == adStrategy.ratios.size()) {
                    // These copies are used up by the draws, which leaves the strategy's own lists
                    // untouched.
                    positionsLeft = new ArrayList<>(adStrategy.adPositions);
                    ArrayList<Integer> ratiosLeft = new ArrayList<>(adStrategy.ratios);
                    int adCount = positionsLeft.size();
                    AdPosition adPosition;
                    List<AdPosition> adPositionList = new ArrayList<>();
                    // There is one draw per position. With ratios [2,0], the first draw picks
                    // index 0. The second sees a sum of 0 and returns null, so zero-weight
                    // positions are left out of the result.
                    for (int i = 0; i < adCount; i++) {
                        adPosition = determineAdPosition(positionsLeft, ratiosLeft);
                        if (adPosition != null)
                            adPositionList.add(adPosition);
                    }
                    return adPositionList;
                }
            }
        }
        return null;
    }

    /**
     * Returns a value in [0, threshold), or 0 when threshold is not positive.
     */
    public int randomNextInt(int threshold) {
        if (threshold <= 0)
            return 0;
        Random random = new Random();
        random.nextInt();
        return random.nextInt(threshold);
    }

    // Picks one position at random by weight and removes it, with its ratio, from both lists
    private AdPosition determineAdPosition(List<AdPosition> adPositionList, List<Integer> ranges) {
        int sum = 0;
        for (int i = 0; i < ranges.size(); i++) {
            sum += ranges.get(i);
        }

        int ranNum = randomNextInt(sum);
        int rangeThreshold = 0;

        // Each index owns a slice of the running total. With ranges [3,1] and a sum of 4, ranNum
        // 0–2 picks index 0 and ranNum 3 picks index 1.
        for (int i = 0, rangesSize = ranges.size(); i < rangesSize; i++) {
            rangeThreshold += ranges.get(i);
            if (ranNum < rangeThreshold) {
                ranges.remove(i);
                return adPositionList.remove(i);
            }
        }
        // Reached when ranNum falls below no running total, for example when all ratios are 0; in
        // that case nothing is removed.
        return null;
    }
}
