package com.brivitor.transaction.purchase.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brivitor.transaction.purchase.bean.CommodityFunctionBean;

import java.util.List;

/**
 * 商品类型功能说明列表：每行显示功能名称与说明
 */
public class GridFuntionsAdapter extends BaseAdapter {
    private List<CommodityFunctionBean> functions;

    public GridFuntionsAdapter(List<CommodityFunctionBean> functions) {
        this.functions = functions;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list.
        return functions == null ? 0 : functions.size();
    }

    @Override
    public Object getItem(int position) {
        return functions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // simple_list_item_1 has a TextView as its root. The cast below relies on that.
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        CommodityFunctionBean function = functions.get(position);
        ((TextView) convertView).setText(function.getInfoName() + "：" + function.getInfoContent());
        return convertView;
    }
}
