package androidx.appcompat.widget.shadow.model;

/**
 * What an ad requester is asked for.
 */
public class RequestInfo {
    public String platform;
}
