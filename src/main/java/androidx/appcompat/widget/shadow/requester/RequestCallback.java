package androidx.appcompat.widget.shadow.requester;

/**
 * Answer of an ad requester.
 */
public interface RequestCallback {
}
