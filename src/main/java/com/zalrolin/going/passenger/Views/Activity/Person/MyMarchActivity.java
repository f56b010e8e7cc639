/*
 * Shows a title bar over a two-page ViewPager with a TabLayout, where each page is a RoughFragment
 * created from its position. initView first installs the pager adapter and then links the tabs to
 * the pager and restyles them. The back row returns through onBackPressed. initView reads the
 * bound view fields, so they must already be set when it runs.
 */
package com.zalrolin.going.passenger.Views.Activity.Person;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter;
import com.zalrolin.alibrary.common.annotation.ContentLayout;
import com.zalrolin.alibrary.common.utils.DensityUtils;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Views.Activity.base.BaseActivity;
import com.zalrolin.going.passenger.Views.Fragment.RoughFragment;

import java.lang.reflect.Field;

@ContentLayout(R.layout.activity_mine_march)
public class MyMarchActivity extends BaseActivity {

    /**
     * These are the tab titles by position. getCount returns this array's length, so there are
     * exactly two pages, and positions 0 and 1 take these titles in that order.
     */
    private static final String[] tabTitles = new String[]{"未完成", "已完成"};


    @Bind(R.id.ll_left)
    LinearLayout ll_back;

    @Bind(R.id.tv_title)
    TextView tv_title;

    @Bind(R.id.vp)
    ViewPager vp;

    @Bind(R.id.tablayout)
    TabLayout tablayout;

    /**
     * This adapter is created once in initPager and stays on the pager for the life of the
     * activity.
     */
    private MarchPagerAdapter pagerAdapter;


    /**
     * This relies on vp already having its adapter from initPager, so that the tab views
     * adjustTabWidths walks over exist when it runs.
     */
    private void setupTabLayout() {
        tablayout.setupWithViewPager(vp);
        adjustTabWidths(tablayout);


    }

    private void initPager() {
        pagerAdapter = new MarchPagerAdapter(getSupportFragmentManager());
        // A limit of 1 keeps the neighbouring page alive, and with only two pages both fragments
        // stay created once the pager has shown them.
        this.vp.setOffscreenPageLimit(1);
        this.vp.setAdapter(pagerAdapter);

    }


    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    /**
     * Restyles each tab in place. It clears the tab's padding, sets its label to 16 sp, makes the
     * tab exactly as wide as the label, and adds 20 dp side margins and a 10 dp bottom margin. For
     * example, if 20 dp is 60 px and the label is 80 px wide, the tab takes 200 px of the strip.
     * The Runnable is called directly with run(), so it runs on the caller's thread before this
     * method returns. Any exception, such as a missing textView field or a failed cast, is printed
     * and ends the loop, and tabs not reached keep their old look.
     */
    public void adjustTabWidths(final TabLayout tabLayout) {
        new Runnable() {
            @Override
            public void run() {
                try {
                    // The first child of the TabLayout is taken as the tab strip, and each child
                    // of that strip is one tab view.
                    LinearLayout slidingTabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    int padding = DensityUtils.dp2px(tabLayout.getContext(), 20);
                    for (int i = 0; i < slidingTabStrip.getChildCount(); i++) {
                        View v = slidingTabStrip.getChildAt(i);
                        // each tab view keeps its label in a private field
                        Field field = v.getClass().getDeclaredField("textView");
                        field.setAccessible(true);
                        TextView textView = (TextView) field.get(v);
                        v.setPadding(0,0,0,0);
                        textView.setTextSize(16);
                        int width = textView.getWidth();
                        // Before the first layout pass the label can report width 0. measure(0, 0)
                        // passes UNSPECIFIED specs, so the measured width becomes the text's
                        // natural width at the new 16 sp size.
                        if (width == 0) {
                            textView.measure(0, 0);
                            width = textView.getMeasuredWidth();
                        }
                        // set custom margin between tabs
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
                        params.width = width;
                        params.leftMargin = padding;
                        params.rightMargin = padding;
                        params.bottomMargin = DensityUtils.dp2px(tabLayout.getContext() ,10);
                        v.setLayoutParams(params);
                        v.invalidate();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.run();
    }

    @Override
    protected void initView(View rootView) {
        findViewById(R.id.line).setVisibility(View.GONE);
        // The order matters: the adapter must be set before setupTabLayout so the tabs exist when
        // they are restyled.
        initPager();
        setupTabLayout();
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * getItem builds a new RoughFragment on demand. FragmentPagerAdapter keeps the fragments it
     * has created in the FragmentManager, so normally each position is built only once.
     */
    private class MarchPagerAdapter extends FragmentPagerAdapter {

        public MarchPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            return RoughFragment.newInstance(position);

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
