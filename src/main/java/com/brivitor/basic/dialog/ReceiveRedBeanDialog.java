package com.brivitor.basic.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.brivitor.basic.R;
import com.brivitor.basic.adapter.ReceiveRedBeanAdapter;
import com.brivitor.basic.bean.ReceiveRedBean;
import com.brivitor.libcommon.uiutil.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The red beans waiting to be claimed, with one button to claim them all; closing passes "close"
 * to the listener, which decides whether the dialog goes.
 */
public class ReceiveRedBeanDialog extends BaseDialog {

    private static final String WAIT_RECEIVES_TAG = "wait_receives";

    /**
     * Optional; when null, the view's own context is used instead.
     */
    private Context context;
    private ReceiveRedBeanListener receiveRedBeanListener;

    public interface ReceiveRedBeanListener {
        void onCloseClick(String result);

        void onReceiveClick(String info);
    }

    /**
     * Leaves the context null, so onViewCreated falls back to the view's context.
     */
    public ReceiveRedBeanDialog() {
    }

    public ReceiveRedBeanDialog(Context context) {
        this.context = context;
    }

    public void setReceiveRedBeanListener(ReceiveRedBeanListener receiveRedBeanListener) {
        this.receiveRedBeanListener = receiveRedBeanListener;
    }

    public Bundle getArgumentsBundle(List<ReceiveRedBean> waitReceives) {
        Bundle args = new Bundle();
        // The list travels as a JSON string in the arguments and is parsed back with the same
        // class in onViewCreated.
        args.putString(WAIT_RECEIVES_TAG, JSON.toJSONString(waitReceives));
        return args;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.basic_dialog_receive_red_bean;
    }

    @Override
    public void initBefore() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context ctx = context != null ? context : view.getContext();
        Bundle args = getArguments();
        // Missing arguments, or a parse that yields null, give the adapter an empty list instead
        // of null.
        List<ReceiveRedBean> waitReceives = args == null ? null
                : JSON.parseArray(args.getString(WAIT_RECEIVES_TAG), ReceiveRedBean.class);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.basic_rv_red_beans);
        list.setLayoutManager(new LinearLayoutManager(ctx));
        list.setAdapter(new ReceiveRedBeanAdapter(ctx, waitReceives == null ? new ArrayList<ReceiveRedBean>() : waitReceives));
        view.findViewById(R.id.basic_tv_red_bean_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a listener, closing is left to it and the dialog does not dismiss itself;
                // only without a listener does it close here.
                if (receiveRedBeanListener != null) {
                    receiveRedBeanListener.onCloseClick("close");
                } else {
                    dismiss();
                }
            }
        });
        view.findViewById(R.id.basic_tv_red_bean_receive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener claiming does nothing, and this button never closes the
                // dialog itself.
                if (receiveRedBeanListener != null) {
                    receiveRedBeanListener.onReceiveClick("receive");
                }
            }
        });
    }
}
