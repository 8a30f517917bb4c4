/*
 * Three callbacks, with no arguments, that move from the welcome view to the home, login or guide
 * view.
 */
package com.jalmetec.mycommunity.iview;

public interface IWelcomeView {
    void stepHomeView();
    void stepLoginView();
    void stepGuideView();
}
