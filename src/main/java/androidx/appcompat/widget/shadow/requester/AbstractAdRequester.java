/*
 * Base for requesters that convert native ad objects of type T into wrapper objects of type R;
 * subclasses supply the per-item step in native2Wrapper.
 */
package androidx.appcompat.widget.shadow.requester;

import android.text.TextUtils;

import androidx.appcompat.widget.shadow.interfaces.AdRequester;
import androidx.appcompat.widget.shadow.model.RequestInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractAdRequester<R, T> implements AdRequester<R> {

    @Override
    public void doRequest(RequestInfo requestInfo, RequestCallback callback) {
        if (TextUtils.isEmpty(requestInfo.platform)) {
        }
    }

    /**
     * Converts each native in list order and drops any that native2Wrapper maps to null; a null or
     * empty input yields a new empty list, never null. For example, three natives where the second
     * converts to null give a two-item list.
     */
    protected List<R> natives2Wrappers(List<T> objs, RequestInfo requestInfo) {
        List<R> views = new ArrayList<>();
        if (objs != null) {
            if (objs.size() > 0) {
                for (T t : objs) {
                    R r = native2Wrapper(t, requestInfo);
                    if (r == null) {
                        continue;
                    }

                    views.add(r);
                }
            }
        }
        return views;
    }

    public abstract R native2Wrapper(T t, RequestInfo requestInfo);

    public void onSuccess(RequestInfo requestInfo, int count) {
        if (TextUtils.isEmpty(requestInfo.platform)) {
        }
    }

    public void onFailed(RequestInfo requestInfo, int errCode, String message) {
        if (TextUtils.isEmpty(requestInfo.platform)) {
        }
    }
}
