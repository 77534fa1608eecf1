/*
 * Per-ad bookkeeping shared by concrete ad types: request time, exposure and click counts, source,
 * topic, dialog style, whether the ad came from a queue, and when it was last picked.
 */
package androidx.appcompat.widget.shadow.model;

import android.os.SystemClock;

public abstract class AbstractAd {

    protected int exposureCount;
    protected int localAdSource;
    protected String topic;
    protected long lastPickedTime = 0L;
    /**
     * elapsedRealtime is monotonic and keeps counting in deep sleep, so wall-clock changes do not
     * affect expiry.
     */
    protected long requestTime = SystemClock.elapsedRealtime();
    private int dialogStyle;
    private int clickcount;
    private boolean isfromqueue;

    public boolean isExpired() {
        // An ad expires 1,800,000 ms after it was requested. For example, requested at 10,000 it
        // is still valid at 1,810,000 and expired from 1,810,001.
        return this.requestTime + 1800000L < SystemClock.elapsedRealtime();
    }

    public int getLocalAdSource() {
        return this.localAdSource;
    }

    public void setLocalAdSource(int source) {
        this.localAdSource = source;
    }

    public String getTopic() {
        return this.topic;
    }

    public void setTopic(String id) {
        this.topic = id;
    }

    public long getLastPickedTIme() {
        return this.lastPickedTime;
    }

    public void setLastPickedTime(long time) {
        this.lastPickedTime = time;
    }

    public boolean isFromQueue() {
        return this.isfromqueue;
    }

    public void setIsFromQueue(boolean isfromqueue) {
        this.isfromqueue = isfromqueue;
    }

    public boolean isExposured() {
        // A single exposure is enough; nothing here resets the count.
        return this.exposureCount > 0;
    }

    public void increaseExposureCount() {
        ++this.exposureCount;
    }

    public void increaseClickCount() {
        ++this.clickcount;
    }

    public int clickCount() {
        return this.clickcount;
    }

    public int dialogStyle() {
        return this.dialogStyle;
    }

    public void setDialogStyle(int value) {
        this.dialogStyle = value;
    }

}
