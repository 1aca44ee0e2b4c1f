/*
 * Lets the user open a file-picking screen in one of two modes, all files or recent files, and get
 * its result back. inflateView caches the host activity, which must be an UploadManageActivity.
 * The click handler drops rapid repeat taps and maps the tapped row to a file-type string.
 * launchFileManage then packs the host intent's optional "pads" extra, that type and the
 * activity's upload list into a FileMangePageBean and starts UploadFileManageActivity with request
 * code 3.
 */
package com.brivitor.device.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitor.bizlibrary.uibase.fragment.BaseFragment;
import com.brivitor.device.R;
import com.brivitor.device.R2;
import com.brivitor.device.activity.UploadFileManageActivity;
import com.brivitor.device.activity.UploadManageActivity;
import com.brivitor.device.bean.FileMangePageBean;
import com.brivitor.libcommon.commonutil.ClickUtil;

import java.util.List;

public class UpLoadFileGuideFragment extends BaseFragment {
    @BindView(R2.id.rl_locality_file)
    RelativeLayout rlLocalityFile;
    @BindView(R2.id.rl_lately_file)
    RelativeLayout rlLatelyFile;
    @BindView(R2.id.ll_load_empty)
    LinearLayout llLoadEmpty;
    @BindView(R2.id.ll_file_guide)
    LinearLayout llFileGuide;
    private UploadManageActivity uploadActivity;

    @Override
    protected void inflateView(View contentView) {
        // The cast throws ClassCastException under any other host activity; launchFileManage
        // returns early while this reference is still null.
        uploadActivity = (UploadManageActivity) getActivity();
    }

    @OnClick({R2.id.rl_locality_file, R2.id.rl_lately_file})
    public void onViewClicked(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        // R.id is compared rather than R2.id because getId returns the runtime id, while the R2
        // ids are used only in the annotations.
        if (id == R.id.rl_locality_file) {
            launchFileManage("AllFile");
        } else if (id == R.id.rl_lately_file) {
            launchFileManage("OneDayFile");
        }
    }

    /**
     * launch file manage
     *
     * @param fileType type of files to list
     */
    private void launchFileManage(String fileType) {
        if (uploadActivity == null) {
            return;
        }
        // Stays null when the host intent lacks "pads", so the bean is built with a null list.
        List unChoiceApks = null;
        if (uploadActivity.getIntent().hasExtra("pads")) {
            unChoiceApks = (List) uploadActivity.getIntent().getSerializableExtra("pads");
        }
        FileMangePageBean fileBean = new FileMangePageBean(unChoiceApks, fileType, uploadActivity.getUpApkList());
        // Request code 3 identifies this launch when the result comes back.
        launchActivityForResult(UploadFileManageActivity.getStartIntent(mContext, fileBean), 3);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.device_fragment_file_guide;
    }

}
