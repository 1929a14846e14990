/*
 * Binds GoodsBean records to two row layouts through BRVAH's multi-item adapter: type 1 is a
 * product card and type 2 an advert picture. On product rows the name gets a red rejected or
 * under-review prefix according to status, and the collection icon shows whether the item is
 * collected. The cover is sized from the files record before it loads. Advert rows take their
 * picture and size only from the nested advert bean.
 */
package com.lanrolix.li.ds.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.bean.AdvertBean;
import com.lanrolix.li.ds.bean.FilesBean;
import com.lanrolix.li.ds.bean.GoodsBean;
import com.lanrolix.li.ds.utils.ImageLoaderUtils;
import com.lanrolix.li.ds.utils.StringUtils;
import com.lanrolix.li.ds.view.ScaleImageView;

import java.util.List;

public class GoodsListAdapter extends BaseMultiItemQuickAdapter<GoodsBean, BaseViewHolder> {


    {
        addItemType(1, R.layout.item_goods_list);
        addItemType(2, R.layout.item_list_advert);
    }

    public GoodsListAdapter(Context context, List<GoodsBean> dataList) {
        super(dataList);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GoodsBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                @SuppressLint("ResourceAsColor") String strText = item.getName();
                // Status "2" and "0" put the red label before the name, which is then drawn in
                // #222222; other statuses show the name without markup.
                if (StringUtils.security(item.getStatus()).equals("2")) {
                    strText = "<font color=\"" + "#FF1C1C" + "\">" + "【已驳回】" + "</font>" +
                            "<font color=\"" + "#222222" + "\">" + item.getName() + "</font>";
                } else if (StringUtils.security(item.getStatus()).equals("0")) {
                    strText = "<font color=\"" + "#FF1C1C" + "\">" + "【审核中】" + "</font>" +
                            "<font color=\"" + "#222222" + "\">" + item.getName() + "</font>";
                }
                helper.setText(R.id.tv_title, Html.fromHtml(strText));
                helper.setText(R.id.tv_price, item.getPrice());
                // Every product row shows the same fixed reference-price label.
                helper.setText(R.id.tv_des, "参考价");
                // Both icons are set on every bind, so a recycled row never keeps the previous
                // item's collection state.
                helper.setImageResource(R.id.iv_collection, item.isIs_collection() ?
                        R.mipmap.icon_d_collection_select : R.mipmap.icon_d_collection);
                helper.setText(R.id.tv_name, item.getFac_name());
                ImageLoaderUtils.loadCircleImage(mContext, item.getLogo(),
                        R.mipmap.img_default_ivator, helper.getView(R.id.iv_logo));
                ScaleImageView ivCover = helper.getView(R.id.iv_cover);
                // Size and image are applied only when files exist.
                if (item.getFiles() != null) {
                    FilesBean filesBean = item.getFiles();
                    ivCover.setInitSize(filesBean.getWidth(), filesBean.getHeight());
                    ImageLoaderUtils.loadRoundCircleImage(mContext, filesBean.getImg(), 10,
                            R.mipmap.img_default_v_example, ivCover);
                }
                break;
            case 2:
                AdvertBean advertBean = item.getAdvertBean();
                ScaleImageView cover = helper.getView(R.id.iv_cover);
                // The advert's wide and high fields go to the cover before the image load.
                cover.setInitSize(advertBean.getWide(), advertBean.getHigh());
                ImageLoaderUtils.loadRoundCircleImage(mContext, advertBean.getFile_path(), 10,
                        R.mipmap.img_default_v_example, cover);
                break;
        }
    }
}
