// Stand-in for MagicIndicator's CommonNavigatorAdapter, not on Maven Central. Written from the
// app's callers: supplies the count, one title view per page and the indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
