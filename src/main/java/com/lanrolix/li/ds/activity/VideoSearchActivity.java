/*
 * Search screen for example videos. A search from the keyboard action or the button resets paging
 * through requestData, and getListData posts the query and location for one page. Results are
 * appended to a two-column staggered grid, and reaching the end of the grid fetches the next page.
 * The outcome of each page sets the load-more footer and chooses a loading, empty or error view
 * when the list is empty. Tapping a result opens VideoPlayerActivity with that result's id.
 */
package com.lanrolix.li.ds.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.adapter.DecorateExampleAdapter;
import com.lanrolix.li.ds.base.BaseActivity;
import com.lanrolix.li.ds.bean.BaseResponseBean;
import com.lanrolix.li.ds.bean.ExampleBean;
import com.lanrolix.li.ds.callback.JsonCallback;
import com.lanrolix.li.ds.fragment.SearchExampleFragment;
import com.lanrolix.li.ds.utils.DensityUtils;
import com.lanrolix.li.ds.utils.KeyBoardUtils;
import com.lanrolix.li.ds.utils.OkGoUtils;
import com.lanrolix.li.ds.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 案例搜索页面
 */
public class VideoSearchActivity extends BaseActivity {

    /**
     * Assigned by VideoSearchActivity_ViewBinding; null after unbind.
     */
    @BindView(R.id.et_search)
    EditText searchEt;
    @BindView(R.id.rv_list_view)
    RecyclerView exampleListView;

    /**
     * Query of the last submitted search; load-more pages reuse it, not whatever is in the field
     * now.
     */
    String searchText;
    SearchExampleFragment fragment;

    /**
     * Emptied at each new search; its size decides whether the empty or error view is shown.
     */
    List<ExampleBean> exampleDatas = new ArrayList<>();
    DecorateExampleAdapter exampleListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_search);
        initViews();
        initListenes();
        initData();
    }

    private void initViews() {
        // The keyboard opens as soon as the screen appears.
        KeyBoardUtils.openKeybord(searchEt, this);
        searchEt.requestFocus();
        //例子列表
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        //不处理item间隙
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        exampleListView.setLayoutManager(layoutManager);
        int space = DensityUtils.dp2px(this, 15);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Items of view type 0 get no offsets. Example: if space is 30 px, each item gets
                // 30 px on top, the left column 15 px on its right and the right column 15 px on
                // its left, making a 30 px gap between columns and none at the outer edges.
                if (exampleListAdapter.getItemViewType(parent.getChildAdapterPosition(view)) != 0) {
                    int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                    outRect.top = space;
                    if (spanIndex == 0) {// 第一列
                        outRect.left = 0;
                        outRect.right = space / 2;
                    } else {
                        outRect.right = 0;
                        outRect.left = space / 2;
                    }
                }
            }
        };
        exampleListView.addItemDecoration(itemDecoration);
        exampleListAdapter = new DecorateExampleAdapter(this, exampleDatas);
        exampleListView.setAdapter(exampleListAdapter);
        exampleListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(VideoSearchActivity.this, VideoPlayerActivity.class);
                // Read by VideoPlayerActivity.getListData and sent as video_id.
                intent.putExtra("detail_id", exampleDatas.get(position).getId());
                startActivity(intent);
            }
        });
        exampleListAdapter.setEnableLoadMore(true);
        // Load-more fires when four items from the end are reached.
        exampleListAdapter.setPreLoadNumber(4);
        exampleListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Advanced before the fetch; onError steps it back so the failed page can be
                // retried.
                pageIndex++;
                getListData();
            }
        }, exampleListView);
    }

    private void initListenes() {
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only for the search action, consuming it; other editor actions stay
                // unhandled.
                boolean flag = false;
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        flag = true;
                        searchText = searchEt.getText().toString().trim();
                        KeyBoardUtils.closeKeybord(searchEt, VideoSearchActivity.this);
                        requestData();
                        break;
                }
                return flag;
            }
        });

    }

    @OnClick(R.id.bt_search)
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.bt_search:
                // Same steps as the keyboard search action.
                searchText = searchEt.getText().toString().trim();
                KeyBoardUtils.closeKeybord(searchEt, this);
                requestData();
                break;
        }
    }

    private void initData() {

    }

    private void requestData() {
        // Clears old results and shows the loading view before the first page arrives.
        exampleDatas.clear();
        exampleListAdapter.notifyDataSetChanged();
        exampleListAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_loading, null));
        exampleListAdapter.notifyLoadMoreToLoading();
        // Reset before the fetch so each new search starts at page 1.
        pageIndex = 1;
        getListData();
    }

    private void getListData() {
        Map<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(pageIndex));
        params.put("limit", String.valueOf(pageSize));
        params.put("lng", location != null ? String.valueOf(location.getLongitude()):"");
        params.put("lat", location != null ? String.valueOf(location.getLatitude()):"");
        params.put("city_name", location != null ? location.getCity() : "");
        params.put("search", StringUtils.security(searchText));
        OkGoUtils.postRequest("https://api.decor.example/index.php?s=/ApiV2/video/getVideoList", this, params, new JsonCallback<BaseResponseBean<List<ExampleBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<ExampleBean>>> response) {
                super.onSuccess(response);
                List<ExampleBean> list = response.body().list;
                for (ExampleBean s : list) {
                    // Type 3 is non-zero, so every result gets the grid offsets from the item
                    // decoration.
                    s.setItemType(3);
                }
                exampleListAdapter.addData(list);
                // The empty view applies only when nothing at all has loaded.
                if (exampleDatas.size() == 0) {
                    exampleListAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_empty, null));
                }
                // Example: if pageSize is 10, a page of 7 ends load-more for good, while a full
                // page of 10 lets the footer ask for another.
                if (exampleListAdapter.isLoading()) {
                    if (list.size() < pageSize) {
                        exampleListAdapter.loadMoreEnd();
                    } else {
                        exampleListAdapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<List<ExampleBean>>> response) {
                super.onError(response);
                // Results already shown stay; the error view appears only when the list is empty.
                if (exampleDatas.size() == 0) {
                    exampleListAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_error, null));
                }
                if (exampleListAdapter.isLoading()) {
                    // The failed page is asked for again when the footer is tapped.
                    pageIndex--;
                    exampleListAdapter.loadMoreFail();
                }
                handleError(response);
            }
        });
    }
}
