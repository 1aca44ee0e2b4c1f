// Stand-in for the Tencent GDT ad SDK (com.qq.e): the ad service is not rebuilt; every load answers "no ad" through the error callback so the caller's fallback runs.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

/**
 * An ad view; the stand-in never delivers one, since every load answers "no ad".
 */
public class NativeExpressADView extends FrameLayout {
    private NativeExpressMediaListener mediaListener;

    public NativeExpressADView(Context context) {
        super(context);
    }

    public AdData getBoundData() {
        return null;
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    /**
     * This is empty here, while the ad SDK renders the ad.
     */
    public void render() {
    }

    public void destroy() {
        removeAllViews();
    }
}
