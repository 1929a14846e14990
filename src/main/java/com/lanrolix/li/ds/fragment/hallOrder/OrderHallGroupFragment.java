/*
 * Lists group orders near the device in a vertical list with pull-to-refresh and load-more.
 * initData starts location and shows the loading view, and onLocationResult sends the first
 * request, with longitude, latitude and city taken from the shared location. Refresh resets
 * pageIndex and clears groupDatas, load-more advances pageIndex, and both go through getListData.
 * Its callbacks append rows, update the footer and close a running refresh. Tapping a row opens
 * GroupOrderInfoActivity with the whole ActivityBean, unless the host's checkNeedIn returns true.
 */
package com.lanrolix.li.ds.fragment.hallOrder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.activity.GroupOrderInfoActivity;
import com.lanrolix.li.ds.base.BaseActivity;
import com.lanrolix.li.ds.base.BaseFragment;
import com.lanrolix.li.ds.bean.ActivityBean;
import com.lanrolix.li.ds.bean.BaseResponseBean;
import com.lanrolix.li.ds.callback.JsonCallback;
import com.lanrolix.li.ds.decoration.SpaceItemDecoration;
import com.lanrolix.li.ds.utils.DateUtils;
import com.lanrolix.li.ds.utils.DensityUtils;
import com.lanrolix.li.ds.utils.ImageLoaderUtils;
import com.lanrolix.li.ds.utils.OkGoUtils;
import com.lanrolix.li.ds.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderHallGroupFragment extends BaseFragment {

    @BindView(R.id.rv_list_view)
    RecyclerView recyclerView;

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout refreshLayout;

    BaseQuickAdapter adapter;

    /**
     * Backing list of the adapter; refresh clears it, and both callbacks check its size.
     */
    List<ActivityBean> groupDatas = new ArrayList<>();

    @Override
    protected int initLayout() {
        return R.layout.fragment_order_hall_group;
    }

    @Override
    protected void initView(View inflate) {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, DensityUtils.dp2px(context, 10)));
        adapter = new BaseQuickAdapter<ActivityBean, BaseViewHolder>(R.layout.item_activity_list, groupDatas) {
            @Override
            protected void convert(BaseViewHolder helper, ActivityBean item) {
                ImageLoaderUtils.loadRoundCircleImage(OrderHallGroupFragment.this.getContext(), item.getBanner(), 10, R.mipmap.img_default_gonglue, helper.getView(R.id.iv_cover));
                helper.setText(R.id.tv_title, item.getTitle());
                // Group size is shown as the count followed by 人团.
                helper.setText(R.id.tv_group_num, item.getTuan_num() + "人团");
                helper.setText(R.id.tv_time, "结束时间：" + DateUtils.timeStamp2Date(item.getEnd_time(), "yyyy-MM-dd"));
                // The address joins province, city and area with no separator, each passed through
                // StringUtils.security first.
                helper.setText(R.id.tv_address, StringUtils.security(item.getProvince_name()) + StringUtils.security(item.getCity_name()) + StringUtils.security(item.getArea_name()));
                helper.setText(R.id.tv_detail, "查看订单 >");
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast requires the host to be a BaseActivity; when its checkNeedIn returns
                // true, the tap does nothing.
                if (((BaseActivity) context).checkNeedIn()) {
                    return;
                }
                Intent intent = new Intent(context, GroupOrderInfoActivity.class);
                intent.putExtra("activity_data", groupDatas.get(position));
                // Rows from this list send 101 as order_from, while the activity list sends 103.
                intent.putExtra("order_from", 101);
                startActivity(intent);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Page resets and the list is emptied before the request, so the first page is
                // not appended after old rows, and load-more opens again after an ended one.
                pageIndex = 1;
                groupDatas.clear();
                adapter.notifyDataSetChanged();
                adapter.notifyLoadMoreToLoading();
                getListData();
            }
        });
        adapter.setEnableLoadMore(true);
        adapter.setPreLoadNumber(4);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Next page; onError steps it back if the fetch fails.
                pageIndex++;
                getListData();
            }
        }, recyclerView);
    }

    @Override
    protected void initData(Context context) {
        startLocation();
        // The loading view stays until the first location result leads to a reply.
        adapter.setEmptyView(getLayoutInflater().inflate(R.layout.view_layout_loading, null));
    }

    @Override
    protected void onLocationResult(AMapLocation aMapLocation) {
        // Each location result requests the current pageIndex; the first page is fetched here, not
        // in initData.
        getListData();
    }

    private void getListData() {
        Map<String, String> map = new HashMap<>();
        // Without a location fix, lng, lat and city_name are all sent as empty values.
        map.put("lng", location != null ? String.valueOf(location.getLongitude()) : "");
        map.put("lat", location != null ? String.valueOf(location.getLatitude()) : "");
        map.put("city_name", location != null ? location.getCity() : "");
        map.put("limit", String.valueOf(pageSize));
        map.put("page", String.valueOf(pageIndex));
        OkGoUtils.postRequest("https://api.homereno.example/index.php?s=/ApiV2/Activity/sjGetDatingTuanOrder", this, map, new JsonCallback<BaseResponseBean<List<ActivityBean>>>() {
            @Override
            public void onSuccess(Response<BaseResponseBean<List<ActivityBean>>> response) {
                super.onSuccess(response);
                List<ActivityBean> datas = response.body().list;
                adapter.addData(datas);
                // Zero rows after appending means nothing has loaded since the last refresh, so
                // the empty view replaces the loading one.
                if (groupDatas.size() == 0) {
                    adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.view_layout_empty, null));
                }
                // Only load-more requests set isLoading. A reply shorter than pageSize ends
                // paging, while a full page keeps the footer ready for the next one.
                if (adapter.isLoading()) {
                    if (datas.size() < pageSize) {
                        adapter.loadMoreEnd();
                    } else {
                        adapter.loadMoreComplete();
                    }
                }
                // The spinner is closed only while a refresh runs, and any exception thrown while
                // closing it is dropped.
                try {
                    if (refreshLayout.getState() == RefreshState.Refreshing) {
                        refreshLayout.finishRefresh(true);
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onError(Response<BaseResponseBean<List<ActivityBean>>> response) {
                super.onError(response);
                if (groupDatas.size() == 0) {
                    adapter.setEmptyView(LayoutInflater.from(context).inflate(R.layout.view_layout_error, null));
                }
                if (adapter.isLoading()) {
                    // The failed page is asked for again when the footer is tapped.
                    pageIndex--;
                    adapter.loadMoreFail();
                }
                // unbind sets refreshLayout to null, hence the check.
                if (refreshLayout != null && refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(false);
                }
                // BaseFragment.handleError runs after the list, footer and refresh state are
                // reset.
                handleError(response);
            }
        });
    }

}
