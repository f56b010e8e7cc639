/*
 * Looks up the four views that MyMarchActivity uses, stores them in its fields, and clears those
 * fields again in unbind. Every lookup is required, so if the layout lacks one of the ids, or
 * holds a view of another type there, binding fails at once rather than later.
 */
package com.zalrolin.going.passenger.Views.Activity.Person;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalrolin.going.passenger.R;

public class MyMarchActivity$$ViewBinder<T extends MyMarchActivity>
  implements ButterKnife.ViewBinder<T>
{
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // The field ll_back is filled from the view with id ll_left, not from an id that matches the
    // field name.
    target.ll_back = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_left, "field 'll_back'"), R.id.ll_left, "field 'll_back'"));
    target.tv_title = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'"));
    target.vp = ((ViewPager)finder.castView((View)finder.findRequiredView(source, R.id.vp, "field 'vp'"), R.id.vp, "field 'vp'"));
    target.tablayout = ((TabLayout)finder.castView((View)finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'"), R.id.tablayout, "field 'tablayout'"));
  }

  public void unbind(T target)
  {
    target.ll_back = null;
    target.tv_title = null;
    target.vp = null;
    target.tablayout = null;
  }
}
