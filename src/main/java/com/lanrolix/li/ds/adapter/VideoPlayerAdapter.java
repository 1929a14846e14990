/*
 * Supplies full-screen video pages to a ViewPager, one per ExampleBean. instantiateItem takes a
 * pooled view or inflates a new one, fills in the cover, author, description and signed-up
 * avatars, and queues the item's video with PreloadManager. It also wires the action buttons to
 * the OnClickChildView callback. destroyItem undoes this: it detaches the view, removes that
 * item's preload task and returns the view to the pool for the next instantiateItem.
 */
package com.lanrolix.li.ds.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.lanrolix.li.ds.R;
import com.lanrolix.li.ds.bean.ExampleBean;
import com.lanrolix.li.ds.utils.ImageLoaderUtils;
import com.lanrolix.li.ds.utils.cache.PreloadManager;
import com.lanrolix.li.ds.view.StackAvatarLayout;
import com.lanrolix.li.ds.widget.MVideoControl;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表页面的 adapter
 * */

public class VideoPlayerAdapter extends PagerAdapter {

    /**
     * Receives button taps; while it is null, taps do nothing.
     */
    private OnClickChildView onClickChildView;

    public void setOnClickChildView(OnClickChildView onClickChildView) {
        this.onClickChildView = onClickChildView;
    }

    /**
     * Backing list; a null list gives zero pages.
     */
    private List<ExampleBean> mVideoBeans;

    public VideoPlayerAdapter(List<ExampleBean> videoBeans) {
        mVideoBeans = videoBeans;

    }

    @Override
    public int getCount() {
        return mVideoBeans == null ? 0 : mVideoBeans.size();
    }

    //View缓存池
    private List<View> mViewPool = new ArrayList<>();

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Context context = container.getContext();
        View itemView = null;
        // Reuses the first pooled view. Its holder comes back from the tag set in the ViewHolder
        // constructor, so a reused view skips the child lookups.
        if (mViewPool.size() > 0) {
            //取第一个进行复用
            itemView = mViewPool.get(0);
            mViewPool.remove(0);
        }
        ViewHolder holder = null;
        if (itemView == null) {
            itemView = LayoutInflater.from(context).inflate(R.layout.item_video_player, container, false);
            holder = new ViewHolder(itemView);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }
        // This item's video file URL is queued for preloading with the page position, and
        // destroyItem removes the task by the same URL.
        final ExampleBean item = mVideoBeans.get(position);
        //把视频链接传递给预加载器，预加载器会从视频链接开始预缓存数据
        PreloadManager.getInstance(context).addPreloadTask(item.getFile(), position);

        //加载封面图
        Glide.with(context).load(item.getImg()).centerCrop().into(holder.mThumb);
        holder.mTitle.setText("@"+item.getName());
        holder.mContent.setText(item.getTitle());

        ImageLoaderUtils.loadCircleImage(context, item.getLogo(),
                R.mipmap.ic_p_avatar,holder.mAvatar);

        // A task count of zero hides the sign-up strip; otherwise the strip shows stacked avatars
        // and a sentence built from the same count.
        if (item.getTask_num() == 0){
            holder.singLayout.setVisibility(View.GONE);
        }else {
            holder.singLayout.setVisibility(View.VISIBLE);

            ArrayList<Object> userAvatarList = new ArrayList<Object>();
            if (item.getTask_list()!= null && !item.getTask_list().isEmpty()) {
                // Takes at most the first three avatar URLs, then adds the more icon's resource id
                // when the list is longer, so the list mixes strings and an Integer. Example: five
                // tasks give three URLs plus the icon; two give two URLs and no icon; a null or
                // empty list gives an empty stack.
                for (String task : item.getTask_list().subList(0, Math.min(item.getTask_list().size(), 3))) {
                    userAvatarList.add(task);
                }
                if (item.getTask_list().size()>3){
                    userAvatarList.add(R.mipmap.img_avatar_more);
                }
            }
            holder.mStackAvatarLayout.initDatas(userAvatarList);
            holder.mSignNumberText.setText("已有" + item.getTask_num() + "位业主获取");
        }

        //点击事件
        holder.mTitle.setOnClickListener(new View.OnClickListener() {
            // Listeners are replaced on every instantiate, so a reused view reports the item it
            // now shows; the title and the avatar both call onClickAvatar.
            @Override
            public void onClick(View v) {
                if (onClickChildView != null){
                    onClickChildView.onClickAvatar(item);
                }
            }
        });
        //点击事件
        holder.mAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickChildView != null){
                    onClickChildView.onClickAvatar(item);
                }
            }
        });

        //点击事件
        holder.mTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickChildView != null){
                    onClickChildView.onClickTel(item);
                }
            }
        });

        //点击事件
        holder.mOffer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickChildView != null){
                    onClickChildView.onClickOffer(item);
                }
            }
        });

        //点击事件
        holder.mDesign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickChildView != null){
                    onClickChildView.onClickDesign(item);
                }
            }
        });
        //点击事件
        holder.mShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickChildView != null){
                    onClickChildView.onClickShare(item);
                }
            }
        });
        // Records this page's position on the holder on every bind.
        holder.mPosition = position;
        // The view itself is the page key, which is why isViewFromObject compares by identity.
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View itemView = (View) object;
        //取消预加载
        container.removeView(itemView);
        // Finds the item by position to remove its preload task, so the list must still hold an
        // entry at this position when the page is destroyed.
        ExampleBean videoBean = mVideoBeans.get(position);
        PreloadManager.getInstance(container.getContext()).removePreloadTask(videoBean.getFile());
        //把移除的视图添加到缓存中，为了复用
        mViewPool.add(itemView);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    /**
     * Caches the page's child views. All of them except the player container are found inside the
     * MVideoControl; the container is found from the page root.
     */
    public static class ViewHolder {
        public MVideoControl mTikTokView;
        public StackAvatarLayout mStackAvatarLayout;
        public TextView mTitle,mTel,mOffer,mDesign,mShare;//标题
        public ExpandableTextView mContent;//标题
        public ImageView mThumb,mAvatar;//视频封面图
        public TextView mSignNumberText;
        public FrameLayout mPlayerContainer;
        public LinearLayout singLayout;
        public int mPosition;

        ViewHolder(View itemView) {
            mTikTokView = itemView.findViewById(R.id.video_View);
            mTitle = mTikTokView.findViewById(R.id.tv_title);
            mContent = mTikTokView.findViewById(R.id.tv_content);
            mThumb = mTikTokView.findViewById(R.id.iv_thumb);
            mAvatar = mTikTokView.findViewById(R.id.iv_avatar);
            mTel = mTikTokView.findViewById(R.id.tv_tel);
            mOffer = mTikTokView.findViewById(R.id.tv_offer);
            mDesign = mTikTokView.findViewById(R.id.tv_design);
            mShare = mTikTokView.findViewById(R.id.tv_share);
            singLayout = mTikTokView.findViewById(R.id.ll_sign_layout);
            mStackAvatarLayout = mTikTokView.findViewById(R.id.sal_users_layout);
            mSignNumberText = mTikTokView.findViewById(R.id.tv_sign_num);
            mPlayerContainer = itemView.findViewById(R.id.container);
            // Stores the holder on the root view, so a pooled view can be bound again without
            // repeating the lookups.
            itemView.setTag(this);
        }
    }

    /**
     * Callbacks for the page's action buttons; each one receives the bean of the tapped page.
     */
    public interface OnClickChildView{
        //点击头像 事件
        void onClickAvatar(ExampleBean bean);
        //点击拨打电话
        void onClickTel(ExampleBean bean);
        //套餐报价
        void onClickOffer(ExampleBean bean);
        //免费设计
        void onClickDesign(ExampleBean bean);
        //分案例
        void onClickShare(ExampleBean bean);

    }
}
