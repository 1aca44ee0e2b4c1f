package com.brivitor.bizlibrary.uibase.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.brivitor.libcommon.uiutil.DialogUtil;

/**
 * Root of the app's fragments: inflates getContentLayoutId, binds the subclass's views with
 * ButterKnife, then hands the view to inflateView. mActivity and mContext are the host activity
 * from onAttach on.
 */
public abstract class BaseFragment extends Fragment {
    protected FragmentActivity mActivity;
    /**
     * Same instance as mActivity. Both stay null until the first onAttach.
     */
    protected FragmentActivity mContext;
    protected View mRootView;

    protected abstract int getContentLayoutId();

    protected void inflateView(View rootView) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        mContext = mActivity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getContentLayoutId(), container, false);
        // Binding comes before inflateView so that the subclass's bound fields are set when
        // inflateView runs.
        ButterKnife.bind(this, mRootView);
        inflateView(mRootView);
        return mRootView;
    }

    public void launchActivity(Intent intent) {
        startActivity(intent);
    }

    /**
     * The host activity starts it, so the result comes back to the activity with this request code.
     */
    public void launchActivityForResult(Intent intent, int requestCode) {
        // Call only while attached: the host activity is used without a null check here.
        getActivity().startActivityForResult(intent, requestCode);
    }

    public void finishActivity() {
        // Does nothing when the fragment has no host activity.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void openDialog(Fragment fragment, DialogFragment dialog, Bundle args) {
        DialogUtil.openDialog(fragment, dialog, args);
    }
}
