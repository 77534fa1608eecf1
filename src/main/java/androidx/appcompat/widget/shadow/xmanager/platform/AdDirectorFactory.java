/*
 * Keeps one AdDirector per position id in a static map. Repeated lookups for a position return the
 * same director, with its listener, containers and config still set.
 */
package androidx.appcompat.widget.shadow.xmanager.platform;

import java.util.HashMap;
import java.util.Map;

public class AdDirectorFactory {
    private static Map<String, AdDirector> adDirectorMap;
    private AdDirectorFactory() {
    }
    static {
        adDirectorMap = new HashMap<>();
    }

    /**
     * 按栏目缓存 AdDirector, 避免重复创建
     */
    public static synchronized AdDirector getAdDirector(String position) {
        // synchronized makes the check-then-put on the plain HashMap atomic, so two threads cannot
        // create two directors for one position.
        AdDirector adDirector = adDirectorMap.get(position);
        if (adDirector == null) {
            adDirector = new AdDirector();
            adDirector.setPosition(position);
            adDirectorMap.put(position, adDirector);
        }
        adDirector.setPosition(position);
        return adDirector;
    }

}
