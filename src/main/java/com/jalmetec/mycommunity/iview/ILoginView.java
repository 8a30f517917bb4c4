/*
 * Login screen callbacks: show a result string, move to the home view, or retry the login.
 */
package com.jalmetec.mycommunity.iview;

/**
 * 登录界面
 *
 */

public interface ILoginView {

    void showLoginResult(String loginResult);

    void stepHomeView();

    void retryLogin();

}
