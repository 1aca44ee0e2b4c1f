/*
 * Shows an already bound email and lets the user ask the host page to unbind it. setEmail has to
 * be called before the view is inflated, because inflateView writes the stored value into the text
 * view. setHandler has to be called before any click, because the unbind button posts a message
 * with what 3 to that handler.
 */
package com.brivitor.user.view.impl;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.brivitor.bizlibrary.uibase.fragment.BaseFragment;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.user.R;

public class CheckEmailFragment extends BaseFragment {

    //托管账号文本
    @BindView(R.id.email)
    TextView mEmailTv;
    //解绑按钮
    @BindView(R.id.un_bind_email)
    Button mUnBind;
    Unbinder unbinder;

    private String email;
    private Handler handler;

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_fragment_check_email;
    }

    @Override
    protected void inflateView(View view) {
        // If setEmail was never called, email is still null when it is written into the text view.
        mEmailTv.setText(email);
    }

    @OnClick(R.id.un_bind_email)
    public void onViewClicked(View view) {
        // 防双击
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (view.getId() == R.id.un_bind_email) {
            sendUnbindMessage();
        }
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    //通知宿主页面解绑
    private void sendUnbindMessage(){
        Message message = new Message();
        message.what = 3;
        // Requires setHandler to have been called; with no handler set, this line throws.
        handler.sendMessage(message);
    }
}
