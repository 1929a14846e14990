/*
 * Builds an article detail screen from two independent requests started in onCreate. getArticle
 * fills the header, the HTML body, the image banner and the linked strategy and activity lists.
 * getComments fills a two-level comment list and its count badge. Both requests send detail_id
 * through StringUtils.security. Taps on the comment badge, follow, all-comments and write-comment
 * views first pass checkNeedLogin. Logo and share taps do nothing until the article has loaded.
 * Following and commenting run under a DialogCallback; a successful comment reloads the whole
 * comment list.
 */
package com.lanrolix.li.ds.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.base.BaseActivity;
import com.lanrolix.li.ds.bean.ActivityBean;
import com.lanrolix.li.ds.bean.ArticleBean;
import com.lanrolix.li.ds.bean.BaseResponseBean;
import com.lanrolix.li.ds.bean.CommentBean;
import com.lanrolix.li.ds.bean.ShareParams;
import com.lanrolix.li.ds.callback.DialogCallback;
import com.lanrolix.li.ds.callback.JsonCallback;
import com.lanrolix.li.ds.constant.ApiService;
import com.lanrolix.li.ds.utils.DensityUtils;
import com.lanrolix.li.ds.utils.ImageLoaderUtils;
import com.lanrolix.li.ds.utils.OkGoUtils;
import com.lanrolix.li.ds.utils.StringUtils;
import com.lanrolix.li.ds.view.BadgeView;
import com.lanrolix.li.ds.view.BannerView.BannerView;
import com.lanrolix.li.ds.view.CommentExpandableListView;
import com.lanrolix.li.ds.view.ShareDialog;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * A strategy article (extra detail_id): its images, text and author, the strategies and activities
 * it links to, and its comments.
 */
public class StrategyDetailActivity extends BaseActivity {
    /** The comment type of an article. */
    private static final String TYPE_ARTICLE = "3";

    @BindView(R.id.bv_comment)
    BadgeView commentBadgeView;
    @BindView(R.id.fl_layout_content)
    FrameLayout contentLayout;
    @BindView(R.id.vn_view)
    RelativeLayout navView;
    @BindView(R.id.bv_banner)
    BannerView bannerView;
    @BindView(R.id.ns_scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_name)
    TextView nameTv;
    @BindView(R.id.iv_logo)
    ImageView logoIv;
    @BindView(R.id.bt_focus)
    Button focusBtn;
    @BindView(R.id.wb_webview)
    WebView webView;
    @BindView(R.id.rv_strategy_list_view)
    RecyclerView stragegyListView;
    @BindView(R.id.lv_comment_list_view)
    CommentExpandableListView commentListView;
    @BindView(R.id.tv_comment_empty_view)
    TextView commentEmptyViewTv;
    @BindView(R.id.tv_all_comment)
    TextView allCommentTv;
    @BindView(R.id.rv_activity_list_view)
    RecyclerView activityListView;

    /**
     * Null until getArticle succeeds; the handlers that read it check for null or run only from
     * its callbacks.
     */
    String detailId;
    ArticleBean article;
    /**
     * The three lists are final because the adapters hold these same objects. They are changed in
     * place, through addData or clear and addAll, and never replaced.
     */
    final List<ArticleBean> strategies = new ArrayList<>();
    final List<ActivityBean> activities = new ArrayList<>();
    final List<CommentBean> comments = new ArrayList<>();
    BaseQuickAdapter<ArticleBean, BaseViewHolder> strategyAdapter;
    BaseQuickAdapter<ActivityBean, BaseViewHolder> activityAdapter;
    CommentAdapter commentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strategy_detail);
        // Null when the extra is missing; each request wraps it in StringUtils.security before
        // sending.
        detailId = getIntent().getStringExtra("detail_id");
        // The adapters must exist before the requests below start, since both success callbacks
        // write into them.
        initViews();
        getArticle();
        getComments();
    }

    private void initViews() {
        // Strategy and activity rows share one layout, and bindRow fills both the same way.
        strategyAdapter = new BaseQuickAdapter<ArticleBean, BaseViewHolder>(R.layout.item_activity_list, strategies) {
            @Override
            protected void convert(BaseViewHolder helper, ArticleBean item) {
                bindRow(helper, item.getImg(), item.getTitle());
            }
        };
        // Tapping a linked strategy opens another instance of this screen for that article's id;
        // activity rows have no click handler.
        strategyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(StrategyDetailActivity.this, StrategyDetailActivity.class);
                intent.putExtra("detail_id", strategies.get(position).getId());
                startActivity(intent);
            }
        });
        activityAdapter = new BaseQuickAdapter<ActivityBean, BaseViewHolder>(R.layout.item_activity_list, activities) {
            @Override
            protected void convert(BaseViewHolder helper, ActivityBean item) {
                bindRow(helper, item.getBanner(), item.getTitle());
            }
        };
        stragegyListView.setLayoutManager(new LinearLayoutManager(this));
        stragegyListView.setAdapter(strategyAdapter);
        activityListView.setLayoutManager(new LinearLayoutManager(this));
        activityListView.setAdapter(activityAdapter);
        commentAdapter = new CommentAdapter();
        commentListView.setAdapter(commentAdapter);
    }

    private void bindRow(BaseViewHolder helper, String cover, String title) {
        // Loads the cover with a corner argument of 10 and img_default_gonglue as the default
        // image.
        ImageLoaderUtils.loadRoundCircleImage(this, cover, 10, R.mipmap.img_default_gonglue, helper.getView(R.id.iv_cover));
        helper.setText(R.id.tv_title, title);
        // In BaseViewHolder the flag means visible, so false sets GONE and hides the row's group
        // count, address, time and detail views.
        helper.setGone(R.id.tv_group_num, false);
        helper.setGone(R.id.tv_address, false);
        helper.setGone(R.id.tv_time, false);
        helper.setGone(R.id.tv_detail, false);
    }

    @OnClick({R.id.iv_logo, R.id.ib_share, R.id.bt_looking})
    public void onClickView(View view) {
        // Handles the taps that need no login.
        switch (view.getId()) {
            case R.id.iv_logo:
                // Ignored until getArticle has set article.
                if (article != null) {
                    Intent intent = new Intent(this, ServiceHomeActivity.class);
                    intent.putExtra("user_id", article.getUser_id());
                    startActivity(intent);
                }
                break;
            case R.id.ib_share:
                if (article != null) {
                    ShareParams params = new ShareParams();
                    params.setDataType(3);
                    params.setTitle(article.getTitle());
                    params.setContent(article.getName());
                    // Example: for article id 42 the shared link is WEB_MAIN followed by
                    // /article/42.
                    params.setUrl(ApiService.WEB_MAIN + "/article/" + article.getId());
                    // Uses the first article image as the share picture, or LOGO_URL when the list
                    // is null or empty.
                    params.setImageUrl(article.getImages() == null || article.getImages().isEmpty()
                            ? ApiService.LOGO_URL : article.getImages().get(0));
                    ShareDialog.newInstance(params).show(getSupportFragmentManager());
                }
                break;
            case R.id.bt_looking:
                // getTop is measured within the list's parent, so this lands on the list only
                // while that parent is the scroll view's content at offset zero.
                scrollView.smoothScrollTo(0, activityListView.getTop());
                break;
        }
    }

    @OnClick({R.id.bv_comment, R.id.bt_focus, R.id.tv_all_comment, R.id.tv_comment})
    public void onClickNeedLoginView(View view) {
        // When checkNeedLogin returns true, the tap is dropped here.
        if (checkNeedLogin()) {
            return;
        }
        switch (view.getId()) {
            case R.id.bv_comment:
            case R.id.tv_all_comment:
                // The badge and the all-comments link both scroll to the comment list.
                scrollView.smoothScrollTo(0, commentListView.getTop());
                break;
            case R.id.bt_focus:
                focus();
                break;
            case R.id.tv_comment:
                showCommentInput();
                break;
        }
    }

    private void getArticle() {
        Map<String, String> params = new HashMap<>();
        params.put("id", StringUtils.security(detailId));
        OkGoUtils.postRequest(ApiService.URL_ARTICLE_DETAIL, this, params, new JsonCallback<BaseResponseBean<ArticleBean>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<ArticleBean>> response) {
                // Stored first, because showFocus and the logo, share and follow handlers read it.
                article = response.body().list;
                titleTv.setText(article.getTitle());
                nameTv.setText(article.getName());
                ImageLoaderUtils.loadCircleImage(StrategyDetailActivity.this, article.getLogo(), R.mipmap.img_default_logo, logoIv);
                // Reads article, so it must come after the assignment above.
                showFocus();
                // Here the base URL is WEB_MAIN, so relative links and images in the article HTML
                // resolve against that site.
                webView.loadDataWithBaseURL(ApiService.WEB_MAIN, StringUtils.security(article.getContent()), "text/html", "utf-8", null);
                // Each optional part is skipped when the server omits it, leaving the banner or
                // list as it was.
                if (article.getImages() != null) {
                    bannerView.setImages(article.getImages());
                }
                if (article.getStrategy_list() != null) {
                    // addData appends to the existing rows; getArticle runs only once, from
                    // onCreate.
                    strategyAdapter.addData(article.getStrategy_list());
                }
                if (article.getActivity_list() != null) {
                    activityAdapter.addData(article.getActivity_list());
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<ArticleBean>> response) {
                handleError(response);
            }
        });
    }

    private void getComments() {
        Map<String, String> params = new HashMap<>();
        params.put("id", StringUtils.security(detailId));
        params.put("type", TYPE_ARTICLE);
        OkGoUtils.postRequest(ApiService.URL_COMMENT_LIST, this, params, new JsonCallback<BaseResponseBean<List<CommentBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<CommentBean>>> response) {
                // Clear-then-refill makes a reload after posting replace the old comments instead
                // of appending to them.
                comments.clear();
                if (response.body().list != null) {
                    comments.addAll(response.body().list);
                }
                // Notifying first makes the list see the new group count before the groups are
                // expanded.
                commentAdapter.notifyDataSetChanged();
                // Every comment is expanded so its replies show; for example, 3 comments expand
                // groups 0, 1 and 2.
                for (int i = 0; i < comments.size(); i++) {
                    commentListView.expandGroup(i);
                }
                // Counts top-level comments only; replies are not added to the badge.
                commentBadgeView.setBadgeCount(comments.size());
                commentEmptyViewTv.setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Response<BaseResponseBean<List<CommentBean>>> response) {
                handleError(response);
            }
        });
    }

    private void showFocus() {
        // A value of 1 shows the followed label; any other value shows the follow prompt.
        focusBtn.setText(article.getIs_focus() == 1 ? "已关注" : "+关注");
    }

    private void focus() {
        if (article == null) {
            return;
        }
        // The same request is sent whether the author is followed or not; only the local flag
        // changes with the result.
        Map<String, String> params = new HashMap<>();
        params.put("to_user_id", article.getUser_id());
        OkGoUtils.postRequest(ApiService.URL_FOCUS_ON, this, params, new DialogCallback<BaseResponseBean<Void>>(this) {
            @Override
            public void onSuccess(Response<BaseResponseBean<Void>> response) {
                // Flips the flag locally without rereading it from the server: 1 becomes 0, and
                // any other value becomes 1.
                article.setIs_focus(article.getIs_focus() == 1 ? 0 : 1);
                showFocus();
            }

            @Override
            public void onError(Response<BaseResponseBean<Void>> response) {
                handleError(response);
            }
        });
    }

    private void showCommentInput() {
        final EditText input = new EditText(this);
        input.setId(R.id.et_comment);
        input.setHint("写下你的评论");
        // Cancel has no listener, so it only closes the dialog; Send checks the text before
        // posting.
        new AlertDialog.Builder(this).setTitle("评论").setView(input).setNegativeButton("取消", null)
                .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimmed, so input made only of spaces counts as empty and brings up the
                        // prompt toast instead of a request.
                        String content = input.getText().toString().trim();
                        if (StringUtils.isEmpty(content)) {
                            showToast("请输入评论内容");
                        } else {
                            sendComment(content);
                        }
                    }
                }).show();
    }

    /**
     * Sends the same id and type as getComments, so the new comment belongs to the list that is
     * reloaded afterwards.
     */
    private void sendComment(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("id", StringUtils.security(detailId));
        params.put("type", TYPE_ARTICLE);
        params.put("content", content);
        OkGoUtils.postRequest(ApiService.URL_COMMENT, this, params, new DialogCallback<BaseResponseBean<Void>>(this) {
            @Override
            public void onSuccess(Response<BaseResponseBean<Void>> response) {
                showToast("评论成功");
                // Reloads from the server instead of inserting the comment locally, so the list
                // shows what the server stored.
                getComments();
            }

            @Override
            public void onError(Response<BaseResponseBean<Void>> response) {
                handleError(response);
            }
        });
    }

    /** Comments as groups, their replies as children, all shown expanded. */
    class CommentAdapter extends BaseExpandableListAdapter {
        /**
         * Reads comments directly, so any change to that list must be followed by
         * notifyDataSetChanged.
         */
        @Override
        public int getGroupCount() {
            return comments.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A null reply list counts as zero children.
            List<CommentBean> replies = comments.get(groupPosition).getChild();
            return replies == null ? 0 : replies.size();
        }

        @Override
        public CommentBean getGroup(int groupPosition) {
            return comments.get(groupPosition);
        }

        @Override
        public CommentBean getChild(int groupPosition, int childPosition) {
            // Only reached for positions below getChildrenCount, which is 0 for a null reply list,
            // so the null list is never dereferenced here.
            return comments.get(groupPosition).getChild().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Positions double as ids, which is why hasStableIds reports false.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Top-level comments get no extra indent.
            return commentView(getGroup(groupPosition), convertView, parent, 0);
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Replies get an extra 40 dp of left indent under their comment.
            return commentView(getChild(groupPosition, childPosition), convertView, parent, 40);
        }

        private View commentView(CommentBean comment, View convertView, ViewGroup parent, int indentDp) {
            // Reuses the recycled row when there is one and inflates item_comment only when there
            // is not.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
            // Every side gets 12 dp of padding, and the left side also gets indentDp. Both are
            // converted by DensityUtils.dp2px, so a reply's left padding is dp2px(12) + dp2px(40).
            int padding = DensityUtils.dp2px(parent.getContext(), 12);
            view.setPadding(padding + DensityUtils.dp2px(parent.getContext(), indentDp), padding, padding, padding);
            ((TextView) view.findViewById(R.id.tv_name)).setText(comment.getName());
            ((TextView) view.findViewById(R.id.tv_content)).setText(comment.getContent());
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // No row can be selected as a list item, including replies.
            return false;
        }
    }
}
