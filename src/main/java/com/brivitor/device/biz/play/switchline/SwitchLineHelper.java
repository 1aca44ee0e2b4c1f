package com.brivitor.device.biz.play.switchline;

import com.brivitor.basic.bean.ControlBean;
import com.brivitor.basic.bean.ControlInfoBean;
import com.brivitor.basic.bean.IdcDomainInfo;
import com.brivitor.device.bean.ExSwitchLineBean;
import com.brivitor.device.bean.SwitchLineBean;
import com.brivitor.device.view.impl.SwPlayFragment;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.ArrayList;
import java.util.List;

/**
 * Measures the carrier lines of the played pad's machine room and offers a better one: after a
 * control failure as a dialog (the failure's code), and when the periodic check is due and the
 * stream is slow as a tip (code -1).
 */
class SwitchLineHelper {
    /**
     * Above this delay (ms) the stream counts as slow.
     */
    private static final int SLOW_DELAY = 130;
    /**
     * Size (KB) of each delay probe.
     */
    private static final int PROBE_KB = 1;

    private SwPlayFragment fragment;
    private SwitchLinePresenter presenter;
    private IdcDomainInfo idcDomainInfo;
    private boolean checkDue;
    /**
     * Bumped on reset, so measurements started before it are dropped.
     */
    private int generation;
    private boolean measuring;

    void attach(SwPlayFragment fragment, SwitchLinePresenter presenter) {
        this.fragment = fragment;
        this.presenter = presenter;
    }

    void setIdcDomainInfo(IdcDomainInfo idcDomainInfo) {
        this.idcDomainInfo = idcDomainInfo;
    }

    void setCheckDue(boolean checkDue) {
        this.checkDue = checkDue;
    }

    void onControlChanged(int errorCode) {
        // Each control change measures with its failure code, unless a measurement is already
        // running.
        measure(errorCode);
    }

    void refreshLines(int delay, boolean switchLineAvailable) {
        // Only once per due check: the flag is cleared before measuring, so a slow stream gives at
        // most one tip until the check is due again. For example, a delay of 150 measures, while
        // 130 does not.
        if (checkDue && switchLineAvailable && delay > SLOW_DELAY) {
            checkDue = false;
            measure(-1);
        }
    }

    void reset() {
        // A new generation makes answers still in flight drop themselves. Clearing measuring lets
        // a new measurement start at once.
        generation++;
        measuring = false;
        checkDue = false;
    }

    void release() {
        // Reset runs before the references are cleared, so late answers see both the new
        // generation and a null presenter.
        reset();
        fragment = null;
        presenter = null;
    }

    private void measure(final int errorCode) {
        // A second call while measuring is dropped along with its error code.
        if (fragment == null || idcDomainInfo == null || measuring) {
            return;
        }
        ControlBean controlBean = fragment.dataHolder().mControlBean;
        int node = fragment.getControlNodeIndex();
        // The node index must fall inside the control info list.
        if (controlBean == null || controlBean.getControlInfoList() == null || node >= controlBean.getControlInfoList().size()) {
            return;
        }
        ControlInfoBean info = controlBean.getControlInfoList().get(node);
        final List<ExSwitchLineBean> lines = new ArrayList<>();
        for (ExSwitchLineBean line : com.brivitor.device.helper.SwitchLineHelper.getInstance().buildSwitchLines(info,
                idcDomainInfo.getDefaultLine(), idcDomainInfo.getCtLine(), idcDomainInfo.getCmccLine(), idcDomainInfo.getCuLine())) {
            // Only the three carrier lines can be switched to.
            if (!line.getLineName().isEmpty()) {
                lines.add(line);
            }
        }
        // With no carrier line there is nothing to offer, so no dialog.
        if (lines.isEmpty()) {
            return;
        }
        measuring = true;
        // Captured so that answers from before a reset or release are ignored.
        final int started = generation;
        // A one-element array lets the callbacks count down. The dialog appears when the last line
        // answers; for example, 3 lines need 3 answers.
        final int[] pending = {lines.size()};
        for (ExSwitchLineBean line : lines) {
            com.brivitor.device.helper.SwitchLineHelper.getInstance().measureLineDelay(line, fragment.dataHolder().mPadCode,
                    PROBE_KB, bean -> {
                        if (started != generation || presenter == null) {
                            return;
                        }
                        if (--pending[0] == 0) {
                            measuring = false;
                            Rlog.d("switchLine", "measured " + lines.size() + " lines for code " + errorCode);
                            // The dialog gets a copy of the list of all measured lines.
                            presenter.showSwitchDialog(errorCode, new ArrayList<SwitchLineBean>(lines));
                        }
                    });
        }
    }
}
