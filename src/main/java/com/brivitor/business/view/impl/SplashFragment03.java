/*
 * Splash page with two choices, newer and older. The newer tap clears the stored user, opens the
 * video page and finishes the activity. The older tap clears the crash log folder, reads the
 * Auto_login preference and posts message 3 or 2 to the handler supplied through setHandler. With
 * no handler set, an older tap only records statistics.
 */
package com.brivitor.business.view.impl;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitor.basic.cc.CCSPUtil;
import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.basic.data.DataManager;
import com.brivitor.basic.global.CrashHandler;
import com.brivitor.basic.helper.statistics.StatisticsHelper;
import com.brivitor.bizlibrary.uibase.fragment.BaseFragment;
import com.brivitor.business.R;
import com.brivitor.libcommon.commonutil.FileUtils;

import java.io.File;

public class SplashFragment03 extends BaseFragment {

    @BindView(R.id.newer)
    TextView newer;

    @BindView(R.id.older)
    TextView older;

    /**
     * Supplied from outside through setHandler; stays null until then.
     */
    private Handler handler;

    @Override
    protected void inflateView(View view) {
        // Re-enables both choices on each inflation, undoing an earlier older tap that disabled
        // that button.
        setButtonsClickable();
    }

    /**
     * older and newer must already be bound here, or this throws NullPointerException.
     */
    private void setButtonsClickable(){
        older.setClickable(true);
        newer.setClickable(true);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.app_fragment_splash03;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @OnClick({R.id.newer, R.id.older})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.newer:
                StatisticsHelper.statisticsStatInfo("click_newbie", null);
                // The stored user is deleted before the video page opens and the activity
                // finishes.
                DataManager.instance().getSpFetcher().deleteUser();
                GlobalJumpUtil.launchVedio(mContext);
                finishActivity();
                break;
            case R.id.older:
                StatisticsHelper.statisticsStatInfo("click_old_hand", null);
                // Without a handler, nothing beyond the statistics call happens.
                if (handler != null) {
                    FileUtils.deleteDirectory(new File(CrashHandler.getInstance().getFilePath()));
                    // The preference value is cast to boolean, with false as the default when no
                    // value is stored.
                    boolean auto = (boolean) CCSPUtil.get(getActivity(), "Auto_login", false);
                    Message message;
                    if (auto) {
                        // On the auto login path, older is disabled before message 3 is posted so
                        // a further tap cannot post it again; message 2 leaves the button enabled.
                        older.setClickable(false);
                        message = handler.obtainMessage();
                        message.what = 3;
                        handler.sendMessage(message);
                    } else {
                        message = handler.obtainMessage();
                        message.what = 2;
                        handler.sendMessage(message);
                    }
                }
                break;
            default:
                break;
        }
    }


}
