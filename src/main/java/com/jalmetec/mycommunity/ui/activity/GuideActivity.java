/*
 * Shows swipeable intro pages built from the guide_pages string array, followed by one extra page
 * that is EntryFragment. The adapter counts one more page than there are strings and returns
 * EntryFragment for that last index. Each earlier index gets a GuidePageFragment that shows its
 * string.
 */
package com.jalmetec.mycommunity.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalmetec.mycommunity.R;
import com.jalmetec.mycommunity.ui.fragment.EntryFragment;

/**
 * 首次使用的引导页，最后一页（EntryFragment）进入登录
 */
public class GuideActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        final String[] pages = getResources().getStringArray(R.array.guide_pages);
        ViewPager pager = (ViewPager) findViewById(R.id.guide_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // With three strings, positions 0 to 2 are text pages, and position 3, equal to
                // pages.length, is the entry page.
                if (position == pages.length) {
                    return new EntryFragment();
                }
                return GuidePageFragment.newInstance(pages[position]);
            }

            @Override
            public int getCount() {
                // The extra one reserves the final position for EntryFragment.
                return pages.length + 1;
            }
        });
    }

    /**
     * 引导页：一段说明文字
     */
    public static class GuidePageFragment extends Fragment {

        static GuidePageFragment newInstance(String text) {
            GuidePageFragment fragment = new GuidePageFragment();
            // The text goes into the arguments bundle so that a fragment the framework recreates
            // still finds it in onCreateView.
            Bundle args = new Bundle();
            args.putString("text", text);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Inflated with attachToRoot false because the pager adds the view itself.
            View v = inflater.inflate(R.layout.fragment_guide_page, container, false);
            ((TextView) v.findViewById(R.id.guide_text)).setText(getArguments().getString("text"));
            return v;
        }
    }
}
