/*
 * A control component for the player. Once attached it keeps the ControlWrapper, and a tap
 * anywhere on it toggles play through that wrapper. It shows iv_thumb while the player is idle or
 * preparing and hides it once playing starts, and it leaves the other callbacks empty. getView
 * returns the component itself, so this layout is what lies over the video.
 */
package com.lanrolix.li.ds.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.lanrolix.li.ds.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * The views laid over one page of the player. The thumbnail shows until the video plays; a tap
 * pauses or resumes.
 */
public class MVideoControl extends FrameLayout implements IControlComponent {

    private ControlWrapper controlWrapper;

    public MVideoControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before attach does nothing.
                if (controlWrapper != null) {
                    controlWrapper.togglePlay();
                }
            }
        });
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Looks up the thumbnail on every change, so the layout must contain iv_thumb.
        View thumb = findViewById(R.id.iv_thumb);
        // Only the idle, preparing and playing states change the thumbnail; a pause or any other
        // state leaves it as it is.
        switch (playState) {
            case VideoView.STATE_IDLE:
            case VideoView.STATE_PREPARING:
                thumb.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_PLAYING:
                thumb.setVisibility(GONE);
                break;
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
