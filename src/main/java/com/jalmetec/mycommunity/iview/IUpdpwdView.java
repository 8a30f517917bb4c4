/*
 * Password change callbacks: show a result string, or log out.
 */
package com.jalmetec.mycommunity.iview;

/**
 * 修改密码界面
 *
 */

public interface IUpdpwdView {

    void showRelues(String relue);

    void logout();


}
