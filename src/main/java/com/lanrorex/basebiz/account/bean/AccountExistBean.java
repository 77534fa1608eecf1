/*
 * Holds the server's answer to whether an account exists.
 */
package com.lanrorex.basebiz.account.bean;

public class AccountExistBean {
    private boolean is_exists;

    public boolean isIs_exists() {
        return is_exists;
    }
}
