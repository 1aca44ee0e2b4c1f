/*
 * Builds the list of network lines that a control info offers and measures each line's delay in
 * the background. buildSwitchLines turns each present line field into an entry with an unmeasured
 * time of -1. measureLineDelay fills in one entry's time, reports it to a callback on the main
 * thread and appends it to a log file. All pending measurements share one CompositeDisposable,
 * which dispose cancels.
 */
package com.brivitor.device.helper;

import android.text.TextUtils;

import com.brivitor.basic.SingletonHolder;
import com.brivitor.basic.bean.ControlInfoBean;
import com.brivitor.basic.helper.NetDelayHelper;
import com.brivitor.bizlibrary.utils.LocationUtile;
import com.brivitor.device.LineUtil;
import com.brivitor.device.bean.ExSwitchLineBean;
import com.brivitor.libcommon.commonutil.FileUtils;
import com.brivitor.libcommon.commonutil.Rlog;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SwitchLineHelper {

    /**
     * Created lazily by getInstance and then shared by every caller.
     */
    private static SwitchLineHelper instance;

    private CompositeDisposable disposables;

    private SwitchLineHelper() {
        disposables = new CompositeDisposable();
    }

    public static SwitchLineHelper getInstance() {
        if (instance == null) {
            instance = new SwitchLineHelper();
        }
        return instance;
    }

    /**
     * Adds one entry per non-empty line in a fixed order (default, ct, cmcc, cu), each with time
     * -1 and its matching address. For example, a bean with only a control ip and a cu line yields
     * the default entry keyed "" followed by the cu entry.
     */
    public List<ExSwitchLineBean> buildSwitchLines(ControlInfoBean bean, String defaultAddress,
                                                   String ctAddress, String cmccAddress, String cuAddress) {
        List<ExSwitchLineBean> lineBeans = new ArrayList<>();
        if (!TextUtils.isEmpty(bean.getControlIp())) {
            lineBeans.add(new ExSwitchLineBean(getLineName(""), "", -1, defaultAddress));
        }

        if (!TextUtils.isEmpty(bean.getCtLine())) {
            lineBeans.add(new ExSwitchLineBean(getLineName("ctLine"), "ctLine", -1, ctAddress));
        }

        if (!TextUtils.isEmpty(bean.getCmccLine())) {
            lineBeans.add(new ExSwitchLineBean(getLineName("cmccLine"), "cmccLine", -1, cmccAddress));
        }

        if (!TextUtils.isEmpty(bean.getCuLine())) {
            lineBeans.add(new ExSwitchLineBean(getLineName("cuLine"), "cuLine", -1, cuAddress));
        }
        return lineBeans;
    }

    /**
     * Maps a line key to its display label; "" and any unknown key get the default label, and a
     * null key throws NullPointerException from the string switch.
     */
    public String getLineName(String line) {
        String lineName;
        switch (line) {
            case "cmccLine":
                lineName = "移动";
                break;
            case "ctLine":
                lineName = "电信";
                break;
            case "cuLine":
                lineName = "联通";
                break;
            default:
                lineName = "默认";
                break;
        }
        return lineName;
    }

    /**
     * Measures one line on an io thread, using the ip and port that LineUtil gives for its key,
     * then stores the delay in the bean on the main thread.
     */
    public void measureLineDelay(final ExSwitchLineBean bean, final String pingHost, final int pingCount, final SwitchLineCallback callback) {
        final String line = bean.getLine();
        final Disposable disposable = Flowable.create(new FlowableOnSubscribe<Integer>() {
            @Override
            public void subscribe(FlowableEmitter<Integer> emitter) throws Exception {
                Rlog.d("switchLine", "test line");
                emitter.onNext(NetDelayHelper.getNetDelay(LineUtil.getLineIp(line), LineUtil.getLinePort(line), pingCount, pingHost, line));
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        // The bean is updated before the callback runs, so the callback sees the
                        // new time; the line text is then appended to the line switch log file.
                        bean.setTime(integer);
                        String line = String.format("%s %s", bean.getLineInfo(), integer);
                        Rlog.d("switchLine", line);
                        if (callback != null) {
                            callback.onResult(bean);
                        }
                        FileUtils.writeTextToFile(line + "\r\n", LocationUtile.getInstance(SingletonHolder.APPLICATION).THREE_LINE_SWITCH_PATH);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors are only logged: the callback is not called, and the bean keeps
                        // its previous time.
                        Rlog.e("switchLine", throwable.getMessage());
                    }
                });
        disposables.add(disposable);
    }

    public void dispose() {
        // clear cancels pending measurements but, unlike dispose on the composite, leaves it
        // usable for later measurements.
        disposables.clear();
    }

    /**
     * Called once per successful measurement, on the main thread.
     */
    public interface SwitchLineCallback {
        void onResult(ExSwitchLineBean switchLineBean);
    }
}
