/*
 * Callback contract for an ad's life from loaded data through show, countdown, click, reward and
 * close; every method has an empty default, so implementers override only what they need.
 */
package androidx.appcompat.widget.shadow.interfaces;

import androidx.appcompat.widget.shadow.model.BannerEntity;

public interface ADBaseListener<T> {

    /**
     * loadSuccess 数据返回，有助于提前显示
     *
     * @param t
     */
    default void loadSuccess(T t) {
    }

    default void onStart() {
    }

    default void onADShow() {
    }

    default void showMillisUntilFinished(long millisUntilFinished) {
    }

    default void onADEnd() {
    }

    default void onADClean() {
    }

    default void onADClick() {
    }

    default void onADClose() {
    }

    default void onUserReward() {
    }

    default void getBannerEntity(BannerEntity bannerEntity) {
    }
}
