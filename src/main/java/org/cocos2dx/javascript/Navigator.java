/*
 * Static entry points for moving between screens: the game activity, the guide overlay or guide
 * activity, and a web page activity. The web page activity receives its title, subtitle, URL and
 * sub-URL as intent extras. Activities are started through ActivityUtils, with the application
 * from AppConfig as the intent context.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Intent;

import androidx.core.util.Consumer;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lanrorex.panda.R;
import com.umeng.binding.pro.AppConfig;

import java.util.List;

import org.cocos2dx.javascript.api.HabityApiUrl;
import org.cocos2dx.javascript.h5.WebPageActivity;
import org.cocos2dx.javascript.view.UserGuideView;

public class Navigator {

    /**
     * If an AppActivity is already on the stack, the activities above it are finished and no new
     * one starts. Otherwise a new one is launched, with the default transition when anim is true
     * and none when it is false.
     */
    public static void gotoGamePage(boolean anim) {
        List<Activity> activityList = ActivityUtils.getActivityList();
        if (ObjectUtils.isNotEmpty(activityList)) {
            for (Activity activity : activityList) {
                if (activity.getClass() == AppActivity.class) {
                    ActivityUtils.finishToActivity(activity,false);
                    return;
                }
            }
        }
		if (anim){
			ActivityUtils.startActivity(AppActivity.class);
		}else{
			ActivityUtils.startActivity(AppActivity.class,0,0);
		}
    }

    public static void gotoGuidePage() {
        // Does nothing unless the game activity has published its instance; the guide view goes
        // into its UI container and is hidden again when the guide reports it has finished.
        if (AppActivity.sInstance != null) {
            UserGuideView userGuideView = new UserGuideView(AppActivity.sInstance);
            userGuideView.setOnFinishListener(new Consumer() {
                @Override
                public void accept(Object o) {
                    AppActivity.sInstance.hideUIContainerView();
                }
            });
            AppActivity.sInstance.showUIContainerView(userGuideView);
        }
    }

    public static void gotoLoginActivity() {

    }

    public static void gotoUserGuideActivity() {
        ActivityUtils.startActivity(new Intent(AppConfig.getApp(),UserGuideActivity.class));
    }

    public static void gotoPolicyPage() {
        gotoWebPageActivity(StringUtils.getString(R.string.user_agreement), "", HabityApiUrl.sPolicyUrl, "");
    }

    public static void gotoPrivacyPage() {
        gotoWebPageActivity(StringUtils.getString(R.string.privacy_policy), "", HabityApiUrl.sPrivacyUrl, "");
    }
    /**
     * Opens the URL with an empty title, subtitle and sub-URL.
     */
    public static void gotoWebPageActivity(String url) {
		gotoWebPageActivity("", "", url, "");
	}

	/**
	 * Extras are keyed url, title, subtitle and suburl; the five-argument overload adds pageName.
	 */
	public static void gotoWebPageActivity(String title, String subtitle, String url, String subUrl) {
		Intent intent = new Intent();
		intent.setClass(AppConfig.getApp(), WebPageActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("subtitle", subtitle);
		intent.putExtra("suburl", subUrl);
		ActivityUtils.startActivity(intent);
	}

    public static void gotoWebPageActivity(String title, String subtitle, String url, String subUrl, String pageName) {
        Intent intent = new Intent();
        intent.setClass(AppConfig.getApp(), WebPageActivity.class);
        intent.putExtra("url",url);
        intent.putExtra("title", title);
        intent.putExtra("subtitle", subtitle);
        intent.putExtra("suburl", subUrl);
        intent.putExtra("pageName", pageName);
        ActivityUtils.startActivity(intent);
    }
}
