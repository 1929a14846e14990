/*
 * Connects OrderHallGroupFragment's list and refresh layout to its inflated view. One instance is
 * made per bound view, and it must be unbound once.
 */
package com.lanrolix.li.ds.fragment.hallOrder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.lanrolix.li.ds.R;

/**
 * Looks up both fields by id on bind, and clears them in unbind().
 */
public class OrderHallGroupFragment_ViewBinding implements Unbinder {
  private OrderHallGroupFragment target;

  public OrderHallGroupFragment_ViewBinding(OrderHallGroupFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has the wrong view type, naming the field in the
    // message. A layout change therefore fails here rather than later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    OrderHallGroupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind throws instead of running again.
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
