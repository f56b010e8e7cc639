/*
 * Looks up the eleven views that SettingActivity uses, stores them in its fields, and clears them
 * again in unbind. Every lookup is required, so a missing id or a view of the wrong type makes
 * bind fail.
 */
package com.zalrolin.going.passenger.Views.Activity.Person;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zalrolin.going.passenger.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * The lookups run in order. If one fails it throws, which leaves the fields after it unset,
   * while the fields before it stay filled.
   */
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    // ll_back is read from the view with id ll_left, not from an id named after the field.
    target.ll_back = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_left, "field 'll_back'"), R.id.ll_left, "field 'll_back'"));
    target.tv_title = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'"));
    target.ll_clean_cache = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_clean_cache, "field 'll_clean_cache'"), R.id.ll_clean_cache, "field 'll_clean_cache'"));
    target.ll_user_guide = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_user_guide, "field 'll_user_guide'"), R.id.ll_user_guide, "field 'll_user_guide'"));
    target.ll_law = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_law, "field 'll_law'"), R.id.ll_law, "field 'll_law'"));
    target.ll_about = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_about, "field 'll_about'"), R.id.ll_about, "field 'll_about'"));
    target.ll_version = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_version, "field 'll_version'"), R.id.ll_version, "field 'll_version'"));
    // btn_logout must exist in the layout even for logged-out users, because the lookup is
    // required and initView only hides the button afterwards.
    target.btn_logout = ((Button)finder.castView((View)finder.findRequiredView(source, R.id.btn_logout, "field 'btn_logout'"), R.id.btn_logout, "field 'btn_logout'"));
    target.tv_cache_size = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_cache_size, "field 'tv_cache_size'"), R.id.tv_cache_size, "field 'tv_cache_size'"));
    target.tv_version = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'"), R.id.tv_version, "field 'tv_version'"));
    // The view with id sw_voice must be an android.widget.Switch, otherwise castView makes binding
    // fail.
    target.sw_voice = ((Switch)finder.castView((View)finder.findRequiredView(source, R.id.sw_voice, "field 'sw_voice'"), R.id.sw_voice, "field 'sw_voice'"));
  }

  /**
   * After this call all eleven fields are null. A pending delayed cache callback or a dialog click
   * that runs afterwards would see null fields.
   */
  public void unbind(T target)
  {
    target.ll_back = null;
    target.tv_title = null;
    target.ll_clean_cache = null;
    target.ll_user_guide = null;
    target.ll_law = null;
    target.ll_about = null;
    target.ll_version = null;
    target.btn_logout = null;
    target.tv_cache_size = null;
    target.tv_version = null;
    target.sw_voice = null;
  }
}
