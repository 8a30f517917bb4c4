// Stand-in for MagicIndicator's ColorTransitionPagerTitleView, not on Maven Central. Written from
// the app's callers, which only construct it: here the colour switches when the page is selected,
// as in SimplePagerTitleView.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }
}
