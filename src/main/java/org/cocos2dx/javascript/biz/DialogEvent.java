package org.cocos2dx.javascript.biz;

/**
 * A button event of a CommonDialog: 2 confirm, 3 cancel, 4 close.
 */
public class DialogEvent {
    public final CommonDialog dialog;
    public final int eventType;

    public DialogEvent(CommonDialog dialog, int eventType) {
        this.dialog = dialog;
        this.eventType = eventType;
    }
}
