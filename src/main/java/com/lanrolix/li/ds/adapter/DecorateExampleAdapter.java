/*
 * Binds ExampleBean records to three row layouts through BRVAH's multi-item adapter. Type 1 is an
 * image card with title, two tags, author and a sized cover; type 2 is an advert showing only a
 * sized picture; type 3 is a video card with title, author and cover. The library picks each row's
 * layout from the table registered below, then calls convert on every bind.
 */
package com.lanrolix.li.ds.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.util.Log;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.bean.AdvertBean;
import com.lanrolix.li.ds.bean.ExampleBean;
import com.lanrolix.li.ds.bean.FilesBean;
import com.lanrolix.li.ds.utils.ImageLoaderUtils;
import com.lanrolix.li.ds.utils.StringUtils;
import com.lanrolix.li.ds.view.ScaleImageView;

import java.util.List;

public class DecorateExampleAdapter extends BaseMultiItemQuickAdapter<ExampleBean, BaseViewHolder> {


    {
        // These codes are the view types the switch in convert handles, one layout per code.
        addItemType(1, R.layout.item_home_decorate_example);
        addItemType(2, R.layout.item_list_advert);
        addItemType(3, R.layout.item_video_decorate_example);
    }

    public DecorateExampleAdapter(Context context, List<ExampleBean> dataList) {
        super(dataList);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ExampleBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                @SuppressLint("ResourceAsColor") String strText = item.getTitle();
                // Status "2" gives a red rejected label and "0" a red under-review label, each
                // followed by the title in grey; any other status leaves the plain title. Example:
                // status "0" with title Loft gives the red under-review label, then Loft in
                // #888888.
                if (StringUtils.security(item.getStatus()).equals("2")) {
                    strText = "<font color=\"" + "#FF1C1C" + "\">" + "【已驳回】" + "</font>" +
                            "<font color=\"" + "#888888" + "\">" + item.getTitle() + "</font>";
                } else if (StringUtils.security(item.getStatus()).equals("0")) {
                    strText = "<font color=\"" + "#FF1C1C" + "\">" + "【审核中】" + "</font>" +
                            "<font color=\"" + "#888888" + "\">" + item.getTitle() + "</font>";
                }
                // Html.fromHtml turns the font tags into coloured spans, so the plain and labelled
                // titles go through the same call.
                helper.setText(R.id.tv_title, Html.fromHtml(strText));
                helper.setText(R.id.tv_p_tag, "#" + item.getApart_name());
                helper.setText(R.id.tv_tag, "#" + item.getStyle_name());
                helper.setText(R.id.tv_name, item.getName());
                ImageLoaderUtils.loadCircleImage(mContext, item.getLogo(),
                        R.mipmap.img_default_logo, helper.getView(R.id.iv_logo));
                ScaleImageView ivCover = helper.getView(R.id.iv_cover);
                // The cover is sized and loaded only when a files record exists; otherwise this
                // bind leaves the view as it is.
                if (item.getFiles() != null) {
                    FilesBean filesBean = item.getFiles();
                    // The stored width and height reach the cover view before the image load
                    // starts.
                    ivCover.setInitSize(filesBean.getWidth(), filesBean.getHeight());
                    ImageLoaderUtils.loadRoundCircleImage(mContext, filesBean.getImg(), 10,
                            R.mipmap.img_default_v_example, ivCover);
                    Log.i("图片数据", filesBean.getImg());
                }
                break;
            case 2:
                // Advert rows take their picture and size from the nested advert bean, not from
                // the example's own fields.
                AdvertBean advertBean = item.getAdvertBean();
                ScaleImageView cover = helper.getView(R.id.iv_cover);
                cover.setInitSize(advertBean.getWide(), advertBean.getHigh());
                ImageLoaderUtils.loadRoundCircleImage(mContext, advertBean.getFile_path(), 10,
                        R.mipmap.img_default_v_example, cover);
                break;
            case 3:
                @SuppressLint("ResourceAsColor") String strText1 = item.getTitle();
                if (StringUtils.security(item.getStatus()).equals("2")) {
                    strText1 = "<font color=\"" + "#FF1C1C" + "\">" + "【已驳回】" + "</font>" +
                            "<font color=\"" + "#888888" + "\">" + item.getTitle() + "</font>";
                } else if (StringUtils.security(item.getStatus()).equals("0")) {
                    strText1 = "<font color=\"" + "#FF1C1C" + "\">" + "【审核中】" + "</font>" +
                            "<font color=\"" + "#888888" + "\">" + item.getTitle() + "</font>";
                }
                helper.setText(R.id.tv_title, Html.fromHtml(strText1));
                helper.setText(R.id.tv_name, item.getName());
                ImageLoaderUtils.loadCircleImage(mContext, item.getLogo(),
                        R.mipmap.img_default_logo, helper.getView(R.id.iv_logo));
                ScaleImageView cover1 = helper.getView(R.id.iv_cover);
                // Unlike type 1, the video card loads the bean's own img field and passes no size
                // to the cover view.
                ImageLoaderUtils.loadRoundCircleImage(mContext, item.getImg(), 10,
                        R.mipmap.img_default_v_example, cover1);
                break;
        }
    }
}
