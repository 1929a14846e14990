/*
 * Butter Knife binding for VideoSearchActivity: finds the search field and result list by id and
 * routes bt_search clicks to onClickView through a debouncing listener. It keeps the button so
 * unbind can remove that listener and clear the fields.
 */
package com.lanrolix.li.ds.activity;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.base.BaseActivity_ViewBinding;

public class VideoSearchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VideoSearchActivity target;

  /**
   * Holds the search button only so unbind can detach its listener.
   */
  private View view7f090099;

  public VideoSearchActivity_ViewBinding(VideoSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoSearchActivity_ViewBinding(final VideoSearchActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'searchEt'", EditText.class);
    target.exampleListView = Utils.findRequiredViewAsType(source, R.id.rv_list_view, "field 'exampleListView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.bt_search, "method 'onClickView'");
    view7f090099 = view;
    // The debouncing listener drops rapid repeat taps, so one tap starts one search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    VideoSearchActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.exampleListView = null;

    // Detaching the listener drops its reference to the activity.
    view7f090099.setOnClickListener(null);
    view7f090099 = null;

    super.unbind();
  }
}
