/*
 * Connects UserVideoFragment to its layout. One instance is made per bound view, and it must be
 * unbound exactly once.
 */
package com.lanrolix.li.ds.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrolix.li.ds.R;

/**
 * Binds UserVideoFragment's list by id, and releases it in unbind().
 */
public class UserVideoFragment_ViewBinding implements Unbinder {
  private UserVideoFragment target;

  @UiThread
  public UserVideoFragment_ViewBinding(UserVideoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if rv_example_list_view is missing or is not a RecyclerView,
    // so a mismatched layout fails at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_example_list_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UserVideoFragment target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
