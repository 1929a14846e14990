/*
 * Binds VideoListActivity's RecyclerView field and routes tv_search clicks through a debounced
 * listener to onClickView; unbind undoes both, only once, and then calls the base unbind.
 */
package com.lanrolix.li.ds.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.base.BaseActivity_ViewBinding;

public class VideoListActivity_ViewBinding extends BaseActivity_ViewBinding {
  private VideoListActivity target;

  private View tvSearchView;

  @UiThread
  public VideoListActivity_ViewBinding(VideoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoListActivity_ViewBinding(final VideoListActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, R.id.rv_list_view, "field 'listView'", RecyclerView.class);
    // tv_search is kept only in tvSearchView, so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClickView'");
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VideoListActivity target = this.target;
    // Calling unbind twice throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;

    super.unbind();
  }
}
