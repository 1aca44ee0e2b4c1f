// Stand-in for the Tencent GDT ad SDK (com.qq.e): the ad service is not rebuilt; every load answers "no ad" through the error callback so the caller's fallback runs.
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.NoAd;

import java.util.List;

public class NativeExpressAD {
    private final NativeExpressADListener listener;
    private VideoOption videoOption;

    /**
     * Size, app id and position id are ignored here, while the ad SDK requests ads with them.
     */
    public NativeExpressAD(Context context, ADSize adSize, String appId, String posId, NativeExpressADListener listener) {
        this.listener = listener;
    }

    public void setVideoOption(VideoOption videoOption) {
        this.videoOption = videoOption;
    }

    public void loadAD(int count) {
        NoAd.post(new Runnable() {
            @Override
            public void run() {
                listener.onNoAD(NoAd.error());
            }
        });
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError error);

        void onADLoaded(List<NativeExpressADView> adList);

        void onRenderFail(NativeExpressADView adView);

        void onRenderSuccess(NativeExpressADView adView);

        void onADExposure(NativeExpressADView adView);

        void onADClicked(NativeExpressADView adView);

        void onADClosed(NativeExpressADView adView);

        void onADLeftApplication(NativeExpressADView adView);

        void onADOpenOverlay(NativeExpressADView adView);

        void onADCloseOverlay(NativeExpressADView adView);
    }
}
