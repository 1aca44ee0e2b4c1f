package com.brivitor.task.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.brivitor.basic.bean.ExchangeRedBean;
import com.brivitor.bizlibrary.widget.ExchangSelectableView;

import java.util.List;

/**
 * The exchange packages of one cloud phone: days for red beans. The last entry is the
 * custom-days choice (days -1 until the user enters a number). A package costing more red beans
 * than the user holds cannot be chosen.
 */
public class RedBeanPackageAdapter extends BaseAdapter {

    private final Context mContext;
    private List<ExchangeRedBean> mPackages;
    private final int mRbcBalance;

    public RedBeanPackageAdapter(Context context, List<ExchangeRedBean> packages, int rbcBalance) {
        mContext = context;
        mPackages = packages;
        mRbcBalance = rbcBalance;
    }

    public void setData(List<ExchangeRedBean> packages) {
        mPackages = packages;
    }

    @Override
    public int getCount() {
        return mPackages.size();
    }

    @Override
    public Object getItem(int position) {
        return mPackages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExchangSelectableView view = convertView instanceof ExchangSelectableView
                ? (ExchangSelectableView) convertView : new ExchangSelectableView(mContext);
        ExchangeRedBean bean = mPackages.get(position);
        boolean custom = position == mPackages.size() - 1;
        if (bean.getDays() > 0) {
            view.setText(bean.getDays() + "天");
        } else {
            view.setText("自定义");
        }
        if (bean.getRbcAmount() > 0) {
            view.setNeedRedBean(bean.getRbcAmount() + "红豆");
        }
        view.setEnabled(custom || bean.getRbcAmount() <= mRbcBalance);
        return view;
    }
}
