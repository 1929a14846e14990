/*
 * Binds the views of a strategy detail screen to fields of StrategyDetailActivity and wires seven
 * click listeners, in the form Butter Knife bindings take. The constructor looks up each view by
 * resource ID under a root view, stores fifteen of them in the activity's fields and keeps the
 * seven clickable views in its own fields. Clicks on four views go to onClickNeedLoginView and
 * clicks on three go to onClickView. unbind reverses this: it nulls the activity's fields,
 * detaches each listener, then lets the base binding clear its own views, and it may run only
 * once.
 */
package com.lanrolix.li.ds.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.base.BaseActivity_ViewBinding;
import com.lanrolix.li.ds.view.BadgeView;
import com.lanrolix.li.ds.view.BannerView.BannerView;
import com.lanrolix.li.ds.view.CommentExpandableListView;

public class StrategyDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private StrategyDetailActivity target;

  /**
   * Each of these View fields holds a clickable view so that unbind can remove its listener; the
   * share, looking and comment views are held nowhere else.
   */
  private View bvCommentView;

  private View ivLogoView;

  private View btFocusView;

  private View tvAllCommentView;

  private View ibShareView;

  private View btLookingView;

  private View tvCommentView;

  @UiThread
  public StrategyDetailActivity_ViewBinding(StrategyDetailActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's whole window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StrategyDetailActivity_ViewBinding(final StrategyDetailActivity target, View source) {
    // The base binding runs first, so the base activity's views are bound before the ones below.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the ID is not found under source, and the quoted text names the
    // field and method in that error; the same view both fills commentBadgeView and gets a click
    // listener.
    view = Utils.findRequiredView(source, R.id.bv_comment, "field 'commentBadgeView' and method 'onClickNeedLoginView'");
    target.commentBadgeView = Utils.castView(view, R.id.bv_comment, "field 'commentBadgeView'", BadgeView.class);
    bvCommentView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNeedLoginView(p0);
      }
    });
    // findRequiredViewAsType throws if the view is absent or is not of the given class.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.fl_layout_content, "field 'contentLayout'", FrameLayout.class);
    target.navView = Utils.findRequiredViewAsType(source, R.id.vn_view, "field 'navView'", RelativeLayout.class);
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.bv_banner, "field 'bannerView'", BannerView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.ns_scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_logo, "field 'logoIv' and method 'onClickView'");
    target.logoIv = Utils.castView(view, R.id.iv_logo, "field 'logoIv'", ImageView.class);
    ivLogoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_focus, "field 'focusBtn' and method 'onClickNeedLoginView'");
    target.focusBtn = Utils.castView(view, R.id.bt_focus, "field 'focusBtn'", Button.class);
    btFocusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNeedLoginView(p0);
      }
    });
    target.webView = Utils.findRequiredViewAsType(source, R.id.wb_webview, "field 'webView'", WebView.class);
    target.stragegyListView = Utils.findRequiredViewAsType(source, R.id.rv_strategy_list_view, "field 'stragegyListView'", RecyclerView.class);
    target.commentListView = Utils.findRequiredViewAsType(source, R.id.lv_comment_list_view, "field 'commentListView'", CommentExpandableListView.class);
    target.commentEmptyViewTv = Utils.findRequiredViewAsType(source, R.id.tv_comment_empty_view, "field 'commentEmptyViewTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_all_comment, "field 'allCommentTv' and method 'onClickNeedLoginView'");
    target.allCommentTv = Utils.castView(view, R.id.tv_all_comment, "field 'allCommentTv'", TextView.class);
    tvAllCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNeedLoginView(p0);
      }
    });
    target.activityListView = Utils.findRequiredViewAsType(source, R.id.rv_activity_list_view, "field 'activityListView'", RecyclerView.class);
    // ib_share, bt_looking and tv_comment are wired only for clicks; no activity field receives
    // them.
    view = Utils.findRequiredView(source, R.id.ib_share, "method 'onClickView'");
    ibShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_looking, "method 'onClickView'");
    btLookingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comment, "method 'onClickNeedLoginView'");
    tvCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNeedLoginView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    StrategyDetailActivity target = this.target;
    // A second call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the views so they are not reachable through it after
    // unbinding.
    target.commentBadgeView = null;
    target.contentLayout = null;
    target.navView = null;
    target.bannerView = null;
    target.scrollView = null;
    target.titleTv = null;
    target.nameTv = null;
    target.logoIv = null;
    target.focusBtn = null;
    target.webView = null;
    target.stragegyListView = null;
    target.commentListView = null;
    target.commentEmptyViewTv = null;
    target.allCommentTv = null;
    target.activityListView = null;

    // Each listener holds the activity as its target, so it is removed from the view before the
    // field is cleared.
    bvCommentView.setOnClickListener(null);
    bvCommentView = null;
    ivLogoView.setOnClickListener(null);
    ivLogoView = null;
    btFocusView.setOnClickListener(null);
    btFocusView = null;
    tvAllCommentView.setOnClickListener(null);
    tvAllCommentView = null;
    ibShareView.setOnClickListener(null);
    ibShareView = null;
    btLookingView.setOnClickListener(null);
    btLookingView = null;
    tvCommentView.setOnClickListener(null);
    tvCommentView = null;

    // The base bindings are released last, after this class's own.
    super.unbind();
  }
}
