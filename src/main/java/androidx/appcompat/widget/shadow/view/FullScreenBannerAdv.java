/*
 * Full-screen banner ad view that loads an ad into its container through AdvManager.showBanner. It
 * fills name, content, info and logo views from the result or from listener defaults. Each initAdv
 * outside VIP mode also starts a background countdown thread that posts ticks to a Handler on the
 * thread that built the view. The close button is revealed only when the count reaches zero. The
 * runnable field marks which countdown is current, and time is the counter that thread decrements.
 * In VIP mode nothing loads, the view is hidden and the listener is told it closed.
 */
package androidx.appcompat.widget.shadow.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.shadow.interfaces.AdShowListener;
import androidx.appcompat.widget.shadow.model.BannerEntity;
import androidx.appcompat.widget.shadow.xmanager.AdvManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.umeng.binding.pro.FullScreenBannerAdvBinding;

public class FullScreenBannerAdv extends FrameLayout {

    private Context context;
    /**
     * Seconds left in the countdown; written by initAdv and decremented by the countdown thread.
     */
    private int time = 3;
    /**
     * Marks the current countdown: each tick compares this field to itself. volatile makes a
     * replacement written by a later initAdv visible to the old thread, so that thread exits.
     */
    private volatile Runnable runnable;
    private FullScreenBannerAdvBinding binding;
    public FullScreenBannerAdv(@NonNull Context context) {
        super(context);
        init(context);
    }

    public FullScreenBannerAdv(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FullScreenBannerAdv(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    public FullScreenBannerAdv(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        binding = FullScreenBannerAdvBinding.inflate(LayoutInflater.from(context),this,true);

    }

    public void initAdv(String id, OnAdvBannerListener onAdvBannerListener){
        // VIP mode returns before any countdown or close handler is set up, hiding the whole view
        // and reporting onClose at once.
        if(AdvManager.isVipMode){
            this.setVisibility(GONE);
            if(onAdvBannerListener!=null)onAdvBannerListener.onClose();
            return;
        }
        LogUtils.e("---广告--执行me初始化操作");
        // No close view goes to the loader; closing here is driven by the countdown and the click
        // handler set below.
        AdvManager.showBanner(id, binding.adContainer, null, new AdShowListener() {
            @Override
            public void getBannerEntity(BannerEntity bannerEntity) {
                if(onAdvBannerListener!=null){
                    // A true return skips all default filling, but the countdown still starts
                    // because it is set up after showBanner whatever the result.
                    if(onAdvBannerListener.onShowAdvFun()){
                        return;
                    }
                }
                if(bannerEntity!=null){
                    binding.adLayout.setVisibility(VISIBLE);
                    String bannerContent = bannerEntity.getBannerContent();
                    // The same content string goes into both infoText and contentText, and an
                    // empty one hides both.
                    if(TextUtils.isEmpty(bannerContent)) {
                        binding.infoText.setVisibility(GONE);
                        binding.contentText.setVisibility(GONE);
                    }else{
                        binding.infoText.setVisibility(VISIBLE);
                        binding.contentText.setVisibility(VISIBLE);
                        binding.infoText.setText(bannerContent);
                        binding.contentText.setText(bannerContent);
                    }
                    // gdt results show the logo on a transparent container, and toutiao results
                    // hide it on a white container; other types change neither.
                    if(bannerEntity.getType().equals("gdtsdk-sdk")){
                        binding.logoImage.setVisibility(VISIBLE);
                        binding.adContainer.setBackgroundColor(Color.TRANSPARENT);
                        // Glide is bound to the top activity rather than this view's context, and
                        // loads only while that activity is alive.
                        if (ActivityUtils.isActivityAlive(ActivityUtils.getTopActivity())) {
                            Glide.with(ActivityUtils.getTopActivity()).load(bannerEntity.getBannerImageUrl()).into(binding.logoImage);
                        }
                    }else if(bannerEntity.getType().equals("toutiaosdk-sdk")){
                        binding.logoImage.setVisibility(View.GONE);
                        binding.adContainer.setBackgroundColor(Color.WHITE);
                    }
                    if(bannerEntity.getAppEntity()!=null){
                        // Only a null URL hides the app icon; an empty string still shows the icon
                        // view.
                        if(bannerEntity.getAppEntity().getAppLogoUrl()!=null){
                            binding.appLogoImage.setVisibility(VISIBLE);// 设置 AppIcon
                            if (ActivityUtils.isActivityAlive(ActivityUtils.getTopActivity())) {
                                Glide.with(ActivityUtils.getTopActivity()).load(bannerEntity.getAppEntity().getAppLogoUrl()).into(binding.appLogoImage);
                            }
                        }else{
                            binding.appLogoImage.setVisibility(GONE);
                        }
                        String appName = bannerEntity.getAppEntity().getAppName();
                        if(TextUtils.isEmpty(appName)) {
                            binding.nameText.setVisibility(GONE);
                        }else{
                            binding.nameText.setVisibility(VISIBLE);
                            binding.nameText.setText(appName);
                        }
                    }
                }else{
                    // No entity: every default text view is forced visible before the listener
                    // fills them.
                    binding.adLayout.setVisibility(VISIBLE);
                    binding.nameText.setVisibility(VISIBLE);
                    binding.infoText.setVisibility(VISIBLE);
                    binding.contentText.setVisibility(VISIBLE);

                    if(onAdvBannerListener!=null)
                        onAdvBannerListener.onDfFun(binding.nameText, binding.contentText, binding.infoText, binding.logoImage, binding.appLogoImage);

                }
            }

            @Override
            public void onADClick() {
                if(onAdvBannerListener!=null)
                    onAdvBannerListener.onLogFun();
            }

            @Override
            public void showOnCloudControl() {
                // Unlike the error path, cloud control only shows the layout and leaves each text
                // view's visibility as it was.
                binding.adLayout.setVisibility(VISIBLE);
                if(onAdvBannerListener!=null)
                    onAdvBannerListener.onDfFun(binding.nameText, binding.contentText, binding.infoText, binding.logoImage, binding.appLogoImage);

            }

            @Override
            public void showOnError() {
                binding.adLayout.setVisibility(VISIBLE);
                binding.nameText.setVisibility(VISIBLE);
                binding.infoText.setVisibility(VISIBLE);
                binding.contentText.setVisibility(VISIBLE);
                if(onAdvBannerListener!=null) {
                    onAdvBannerListener.onDfFun(binding.nameText, binding.contentText, binding.infoText, binding.logoImage, binding.appLogoImage);
                    onAdvBannerListener.onError();
                }

            }

            @Override
            public void onADClean() {
                binding.adLayout.setVisibility(GONE);
            }

        });
        // Reports onClose before hiding the ad layout; the countdown's what 1 message is what
        // makes this button visible.
        binding.closeView.setOnClickListener(view -> {
            if(onAdvBannerListener!=null)
                onAdvBannerListener.onClose();
            binding.adLayout.setVisibility(GONE);
        });
        // time is shared with the countdown thread and must be reset before that thread starts. A
        // countdown still running from an earlier call stops at its next tick.
        time = 3;
        runnable = new MyThread();
        new Thread(runnable).start();//启动倒计时线程
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what)
            {
                case 0:
                    binding.countdownText.setText(""+msg.obj);
                    break;
                case 1:
                    binding.countdownText.setVisibility(INVISIBLE) ;
                    binding.closeView.setVisibility(VISIBLE);
                    break;
                default:
                    break;
            }
        }
    };

    //执行倒计时的线程
    class MyThread implements Runnable {
        @Override
        public void run() {
            // With time reset to 3, ticks arrive after 1, 2, 3 and 4 seconds carrying 2, 1, 0 and
            // -1. The 0 tick is sent as what 1 and reveals the close button, and the -1 tick is
            // sent as what 0 before the loop condition fails.
            while (time>=0) {
                try {
                    // An interrupt is only printed, and the tick goes on as if the full second
                    // passed.
                    Thread.sleep(1000);  //等待1秒
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Checked after the sleep, so a countdown replaced during its wait exits without
                // decrementing the counter the new one uses.
                if (runnable != this) {
                    return;
                }
                time--;
                Message msg = Message.obtain();
                if(time==0){
                    msg.what = 1;
                }else{
                    msg.what = 0;
                }
                msg.obj = time;
                handler.sendMessage(msg);
            }
        }
    }

    public interface OnAdvBannerListener{
        /** 广告数据返回时调用
         *  @return 当返回true时表示自定义界面处理，返回false时默认处理
         * */
        boolean onShowAdvFun();
        /** 广告无数据、出错或云控时，提供默认内容的填充*/
        void onDfFun(TextView nameText, TextView contentText, TextView infoText, ImageView logoImage, ImageView appLogoImage);

        void onError();

        void onLogFun();

        void onClose();
    }
}
