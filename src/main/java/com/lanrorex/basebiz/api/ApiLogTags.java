package com.lanrorex.basebiz.api;

/**
 * Log tag and domains of the API layer. ApiConfig sets the domains, then calls init().
 */
public class ApiLogTags {
    public static final String TAG = "Api";
    public static String userDomain;
    public static String toolDomain;

    public static void init() {
        ITApiUrlConfig.init(userDomain, toolDomain);
    }
}
