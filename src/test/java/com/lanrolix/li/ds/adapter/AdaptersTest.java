/*
 * Binds three list adapters to hand-written JSON rows and checks what each row shows. Goods rows
 * show status tags, prices, collection icons and advert sizes; person items show a child grid, a
 * red dot and a count; a package permission table shows a selected row. show() hosts the adapter
 * in a RecyclerView inside a real activity and lays it out at a fixed size so every row gets a
 * holder. row(), text() and imageOf() then read the views and the resource each image was made
 * from.
 */
package com.lanrolix.li.ds.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.activity.RegisterActivity;
import com.lanrolix.li.ds.bean.CustomServicePwderBean;
import com.lanrolix.li.ds.bean.GoodsBean;
import com.lanrolix.li.ds.bean.PersonItem;
import com.lanrolix.li.ds.utils.GsonCovertUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    /**
     * This is a field initializer, so JUnit builds a fresh activity for each test; the activity
     * serves as context and host for the list.
     */
    private final RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();

    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        // An exact 720 by 5000 px measure and layout puts every row of these short lists on
        // screen, so each position has a bound holder and adverts get a known width.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 5000);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int imageOf(View row, int id) {
        // Robolectric records the resource id a drawable was created from, which shows which icon
        // was set.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static <T> List<T> rows(String json, TypeToken<List<T>> type) {
        // The TypeToken keeps the element type, so the converter builds beans of the requested
        // class.
        return GsonCovertUtils.fromJson(json, type.getType());
    }

    @Test
    public void goodsRowsShowStatusPriceAndCollectionAndAdvertsTheirSize() {
        List<GoodsBean> goods = rows("[{\"itemType\":1,\"status\":\"2\",\"name\":\"沙发\",\"price\":\"3999\"},"
                + "{\"itemType\":1,\"status\":\"0\",\"name\":\"餐桌\",\"is_collection\":true},"
                + "{\"itemType\":1,\"status\":\"1\",\"name\":\"床\",\"fac_name\":\"美居\"},"
                + "{\"itemType\":2,\"advertBean\":{\"wide\":4,\"high\":1}}]", new TypeToken<List<GoodsBean>>() {});
        RecyclerView list = show(new GoodsListAdapter(activity, goods));
        // Status 2 and status 0 prefix the title with different tags, status 1 adds none, and a
        // set price is shown with its label.
        assertEquals("【已驳回】沙发", text(row(list, 0), R.id.tv_title));
        assertEquals("3999", text(row(list, 0), R.id.tv_price));
        assertEquals("参考价", text(row(list, 0), R.id.tv_des));
        assertEquals(R.mipmap.icon_d_collection, imageOf(row(list, 0), R.id.iv_collection));
        assertEquals("【审核中】餐桌", text(row(list, 1), R.id.tv_title));
        // is_collection true switches the row to the selected collection icon.
        assertEquals(R.mipmap.icon_d_collection_select, imageOf(row(list, 1), R.id.iv_collection));
        assertEquals("床", text(row(list, 2), R.id.tv_title));
        assertEquals("美居", text(row(list, 2), R.id.tv_name));
        // The advert is 4 wide by 1 high, so in the 720 px list its row is 720 × 1 / 4 = 180 px
        // tall.
        assertEquals(180, row(list, 3).getHeight());
    }

    @Test
    public void personRowsShowTheirGridDotAndClueCount() {
        int icon = R.mipmap.img_default_logo;
        List<PersonItem> items = rows("[{\"itemType\":1,\"title\":\"常用工具\",\"icon\":" + icon + ",\"childItems\":["
                + "{\"title\":\"a\",\"icon\":" + icon + "},{\"title\":\"b\",\"icon\":" + icon + "},{\"title\":\"c\",\"icon\":" + icon + "}]},"
                + "{\"itemType\":2,\"title\":\"订单\",\"icon\":" + icon + ",\"redDotNumber\":2,\"showOrderNum\":true,\"receiveOrderNum\":\"5\"},"
                + "{\"itemType\":2,\"title\":\"设置\",\"icon\":" + icon + ",\"redDotNumber\":0}]", new TypeToken<List<PersonItem>>() {});
        PersonMultiItemAdapter adapter = new PersonMultiItemAdapter(items);
        final int[] clicked = new int[2];
        // The listener reports both the outer row and the child cell, so clicking cell 2 of row 0
        // records 0 and 2.
        adapter.setOnItemClickChildViewListener((view, position, childPosition) -> {
            clicked[0] = position;
            clicked[1] = childPosition;
        });
        RecyclerView list = show(adapter);
        RecyclerView grid = row(list, 0).findViewById(R.id.rv_child_list_view);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("b", text(grid.findViewHolderForAdapterPosition(1).itemView, R.id.tv_title));
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(0, clicked[0]);
        assertEquals(2, clicked[1]);

        // A non-zero redDotNumber shows the dot, and showOrderNum shows the receiveOrderNum count.
        // With 0, the dot is INVISIBLE and keeps its space, and the detail text is GONE.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.iv_red_dot).getVisibility());
        assertEquals("线索量：5", text(row(list, 1), R.id.tv_detail));
        assertEquals(View.INVISIBLE, row(list, 2).findViewById(R.id.iv_red_dot).getVisibility());
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.tv_detail).getVisibility());
    }

    @Test
    public void permissionTableHighlightsTheSelectedPackageAndMarksNoFlags() {
        List<CustomServicePwderBean> table = rows("[{\"itemType\":1,\"titles\":[\"套餐\",\"1\",\"2\",\"3\",\"4\",\"5\",\"6\",\"7\",\"8\"]},"
                + "{\"itemType\":2,\"costId\":\"9\",\"titles\":[\"旗舰版\",\"1\",\"0\",\"1\",\"1\",\"1\",\"1\",\"1\",\"0\"]},"
                + "{\"itemType\":2,\"costId\":\"8\",\"titles\":[\"基础版\",\"0\",\"0\",\"0\",\"0\",\"0\",\"0\",\"0\",\"1\"]}]",
                new TypeToken<List<CustomServicePwderBean>>() {});
        StorePermissionAdapter adapter = new StorePermissionAdapter(activity, table);
        // costId 9 marks the first package row as the selected one.
        adapter.setClickId("9");
        RecyclerView list = show(adapter);
        // The header row shows titles[0] to titles[8] in tv_1 to tv_9, so tv_9 holds 8.
        assertEquals("套餐", text(row(list, 0), R.id.tv_1));
        assertEquals("8", text(row(list, 0), R.id.tv_9));

        View selected = row(list, 1);
        assertEquals("旗舰版", text(selected, R.id.tv_1));
        assertEquals(R.drawable.shape_corner_border_store_permission, shadowOf(selected.getBackground()).getCreatedFromResId());
        assertEquals(activity.getColor(R.color.color_white), ((TextView) selected.findViewById(R.id.tv_1)).getCurrentTextColor());
        // Flag views start at iv_flag_3 for titles[1]: titles[1] = 1 gives yes, titles[2] = 0
        // gives no, and titles[8] = 0 gives no on iv_flag_10.
        assertEquals(R.mipmap.icon_store_permission_yes, imageOf(selected, R.id.iv_flag_3));
        assertEquals(R.mipmap.icon_store_permission_no, imageOf(selected, R.id.iv_flag_4));
        assertEquals(R.mipmap.icon_store_permission_no, imageOf(selected, R.id.iv_flag_10));

        View other = row(list, 2);
        // An unselected row has no border background; its name cell is filled with color_bg_30
        // instead.
        assertNull(other.getBackground());
        assertEquals(activity.getColor(R.color.color_bg_30),
                ((ColorDrawable) other.findViewById(R.id.tv_1).getBackground()).getColor());
        assertEquals(R.mipmap.icon_store_permission_yes, imageOf(other, R.id.iv_flag_10));
    }
}
