// Stand-in for MagicIndicator's ViewPagerHelper (net.lucode.hackware.magicindicator), not on
// Maven Central. Written from the app's callers: ties a MagicIndicator to a ViewPager's page.
package net.lucode.hackware.magicindicator;

import android.support.v4.view.ViewPager;

public class ViewPagerHelper {

    public static void bind(final MagicIndicator magicIndicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }
        });
    }
}
