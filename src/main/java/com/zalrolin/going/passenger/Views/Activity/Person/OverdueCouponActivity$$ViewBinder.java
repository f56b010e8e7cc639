/*
 * Looks up the five views that OverdueCouponActivity uses, stores them in its fields, and nulls
 * them in unbind. Each lookup is required, so a missing id or a wrongly typed view makes bind fail
 * immediately.
 */
package com.zalrolin.going.passenger.Views.Activity.Person;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalrolin.going.passenger.R;

public class OverdueCouponActivity$$ViewBinder<T extends OverdueCouponActivity>
  implements ButterKnife.ViewBinder<T>
{
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // Field names and ids differ here: ll_back is read from ll_left and ll_empty from
    // layout_empty, while ll_right is cast to a FrameLayout.
    target.ll_back = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_left, "field 'll_back'"), R.id.ll_left, "field 'll_back'"));
    target.ll_right = ((FrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_right, "field 'll_right'"), R.id.ll_right, "field 'll_right'"));
    target.tv_title = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'"));
    target.list_coupon = ((ListView)finder.castView((View)finder.findRequiredView(source, R.id.list_coupon, "field 'list_coupon'"), R.id.list_coupon, "field 'list_coupon'"));
    target.ll_empty = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.layout_empty, "field 'll_empty'"), R.id.layout_empty, "field 'll_empty'"));
  }

  public void unbind(T target)
  {
    target.ll_back = null;
    target.ll_right = null;
    target.tv_title = null;
    target.list_coupon = null;
    target.ll_empty = null;
  }
}
