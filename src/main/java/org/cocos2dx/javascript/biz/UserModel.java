/*
 * A view model for account actions whose results reach the UI as LiveData. Some calls return a
 * fresh MutableLiveData that a single postValue fills. Others drive the shared mainData from
 * BaseViewModel through setLoading, setIdle and setError and return it. Network calls go through
 * AccountApi or HabityApi and report back through ApiObserver's onResult and onError. When the
 * account is logged in and has platform info, binding first checks whether the target account
 * already exists. If it does, a CommonDialog asks the user, and the DialogEvent type then picks
 * bind (5), login (2) or idle.
 */
package org.cocos2dx.javascript.biz;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.torsavex.manage.api.HabityApi;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lanrorex.basebiz.account.bean.AccountExistBean;
import com.lanrorex.basebiz.account.bean.UserInfoData;
import com.lanrorex.basebiz.api.ApiException;
import com.lanrorex.basebiz.api.ApiObserver;
import com.lanrorex.basebiz.api.ApiResponse;
import com.lanrorex.basebiz.api.AccountApi;
import com.lanrorex.basebiz.cloud.bean.CloudControlBean;
import com.lanrorex.basebiz.utils.AppCommonParams;
import com.lanrorex.basebiz.vm.BaseViewModel;
import com.lanrorex.sharelib.LoginListener;
import com.lanrorex.sharelib.OAuthHelper;
import com.lanrorex.sharelib.bean.OAuthUserInfo;
import com.umeng.binding.pro.SharePlatform;
import com.umeng.binding.pro.AppConfig;
import com.umeng.binding.pro.AccountManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public class UserModel extends BaseViewModel<UserInfoData> {


    /**
     * The whole ApiResponse is posted, failures included, so the caller has to check isSucceed
     * itself. On a network error only a toast is shown and the LiveData gets no value.
     */
    public MutableLiveData<ApiResponse<UserInfoData>> oneKeyLogin(String token, String accessCode, String accountId) {
        MutableLiveData<ApiResponse<UserInfoData>> user = new MutableLiveData<>();
        AccountApi.loginOneKey(token, accessCode, accountId).subscribe(new ApiObserver<ApiResponse<UserInfoData>>(this, false) {
            @Override
            protected void onResult(@NonNull ApiResponse<UserInfoData> data) {
                user.postValue(data);
            }

            @Override
            protected void onError(@NonNull ApiException e) {
                ToastUtils.showLong(e.getDisplayMessage());
            }


        });
        return user;
    }

    /**
     * Each call gets its own LiveData, filled by postValue, so the value arrives on the main
     * thread after this method has returned.
     */
    public MutableLiveData<UserInfoData> autoLogin() {

        MutableLiveData<UserInfoData> user = new MutableLiveData<>();
        AccountApi.loginAuto().subscribe(new ApiObserver<ApiResponse<UserInfoData>>(this, false) {
            @Override
            protected void onResult(@NonNull ApiResponse<UserInfoData> data) {
                // getData() is posted without checking isSucceed. A null here, like the null from
                // onError, tells SplashFragment that the login failed.
                user.postValue(data.getData());
            }

            @Override
            protected void onError(@NonNull ApiException e) {
                user.postValue(null);
            }


        });
        return user;
    }

    public MutableLiveData<UserInfoData> visitLogin() {
        // Drives mainData: a successful response calls setIdle with the user, and any other
        // response or a network error calls setError(null).
        AccountApi.loginVisitor().subscribe(new ApiObserver<ApiResponse<UserInfoData>>(this, false) {
            @Override
            protected void onResult(@NonNull ApiResponse<UserInfoData> data) {
                if (data.isSucceed()) {
                    setIdle(data.getData());
                } else {
                    if (data.getCode() == -20303) {
                        setError(null);
                    } else {
                        setError(null);
                    }
                }
            }

            @Override
            protected void onError(ApiException e) {
                setError(null);
            }

        });
        // The caller gets mainData before the request finishes, and any earlier value is still in
        // it at that point.
        return mainData;
    }

    /**
     * setLoading comes first, so observers see loading while authorization runs. Cancel ends in
     * setError(null) like an error; onComplete leaves the state unchanged.
     */
    public MutableLiveData<UserInfoData> thirdLogin(SharePlatform platform) {
        setLoading();
        OAuthHelper.authorize(platform, new LoginListener() {
            @Override
            public void onReceiveUserInfo(@NonNull OAuthUserInfo data) {
                // Authorization only yields platform user info; doThirdLogin then exchanges it for
                // an app account and updates mainData.
                doThirdLogin(data);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(SharePlatform platform, Throwable e) {
                LogUtils.e(e);
                // The raw OAuth error is shown as a toast only when AppConfig.isTestMode() is true. setError runs
                // either way.
                if (AppConfig.isTestMode()) {
                    ToastUtils.showLong(e.getMessage());
                }
                setError(null);
            }

            @Override
            public void onCancel() {
                setError(null);
            }
        });
        return mainData;
    }

    /**
     * Starts with setLoading, like thirdLogin. The result, or the error, arrives later in
     * mainData, either from doThirdBind or doThirdLogin or from setIdle(null) when the dialog does
     * not confirm.
     */
    public MutableLiveData<UserInfoData> bindThird(SharePlatform platform) {
        setLoading();
        OAuthHelper.authorize(platform, new LoginListener() {
            @Override
            public void onReceiveUserInfo(@NonNull OAuthUserInfo data) {
                // When both isLogin() and hasPlatformInfo() hold, the app first checks whether the
                // third-party account already exists. An existing account goes through the
                // confirmation dialog before anything else happens.
                if (AccountManager.getInstance().isLogin() && AccountManager.getInstance().hasPlatformInfo()) {
                    AccountApi.checkAccountExist(data.getUserId(), data.getUserType()).map(new Function<ApiResponse<AccountExistBean>, Boolean>() {
                        @Override
                        public Boolean apply(ApiResponse<AccountExistBean> accountExistBeanApiResponse) throws Exception {
                            if (accountExistBeanApiResponse.isSucceedWithData()) {
                                return accountExistBeanApiResponse.getData().isIs_exists();
                            }
                            // A failed or empty check becomes an error, which onError below
                            // reports as setError(null).
                            throw new RuntimeException("检查账号失败");
                        }
                    })
                            .observeOn(AndroidSchedulers.mainThread())
                            .flatMap(new Function<Boolean, ObservableSource<DialogEvent>>() {
                                @Override
                                public ObservableSource<DialogEvent> apply(Boolean aBoolean) throws Exception {
                                    // If the account exists, the confirmation dialog decides.
                                    // Otherwise an event of type 5 is made up so the flow goes
                                    // straight to binding.
                                    if (aBoolean) {
                                        return showAccountAlert();
                                    }
                                    return Observable.just(new DialogEvent(null, 5));
                                }
                            }).subscribe(new ApiObserver<DialogEvent>(UserModel.this) {
                        @Override
                        protected void onError(@NonNull ApiException e) {
                            setError(null);
                        }

                        @Override
                        protected void onResult(@NonNull DialogEvent event) {
                            // Type 5 binds this platform to the current account, and type 2 logs
                            // in with the third-party identity instead.
                            if (event.eventType == 5) {
                                doThirdBind(data);
                            } else if (event.eventType == 2) {
                                doThirdLogin(data);
                            } else {
                                // Any other dialog result ends the loading state with a null user.
                                setIdle(null);
                            }
                        }
                    });
                } else {
                    // When the account is not logged in or has no platform info, no existence
                    // check is needed and binding happens at once.
                    doThirdBind(data);
                }


            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onError(SharePlatform platform, Throwable e) {
                LogUtils.e(e);
                setError(null);
            }

            @Override
            public void onCancel() {
                setError(null);
            }
        });
        return mainData;
    }

    private void doThirdLogin(@NonNull OAuthUserInfo data) {
        // The result goes to mainData: success calls setIdle with the returned user, and a failed
        // response or error calls setError(null).
        AccountApi.loginThird(data, AppCommonParams.getIstourist(), 0).subscribe(new ApiObserver<ApiResponse<UserInfoData>>(this) {
            @Override
            protected void onResult(@NonNull ApiResponse<UserInfoData> userInfoDataApiResponse) {
                if (userInfoDataApiResponse.isSucceed()) {

                    setIdle(userInfoDataApiResponse.getData());
                } else {
                    setError(null);
                }
            }

            @Override
            protected void onError(@NonNull ApiException e) {
                setError(null);
            }
        });
    }

    private void doThirdBind(@NonNull OAuthUserInfo data) {
        // Follows the same pattern as doThirdLogin, but calls the bind endpoint with the OAuth
        // info alone.
        AccountApi.bindThirdAccount(data).subscribe(new ApiObserver<ApiResponse<UserInfoData>>(this) {
            @Override
            protected void onResult(@NonNull ApiResponse<UserInfoData> userInfoDataApiResponse) {
                if (userInfoDataApiResponse.isSucceed()) {

                    setIdle(userInfoDataApiResponse.getData());
                } else {
                    setError(null);
                }
            }

            @Override
            protected void onError(@NonNull ApiException e) {
                setError(null);
            }
        });
    }

    /**
     * Returns its own LiveData, which doBindPhone fills; a failed account check posts null to it.
     * If the dialog leads to phoneLogin, the result goes to mainData. If it leads to setIdle, that
     * also uses the shared state. In both cases bindPhoneData gets no value.
     */
    public MutableLiveData<UserInfoData> bindPhone(String mobile, String code) {
        MutableLiveData<UserInfoData> bindPhoneData = new MutableLiveData<>();
        if (AccountManager.getInstance().isLogin() && AccountManager.getInstance().hasPlatformInfo()) {
            // The existence check and dialog follow the same flow as bindThird, but keyed by the
            // mobile number.
            AccountApi.checkAccountExist(mobile, 1)
                    .map(new Function<ApiResponse<AccountExistBean>, Boolean>() {
                        @Override
                        public Boolean apply(ApiResponse<AccountExistBean> accountExistBeanApiResponse) throws Exception {
                            if (accountExistBeanApiResponse.isSucceedWithData()) {
                                return accountExistBeanApiResponse.getData().isIs_exists();
                            }
                            throw new RuntimeException("检查账号失败");
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread()).flatMap(new Function<Boolean, ObservableSource<DialogEvent>>() {
                        @Override
                        public ObservableSource<DialogEvent> apply(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                return showAccountAlert();
                            }
                            return Observable.just(new DialogEvent(null, 5));
                        }
                    }).subscribe(new ApiObserver<DialogEvent>(UserModel.this) {
                        @Override
                        protected void onError(@NonNull ApiException e) {
                            bindPhoneData.postValue(null);
                        }

                        @Override
                        protected void onResult(@NonNull DialogEvent data) {
                            if (data.eventType == 5) {
                                doBindPhone(mobile, code, bindPhoneData);

                            } else if (data.eventType == 2) {
                                phoneLogin(mobile, code, 1);
                            } else {
                                setIdle(null);
                            }
                        }
                    });

        } else {
            doBindPhone(mobile, code, bindPhoneData);
        }
        return bindPhoneData;
    }

    /**
     * Every outcome is posted to the LiveData passed in, never to mainData. isSucceedWithData is
     * used here, so a success without data posts null.
     */
    private void doBindPhone(String phone, String code, MutableLiveData<UserInfoData> bindPhoneData) {
        AccountApi.bindPhone(phone, code, AppCommonParams.getIstourist()).subscribe(new ApiObserver<ApiResponse<UserInfoData>>(UserModel.this) {
            @Override
            protected void onError(@NonNull ApiException e) {

                bindPhoneData.postValue(null);
            }

            @Override
            protected void onResult(@NonNull ApiResponse<UserInfoData> userInfoDataApiResponse) {
                if (userInfoDataApiResponse.isSucceedWithData()) {
                    bindPhoneData.postValue(userInfoDataApiResponse.getData());
                } else {
                    bindPhoneData.postValue(null);
                }
            }
        });
    }


    /**
     * The dialog attaches to ActivityUtils.getTopActivity(), so it needs a foreground activity.
     * showAsObservable supplies the DialogEvent that the flatMap callers receive.
     */
    private ObservableSource<DialogEvent> showAccountAlert() {
        return new CommonDialog(ActivityUtils.getTopActivity())
                .setTitle("提示")
                .setContent("该账号已注册，点击确定将会注销当前游客账号，是否确定？")
                .showAsObservable();
    }

    /**
     * A network failure and a response that arrives but does not succeed both set the error state.
     */
    public MutableLiveData<UserInfoData> phoneLogin(String phone, String code, int loginScene) {

        // This checks isSucceed, not isSucceedWithData, so a success that carries no data calls
        // setIdle(null).
        AccountApi.loginByPhone(phone, code, AppCommonParams.getIstourist(), loginScene)
                .subscribe(new ApiObserver<ApiResponse<UserInfoData>>(this) {
                    @Override
                    protected void onError(@NonNull ApiException e) {
                        setError(null);
                    }

                    @Override
                    protected void onResult(@NonNull ApiResponse<UserInfoData> data) {
                        if (data.isSucceed()) {
                            setIdle(data.getData());
                        } else {
                            setError(null);
                        }
                    }
                });
        return mainData;
    }

    /**
     * Returns a fresh LiveData. The global CloudControl is updated in doOnNext, before the
     * observer sees the response.
     */
    public MutableLiveData<CloudControlBean> cloudControl() {
        MutableLiveData<CloudControlBean> cloud = new MutableLiveData<>();
        HabityApi.cloudControl()
                .doOnNext(new Consumer<ApiResponse<CloudControlBean>>() {
                    @Override
                    public void accept(ApiResponse<CloudControlBean> cloudControlBeanApiResponse) throws Exception {
                        if (cloudControlBeanApiResponse.isSucceedWithData()) {
                            // This stores the config whenever the response has data, whether or
                            // not anyone observes the returned LiveData.
                            CloudControl.setCloudControl(cloudControlBeanApiResponse.getData());
                        }
                    }
                })
                .subscribe(new ApiObserver<ApiResponse<CloudControlBean>>(this, false) {

                    @Override
                    protected void onResult(@NonNull ApiResponse<CloudControlBean> data) {
                        // A response that fails or lacks data posts nothing. Only a network error
                        // posts null, so observers cannot tell those first cases from a call still
                        // in flight.
                        if (data.isSucceedWithData()) {
                            cloud.postValue(data.getData());
                        }
                    }

                    @Override
                    protected void onError(@NonNull ApiException e) {
                        cloud.postValue(null);
                    }
                });

        return cloud;

    }
}
