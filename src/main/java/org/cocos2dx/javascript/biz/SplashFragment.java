/*
 * Runs the splash sequence: privacy consent, then login, then the splash ad, and finally posts
 * SPLASH_FINISH on LiveEventBus. onViewCreated calls init, which starts the Rx chain in
 * startActions once. Each step is an Observable whose emitted value feeds the next flatMap, and
 * the final callbacks run on the main thread. onError sorts failures by exception message:
 * EXCEPT_DISAGREE exits the app, EXCEPT_LOGIN_FAIL shows the retry error view, and any other
 * error, or no network, ends the splash. onSplashFinish and onResume share isSplashFinished and
 * isUserLeft, so a finish that happens while the fragment is hidden waits until it is resumed.
 */
package org.cocos2dx.javascript.biz;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.shadow.interfaces.AdShowListener;
import androidx.appcompat.widget.shadow.xmanager.AdvManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lanrorex.basebiz.account.bean.UserInfoData;
import com.lanrorex.basebiz.utils.AppLog;
import com.lanrorex.panda.R;
import com.umeng.umzid.pro.FragmentSplashBinding;
import com.umeng.binding.pro.AppConfig;
import com.umeng.binding.pro.AccountManager;
import com.umeng.binding.pro.ErrorLoggingObserver;
import com.umeng.binding.pro.KeyValueStore;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.cocos2dx.javascript.BaseFragment;

public class SplashFragment extends BaseFragment {

    /**
     * These strings are thrown as RuntimeException messages inside the startActions chain, and
     * onError switches on e.getMessage(), so each value must stay equal to its case label there.
     */
    private static final String EXCEPT_DISAGREE = "disagree";
    private static final String EXCEPT_LOGIN_FAIL = "login_fail";
    private static final String EXCEPT_LOAD_DATA_FAIL = "load_data_fail";

    /**
     * Created in onCreateView with a ViewModelProvider scoped to this fragment. checkLogin() reads
     * it, which works because the chain only starts from onViewCreated, after onCreateView.
     */
    private UserModel userModel;

    private FragmentSplashBinding binding;
    /**
     * The field shares its name with the checkLogin() method. gotoLogin and onError set it to true
     * after a failed login, and onSplashFinish clears it.
     */
    private boolean checkLogin = false;
    private boolean isHomeInitSent = false;
    /**
     * The one-shot guard for init. If onViewCreated runs again for a recreated view, no second
     * chain starts; retries go through the error view instead.
     */
    private boolean isInited = false;
    private boolean isActionsFinished = false;
    private volatile boolean isLoginFinished = false;
    private boolean isSplashFinished = false;
    private Disposable autoCloseDisposable;
    /**
     * Set by onSplashFinish when it runs while the fragment is not visible. onResume clears it and
     * calls onSplashFinish again.
     */
    private boolean isUserLeft = false;
    private AgreePrivacyDialogNew agreePrivacyDialog;

    private static final int MIN_DELAY = 3000;
    private boolean isADShowing = false;

    @NonNull
    private Observable<Boolean> checkPrivateAgreement() {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) throws Exception {
                // Consent counts as given once "PRIVATE" in KeyValueStore.configStore is non-empty. On first run nothing
                // is emitted until the user taps confirm, so the whole chain waits on the dialog.
                if (KeyValueStore.configStore.getString("PRIVATE").equals("")) {
                    // The dialog is kept in a field so the confirm listener can dismiss it.
                    agreePrivacyDialog = new AgreePrivacyDialogNew(getActivity(), R.style.dialog);
                    agreePrivacyDialog.show();
                    agreePrivacyDialog.setConfirmOnclickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            agreePrivacyDialog.dismiss();
                            // The flag is stored before emitting, so a later launch, or a retry
                            // from the error view, takes the else branch and continues at once.
                            KeyValueStore.configStore.put("PRIVATE", "ok");
                            // The emitter never completes; the chain moves on through onNext
                            // alone.
                            emitter.onNext(true);
                        }
                    });
                } else {
                    emitter.onNext(true);
                }

            }
        });
    }

    private void init() {
        if (!isInited) {
            isInited = true;
            startActions();
        }
    }

    private void onSplashFinish() {
        // A call made while the fragment is not visible marks the user as left and keeps the
        // one-shot, so the call from onResume finishes the splash.
        if (!isSplashFinished && !isUserLeft) {
            stopAutoClose();
            if (!isVisible()) {
                AppLog.log("onSplashFinish 执行但fragment已不可见，直接返回");
                isUserLeft = true;
                return;
            }
            // Set before the event is posted, so any later call posts SPLASH_FINISH no second
            // time, for example onResume after a finish has already happened.
            isSplashFinished = true;
            // The first-open flag is cleared only when the splash really ends, not when the finish
            // is deferred because the fragment was hidden.
            if (AppConfig.isFirstOpen()) {
                AppConfig.setFirstOpen(false);
            }
            LiveEventBus.get("SPLASH_FINISH").post(null);
            AppLog.log("splash 结束");
            checkLogin = false;
        }
    }

    /**
     * Posts HOME_INIT at most once per fragment instance, because isHomeInitSent is never reset.
     */
    private void sendHomeInit() {
        if (!isHomeInitSent) {
            isHomeInitSent = true;
            LiveEventBus.get("HOME_INIT").post(null);
        }
    }


    private void showErrorView() {
        // The reset handler calls startActions directly and does not go through init, so each tap
        // restarts the whole chain from the consent check.
        binding.pageErrView.setOnResetClickListener(new PageErrorView.OnResetClickListener() {
            @Override
            public void onReset() {
                binding.pageErrView.setViewGone();
                startActions();
            }
        });
        binding.pageErrView.setViewVisible();
    }

    private void startActions() {
        // The chain subscribes on the main thread because checkPrivateAgreement may create and
        // show a dialog. It then observes on the main thread so that the login LiveData is
        // observed there.
        checkPrivateAgreement()
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.trampoline())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            throw new RuntimeException(EXCEPT_DISAGREE);
                        }
                        // Each consent value is turned into a new login Observable.
                        return checkLogin();
                    }
                })
                .doOnNext(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // A false login result becomes an error here, so the chain skips the ad
                        // and onError receives EXCEPT_LOGIN_FAIL.
                        if (!aBoolean) {
                            throw new RuntimeException(EXCEPT_LOGIN_FAIL);
                        }
                    }
                })
                .flatMap(aBoolean -> addSplashAdv())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorLoggingObserver<Boolean>() {
                    @Override
                    public void onError(@NonNull Throwable e) {
                        super.onError(e);
                        LogUtils.dTag("splash", e);
                        // Without a connection every error ends the splash: there is no login
                        // retry view and no app exit.
                        if (!NetworkUtils.isConnected()) {
                            onSplashFinish();
                            return;
                        }
                        switch (e.getMessage()) {
                            case EXCEPT_DISAGREE:
                                // The activity is finished first, then the whole app is exited.
                                getActivity().finish();
                                AppUtils.exitApp();
                                break;
                            case  EXCEPT_LOGIN_FAIL:
                                // gotoLogin sets checkLogin as well; the retry view it shows
                                // restarts startActions.
                                checkLogin = true;
                                gotoLogin();
                                break;
                            default:
                                onSplashFinish();
                        }

                    }

                    @Override
                    public void onNext(@NonNull Boolean aBoolean) {
                        // Reached once the ad has closed, failed or been skipped, because
                        // addSplashAdv emits true on every one of those paths.
                        isActionsFinished = true;
                        onSplashFinish();
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // The subscription is handed to BaseFragment's addDisposable so it can be
                        // tied to the fragment's lifetime.
                        addDisposable(d);
                    }
                });
    }

    private void startAutoClose() {
    }

    private void stopAutoClose() {
        // Does nothing when the handle is null or already disposed, so every path that ends the
        // wait can call it without checking first.
        if (autoCloseDisposable != null && !autoCloseDisposable.isDisposed()) {
            autoCloseDisposable.dispose();
        }
    }

    private ObservableSource<Boolean> waitForFullLogin() {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@io.reactivex.rxjava3.annotations.NonNull ObservableEmitter<Boolean> emitter) throws Exception {

            }
        });

    }

    @Override
    public String getPageName() {
        return "开屏页面";
    }

    protected Observable<Boolean> checkLogin() {
        // Reset on each call, before any subscription happens.
        isLoginFinished = false;
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) throws Exception {
                AppLog.log("splash页面，账户未登录，开始登录");
                LiveData<UserInfoData> user;
                Observer<UserInfoData> observer;
                // A one-element array lets the anonymous Observer read a flag that is set after
                // observeForever has registered it.
                boolean[] observing = {false};
                // Auto login runs when getLoginToken() is non-null, otherwise visitor login. Either path
                // emits on this login's first value: false for a null one (a failed login), which
                // ends the chain with EXCEPT_LOGIN_FAIL.
                if (AccountManager.getInstance().getLoginToken() != null) {
                    // autoLogin returns a new MutableLiveData on each call, so its first value
                    // always belongs to this login and needs no guard.
                    user = userModel.autoLogin();
                    observer = new Observer<UserInfoData>() {
                        @Override
                        public void onChanged(UserInfoData userInfoData) {
                            // The observer removes itself before emitting, so later posts to the
                            // same LiveData cannot emit into the chain a second time.
                            user.removeObserver(this);
                            emitter.onNext(userInfoData != null);
                        }
                    };
                } else {
                    user = userModel.visitLogin();

                    observer = new Observer<UserInfoData>() {
                        @Override
                        public void onChanged(UserInfoData userInfoData) {
                            // mainData is shared: after a failed login it still holds that null,
                            // which observeForever hands over at once. Only this login's answer
                            // counts.
                            if (!observing[0]) {
                                return;
                            }
                            user.removeObserver(this);
                            emitter.onNext(userInfoData != null);
                        }
                    };
                }
                // observeForever takes no lifecycle owner, so the observer stays registered until
                // onChanged removes it.
                user.observeForever(observer);
                observing[0] = true;
            }
        });

    }

    protected Observable<Boolean> addSplashAdv() {

        AppLog.log("开始加载广告");
        // Reset at every call, before the Observable is subscribed.
        isADShowing = false;
        return Observable.create(new ObservableOnSubscribe<Boolean>() {

            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> emitter) throws Exception {
                AppLog.log("检测到广告配置已加载结束，开始加载和展示广告");
                // The ad is shown in binding.flAdv. Both onADClose and showOnError emit true, so the
                // chain reaches onNext whether or not the ad played.
                AdvManager.showSplashAdv(ADPosDefine.SPLASH, binding.flAdv, new AdShowListener() {
                    @Override
                    public void loadSuccess(Object advData) {
                        AppLog.log("splash广告已加载");
                        // Once an ad has loaded, auto close is stopped so a playing ad is not cut
                        // short.
                        isADShowing = true;
                        stopAutoClose();
                    }

                    @Override
                    public void onADClose() {
                        AppLog.log("splash广告展示完毕");
                        stopAutoClose();
                        emitter.onNext(true);
                        isADShowing = false;
                    }

                    @Override
                    public void showOnError() {
                        AppLog.log("splash广告展示失败");
                        emitter.onNext(true);
                        isADShowing = false;
                    }

                    @Override
                    public void showOnVip() {
                        // VIP users get no ad. After a 1000 ms delay on the UI thread, onADClose
                        // is called, which emits true, so the splash still lasts about one second.
                        stopAutoClose();
                        ThreadUtils.runOnUiThreadDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onADClose();
                            }
                        }, 1_000);
                    }
                });
            }

        }).subscribeOn(AndroidSchedulers.mainThread());

    }


    /**
     * Reached from onError on EXCEPT_LOGIN_FAIL. It shows the error view, whose reset button runs
     * the chain again.
     */
    public void gotoLogin() {
        checkLogin = true;
        stopAutoClose();
        showErrorView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is created here. showErrorView and addSplashAdv both use it, so they depend
        // on this having run.
        binding = FragmentSplashBinding.inflate(inflater, container, false);
        userModel = new ViewModelProvider(this).get(UserModel.class);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        BarUtils.setStatusBarLightMode(getActivity(), false);
        // Retries a finish that was skipped while the fragment was hidden. onSplashFinish still
        // checks isVisible, so the retry can be deferred once more.
        if (isUserLeft) {
            isUserLeft = false;
            onSplashFinish();
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }
}
