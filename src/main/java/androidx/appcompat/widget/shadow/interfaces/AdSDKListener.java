/*
 * Adds an error report with a numeric code and message to the ad lifecycle callbacks.
 */
package androidx.appcompat.widget.shadow.interfaces;

public interface AdSDKListener<T> extends ADBaseListener<T> {

    default void onErr(int code, String msg) {
    }

}
