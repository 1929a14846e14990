package com.lanrolix.li.ds.fragment.hallOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrolix.li.ds.ApiTestBase;
import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.activity.OrderHallActivity;
import com.lanrolix.li.ds.bean.ActivityBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class OrderHallTest extends ApiTestBase {

    private static final String EMPTY = "{\"code\":200,\"msg\":\"\",\"list\":[]}";

    private static String orders(int first, int last) {
        StringBuilder json = new StringBuilder("{\"code\":200,\"msg\":\"\",\"list\":[");
        for (int i = first; i <= last; i++) {
            json.append(i > first ? "," : "").append("{\"title\":\"订单").append(i)
                    .append("\",\"end_time\":\"1798732800\",\"tuan_num\":\"5\",\"city_name\":\"广州市\"}");
        }
        return json.append("]}").toString();
    }

    @Test
    public void bothListsLoadAfterTheLocationRefreshPageAndOpenTheirOrders() throws Exception {
        reply("Activity/sjGetDatingClaimList", orders(1, 10));
        reply("Activity/sjGetDatingClaimList", orders(11, 12));
        reply("Activity/sjGetDatingClaimList", orders(21, 22));
        reply("Activity/sjGetDatingTuanOrder", orders(1, 3));
        reply("Activity/sjGetDatingTuanOrder", EMPTY);
        OrderHallActivity activity = Robolectric.buildActivity(OrderHallActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        int pager = R.id.vp_pager;
        OrderHallActivityFragment activities = (OrderHallActivityFragment)
                activity.getSupportFragmentManager().findFragmentByTag("lazy:" + pager + ":0");
        OrderHallGroupFragment groups = (OrderHallGroupFragment)
                activity.getSupportFragmentManager().findFragmentByTag("lazy:" + pager + ":1");
        assertTrue(posted("Activity/sjGetDatingClaimList").isEmpty());

        activities.onLocationResult(null);
        groups.onLocationResult(null);
        waitUntil(() -> activities.activityDatas.size() == 10 && groups.groupDatas.size() == 3);
        activities.recyclerView.scrollToPosition(10);
        waitUntil(() -> activities.activityDatas.size() == 12 && !activities.adapter.isLoading());
        assertTrue(posted("Activity/sjGetDatingClaimList").get(1).contains("page=2"));

        pullToRefresh(activities.refreshLayout);
        waitUntil(() -> activities.activityDatas.size() == 2);
        assertTrue(posted("Activity/sjGetDatingClaimList").get(2).contains("page=1"));
        assertEquals(2, activities.activityDatas.size());

        clickRow(activities.recyclerView, 0);
        assertEquals("com.lanrolix.li.ds.activity.LoginActivity", next(activity).getComponent().getClassName());
        loginAs("{\"id\":\"1001\",\"level\":3}");
        clickRow(activities.recyclerView, 0);
        Intent order = next(activity);
        assertEquals("com.lanrolix.li.ds.activity.ActivityOrderInfoActivity", order.getComponent().getClassName());
        assertEquals(103, order.getIntExtra("order_from", 0));
        assertEquals("订单21", ((ActivityBean) order.getSerializableExtra("activity_data")).getTitle());
        clickRow(groups.recyclerView, 2);
        order = next(activity);
        assertEquals("com.lanrolix.li.ds.activity.GroupOrderInfoActivity", order.getComponent().getClassName());
        assertEquals(101, order.getIntExtra("order_from", 0));
        assertEquals("订单3", ((ActivityBean) order.getSerializableExtra("activity_data")).getTitle());
    }

    private static Intent next(OrderHallActivity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void clickRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
