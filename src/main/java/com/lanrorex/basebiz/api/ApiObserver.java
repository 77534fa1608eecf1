/*
 * Base RxJava observer for API calls that turns failures into classified ApiException values and
 * surfaces errors the server reports. Errors go from onError(Throwable) through classification to
 * doOnError, which may show a toast and then calls the subclass's onError(ApiException). Values go
 * through onNext, which toasts the message of a failed ApiResponse and logs out on code -10001,
 * then always calls onResult. The view model receives the subscription's Disposable so it can
 * dispose it along with its other work.
 */
package com.lanrorex.basebiz.api;

import android.net.ParseException;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonParseException;
import com.lanrorex.basebiz.vm.BaseViewModel;
import com.lanrorex.bizlib.R;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.net.ConnectException;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.internal.http2.ConnectionShutdownException;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class ApiObserver<T> implements Observer<T> {

    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int NOT_FOUND = 404;
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int INTERNAL_SERVER_ERROR = 500;

    /**
     * These messages are resolved once per observer instance, when it is constructed.
     */
    private final String networkMsg = StringUtils.getString(R.string.network_http_error);
    private final String parseMsg = StringUtils.getString(R.string.network_parse_error);
    private final String connectMsg = StringUtils.getString(R.string.network_connect_error);
    private final String certMsg = StringUtils.getString(R.string.network_cert_verify_error);
    private final String unknownMsg = StringUtils.getString(R.string.network_unknown);
    private boolean showErrorToast = true;
    private BaseViewModel viewModel;



    public ApiObserver(BaseViewModel viewModel) {
        this(viewModel, true);
    }

    /**
     * Passing false for showErrorToast suppresses both the toast for classified errors and the
     * toast for a failed response's message.
     */
    public ApiObserver(BaseViewModel viewModel, boolean showErrorToast) {
        this.viewModel = viewModel;
        this.showErrorToast = showErrorToast;
    }

    protected void doOnError(@NonNull ApiException ex) {
        if (showErrorToast) {
            ToastUtils.showLong(ex.getDisplayMessage());
        }
        // With an ApiException argument this resolves to the abstract overload, not
        // onError(Throwable), so control does not loop back into classification.
        onError(ex);
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onError(@NonNull ApiException ex);

    @Override
    public void onError(@NonNull Throwable throwable) {
        LogUtils.eTag(ApiLogTags.TAG, throwable);
        // 取异常链中最内层异常的上一层
        Throwable cause = throwable;
        // Walks to the end of the cause chain while tracking the link just above it. For A caused
        // by B caused by C, the loop ends with cause = B; with no cause at all, cause is the
        // original throwable.
        while (throwable.getCause() != null) {
            cause = throwable;
            throwable = throwable.getCause();
        }

        ApiException ex;
        String message;
        // Codes: HTTP errors keep their status code, parse errors get 1001, connection errors
        // 1002, certificate errors 1003 and anything else 1000.
        if (cause instanceof HttpException) {
            HttpException httpEx = (HttpException) cause;
            ex = new ApiException(cause, httpEx.code());
            message = networkMsg;
        } else if (cause instanceof ConnectException
                || cause instanceof ConnectionShutdownException) { //都是无法连接服务器
            ex = new ApiException(cause, 1002);
            message = connectMsg;
        } else if (cause instanceof JsonParseException
                || cause instanceof JSONException
                || cause instanceof ParseException) {
            ex = new ApiException(cause, 1001);
            message = parseMsg;
        } else if (cause instanceof SSLHandshakeException) {
            ex = new ApiException(cause, 1003);
            message = certMsg;
        } else {
            ex = new ApiException(cause, 1000);
            message = unknownMsg;
        }
        ex.setDisplayMessage(message);
        doOnError(ex);
    }

    @Override
    public final void onNext(@NonNull T value) {
        // Values that are not ApiResponse skip these checks and go straight to onResult.
        if (value instanceof ApiResponse) {
            ApiResponse response = (ApiResponse) value;
            if (!response.isSucceed()) {
                if(showErrorToast){
                    if(ObjectUtils.isNotEmpty(response.getMessage())) {
                        ToastUtils.showLong(response.getMessage());
                    }
                }
                // This code forces a logout; onResult is still called afterwards with the failed
                // response.
                if (response.getCode() == -10001) {
                    com.umeng.binding.pro.AccountManager.getInstance().logout();
                }
            }
        }
        onResult(value);
    }

    protected void showSeverMessage(String message) {
    }

    protected abstract void onResult(@NonNull T t);

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        // Registers the Disposable with the view model once, then drops the reference so the
        // observer no longer holds the view model.
        if (viewModel != null) {
            viewModel.addDisposable(d);
            viewModel = null;
        }
    }
}
