/*
 * Holds the fragment, presenter and player shared by each sub-handler. The player arrives later
 * through setPlayer, and release does nothing unless a subclass overrides it.
 */
package com.brivitor.device.biz.play.control.handler;

import com.brivitor.device.biz.play.control.ControlPresenter;
import com.brivitor.device.view.impl.SwPlayFragment;
import com.shouzhiyun.play.SWPlayer;

public class BasePlayerHandler {
    protected SwPlayFragment fragment;
    protected ControlPresenter connectionController;
    protected SWPlayer player;

    BasePlayerHandler(SwPlayFragment fragment, ControlPresenter connectionController) {
        this.fragment = fragment;
        this.connectionController = connectionController;
    }

    public void setPlayer(SWPlayer player) {
        this.player = player;
    }

    public void release() {
        // Nothing to release by default
    }
}
