/*
 * Serves one kind of ad, banners, fetched from AdvApi.getZdzjAdDetail; the splash, interstitial
 * and video calls shown here display nothing and either hand control back through
 * director.continueShowAd() or report ERROR_AD_NOT_SUPPORTED. A banner request stores its callback
 * in the shared bannerCallback field, then the response arrives on the main thread and, when the
 * director has a lequAdContainer, is drawn as a full-size image there. Because bannerCallback and
 * lequBean are instance fields, each new load or cached show replaces them, so handlers and click
 * listeners report to whichever callback was stored last. Banner clicks post the BannerEntity on
 * the LiveEventBus TYPE_BANNER channel.
 */
package androidx.appcompat.widget.shadow.xmanager.platform;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.shadow.interfaces.AdSDKListener;
import androidx.appcompat.widget.shadow.interfaces.AdSDKWrappedListener;
import androidx.appcompat.widget.shadow.interfaces.AdShowListener;
import androidx.appcompat.widget.shadow.model.AdvConfigBean;
import androidx.appcompat.widget.shadow.model.BannerEntity;
import androidx.appcompat.widget.shadow.model.ZdzjAdBean;
import androidx.appcompat.widget.shadow.xmanager.ADConstants;
import androidx.appcompat.widget.shadow.xmanager.AdCache;
import androidx.appcompat.widget.shadow.xmanager.AdvLogManager;
import androidx.appcompat.widget.shadow.xmanager.AdvManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.bumptech.glide.Glide;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lanrorex.basebiz.api.ApiException;
import com.lanrorex.basebiz.api.ApiResponse;
import com.lanrorex.basebiz.api.ApiObserver;
import com.umeng.binding.pro.AdvApi;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class LequAdManager extends AbsAdPlatformManager{

    /**
     * Bean last drawn by initFrameLayoout; its material id tags the show, fail and click logs, or
     * "" is logged before anything has been drawn.
     */
    private ZdzjAdBean lequBean;
    /**
     * Receives the next API result and render outcome; overwritten by getBnnerAdvDetail and
     * showCachedBanner.
     */
    private AdSDKListener<ZdzjAdBean> bannerCallback;

    public static String TYPE_VIDEO="lequ_type_video";
    /**
     * LiveEventBus channel key on which a clicked banner's BannerEntity is posted.
     */
    public static String TYPE_BANNER="lequ_type_banner";
    @Override
    public void init() {

    }



    @Override
    protected void showSplash(AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean plan, AdDirector director, AdShowListener listener) {
        director.continueShowAd();
    }

    @Override
    protected void loadSplash(AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean plan, AdDirector director, AdSDKListener listener) {
        // A preload of an unsupported format fails at once so the caller can move on; listener may
        // be null.
        if (listener != null) {
            listener.onErr(ADConstants.ERROR_AD_NOT_SUPPORTED, "");
        }
    }

    @Override
    protected void showInterstitial(AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean plan, AdDirector director, AdShowListener listener) {
        director.continueShowAd();
    }

    @Override
    protected void showVideo(AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean plan, AdDirector director, AdShowListener listener) {

        director.continueShowAd();

    }

    @Override
    protected void loadVideo(AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean plan, AdDirector director, AdSDKListener listener) {
        if (listener != null) {
            listener.onErr(ADConstants.ERROR_AD_NOT_SUPPORTED, "");
        }
    }

    @Override
    protected void showBanner(AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean plan, AdDirector director, AdShowListener listener) {
        // The close icon follows AdvManager.isBannerIconClose and lequAdContainerGdt is hidden
        // before the request starts; initFrameLayoout repeats both for cached shows.
        if (director.close!=null) {
            director.close.setVisibility(AdvManager.isBannerIconClose?View.VISIBLE:View.GONE);
        }
        if (director.lequAdContainerGdt!=null){
            director.lequAdContainerGdt.setVisibility(View.GONE);
        }
        getBnnerAdvDetail(plan.getTagid(), plan.getAppid(), director, getBannerShowCallback(plan, director, listener));
    }

    @NotNull
    private AdSDKWrappedListener getBannerShowCallback(AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean plan, AdDirector director, AdShowListener listener) {
        // Logs each banner event against plan before forwarding, except onErr, which does not call
        // the wrapped listener and instead lets the director continue with its next step.
        return new AdSDKWrappedListener(listener) {
            @Override
            public void getBannerEntity(BannerEntity bannerEntity) {
                // Read at callback time; initFrameLayoout sets lequBean just before calling
                // getBannerEntity, so this is the id of the bean being shown.
                String materialid = lequBean !=null?lequBean.getMaterialid():"";
                AdvLogManager.sendAdvLog(plan,"banner","show", AdvLogManager.ERROR_OK,materialid);
                super.getBannerEntity(bannerEntity);
            }

            @Override
            public void onErr(int code,String msg) {
                // Whatever lequBean last held, so an API failure logs the id of an earlier banner,
                // or "" if none has been drawn.
                String materialid = lequBean !=null?lequBean.getMaterialid():"";
                AdvLogManager.sendAdvLog(plan,"banner","fail", code,materialid);
                director.continueShowAd();
            }

            @Override
            public void onADClick() {
                String materialid = lequBean !=null?lequBean.getMaterialid():"";
                AdvLogManager.sendAdvLog(plan,"banner","click", AdvLogManager.ERROR_OK,materialid);

                super.onADClick();
            }

        };
    }

    @Override
    protected void loadBanner(AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean plan, AdDirector director, AdSDKListener listener) {
        // Preload path: the director may have no lequAdContainer, in which case the response only
        // reaches listener.loadSuccess and no view is built.
        getBnnerAdvDetail(plan.getTagid(), plan.getAppid(), director,listener);
    }

    @Override
    protected boolean shouldIgnoreErrorCode(int code) {
        // No error code is treated as ignorable.
        return false;
    }

    @Override
    protected void showCachedBanner(AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean plan, AdDirector director, AdCache adCache, AdShowListener listener) {
        // Only a cached ZdzjAdBean can be drawn; anything else passes straight to the director.
        // The callback must be stored first because initFrameLayoout reports through the field.
        if (adCache.getAdObject() instanceof ZdzjAdBean){
            bannerCallback = getBannerShowCallback(plan,director,listener);
            initFrameLayoout((ZdzjAdBean) adCache.getAdObject(), director);
        }else {
            director.continueShowAd();
        }

    }

    @Override
    protected void showCachedVideo(AdvConfigBean.CacheDataBean.AdvPositionBean.PlanBean plan, AdDirector director, AdCache adCache, AdShowListener listener) {
        director.continueShowAd();
    }

    public void getBnnerAdvDetail(String tag_id, String app_id, AdDirector director,AdSDKListener<ZdzjAdBean> callback) {
        // Must be set before the request, since the response handlers read the field rather than a
        // captured value.
        bannerCallback = callback;
        getAdDetail(tag_id, app_id,director);
    }

    public void getAdDetail(String adver_id, String app_id, AdDirector director) {
        Map<String, Object> params = new HashMap<>();
        params.put("adverid", adver_id);
        params.put("appid", app_id);
        params.put("packname", AppUtils.getAppPackageName());
        // Results are moved to the main thread so onResult can touch views and start Glide.
        AdvApi.getZdzjAdDetail(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<ApiResponse<ZdzjAdBean>>(null, false) {
                    @Override
                    protected void onError(@NonNull ApiException e) {
                        if (bannerCallback != null) {
                            // Transport or parsing failures become ERROR_AD_LOAD_FAIL with the
                            // exception text.
                            bannerCallback.onErr(ADConstants.ERROR_AD_LOAD_FAIL, e.getMessage());
                        }
                    }

                    @Override
                    protected void onResult(@NonNull ApiResponse<ZdzjAdBean> response) {

                        // Drop the result when the activity hosting the container is no longer
                        // alive. A preload's director has no container yet.
                        if (director.lequAdContainer != null && !ActivityUtils.isActivityAlive(director.lequAdContainer.getContext())) return;
                        // Success needs both isSucceed() and non-null data; otherwise the server's
                        // own code and message are forwarded as the error.
                        if (response.isSucceed() && response.getData() != null) {
                            if (bannerCallback != null) {
                                // loadSuccess fires before any drawing, so a preload caller gets
                                // the bean even when there is no container.
                                bannerCallback.loadSuccess(response.getData());
                            }
                            ZdzjAdBean zdzjAdBean = response.getData();
                            if (director.lequAdContainer != null) {
                                initFrameLayoout(zdzjAdBean, director);
                            }
                        } else {
                            if (bannerCallback != null) {
                                bannerCallback.onErr(response.getCode(), response.getMessage());
                            }
                        }
                    }
                });
    }
    /**
     * Requires director.lequAdContainer to be non-null; showCachedBanner calls this without
     * checking it.
     */
    private void initFrameLayoout(ZdzjAdBean zdzjAdBean, AdDirector director) {
        FrameLayout layout = director.lequAdContainer;
        if (director.close!=null) {

            director.close.setVisibility(AdvManager.isBannerIconClose?View.VISIBLE:View.GONE);
        }
        if (director.lequAdContainerGdt!=null){
            director.lequAdContainerGdt.setVisibility(View.GONE);
        }
        ImageView imageView = new ImageView(layout.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Clearing first keeps repeated shows from stacking image views in the same container.
        layout.removeAllViews();
        layout.addView(imageView);
        // With no callback, only an empty image view is added: no image is loaded and no click
        // listener is set.
        if (bannerCallback != null) {
            BannerEntity bannerEntity = new BannerEntity();
            bannerEntity.setType("zdzj");
            bannerEntity.setBannerTitle(zdzjAdBean.getTitle());
            bannerEntity.setBannerContent(zdzjAdBean.getContent());
            bannerEntity.setWebUrl(zdzjAdBean.getTargetUrl());
            List<String> materialUrl = zdzjAdBean.getMaterialUrl();
            lequBean = zdzjAdBean;
            // Only the first URL is used, e.g. [a, b] shows a; an empty list reports
            // ERROR_AD_LOAD_NO_MATERIAL, yet lequBean is already set and the click listener below
            // is still attached.
            if (materialUrl.size() > 0) {
                String url = materialUrl.get(0);
                bannerEntity.setBannerImageUrl(url);
                Glide.with(layout.getContext()).load(url).into(imageView);
                bannerCallback.getBannerEntity(bannerEntity);

            } else {
                bannerCallback.onErr(ADConstants.ERROR_AD_LOAD_NO_MATERIAL,"");
            }
            // bannerCallback is read at click time, so if a later request replaced the field, the
            // click is reported to that newer callback.
            layout.setOnClickListener((v) -> {
                LiveEventBus.get(TYPE_BANNER).post(bannerEntity);
                if (bannerCallback != null) {
                    bannerCallback.onADClick();
                }
            });
        }
    }

}
