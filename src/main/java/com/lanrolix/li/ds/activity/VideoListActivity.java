/*
 * Shows a two-column staggered grid of video items fetched page by page from
 * ApiService.URL_VIDEO_LIST. onCreate builds the grid, spacing, click and load-more handling, then
 * requestData resets to page 1 with a loading placeholder and getListData posts the request.
 * Scrolling near the end raises pageIndex and calls getListData again, and each response appends
 * its items and either ends or continues paging. pageIndex is shared state: it is raised before a
 * load-more request and lowered again if that request fails. Tapping an item opens a web page or
 * the video player, and the search field opens the search screen.
 */
package com.lanrolix.li.ds.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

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
import com.lanrolix.li.ds.constant.ApiService;
import com.lanrolix.li.ds.utils.DensityUtils;
import com.lanrolix.li.ds.utils.OkGoUtils;
import com.lanrolix.li.ds.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoListActivity extends BaseActivity {
    @BindView(R.id.rv_list_view)
    RecyclerView listView;

    /**
     * listDatas is handed to the adapter in initView; the click handler reads it by position and
     * the callbacks check its size.
     */
    List<ExampleBean> listDatas = new ArrayList<>();
    DecorateExampleAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        initView();
        initData();
    }

    private void initView() {
        // Two vertical columns; GAP_HANDLING_NONE stops the layout manager from moving items
        // between columns to close gaps.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        listView.setLayoutManager(layoutManager);

        // partSpace is 15dp in pixels, used as the gap above each item and split across the two
        // columns: if dp2px gives 30, the first column gets 15 on its right and the second 15 on
        // its left, a 30-pixel gap; an odd 45 gives 22 plus 22.
        int partSpace = DensityUtils.dp2px(this, 15);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // Items of view type 0 get no offsets; every other item gets the top gap and half
                // the column gap.
                if (listAdapter.getItemViewType(position) != 0) {
                    StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                    int spanIndex = lp.getSpanIndex();
                    outRect.top = partSpace;

                    // Span 0 is the first column, so only its inner side is padded and its outer
                    // edge stays flush.
                    if (spanIndex == 0) {
                        outRect.left = 0;
                        outRect.right = partSpace / 2;
                    } else {
                        outRect.right = 0;
                        outRect.left = partSpace / 2;
                    }
                }
            }
        };
        listView.addItemDecoration(itemDecoration);


        listAdapter = new DecorateExampleAdapter(this, listDatas);
        listView.setAdapter(listAdapter);


        listAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type 2 opens its advert URL in WapHtmlActivity, and only when that URL is
                // non-empty, so such a tap otherwise does nothing; any other type opens
                // VideoPlayerActivity with the item's id.
                ExampleBean bean = listDatas.get(position);
                if (bean.getItemType() == 2) {
                    if (!StringUtils.isEmpty(bean.getAdvertBean().getUrl())){
                        Intent intent = new Intent(VideoListActivity.this, WapHtmlActivity.class);
                        intent.putExtra("external_url", bean.getAdvertBean().getUrl());
                        startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(VideoListActivity.this, VideoPlayerActivity.class);
                    intent.putExtra("detail_id", bean.getId());
                    startActivity(intent);
                }
            }
        });
        // With a preload number of 4 the next page is asked for once the list scrolls to within
        // four items of its end; the listener is tied to listView, the RecyclerView it watches.
        listAdapter.setEnableLoadMore(true);
        listAdapter.setPreLoadNumber(4);
        listAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // pageIndex is raised before the request goes out, so getListData sends the next
                // page number.
                pageIndex++;
                getListData();
            }
        }, listView);
    }

    private void initData() {
        requestData();
    }



    @OnClick({R.id.tv_search})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                startActivity(new Intent(this, VideoSearchActivity.class));
                break;
        }
    }

    private void requestData() {
        try {
            // Clears the old items and shows the loading layout as the empty view while page 1
            // loads; notifyLoadMoreToLoading also makes isLoading true, so the success handler
            // ends or continues paging for page 1 too.
            listDatas.clear();
            listAdapter.notifyDataSetChanged();
            listAdapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_loading, null));
            listAdapter.notifyLoadMoreToLoading();
            pageIndex = 1;
            getListData();
        } catch (Exception e) {

        }
    }


    private void getListData() {
        Map<String, String> paramsMap = new HashMap<>();
        // page and limit come from the shared pageIndex and pageSize; without a location, lng, lat
        // and city_name are sent as empty strings rather than left out.
        paramsMap.put("page", String.valueOf(pageIndex));
        paramsMap.put("limit", String.valueOf(pageSize));
        paramsMap.put("lng", location != null ? String.valueOf(location.getLongitude()) : "");
        paramsMap.put("lat", location != null ? String.valueOf(location.getLatitude()) : "");
        paramsMap.put("city_name", location != null ? location.getCity() : "");
        OkGoUtils.postRequest(ApiService.URL_VIDEO_LIST, this, paramsMap, new JsonCallback<BaseResponseBean<List<ExampleBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<ExampleBean>>> response) {
                super.onSuccess(response);

                List<ExampleBean> serverData = response.body().list;
                for (ExampleBean bean : serverData) {
                    // Every item from this endpoint is set to type 3 before it is added, so the
                    // decoration spaces it and a tap opens the player.
                    bean.setItemType(3);
                }
                listAdapter.addData(serverData);

                // If nothing has been loaded, the loading placeholder is swapped for the empty
                // layout.
                if (listDatas.size() == 0) {
                    View emptyView = getLayoutInflater().inflate(R.layout.view_layout_empty, null);
                    listAdapter.setEmptyView(emptyView);
                }
                if (listAdapter.isLoading()) {
                    // A page shorter than pageSize counts as the last: with pageSize 10, a page of
                    // 7 calls loadMoreEnd and stops further requests, while a page of 10 calls
                    // loadMoreComplete so scrolling can fetch the next.
                    if (serverData.size() < pageSize) {
                        listAdapter.loadMoreEnd();
                    } else {
                        listAdapter.loadMoreComplete();
                    }
                }

            }

            @Override
            public void onError(Response<BaseResponseBean<List<ExampleBean>>> response) {
                super.onError(response);

                // With no items shown, a failure swaps the loading placeholder for the error
                // layout; a failure on a later page leaves the loaded items on screen.
                if (listDatas.size() == 0) {
                    View emptyView = getLayoutInflater().inflate(R.layout.view_layout_error, null);
                    listAdapter.setEmptyView(emptyView);
                }
                if (listAdapter.isLoading()) {
                    // The failed page is asked for again when the footer is tapped.
                    pageIndex--;
                    listAdapter.loadMoreFail();
                }

                // handleError runs on every failure, after the list state has been updated.
                handleError(response);
            }
        });
    }

}
