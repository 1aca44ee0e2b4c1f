/*
 * Shows the sign-in button on the "me" fragment in one of two styles. refreshSignTask stores the
 * signed state. While the fragment is alive and its tvSignTask view exists, it makes the view
 * visible with the matching text and background. onCreateView replays the stored state so that a
 * new view matches it. hideSignTask hides the view under the same checks.
 */
package com.brivitor.business.biz.signtask;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.brivitor.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.brivitor.business.R;
import com.brivitor.business.view.impl.MeFragment;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;

public class SignTaskPresenter extends BaseFragBizPresenter<MeFragment, BaseFragBizModel> {

    private boolean signed;

    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, View rootView, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, rootView, savedInstanceState);
        // Uses the state from the last refreshSignTask call, or false if there was none.
        refreshSignTask(signed);
    }

    public void refreshSignTask(boolean signIn) {
        // The state is stored before the life-cycle check, so a call made while the fragment is
        // gone still applies at the next onCreateView.
        signed = signIn;

        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) return;

        TextView tvSignTask = mHostFragment.tvSignTask;
        Rlog.d("signTask","this refreshAdapter："+signIn);
        if (tvSignTask == null) return;
        tvSignTask.setVisibility(View.VISIBLE);
        // true gives the gray "signed in" style, and false gives the active "sign in" style.
        if (signIn) {
            tvSignTask.setText("已签到");
            tvSignTask.setBackgroundResource(R.drawable.app_bg_fillet_gradual_gray_signin);
        } else {
            tvSignTask.setText("签到");
            tvSignTask.setBackgroundResource(R.drawable.app_bg_fillet_gradual_signin);
        }
    }

    public boolean getSigned() {
        return signed;
    }

    public void hideSignTask() {
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) return;
        TextView tvSignTask = mHostFragment.tvSignTask;
        if (tvSignTask == null) return;
        tvSignTask.setVisibility(View.GONE);
    }
}
