// Stand-in for the CSJ/Pangle ad SDK's DislikeInfo: the reasons a user may give to close an ad.
package com.bytedance.sdk.openadsdk;

import java.util.Arrays;
import java.util.List;

public class DislikeInfo {
    public List<FilterWord> getFilterWords() {
        return Arrays.asList(new FilterWord("Not interested"), new FilterWord("Seen too often"));
    }
}
