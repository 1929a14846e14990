/*
 * A render view factory that makes each render view a TextureRenderView scaled to centre-crop, so
 * the video fills the view and any overflow is cut off.
 */
package com.lanrolix.li.ds.widget;

import android.content.Context;

import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.render.IRenderView;
import xyz.doikki.videoplayer.render.RenderViewFactory;
import xyz.doikki.videoplayer.render.TextureRenderView;

/**
 * Renders the video on a TextureView that fills the page, cropping what overflows.
 */
public class VideoRenderViewFactory extends RenderViewFactory {

    public static VideoRenderViewFactory create() {
        return new VideoRenderViewFactory();
    }

    @Override
    public IRenderView createRenderView(Context context) {
        TextureRenderView renderView = new TextureRenderView(context);
        // Centre-crop keeps the aspect ratio and trims the side that overflows.
        renderView.setScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
        return renderView;
    }
}
