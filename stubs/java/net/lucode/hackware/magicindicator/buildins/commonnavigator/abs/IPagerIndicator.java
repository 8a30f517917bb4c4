// Stand-in for MagicIndicator's IPagerIndicator, not on Maven Central. Written from the app's
// callers: the mark (a View) under the selected title, given that title's left and right edges.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator {

    void onPositionChanged(int left, int right);
}
