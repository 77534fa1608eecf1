/*
 * Process-wide store with one slot per position: saveCache overwrites any earlier entry for the
 * id, and getAndRemove hands an entry out once, returning null when none is held.
 */
package androidx.appcompat.widget.shadow.xmanager;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class AdCacheManager {
    private static AdCacheManager sInstance = new AdCacheManager();
    private Map<String, AdCache> adCacheMap = new HashMap<>();

    public static AdCacheManager get(){
        return sInstance;
    }

    private AdCacheManager() {

    }

    public AdCache getAndRemove(@NonNull String postionId){
        return adCacheMap.remove(postionId);
    }

    public void saveCache(@NonNull String postionId, @NonNull AdCache cache){
        adCacheMap.put(postionId, cache);
    }
}
