/*
 * Optional callbacks that report whether a calendar entry insert or delete succeeded, with a
 * message when it failed.
 */
package androidx.appcompat.widget.shadow.interfaces;

public interface CanlendarCallback {
    default void deleteSuccess() {
    }

    default void insertSuccess() {
    }

    default void insertOnError(String msg) {
    }

    default void deleteOnError(String msg) {
    }

}
