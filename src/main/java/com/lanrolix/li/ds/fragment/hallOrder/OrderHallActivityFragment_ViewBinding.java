/*
 * Binds the fragment's list and refresh views by id, then sets both fields back to null on unbind,
 * after which fragment code can find them null.
 */
package com.lanrolix.li.ds.fragment.hallOrder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanrolix.li.ds.R;

public class OrderHallActivityFragment_ViewBinding implements Unbinder {
  private OrderHallActivityFragment target;

  public OrderHallActivityFragment_ViewBinding(OrderHallActivityFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if source lacks the id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OrderHallActivityFragment target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
