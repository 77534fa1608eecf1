/*
 * Banner ad view that inflates its layout through a binding and asks AdvManager.showBanner to fill
 * the ad container. As the loader calls back, it switches between ad content, a listener-supplied
 * default, a close tip and a VIP placeholder. initAdv resets visibility before each load and
 * stores the listener that the account observer later reads. While the view is attached, an
 * account change that leaves the user a VIP collapses the banner through showVipStatusView, the
 * same path the loader's VIP callback takes. shrink collapses the banner to a divider on request.
 */
package androidx.appcompat.widget.shadow.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.shadow.interfaces.AdShowListener;
import androidx.appcompat.widget.shadow.model.BannerEntity;
import androidx.appcompat.widget.shadow.xmanager.AdvManager;
import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.lanrorex.basebiz.account.bean.UserAccountEvent;
import com.umeng.binding.pro.AccountManager;
import com.umeng.binding.pro.BannerAdvBinding;

public class BannerAdv extends FrameLayout {

    private Context context;
    /**
     * Set by initAdv and read only by the account observer. Until initAdv runs it is null, so a
     * VIP change then just hides the banner without touching margins or the divider.
     */
    private OnAdvBannerListener onAdvBannerListener;
    BannerAdvBinding binding;
    /** 会员状态时清零前的外边距*/
    private int marginTop,marginBottom;

    public BannerAdv(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BannerAdv(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BannerAdv(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    public BannerAdv(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * The account observer is added in onAttachedToWindow and removed in onDetachedFromWindow.
     */
    private void init(Context context) {
        this.context = context;
        // attachToRoot is true, so the inflated views become children of this FrameLayout and the
        // binding holds them for the view's life.
        binding = BannerAdvBinding.inflate(LayoutInflater.from(context),this,true);
    }
    /**
     * Acts only when the account is VIP after the change; leaving VIP does not bring the banner
     * back.
     */
    private final Observer<UserAccountEvent> accountEventObserver = new Observer<UserAccountEvent>() {
        @Override
        public void onChanged(UserAccountEvent userAccount) {
            if(AccountManager.getInstance().isVip()) {
                showVipStatusView(onAdvBannerListener);
            }
        }
    };

    /**
     * Hides the banner. With a listener, it also saves the top and bottom margins into the fields,
     * zeroes them and shows the divider at the listener's height. Without a listener only the
     * banner is hidden. A negative height leaves the divider as it was, which is hidden after
     * initAdv.
     */
    final void showVipStatusView(final OnAdvBannerListener onAdvBannerListener) {
        binding.bannerLayout.setVisibility(GONE);
        if(onAdvBannerListener!=null){
            int height = onAdvBannerListener.getVipDisplayHeight();
            //设置该广告位占位高度
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // Null params (the view has no parent yet) and params without margins both skip this
            // step, so only the divider can change.
            if(layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)layoutParams;
                marginTop = marginLayoutParams.topMargin;
                marginBottom = marginLayoutParams.bottomMargin;
                marginLayoutParams.topMargin = 0;
                marginLayoutParams.bottomMargin = 0;
                setLayoutParams(marginLayoutParams);
            }
            // Zero still counts: height 0 shows a divider of height 0, while -1 keeps it hidden.
            if(height>=0) {
                binding.dividerView.setVisibility(VISIBLE);
                binding.dividerView.setDividerHeight(height);
            }
        }

    }
    /**
     * Resets the view to banner and ad content visible, close tip hidden and emptied, and divider
     * hidden before loading. This way a reused view does not keep a close or VIP layout from an
     * earlier call.
     */
    public void initAdv(String id, OnAdvBannerListener onAdvBannerListener){
        this.onAdvBannerListener = onAdvBannerListener;
        LogUtils.e("---广告--执行me初始化操作");
        binding.bannerLayout.setVisibility(VISIBLE);
        binding.adContentLayout.setVisibility(VISIBLE);
        binding.closeTipLayout.setVisibility(GONE);
        binding.closeTipLayout.removeAllViews();
        binding.dividerView.setVisibility(GONE);
        // The callbacks below read the listener passed to this call, while the account observer
        // reads the field. A later initAdv therefore changes the observer's listener but not the
        // one in callbacks already handed to the loader.
        AdvManager.showBanner(id, binding.adContainer, binding.closeView, new AdShowListener() {
            @Override
            public void getBannerEntity(BannerEntity bannerEntity) {
                if(onAdvBannerListener!=null){
                    // A true return hands the layout to the listener: no close handler, title,
                    // logo or visibility change is applied for this result.
                    if(onAdvBannerListener.onShowAdvFun()){
                        return;
                    }
                }
                if(bannerEntity!=null){
                    binding.bannerLayout.setVisibility(VISIBLE);
                    // A non-null tip from the listener replaces the ad content inside the banner;
                    // only a null tip or no listener hides the whole banner. initAdv empties the
                    // tip container, so tips added here do not carry over to the next load.
                    binding.closeView.setOnClickListener(view -> {
                        if(onAdvBannerListener!=null){
                            View closeTip = onAdvBannerListener.onShowAdCloseTip(BannerAdv.this);
                            if(closeTip!=null) {
                                binding.adContentLayout.setVisibility(GONE);
                                binding.closeTipLayout.setVisibility(VISIBLE);
                                binding.closeTipLayout.addView(closeTip,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
                                return;
                            }
                        }
                        binding.bannerLayout.setVisibility(GONE);
                    });
                    String bannerTitle = bannerEntity.getBannerTitle();
                    if(TextUtils.isEmpty(bannerTitle)) {
                        binding.titleText.setVisibility(GONE);
                    }else{
                        binding.titleText.setVisibility(VISIBLE);
                        binding.titleText.setText(bannerTitle);
                    }
                    // Only these two type strings touch the logo; any other type keeps the logo's
                    // visibility and image from the layout or an earlier result.
                    if(bannerEntity.getType().equals("gdtsdk-sdk")){
                        binding.logoImage.setVisibility(View.VISIBLE);
                        // Loading starts only while the activity behind the logo's context is
                        // alive; otherwise the logo is made visible without a new image.
                        if (ActivityUtils.isActivityAlive(binding.logoImage.getContext())) {
                            Glide.with(binding.logoImage).load(bannerEntity.getBannerImageUrl()).into(binding.logoImage);
                        }
                        binding.logoImage.setOnClickListener(view -> binding.adContainer.resumeClick());
                    }else if(bannerEntity.getType().equals("toutiaosdk-sdk")){
                        binding.logoImage.setVisibility(View.GONE);
                    }

                    binding.closeView.setVisibility(VISIBLE);
                }else{
                    // No entity: the banner and title are shown and filling them is left to
                    // onDfFun. Without a listener the title keeps whatever text it already had.
                    binding.bannerLayout.setVisibility(VISIBLE);
                    binding.titleText.setVisibility(VISIBLE);
                    if(onAdvBannerListener!=null)
                        onAdvBannerListener.onDfFun(binding.titleText, binding.logoImage);
                }
            }

            @Override
            public void onADClick() {
                if(onAdvBannerListener!=null)
                    onAdvBannerListener.onLogFun();
            }

            @Override
            public void showOnCloudControl() {
                // Default content is applied only when no ad is in the container, so an ad that is
                // showing is not overwritten.
                if(binding.adContainer.getChildCount()==0) {
                    binding.bannerLayout.setVisibility(VISIBLE);
                    binding.titleText.setVisibility(VISIBLE);
                    if(onAdvBannerListener!=null)
                        onAdvBannerListener.onDfFun(binding.titleText, binding.logoImage);
                }
            }

            @Override
            public void showOnError() {
                // Unlike the cloud-control case, an error fills the default even when the
                // container already holds an ad.
                binding.bannerLayout.setVisibility(VISIBLE);
                binding.titleText.setVisibility(VISIBLE);
                if(onAdvBannerListener!=null)
                    onAdvBannerListener.onDfFun(binding.titleText, binding.logoImage);
            }

            @Override
            public void showOnVip() {
                showVipStatusView(onAdvBannerListener);
            }

            @Override
            public void onADClean() {
                binding.bannerLayout.setVisibility(GONE);
            }

        });

    }
    public interface OnAdvBannerListener{

        /** 广告数据返回时调用
         *  @return 当返回true时表示自定义界面处理，返回false时默认处理
         * */
        boolean onShowAdvFun();
        /** 广告无数据、出错或云控时，提供默认内容的填充*/
        void onDfFun(TextView tvTitle, ImageView imgLogo);

        void onLogFun();

        /** 当点击广告栏关闭按钮时，提供自定义窗口弹出*/
        @Nullable View onShowAdCloseTip(BannerAdv bannerAdv);

        /** 会员状态时广告位的占位高度，小于0时不占位*/
        int getVipDisplayHeight();
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        AccountManager.getInstance().addObserver(accountEventObserver);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AccountManager.getInstance().removeObserver(accountEventObserver);
    }

    /**
     * Same collapse as the VIP path, but with a given height, no listener and no margin change. A
     * later initAdv hides the divider and shows the banner again.
     */
    public void shrink(int dividerHeight) {
        binding.bannerLayout.setVisibility(GONE);
        binding.dividerView.setVisibility(VISIBLE);
        binding.dividerView.setDividerHeight(dividerHeight);
    }

}
