package org.cocos2dx.javascript.bridge.old;

/**
 * Answers an async CocosApi call: postMessage hands the game's callback id to it.
 */
public interface CocosCompletionHandler<T> {
    void fail(String message);

    void success(T message);
}
