/*
 * Renders a permission comparison table: a type 1 header row of nine column titles and type 2
 * content rows, each with a name and eight yes/no flags. Every value comes from the bean's titles
 * list by index. The row whose cost id matches the id given to setClickId is drawn highlighted.
 */
package com.lanrolix.li.ds.adapter;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.bean.CustomServicePwderBean;
import com.lanrolix.li.ds.utils.StringUtils;

import java.util.List;

public class StorePermissionAdapter extends BaseMultiItemQuickAdapter<CustomServicePwderBean, BaseViewHolder> {

    /**
     * Cost id of the highlighted row; getSelectId returns it as stored.
     */
    private String selectId = "";

    {
        addItemType(1, R.layout.item_store_permission_title);
        addItemType(2, R.layout.item_store_permission_content);

    }

    public StorePermissionAdapter(Context context, List<CustomServicePwderBean> list) {
        super(list);
    }

    /**
     * Only stores the id; rows already on screen keep their old look until they are bound again.
     */
    public void setClickId(String clickId) {
        this.selectId = clickId;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CustomServicePwderBean item) {

        switch (helper.getItemViewType()) {
            case 1:
                // Header rows need at least nine titles: indices 0 to 8 fill tv_1 through tv_9 in
                // order.
                helper.setText(R.id.tv_1, item.getTitles().get(0));
                helper.setText(R.id.tv_2, item.getTitles().get(1));
                helper.setText(R.id.tv_3, item.getTitles().get(2));
                helper.setText(R.id.tv_4, item.getTitles().get(3));
                helper.setText(R.id.tv_5, item.getTitles().get(4));
                helper.setText(R.id.tv_6, item.getTitles().get(5));
                helper.setText(R.id.tv_7, item.getTitles().get(6));
                helper.setText(R.id.tv_8, item.getTitles().get(7));
                helper.setText(R.id.tv_9, item.getTitles().get(8));
                break;

            case 2:
                // Both branches set the row background, the text colour and the cell colour, so a
                // recycled view never keeps another row's highlight.
                if (StringUtils.security(item.getCostId()).equals(selectId)) {
                    helper.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.shape_corner_border_store_permission));
                    helper.setTextColor(R.id.tv_1, mContext.getResources().getColor(R.color.color_white));
                    helper.setBackgroundColor(R.id.tv_1, mContext.getResources().getColor(R.color.color_bg_20));
                } else {
                    helper.itemView.setBackground(null);
                    helper.setTextColor(R.id.tv_1, mContext.getResources().getColor(R.color.color_text_1));
                    helper.setBackgroundColor(R.id.tv_1, mContext.getResources().getColor(R.color.color_bg_30));
                }
                // Content rows are filled only when the list has at least nine entries; shorter
                // lists leave the name and flags untouched.
                if (item.getTitles().size() >= 9) {
                    helper.setText(R.id.tv_1, item.getTitles().get(0));
                    // Indices 1 to 8 drive iv_flag_3 to iv_flag_10. Exactly "0" shows the no icon,
                    // and any other value, null included, shows the yes icon. Example: titles
                    // [Basic, 1, 0, ...] give tv_1 Basic, flag 3 yes and flag 4 no.
                    helper.setImageResource(R.id.iv_flag_3,
                            "0".equals(item.getTitles().get(1)) ? R.mipmap.icon_store_permission_no : R.mipmap.icon_store_permission_yes);
                    helper.setImageResource(R.id.iv_flag_4,
                            "0".equals(item.getTitles().get(2)) ? R.mipmap.icon_store_permission_no : R.mipmap.icon_store_permission_yes);
                    helper.setImageResource(R.id.iv_flag_5,
                            "0".equals(item.getTitles().get(3)) ? R.mipmap.icon_store_permission_no : R.mipmap.icon_store_permission_yes);
                    helper.setImageResource(R.id.iv_flag_6,
                            "0".equals(item.getTitles().get(4)) ? R.mipmap.icon_store_permission_no : R.mipmap.icon_store_permission_yes);
                    helper.setImageResource(R.id.iv_flag_7,
                            "0".equals(item.getTitles().get(5)) ? R.mipmap.icon_store_permission_no : R.mipmap.icon_store_permission_yes);
                    helper.setImageResource(R.id.iv_flag_8,
                            "0".equals(item.getTitles().get(6)) ? R.mipmap.icon_store_permission_no : R.mipmap.icon_store_permission_yes);
                    helper.setImageResource(R.id.iv_flag_9,
                            "0".equals(item.getTitles().get(7)) ? R.mipmap.icon_store_permission_no : R.mipmap.icon_store_permission_yes);
                    helper.setImageResource(R.id.iv_flag_10,
                            "0".equals(item.getTitles().get(8)) ? R.mipmap.icon_store_permission_no : R.mipmap.icon_store_permission_yes);
                    Log.i("名称", "-" + item.getTitles().toString());
                }

                break;
        }
    }

    public String getSelectId() {
        return selectId;
    }
}
