/*
 * A two-page invoice screen in which a TabLayout is linked to a ViewPager whose pages are
 * BillingFragment and BillingHistoryFragment. initView sets the title, builds the tabs and pager,
 * then binds the back button. After the tab layout is posted, setTabPadding reaches into
 * TabLayout's internal strip and makes the tabs share the width equally with fixed margins. The
 * screen has no presenter of its own.
 */
package com.zalrolin.going.passenger.Views.Activity.Person;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.zalrolin.alibrary.ControlerBase.MVP.AFragment;
import com.zalrolin.alibrary.ControlerBase.MVP.BasePresenter;
import com.zalrolin.alibrary.common.annotation.ContentLayout;
import com.zalrolin.going.passenger.R;
import com.zalrolin.going.passenger.Views.Activity.base.BaseActivity;
import com.zalrolin.going.passenger.Views.Fragment.BillingFragment;
import com.zalrolin.going.passenger.Views.Fragment.BillingHistoryFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 发票管理界面
 */
@ContentLayout(R.layout.activity_invoice_manager)
public class InvoiceManagerActivity extends BaseActivity implements View.OnClickListener{

    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.ll_left)
    LinearLayout ll_back;
    @Bind(R.id.tab_layout)
    TabLayout tabLayout;
    @Bind(R.id.vp_invoice)
    ViewPager vp_invoice;
    private List<String> tabTitles;

    @Override
    public BasePresenter createPresenter() {
        // No presenter; this screen only hosts the two fragments.
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {}

    private void bindClicks() {
        ll_back.setOnClickListener(this);
    }

    private void setupTabs() {
        tabTitles = new ArrayList<>();
        tabTitles.add("按行程开票");
        tabTitles.add("开票历史记录");
        // setupWithViewPager below rebuilds the tabs from the adapter, so the shown titles come
        // from getPageTitle on the same list.
        for (int i = 0; i < tabTitles.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(i)));
        }
        // The same title list sets both the page count and the page titles, so tabs and pages stay
        // equal in number.
        vp_invoice.setAdapter(new InvoicePagerAdapter(getSupportFragmentManager(), tabTitles));
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(vp_invoice);
        // Deferred with post so that the tab child views exist when setTabPadding walks them.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setTabPadding(tabLayout, 30, 30);
            }
        });
    }

    /**
     * Reads TabLayout's private "slidingTabIndicator" field by reflection, so it depends on that internal
     * name. Each tab loses its padding, gets width 0 with weight 1 so all tabs share the width
     * equally, and gets dip margins. For example, 30dip at density 2.0 gives 60px.
     */
    public void setTabPadding(TabLayout tabLayout, int leftDip, int rightDip){
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Converts with the system display metrics and truncates to int. For example, 30dip at
        // density 2.75 gives 82.5, stored as 82.
        int left = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                leftDip, Resources.getSystem().getDisplayMetrics()));
        int right = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                rightDip, Resources.getSystem().getDisplayMetrics()));

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            // The tab's own padding is cleared before the equal-weight layout and the margins are
            // applied.
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    protected void initView(View rootView) {
        tv_title.setText(getString(R.string.invoice_management));
        setupTabs();
        bindClicks();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_left: // 返回
                onBackPressed();
                break;
        }
    }

    /**
     * Serves the pages for the pager. The count is the size of the title list, here 2.
     */
    private class InvoicePagerAdapter extends FragmentPagerAdapter {
        private List<String> titles;

        public InvoicePagerAdapter(FragmentManager fm, List<String> titles) {
            super(fm);
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is created for position 0 or 1. Any other position yields null, which
            // the count of 2 keeps from being asked for.
            AFragment fragment = null;
            switch (position) {
                case 0: // 发票
                    fragment = new BillingFragment();
                    break;
                case 1: // 发票记录
                    fragment = new BillingHistoryFragment();
                    break;
            }
            return fragment;
        }
    }
}
