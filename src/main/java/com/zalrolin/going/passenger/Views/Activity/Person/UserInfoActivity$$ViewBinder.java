/*
 * Binds each of the twelve view fields of a UserInfoActivity to the view with the same resource id
 * found in the given source, then clears them again. bind looks up each view, casts it to the
 * field's declared type and assigns it. unbind sets those same twelve fields back to null, so the
 * activity must not touch them between unbind and the next bind.
 */
package com.zalrolin.going.passenger.Views.Activity.Person;

import android.view.View;

import butterknife.ButterKnife;

import com.zalrolin.going.passenger.R;

public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The last argument of each lookup names the field. The finder puts that name in the error it
   * raises when the id is missing from source or the view cannot be cast to the field's type.
   */
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_left, "field 'll_left'");
    target.ll_left = finder.castView(view, R.id.ll_left, "field 'll_left'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.ll_right, "field 'll_right'");
    target.ll_right = finder.castView(view, R.id.ll_right, "field 'll_right'");
    view = finder.findRequiredView(source, R.id.rl_sex, "field 'rl_sex'");
    target.rl_sex = finder.castView(view, R.id.rl_sex, "field 'rl_sex'");
    view = finder.findRequiredView(source, R.id.tv_sex, "field 'tv_sex'");
    target.tv_sex = finder.castView(view, R.id.tv_sex, "field 'tv_sex'");
    view = finder.findRequiredView(source, R.id.rl_birth, "field 'rl_birth'");
    target.rl_birth = finder.castView(view, R.id.rl_birth, "field 'rl_birth'");
    view = finder.findRequiredView(source, R.id.tv_birth, "field 'tv_birth'");
    target.tv_birth = finder.castView(view, R.id.tv_birth, "field 'tv_birth'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.tv_tel, "field 'tv_tel'");
    target.tv_tel = finder.castView(view, R.id.tv_tel, "field 'tv_tel'");
    view = finder.findRequiredView(source, R.id.et_address, "field 'et_address'");
    target.et_address = finder.castView(view, R.id.et_address, "field 'et_address'");
    view = finder.findRequiredView(source, R.id.et_real_name, "field 'et_real_name'");
    target.et_real_name = finder.castView(view, R.id.et_real_name, "field 'et_real_name'");
    view = finder.findRequiredView(source, R.id.tv_refcode, "field 'tv_refcode'");
    target.tv_refcode = finder.castView(view, R.id.tv_refcode, "field 'tv_refcode'");
  }

  /**
   * Mirrors bind field for field, which drops the target's hold on its views. Any field added to
   * bind needs a matching null here.
   */
  public void unbind(T target) {
    target.ll_left = null;
    target.tv_title = null;
    target.ll_right = null;
    target.rl_sex = null;
    target.tv_sex = null;
    target.rl_birth = null;
    target.tv_birth = null;
    target.tv_phone = null;
    target.tv_tel = null;
    target.et_address = null;
    target.et_real_name = null;
    target.tv_refcode = null;
  }
}
