/*
 * Shows video examples in a two-column staggered grid, fetched page by page as either one user's
 * list or a favorites list, depending on the type argument. newInstance packs the type and user id
 * into arguments. initView must run before initData, because initData reads those arguments and
 * sets the empty view on the adapter that initView creates. getListData posts page, limit, user id
 * and a fixed type to the endpoint that exampleType picks, appends each reply to exampleDatas, and
 * moves the load-more footer to done, ended or failed. pageIndex and pageSize come from
 * BaseFragment and are shared by the first load and every load-more call.
 */
package com.lanrolix.li.ds.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.activity.IssueVideoActivity;
import com.lanrolix.li.ds.activity.VideoPlayerActivity;
import com.lanrolix.li.ds.adapter.DecorateExampleAdapter;
import com.lanrolix.li.ds.base.BaseFragment;
import com.lanrolix.li.ds.bean.BaseResponseBean;
import com.lanrolix.li.ds.bean.ExampleBean;
import com.lanrolix.li.ds.callback.JsonCallback;
import com.lanrolix.li.ds.utils.DensityUtils;
import com.lanrolix.li.ds.utils.OkGoUtils;
import com.lanrolix.li.ds.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserVideoFragment extends BaseFragment {

    /**
     * Picks the user video list endpoint in getListData; it is also the type kept when the
     * fragment has no arguments.
     */
    public static final int USER_EXAMPLE = 10010;

    /**
     * Picks the favorites list endpoint in getListData.
     */
    public static final int COLLECTION_EXAMPLE = 10011;

    private int exampleType = USER_EXAMPLE;

    /**
     * Sent as user_id in every request; stays null when the one-argument newInstance created the
     * fragment.
     */
    private String toUserId;

    /**
     * Backing list handed to the adapter; the empty-view checks in both callbacks read its size
     * after each reply.
     */
    List<ExampleBean> exampleDatas = new ArrayList<>();
    @BindView(R.id.rv_example_list_view)
    RecyclerView recyclerView;

    DecorateExampleAdapter adapter;

    /**
     * Type should be USER_EXAMPLE or COLLECTION_EXAMPLE so getListData finds an endpoint; both
     * values are read back in initData.
     */
    public static UserVideoFragment newInstance(int type, String toUserId) {
        UserVideoFragment instance = new UserVideoFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("user_id", toUserId);
        instance.setArguments(args);
        return instance;
    }

    public static UserVideoFragment newInstance(int type) {
        UserVideoFragment instance = new UserVideoFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_user_example;
    }

    @Override
    protected void initView(View inflate) {
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        recyclerView.setLayoutManager(layoutManager);
        // Pixel gap used above each item and split between the two columns.
        final int space = DensityUtils.dp2px(context, 15);
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() { //给RecyclerView添加ItemDecoration
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view); //获取view 在adapter中的位置。
                int viewType = adapter.getItemViewType(position);
                // Views of type 0 get no offsets. Every other view gets space above it and half
                // the gap on its inner side. With space at 30 px, a left-column item gets right 15
                // and a right-column item gets left 15, so the columns sit 30 px apart and touch
                // the outer edges.
                if (viewType != 0) {
                    StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                    int columnIndex = layoutParams.getSpanIndex();//获取view 所在的列。
                    outRect.top = space;
                    if (columnIndex == 0) {//第一列
                        outRect.left = 0;
                        outRect.right = space / 2;
                    } else { //第二列
                        outRect.left = space / 2;
                        outRect.right = 0;
                    }
                }
            }
        };
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new DecorateExampleAdapter(context, exampleDatas);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A status of "2", after StringUtils.security, opens IssueVideoActivity with the
                // id as case_id; any other status opens VideoPlayerActivity with the id as
                // detail_id.
                if (StringUtils.security(exampleDatas.get(position).getStatus()).equals("2")) {
                    Intent intent = new Intent(context, IssueVideoActivity.class);
                    intent.putExtra("case_id", exampleDatas.get(position).getId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, VideoPlayerActivity.class);
                    intent.putExtra("detail_id", exampleDatas.get(position).getId());
                    startActivity(intent);
                }
            }
        });
        adapter.setEnableLoadMore(true);
        // Load-more fires once the list scrolls within four items of its end, before the footer
        // itself shows.
        adapter.setPreLoadNumber(4);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page advances before the fetch; onError steps it back if that fetch fails.
                pageIndex++;
                getListData();
            }
        }, recyclerView);
    }

    @Override
    protected void initData(Context context) {
        // Without arguments, the USER_EXAMPLE default and a null user id are kept.
        if (getArguments() != null) {
            exampleType = getArguments().getInt("type");
            toUserId = getArguments().getString("user_id");
        }
        // The loading view shows while the list is empty; the callbacks swap it for the empty or
        // error view.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_loading, null));
        getListData();
    }

    private void getListData() {
        String url = "";
        switch (exampleType) {
            case USER_EXAMPLE:
                url = "https://api.homereno.example/index.php?s=/ApiV2/video/getUserVideoList";
                break;
            case COLLECTION_EXAMPLE:
                url = "https://api.homereno.example/index.php?s=/ApiV2/Comment/getMyFavoritesList";
                break;
        }
        Map<String, String> map = new HashMap<>();
        // page and limit come from the shared paging fields, and type is always sent as 5.
        map.put("page", String.valueOf(pageIndex));
        map.put("limit", String.valueOf(pageSize));
        map.put("user_id", StringUtils.security(toUserId));
        map.put("type", "5");
        OkGoUtils.postRequest(url, this, map, new JsonCallback<BaseResponseBean<List<ExampleBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<ExampleBean>>> response) {
                super.onSuccess(response);
                List<ExampleBean> datas = response.body().list;
                // Every row is marked as item type 3 before the adapter sees it.
                for (ExampleBean data : datas) {
                    data.setItemType(3);
                }
                adapter.addData(datas);
                // exampleDatas is the list the adapter was built over, so a size of zero here
                // means no page so far has brought a row.
                if (exampleDatas.size() == 0) {
                    adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.view_layout_empty, null));
                }
                // isLoading is true only for a load-more request, so the first load leaves the
                // footer alone. A page shorter than pageSize is the last one: with pageSize 10, a
                // reply of 7 rows ends paging, while 10 rows let the footer ask again.
                if (adapter.isLoading()) {
                    if (datas.size() < pageSize) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
            }

            @Override
            public void onError(Response<BaseResponseBean<List<ExampleBean>>> response) {
                super.onError(response);
                if (exampleDatas.size() == 0) {
                    adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.view_layout_error, null));
                }
                if (adapter.isLoading()) {
                    // The failed page is asked for again when the footer is tapped.
                    pageIndex--;
                    adapter.loadMoreFail();
                }
                // BaseFragment.handleError runs after the empty view and footer are updated.
                handleError(response);
            }
        });
    }
}
