/*
 * Builds a default AdStrategy for a reserve id from a fixed table. Each of nine known ids gets a
 * toutiaosdk position followed by a gdtsdk position, each with its own slot id; any other id gets
 * a single dsp2 position of type api. Ratios are appended alongside positions, and in every branch
 * the number of ratios ends up equal to the number of positions.
 */
package androidx.appcompat.widget.shadow.sdk;

import androidx.appcompat.widget.shadow.core.AdStrategyProvider;
import androidx.appcompat.widget.shadow.model.AdPosition;
import androidx.appcompat.widget.shadow.model.AdStrategy;

public class NativeAdStrategyProvider extends AdStrategyProvider {
    /**
     * Shared by every gdtsdk position below; the toutiaosdk app id is instead written inline in
     * each branch.
     */
    private final String gdtAppid = "YOUR_GDT_APP_ID";

    @Override
    public AdStrategy getDefaultAdStrategy(String reserveId) {
        // Created first so the fallback branch has a strategy to fill; every matched branch
        // replaces it with a fresh instance for the same id.
        AdStrategy adStrategy = new AdStrategy(reserveId);
        if ("poptgjs".equals(reserveId)) {
            adStrategy = new AdStrategy(reserveId);
            // Every known branch follows this order: toutiaosdk position, one ratio, gdtsdk
            // position, with the second ratio added after the chain.
            adStrategy.adPositions.add(new AdPosition("toutiaosdk", "YOUR_TOUTIAO_APP_ID", "945148384", "sdk", 1));
            adStrategy.ratios.add(5000);
            adStrategy.adPositions.add(new AdPosition("gdtsdk", gdtAppid, "1021110099704814", "sdk", 1));
        } else if ("popoverjs".equals(reserveId)) {
            adStrategy = new AdStrategy(reserveId);
            adStrategy.adPositions.add(new AdPosition("toutiaosdk", "YOUR_TOUTIAO_APP_ID", "945148386", "sdk", 1));
            adStrategy.ratios.add(5000);
            adStrategy.adPositions.add(new AdPosition("gdtsdk", gdtAppid, "1071816099604828", "sdk", 1));
        } else if ("poprevive".equals(reserveId)) {
            adStrategy = new AdStrategy(reserveId);
            adStrategy.adPositions.add(new AdPosition("toutiaosdk", "YOUR_TOUTIAO_APP_ID", "945148382", "sdk", 1));
            adStrategy.ratios.add(5000);
            adStrategy.adPositions.add(new AdPosition("gdtsdk", gdtAppid, "7041313099604736", "sdk", 1));
        } else if ("popquit".equals(reserveId)) {
            adStrategy = new AdStrategy(reserveId);
            adStrategy.adPositions.add(new AdPosition("toutiaosdk", "YOUR_TOUTIAO_APP_ID", "945148378", "sdk", 1));
            adStrategy.ratios.add(5000);
            adStrategy.adPositions.add(new AdPosition("gdtsdk", gdtAppid, "5061211049606774", "sdk", 1));
        } else if ("popcjjl".equals(reserveId)) {
            adStrategy = new AdStrategy(reserveId);
            adStrategy.adPositions.add(new AdPosition("toutiaosdk", "YOUR_TOUTIAO_APP_ID", "945148387", "sdk", 1));
            adStrategy.ratios.add(5000);
            adStrategy.adPositions.add(new AdPosition("gdtsdk", gdtAppid, "7061418079407906", "sdk", 1));
        } else if ("poptask".equals(reserveId)) {
            adStrategy = new AdStrategy(reserveId);
            adStrategy.adPositions.add(new AdPosition("toutiaosdk", "YOUR_TOUTIAO_APP_ID", "945148388", "sdk", 1));
            adStrategy.ratios.add(5000);
            adStrategy.adPositions.add(new AdPosition("gdtsdk", gdtAppid, "1051718099511234", "sdk", 1));
        } else if ("popmrrwjl".equals(reserveId)) {
            adStrategy = new AdStrategy(reserveId);
            adStrategy.adPositions.add(new AdPosition("toutiaosdk", "YOUR_TOUTIAO_APP_ID", "945148389", "sdk", 1));
            adStrategy.ratios.add(5000);
            adStrategy.adPositions.add(new AdPosition("gdtsdk", gdtAppid, "8051310049519301", "sdk", 1));
        } else if ("popcheckin".equals(reserveId)) {
            adStrategy = new AdStrategy(reserveId);
            adStrategy.adPositions.add(new AdPosition("toutiaosdk", "YOUR_TOUTIAO_APP_ID", "945148391", "sdk", 1));
            adStrategy.ratios.add(5000);
            adStrategy.adPositions.add(new AdPosition("gdtsdk", gdtAppid, "1021918079014348", "sdk", 1));
        } else if ("pophome".equals(reserveId)) {
            adStrategy = new AdStrategy(reserveId);
            adStrategy.adPositions.add(new AdPosition("toutiaosdk", "YOUR_TOUTIAO_APP_ID", "945148393", "sdk", 1));
            adStrategy.ratios.add(5000);
            adStrategy.adPositions.add(new AdPosition("gdtsdk", gdtAppid, "3071915059211447", "sdk", 1));
        } else {
            // Reached for any unlisted id, including null, since each check calls equals on the
            // string literal rather than on reserveId.
            adStrategy.adPositions.add(new AdPosition("dsp2", "", "", "api", 2));
        }

        // Runs for every id: "poptgjs" ends with two positions and ratios [5000, 5000], while an
        // unlisted id such as "abc" ends with the dsp2 position and ratios [5000].
        adStrategy.ratios.add(5000);
        return adStrategy;
    }

}
