/*
 * Lets the user pick one pad from a list shown in a RecyclerView and confirm the choice. The list
 * and an optional preselected pad code arrive in the arguments bundle. onActivityCreated builds
 * the adapter and preselects the first pad, and item clicks then update selectedPad, selectedIndex
 * and the adapter's highlighted code. The OK view dismisses the dialog, reports the selected pad
 * and index to OnRenewalClickListener, and calls onConfirmed. The list survives recreation through
 * saved state and the arguments, and back or outside touches do not cancel the dialog.
 */
package com.brivitor.transaction.add.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;

import com.brivitor.basic.bean.PadBean;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.transaction.R;
import com.brivitor.transaction.R2;
import com.brivitor.transaction.purchase.adapter.DialogRenewalAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RenewalDialog extends BaseDialog {
    @BindView(R2.id.rv_renewal)
    RecyclerView recyclerView;
    @BindView(R2.id.tv_ok)
    TextView mOkView;

    /**
     * These keys are shared by the arguments and saved-state bundles.
     */
    public final static String PAD_LIST="pad_List";
    public final static String PAD_CODE="pad_code";
    /**
     * Replaced wholesale from the arguments or saved state; it becomes null when neither holds
     * PAD_LIST.
     */
    private List<PadBean> padList=new ArrayList<>();
    /**
     * Null until onActivityCreated sees a non-empty list; while it is null, OK still dismisses but
     * reports nothing to the listener.
     */
    private PadBean selectedPad;
    private OnRenewalClickListener okClickListener;
    private DialogRenewalAdapter adapter;
    /**
     * The code the adapter highlights, taken from the arguments, or from the first pad when none
     * was passed.
     */
    private String padCode;
    /**
     * Index of the selected pad; starts at 0 to match the preselected first pad.
     */
    private int selectedIndex=0;

    /**
     * A null list is not stored, which leaves the dialog with no adapter. The cast needs a
     * Serializable List implementation such as ArrayList, or it throws ClassCastException.
     */
    public Bundle getArgumentsBundle(@Nullable List<PadBean> padList,String padCode){
        Bundle bundle=new Bundle();
        if(null!=padList){
            bundle.putSerializable(PAD_LIST,(Serializable)padList);
            Rlog.d("purchase","getArgumentsBundle promptList size:"+padList.size());
        }
        bundle.putString(PAD_CODE,padCode);
        return bundle;
    }

    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        /*去除dialog本身的背景色*/
        Window window = getDialog().getWindow();
        if (null != window) window.setBackgroundDrawable(new ColorDrawable(0));
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.transaction_dialog_renewal;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayoutManager layoutManager=new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        mOkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated quick taps are dropped, so the listener is not called twice for one
                // confirmation.
                if (ClickUtil.isFastDoubleClick())
                    return;
                if(getDialog()!=null){
                    getDialog().dismiss();
                }

                // With an empty list selectedPad stays null and no pad is reported, but
                // onConfirmed still runs.
                if(null!=okClickListener && null!=selectedPad){
                    okClickListener.onRenewalClick(selectedPad, selectedIndex);
                }
                onConfirmed();
            }
        });
        // Only the OK view closes the dialog; back presses and outside touches are ignored.
        setCancelable(false);
    }

    @Override
    public void setWindow() {
        super.setWindow();
        DisplayMetrics dm=new DisplayMetrics();
        if(null!=getActivity())
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        Window window=getDialog().getWindow();
        if(null!=window)
            window.setLayout(dm.widthPixels-(int)(dm.widthPixels*0.2f), getDialog().getWindow().getAttributes().height);
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {
        // This is an unchecked cast; a missing key gives a null list.
        padList = (List<PadBean>)savedInstanceState.get(PAD_LIST);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle=getArguments();
        if(null!=bundle){
            // The arguments replace any list restored in onCreate.
            padList = (List<PadBean>)bundle.get(PAD_LIST);
            padCode=bundle.getString(PAD_CODE);
            Rlog.d("purchase","onActivityCreated promptList size:"+(null==padList?0:padList.size()));
        }

        // Setup runs only while adapter is null and a list exists; with a null list the
        // RecyclerView gets no adapter.
        if(null==adapter && null!=padList){
            if(!padList.isEmpty()){
                // The first pad is preselected, which matches the initial selectedIndex of 0.
                selectedPad=padList.get(0);
            }
            // With a list [A, B] and no code passed, padCode becomes A's code, so the adapter
            // highlights A.
            if(TextUtils.isEmpty(padCode)){
                if(null!=selectedPad){
                    padCode=selectedPad.getPadCode();
                }
            }
            adapter=new DialogRenewalAdapter(padList,padCode);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new DialogRenewalAdapter.OnRenewalItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    //切换选择的云手机
                    if(padList.size()>position){
                        selectedPad=padList.get(position);
                        selectedIndex=position;

                        if(null!=selectedPad){
                            adapter.setSelectedPadCode(selectedPad.getPadCode());
                            // The whole list is rebound, so every row reads the new selected code.
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(null != savedInstanceState){
            padList = (List<PadBean>)savedInstanceState.get(PAD_LIST);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if(null!=outState){
            outState.putSerializable(PAD_LIST,(Serializable) padList);
        }
    }

    @Override
    public void onDestroyView() {
        Bundle bundle=getArguments();
        if(null!=bundle){
            // Keeps the list in the arguments, so onActivityCreated finds it again after the view
            // is rebuilt.
            bundle.putSerializable(PAD_LIST,(Serializable)padList);
        }
        super.onDestroyView();
    }

    public void setOkClickeListener(OnRenewalClickListener okClickListener) {
        this.okClickListener = okClickListener;
    }

    /**
     * position is the index into the list given to the dialog, or 0 if no item was tapped.
     */
    public interface OnRenewalClickListener {
        void onRenewalClick(PadBean padBean,int position);
    }

    protected void onConfirmed() {
    }

    protected void onCancelled() {
    }

}
