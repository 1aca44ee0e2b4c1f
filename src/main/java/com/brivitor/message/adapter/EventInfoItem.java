/*
 * List item that shows one MessageInformationBean as an event card with time, title, content and a
 * large picture, and reports taps to an ItemClickCallback. The adapter framework inflates the row
 * from getLayoutResId, passes the row view to initItemViews, and calls onUpdateViews on each bind.
 * The BindView fields are filled by EventInfoItem_ViewBinding. bindData depends on initItemViews
 * having run first, because it sets the click listener on the stored itemView.
 */
package com.brivitor.message.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitor.bizlibrary.uibase.adapter.AdapterItem;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.TimeUtil;
import com.brivitor.message.R;
import com.brivitor.message.bean.MessageInformationBean;

public class EventInfoItem implements AdapterItem {

    @BindView(R.id.iv_pic)
    SimpleDraweeView mIvPic;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    private ItemClickCallback listener;
    private View itemView;

    public EventInfoItem(ItemClickCallback listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.message_item_event_info;
    }

    @Override
    public void onUpdateViews(Object model, final int position) {
        bindData((MessageInformationBean) model, position);
    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void initItemViews(View itemView) {
        this.itemView = itemView;
    }

    public void bindData(final MessageInformationBean data, final int position) {
        String informationDate = data.getInformationDate();
        try {
            // Converts from the yyyy-MM-dd HH:mm form to the shorter yy/MM/dd HH:mm form; if the
            // conversion throws, the raw string from the bean is shown unchanged.
            informationDate = TimeUtil.StringToDate(informationDate, "yyyy-MM-dd HH:mm", "yy/MM/dd HH:mm");
        } catch (Exception e) {

        }
        mTvTime.setText(informationDate);
        mTvTitle.setText(data.getInformationTitle());
        mTvContent.setText(data.getInformationContent());
        // The picture is set only when a URI is present; a null or empty value does not touch the
        // image view.
        if (!TextUtils.isEmpty(data.getInformationBigPicture())) {
            mIvPic.setImageURI(data.getInformationBigPicture());
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickUtil drops a tap that comes too soon after the previous one, so a quick
                // double tap opens the item only once.
                if (ClickUtil.isFastDoubleClick()) return;
                if (listener != null) {
                    listener.onItemClick(data);
                }
            }
        });

    }

    public interface ItemClickCallback {
        void onItemClick(MessageInformationBean data);
    }

}
