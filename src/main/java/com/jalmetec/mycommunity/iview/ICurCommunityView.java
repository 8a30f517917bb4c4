/*
 * A single callback, with no arguments, that refreshes the current-community display.
 */
package com.jalmetec.mycommunity.iview;

public interface ICurCommunityView {
    void refreshCurCommutity();
}
