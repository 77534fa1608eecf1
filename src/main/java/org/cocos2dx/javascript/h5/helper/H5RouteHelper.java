/*
 * Exposes a redirectTo entry point that takes a JSON object and returns without acting on it.
 */
package org.cocos2dx.javascript.h5.helper;

import org.json.JSONObject;

public class H5RouteHelper {

    public void redirectTo(JSONObject obj) {
    }
}
