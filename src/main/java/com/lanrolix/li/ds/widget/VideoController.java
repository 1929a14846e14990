package com.lanrolix.li.ds.widget;

import android.content.Context;

import xyz.doikki.videoplayer.controller.BaseVideoController;

/**
 * The player's controller: it has no views of its own and shows the control component of the
 * playing page.
 */
public class VideoController extends BaseVideoController {

    public VideoController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }
}
