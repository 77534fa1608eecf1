package com.lanrorex.sharelib;

/**
 * The name sign-in callers use for a ShareListener.
 */
public interface LoginListener extends ShareListener {
}
