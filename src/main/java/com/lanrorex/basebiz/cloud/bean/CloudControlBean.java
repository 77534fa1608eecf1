package com.lanrorex.basebiz.cloud.bean;

import java.io.Serializable;

/**
 * Cloud-control config; cacheData is the config object as JSON text.
 */
public class CloudControlBean implements Serializable {
    private String cacheData;

    public String getCacheData() {
        return cacheData;
    }
}
