/*
 * Plain mutable holder for one activity event: every field stays null, and count 0, until its
 * setter runs, and no setter checks its argument. Entry type, visit platform and activity id can
 * be written but have no getter here, while the other fields have both.
 */
package org.cocos2dx.javascript.stats.applog.bean;

/**
 * One activity event as AppActLogger builds it; count and batchts sum up repeats of one event.
 */
public class AppActBean {
    private String actentryid;
    private String entrytype;
    private String visitplatform;
    private String actid;
    private String subactid;
    private String materialid;
    private String type;
    /**
     * Held as a string like the other fields; nothing here parses or checks it.
     */
    private String batchts;
    /**
     * Starts at 0 for a new bean; setCount overwrites it rather than adding to it.
     */
    private int count;

    public String getActentryid() {
        return actentryid;
    }

    public void setActentryid(String actentryid) {
        this.actentryid = actentryid;
    }

    public void setEntrytype(String entrytype) {
        this.entrytype = entrytype;
    }

    public void setVisitplatform(String visitplatform) {
        this.visitplatform = visitplatform;
    }

    public void setActid(String actid) {
        this.actid = actid;
    }

    public String getSubactid() {
        return subactid;
    }

    public void setSubactid(String subactid) {
        this.subactid = subactid;
    }

    public String getMaterialid() {
        return materialid;
    }

    public void setMaterialid(String materialid) {
        this.materialid = materialid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBatchts() {
        return batchts;
    }

    public void setBatchts(String batchts) {
        this.batchts = batchts;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
