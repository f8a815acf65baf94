/*
 * Base activity for screens that page through plain Views in a ViewPager. A subclass first hands
 * its pager to initPagerAdaper, which installs an adapter over the pagerViews list. It then passes
 * its page views to initPagerMode, which can be called again to replace them. Pages are added to
 * and removed from the container as the pager asks for them, and are never rebuilt.
 */
package jlsx.grss.com.jlsx;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lmtools.LMFragmentActivity;

/**
 * 带 ViewPager 的基类：子类找到 mPager 后调用 initPagerAdaper，再用 initPagerMode 放入各页。
 */
public abstract class Activity_Base extends LMFragmentActivity {
    protected ViewPager mPager;
    private List<View> pagerViews = new ArrayList<>();
    private PagerAdapter pagerAdapter;

    /**
     * This must run before initPagerMode, which calls notifyDataSetChanged on pagerAdapter, and
     * pagerAdapter stays null until this line sets it.
     */
    protected void initPagerAdaper(ViewPager pager) {
        mPager = pager;
        pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return pagerViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its own View, so the comparison is a plain identity
                // check.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = pagerViews.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };
        mPager.setAdapter(pagerAdapter);
    }

    /**
     * views 依次成为各页
     */
    protected void initPagerMode(View[] views) {
        // All pages are replaced. Passing three views gives pages 0 to 2 in array order, and an
        // empty array leaves the pager with no pages.
        pagerViews.clear();
        pagerViews.addAll(Arrays.asList(views));
        pagerAdapter.notifyDataSetChanged();
    }

    protected ViewPager getViewPager() {
        return mPager;
    }
}
