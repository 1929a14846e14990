package com.lanrolix.li.ds.base;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

/**
 * Butter Knife binding for BaseActivity, which binds no views of its own; the bindings of its
 * subclasses extend it.
 */
public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
