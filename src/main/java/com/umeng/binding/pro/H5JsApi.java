package com.umeng.binding.pro;

/**
 * A JS API object that a web view carries; destroy() releases it with the view.
 */
public interface H5JsApi {
    void destroy();
}
