// Stand-in for MagicIndicator's IPagerTitleView, not on Maven Central. Written from the app's
// callers: a title of the tab strip (a View), told when its page is selected or left.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
