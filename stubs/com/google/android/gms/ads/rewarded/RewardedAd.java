// Stand-in for Google Mobile Ads' RewardedAd: load answers on the main thread (an error for an empty
// ad unit id); show plays no video, it reports opened, the reward earned and closed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class RewardedAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private boolean shown;

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        MAIN.post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                callback.onAdFailedToLoad(new LoadAdError(AdError.ERROR_CODE_INVALID_REQUEST, "no ad for an empty ad unit id"));
            } else {
                callback.onAdLoaded(new RewardedAd());
            }
        });
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        MAIN.post(() -> {
            if (shown || activity == null) {
                callback.onRewardedAdFailedToShow(new AdError(AdError.ERROR_CODE_INVALID_REQUEST, "ad already shown or no activity"));
                return;
            }
            shown = true;
            callback.onRewardedAdOpened();
            // A fixed reward of 1 "coins", whereas the real ad grants the type and amount set for
            // its ad unit.
            callback.onUserEarnedReward(new RewardItem() {
                @Override
                public String getType() {
                    return "coins";
                }

                @Override
                public int getAmount() {
                    return 1;
                }
            });
            callback.onRewardedAdClosed();
        });
    }
}
