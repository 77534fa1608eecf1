// Stand-in for the CSJ/Pangle ad SDK's FilterWord: one reason offered by the dislike dialog.
package com.bytedance.sdk.openadsdk;

public class FilterWord {
    private final String name;

    public FilterWord(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
