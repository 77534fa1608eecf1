/*
 * Small banner ad view that loads an ad into its container through AdvManager.showBanner with a
 * fixed AdvSizePort, unless AdvManager reports cloud control. It adjusts labels and logo by ad
 * type. Results reach the listener as onSuccess for a filled ad, or as a default fill followed by
 * onFail for an empty one. Clicks go to onLogFun, and the close button hides the ad layout.
 */
package androidx.appcompat.widget.shadow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.shadow.interfaces.AdShowListener;
import androidx.appcompat.widget.shadow.model.AdvSizePort;
import androidx.appcompat.widget.shadow.model.BannerEntity;
import androidx.appcompat.widget.shadow.xmanager.AdvManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.umeng.binding.pro.MinBannerAdvBinding;

public class MinBannerAdv extends FrameLayout {

    private Context context;
    MinBannerAdvBinding binding;
    public MinBannerAdv(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MinBannerAdv(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MinBannerAdv(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    public MinBannerAdv(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        binding = MinBannerAdvBinding.inflate(LayoutInflater.from(context),this,true);
    }

    public void initAdv(String id, OnAdvBannerListener onAdvBannerListener){
        LogUtils.e("---广告--执行me初始化操作");
        // Under cloud control no ad is requested and the listener is never called; the ad layout
        // is only made visible with whatever content it already holds.
        if(AdvManager.isCloudControl){
            if(binding.adLayout.getVisibility()!=VISIBLE){
                binding.adLayout.setVisibility(VISIBLE);
            }

        }else{
            AdvManager.showBanner(id, binding.adContainer, binding.closeView, new AdShowListener() {
                @Override
                public void getBannerEntity(BannerEntity bannerEntity) {
                    if(onAdvBannerListener!=null){
                        // Returning true skips all default handling, including onSuccess and onFail.
                        if(onAdvBannerListener.onShowAdvFun()) return;
                    }
                    if(bannerEntity!=null) {
                        binding.adLayout.setVisibility(VISIBLE);
                        // Closing only hides the layout; nothing is reported to the listener.
                        binding.closeView.setOnClickListener(view -> binding.adLayout.setVisibility(GONE));
                        // gdt shows its label and the loaded logo and hides the extra label,
                        // toutiao hides all three, and any other type leaves them as they were.
                        if (bannerEntity.getType().equals("gdtsdk-sdk")) {
                            binding.gdtLabel.setVisibility(VISIBLE);
                            binding.extraLabel.setVisibility(GONE);
                            binding.logoImage.setVisibility(VISIBLE);
                            // Glide is bound to the top activity and loads only while that
                            // activity is alive.
                            if (ActivityUtils.isActivityAlive(ActivityUtils.getTopActivity())) {
                                Glide.with(ActivityUtils.getTopActivity()).load(bannerEntity.getBannerImageUrl()).into(binding.logoImage);
                            }
                        } else if (bannerEntity.getType().equals("toutiaosdk-sdk")) {
                            binding.gdtLabel.setVisibility(GONE);
                            binding.extraLabel.setVisibility(GONE);
                            binding.logoImage.setVisibility(GONE);
                        }
                        // onSuccess follows a filled ad, and onFail follows an empty result.
                        if(onAdvBannerListener!=null)
                            onAdvBannerListener.onSuccess();
                    }else{
                        if(onAdvBannerListener!=null)
                            onAdvBannerListener.onDfFun(binding.adLayout, null, binding.logoImage);
                        if(onAdvBannerListener!=null)
                            onAdvBannerListener.onFail();
                    }
                }

                @Override
                public void onADClick() {
                    if(onAdvBannerListener!=null)
                        onAdvBannerListener.onLogFun();
                }

                @Override
                public void showOnError() {
                    // The default is filled only when the layout is not already showing, so a
                    // displayed ad is not replaced; neither onSuccess nor onFail is reported on
                    // this path.
                    if(binding.adLayout.getVisibility()!=VISIBLE){
                        binding.adLayout.setVisibility(VISIBLE);
                        if(onAdvBannerListener!=null)
                            onAdvBannerListener.onDfFun(binding.adLayout, null, binding.logoImage);
                    }
                }

                @Override
                public void onADClean() {
                    binding.adLayout.setVisibility(GONE);
                }
            }, new AdvSizePort(
                    4, 1, 30
            ));
        }
    }
    public interface OnAdvBannerListener{
        /** 广告数据返回时调用
         *  @return 当返回true时表示自定义界面处理，返回false时默认处理
         * */
        boolean onShowAdvFun();
        /** 广告无数据或出错时，提供默认内容的填充*/
        void onDfFun(RelativeLayout adLayout, TextView infoText, ImageView logoImage);

        void onSuccess();

        void onFail();

        void onLogFun();
    }
}
