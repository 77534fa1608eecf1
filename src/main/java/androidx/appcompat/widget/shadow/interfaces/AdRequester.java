package androidx.appcompat.widget.shadow.interfaces;

import androidx.appcompat.widget.shadow.model.RequestInfo;
import androidx.appcompat.widget.shadow.requester.RequestCallback;

/**
 * Requests ads of one platform, answering through the callback.
 */
public interface AdRequester<T> {
    void doRequest(RequestInfo requestInfo, RequestCallback callback);
}
