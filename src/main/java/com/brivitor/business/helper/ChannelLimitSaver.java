/*
 * Copies three limits from a control item into the boolean preferences channelNeedDeaL,
 * channelNeedTask and channelNeedDiscover, using CCSPUtil on the application context. Each limit
 * is handled the same way, independently of the others, and a null item writes nothing.
 */
package com.brivitor.business.helper;

import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.ControlItemBean;
import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.libcommon.commonutil.Rlog;

public class ChannelLimitSaver {
    // A limit of 1 leaves the stored flag untouched; any other value stores false.
    public void saveChannelLimits(ControlItemBean controlItems) {
        Rlog.d("main_tab", "------set Discover Status-----");
        if (controlItems != null) {
            // Example: a trialLimit of 0 or 2 stores false, while 1 keeps whatever channelNeedDeaL
            // held before.
            int trialLimit = controlItems.getTrialLimit();
            Rlog.d("main_tab", "trialLimit ：" + trialLimit);
            if (1 != trialLimit) {
                if (trialLimit == 0) {
                    CCSPUtil.put(SingletonHolder.APPLICATION, "channelNeedDeaL", false);
                } else {
                    CCSPUtil.put(SingletonHolder.APPLICATION, "channelNeedDeaL", false);
                }
            }

            // Same rule as the trial limit: 1 leaves channelNeedTask as it was.
            int taskLimit = controlItems.getTaskLimit();
            Rlog.d("main_tab", "taskLimit ：" + taskLimit);
            if (1 != taskLimit) {
                if (taskLimit == 0) {
                    CCSPUtil.put(SingletonHolder.APPLICATION, "channelNeedTask", false);
                } else {
                    CCSPUtil.put(SingletonHolder.APPLICATION, "channelNeedTask", false);
                }
            }

            // Same rule again: 1 leaves channelNeedDiscover as it was.
            int discoverLimit = controlItems.getDiscoverLimit();
            Rlog.d("main_tab", "discoverLimit ：" + discoverLimit);
            if (1 != discoverLimit) {
                if (discoverLimit == 0) {
                    CCSPUtil.put(SingletonHolder.APPLICATION, "channelNeedDiscover", false);
                } else {
                    CCSPUtil.put(SingletonHolder.APPLICATION, "channelNeedDiscover", false);
                }
            }
        }
    }
}
