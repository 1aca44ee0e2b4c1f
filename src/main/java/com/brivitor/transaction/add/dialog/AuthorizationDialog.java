/*
 * Shows a message dialog with an optional title and one OK view. Title and content arrive in an
 * arguments bundle built by getArgumentsBundle, and onActivityCreated reads them from there.
 * onCreate, onSaveInstanceState and onDestroyView keep both strings in saved state and in the
 * arguments, so a recreated dialog shows the same text. Tapping OK dismisses the dialog, then
 * calls the registered OkClickListener, then the onConfirmed hook that subclasses may override.
 */
package com.brivitor.transaction.add.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitor.basic.helper.StringUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.transaction.R;
import com.brivitor.transaction.R2;

public class AuthorizationDialog extends BaseDialog {

    /**
     * These keys are shared by the arguments bundle and the saved-state bundle, so each value is
     * read the same way from either source.
     */
    public final static String CONTENT_TAG="content";
    public final static String TITLE_TAG="title";

    @BindView(R2.id.title_view)
    TextView mTitleTv;
    @BindView(R2.id.content)
    TextView mContentTv;
    @BindView(R2.id.ok_tv)
    TextView mOkView;

    private String title;
    private String content;
    private OkClickListener okClickListener;

    /**
     * This is an instance method, so a caller needs a dialog object to build the bundle. A null
     * title is allowed and later causes the title view to be hidden.
     */
    public Bundle getArgumentsBundle(@Nullable String title,String content){
        Bundle bundle=new Bundle();
        bundle.putString(TITLE_TAG,title);
        bundle.putString(CONTENT_TAG,content);
        return bundle;
    }

    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        /*去除dialog本身的背景色*/
        Window window = getDialog().getWindow();
        // Color 0 is fully transparent ARGB, so only the layout's own background shows.
        if (null != window) window.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.transaction_dialog_scroll;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses whatever title and content hold when the view is inflated; onActivityCreated sets
        // both again afterwards.
        mContentTv.setText(content);
        mTitleTv.setText(title);
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {
        // Reads from the bundle handed in by the base class; a missing key yields null.
        title = savedInstanceState.getString(TITLE_TAG);
        content = savedInstanceState.getString(CONTENT_TAG);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arguments win over values restored in onCreate, because onActivityCreated runs later in
        // the fragment lifecycle.
        Bundle bundle=getArguments();
        if(null!=bundle){
            title = bundle.getString(TITLE_TAG);
            content = bundle.getString(CONTENT_TAG);
        }

        mContentTv.setText(content);

        // When StringUtil.isEmpty reports the title empty, the title view is removed from the
        // layout instead of showing blank.
        if(StringUtil.isEmpty(title)){
            mTitleTv.setVisibility(View.GONE);
        }else{
            mTitleTv.setText(title);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(null != savedInstanceState){
            content=savedInstanceState.getString(CONTENT_TAG);
            title=savedInstanceState.getString(TITLE_TAG);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(null!=outState){
            outState.putString(TITLE_TAG,title);
            outState.putString(CONTENT_TAG,content);
        }
    }

    @Override
    public void onDestroyView() {
        // Writes the current text back into the arguments, so that if the view is rebuilt,
        // onActivityCreated reads the same values again.
        Bundle bundle=getArguments();
        if(null!=bundle){
            bundle.putString(TITLE_TAG,title);
            bundle.putString(CONTENT_TAG,content);
        }
        super.onDestroyView();
    }

    public void setOkClickeListener(OkClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }

    /**
     * The dialog is dismissed before the listener runs, so the listener must not rely on the
     * dialog still showing.
     */
    @OnClick(R2.id.ok_tv)
    public void onViewClicked() {
        if(getDialog()!=null){
            getDialog().dismiss();
        }

        if(null!=okClickListener){
            okClickListener.onOkClick();
        }

        onConfirmed();
    }

    public interface OkClickListener{
        void onOkClick();
    }

    protected void onConfirmed() {
    }

    protected void onCancelled() {
    }

}
