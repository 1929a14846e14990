/*
 * Binds the personal-page rows in two styles. Type 1 is a titled section holding a nested grid of
 * child entries. Child clicks are forwarded, with both the row and child positions, to the
 * listener set through setOnItemClickChildViewListener. Type 2 is a single entry with an optional
 * red dot and an optional detail count.
 */
package com.lanrolix.li.ds.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.bean.PersonItem;
import com.lanrolix.li.ds.bean.PersonItemInfo;

import java.util.List;

public class PersonMultiItemAdapter extends BaseMultiItemQuickAdapter<PersonItem, BaseViewHolder> {

    private OnItemClickChildViewListener onItemClickChildViewListener;

    {
        addItemType(1, R.layout.item_person_style_one);
        addItemType(2, R.layout.item_person_style_two);
    }

    public PersonMultiItemAdapter(List<PersonItem> dataList) {
        super(dataList);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, PersonItem item) {
        // Switches on the bean's own item type, the same code the library used to choose the
        // layout.
        switch (item.getItemType()) {
            case 1:
                helper.setText(R.id.tv_title, item.getTitle());
                helper.setImageResource(R.id.iv_icon, item.getIcon());
                RecyclerView recyclerView = helper.getView(R.id.rv_child_list_view);
                // The span count equals the number of children, so all children sit in one row:
                // four children give four equal columns. The child list must be non-empty, since
                // GridLayoutManager rejects a span count below one.
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, item.getChildItems().size()));

                // A new inner adapter and click listener are built on every bind, so the grid
                // always shows this row's children.
                BaseQuickAdapter<PersonItemInfo, BaseViewHolder> personAdapter = new BaseQuickAdapter<PersonItemInfo, BaseViewHolder>(R.layout.item_person_child, item.getChildItems()) {
                    @Override
                    protected void convert(BaseViewHolder helper1, PersonItemInfo item) {
                        helper1.setImageResource(R.id.iv_icon, item.getIcon());
                        helper1.setText(R.id.tv_title, item.getTitle());
                    }


                };
                recyclerView.setAdapter(personAdapter);
                personAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int childPosition) {

                        if (onItemClickChildViewListener != null) {
                            // The listener is read and getAdapterPosition is called at click time,
                            // so the reported row position stays current even if rows moved after
                            // binding.
                            onItemClickChildViewListener.onChildItemClick(view, helper.getAdapterPosition(), childPosition);
                        }
                    }
                });
                break;
            case 2:
                helper.setImageResource(R.id.iv_icon, item.getIcon());
                helper.setText(R.id.tv_title, item.getTitle());
                // Any positive count shows the dot; zero or a negative count hides it with
                // INVISIBLE, which keeps its space.
                if (item.getRedDotNumber() > 0) {
                    helper.setVisible(R.id.iv_red_dot, true);
                } else {
                    helper.setVisible(R.id.iv_red_dot, false);
                }
                if (item.isShowOrderNum()) {
                    // setGone(id, true) shows the detail and false removes it; when shown, it
                    // holds a label followed by the received order count.
                    helper.setGone(R.id.tv_detail, true);
                    helper.setText(R.id.tv_detail, "线索量：" + item.getReceiveOrderNum());
                } else {
                    helper.setGone(R.id.tv_detail, false);
                }
                break;
        }
    }


    public void setOnItemClickChildViewListener(OnItemClickChildViewListener onItemClickChildViewListener) {
        this.onItemClickChildViewListener = onItemClickChildViewListener;
    }

    public interface OnItemClickChildViewListener {
        void onChildItemClick(View view, int position, int childPosition);
    }


}
