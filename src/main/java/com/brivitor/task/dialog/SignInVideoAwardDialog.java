/*
 * Shows a closable dialog with a transparent background whose text view displays a reward message
 * stored in a Bundle under CONTENT_TAG. The text is read from the saved-state Bundle in
 * initOrRestoreState and applied in inflateView. The close icon dismisses the dialog unless the
 * tap comes too soon after another.
 */
package com.brivitor.task.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.task.R;
import com.brivitor.task.R2;

public class SignInVideoAwardDialog extends BaseDialog {
    @BindView(R2.id.iv_close)
    ImageView mIvClose;
    @BindView(R2.id.tv_content)
    TextView mTvContent;
    public static final String CONTENT_TAG="content";
    private  String contentText;

    public
    Bundle getVideoAwardBundle(@Nullable String redBeanAward) {
        // A null award is stored as null. initOrRestoreState then reads it back as "" through
        // getString's default, and inflateView skips empty text, leaving the layout's own text in
        // place.
        Bundle bundle=new Bundle();
        bundle.putString(CONTENT_TAG,redBeanAward);
        return bundle;
    }


    @OnClick(R2.id.iv_close)
    public void onViewClicked(View view) {
        // The guard runs before the id check, so a tap that comes too quickly is ignored entirely.
        if(ClickUtil.isFastDoubleClick()){
            return;
        }
        int viewId = view.getId();
        if (viewId == R.id.iv_close) {
            dismiss();

        }
    }

    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window=getDialog().getWindow();
        if (window!=null){
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.task_dialog_video_award;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (!TextUtils.isEmpty(contentText)){
            mTvContent.setText(contentText);
        }

    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {

        contentText=  savedInstanceState.getString(CONTENT_TAG,"");
    }
}
