/*
 * RecyclerView adapter that shows pads for auto-renewal: each row has a name, remaining time,
 * renewal-state text and a grade icon. Every row holder copies the click listener that is current
 * when the holder is created. On a tap, the holder reports the row's layout position. The list
 * passed to the constructor is stored by reference, and the adapter reads it directly.
 */
package com.brivitor.transaction.purchase.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivitor.basic.helper.PadLevelHelper;
import com.brivitor.transaction.R;
import com.brivitor.transaction.purchase.bean.AutoRenewalPadBean;

import java.util.ArrayList;
import java.util.List;

public class AutoRenewalPadItemAdapter extends RecyclerView.Adapter {

	private final Context context;
	/**
	 * item展开布局加载器
	 */
	private final LayoutInflater inflater;
	/**
	 * 数据
	 */
	private List<AutoRenewalPadBean> pads = new ArrayList<>();
	/**
	 * Each holder copies this listener when it is created, so set it before any rows are built;
	 * holders that already exist keep the old value, which may be null.
	 */
	private OnPadItemClickListener itemClickListener;

	public AutoRenewalPadItemAdapter(Context context, List<AutoRenewalPadBean> pads) {
		this.context = context;
		// Replaces the empty list from the field initializer; a null list would make getItemCount
		// throw.
		this.pads = pads;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new NormalViewHolder(inflater.inflate(R.layout.transaction_item_auto_renewal_pad_list,
				parent, false), itemClickListener);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final AutoRenewalPadBean bean = pads.get(position);
		// The cast holds because onCreateViewHolder only creates NormalViewHolder.
		NormalViewHolder holder1 = (NormalViewHolder) holder;
		holder1.padName.setText(bean.getPadName());
		holder1.leftTime.setText("剩余时间：" + bean.getLeftTime());
		// Status "1" shows "管理" (manage); any other value, null included, shows "未开通" (not
		// activated).
		holder1.renewalState.setText("1".equals(bean.getStatus()) ? "管理" : "未开通");
		// Grades other than "1", "5" and "6" clear the icon. A null grade throws in the string
		// switch.
		switch (bean.getPadGrade()) {
			// For grade "1" the icon depends on the pad type, through PadLevelHelper.
			case "1":
				int vipPadIconWithText = PadLevelHelper.getVipPadIconWithText(bean.getPadType());
				holder1.padVipIcon.setImageResource(vipPadIconWithText);
				break;
			case "5":
				holder1.padVipIcon.setImageResource(R.drawable.basic_icon_pad_gvip);
				break;
			case "6":
				holder1.padVipIcon.setImageResource(R.drawable.basic_icon_pad_kvip);
				break;
			default:
				holder1.padVipIcon.setImageDrawable(null);
				break;
		}

	}

	@Override
	public int getItemCount() {
		return pads.size();
	}

	public void setOnItemClickListener(OnPadItemClickListener listener) {
		itemClickListener = listener;
	}

	public interface OnPadItemClickListener {
		void onItemClick(View view, int position);
	}

	public class NormalViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		protected TextView padName;
		protected TextView renewalState;
		protected ImageView padVipIcon;
		protected TextView leftTime;
		protected OnPadItemClickListener clickListener;

		public NormalViewHolder(View view, OnPadItemClickListener onPadItemClickListener) {
			super(view);
			padName = (TextView) view.findViewById(R.id.tv_pad_name);
			renewalState = (TextView) view.findViewById(R.id.tv_renewal_state);
			padVipIcon = (ImageView) view.findViewById(R.id.iv_pad_vip);
			leftTime = (TextView) view.findViewById(R.id.tv_pad_left_time);
			clickListener = onPadItemClickListener;
			// The whole row view is the click target, and the holder itself handles the tap.
			view.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (clickListener != null) {
				// Reports the holder's current layout position, not the position it had when it
				// was bound.
				clickListener.onItemClick(v, getLayoutPosition());
			}
		}
	}

}
