/*
 * RecyclerView adapter that shows a list of MessageInformationBean notices, choosing for each item
 * between a picture layout and a text-only detail layout. onCreateViewHolder inflates the event
 * information row, and EventInformationViewHolder binds its views through ButterKnife.
 * onBindViewHolder fills the text, colours the type badge and toggles views by the bean's
 * isTotalWords value. Both the whole row and the detail button report the bound position to the
 * InformationClickListener given to setOnItemClickListener. The constructor stores the caller's
 * list itself, so the caller must notify the adapter after changing that list.
 */
package com.brivitor.message.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitor.bizlibrary.widget.WrapContentDraweeView;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.message.R;
import com.brivitor.message.bean.MessageInformationBean;

import java.util.List;

public class MessageEventsInformationAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<MessageInformationBean> items;
    private InformationClickListener listener;

    public MessageEventsInformationAdapter(Context context, List<MessageInformationBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.message_item_event_information, parent, false);
        return new EventInformationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // With an empty list getItemCount is 0; this guard also keeps get(position) from throwing
        // if a bind arrives anyway.
        if (items.size() <= 0) return;
        final MessageInformationBean mGroup = items.get(position);
        EventInformationViewHolder viewHolder = (EventInformationViewHolder) holder;

        String informationDate = mGroup.getInformationDate();
        if (informationDate != null) {
            viewHolder.tv_time.setText(informationDate);
        }

        String informationTitle = mGroup.getInformationTitle();
        if (informationTitle != null) {
            viewHolder.tv_title.setText(informationTitle);
        }

        // The listener field is read when the row is tapped, not when it is bound, so
        // setOnItemClickListener can be called after rows are shown. position is the value
        // captured at bind time.
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) return;
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });

        // The detail button reports the same position as a row tap, so the listener cannot tell
        // the two taps apart.
        viewHolder.btn_check_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) return;
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });

        String type = mGroup.getInformationType();
        viewHolder.tv_type.setText(type);
        // The two listed type labels get the blue rounded background and any other non-null label
        // gets the orange one. A null type only sets empty text.
        if (type != null) {
            if ("系统".equals(type) || "推广".equals(type)) {
                viewHolder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.message_bg_fillet_blue));
            } else {
                viewHolder.tv_type.setBackground(context.getResources().getDrawable(R.drawable.message_bg_fillet_orange));
            }
        }

        // isTotalWords 0 selects picture mode: content goes to tv_content beside the small icon,
        // the big picture is shown and the detail button is hidden. Any other value selects text
        // mode: content goes to tv_detail_content, the check detail button is shown and both
        // picture areas are hidden. Each branch sets all four visibilities because holders are
        // recycled between the two modes.
        if (mGroup.getIsTotalWords() == 0) {
            viewHolder.btn_check_detail.setVisibility(View.GONE);
            viewHolder.icon_layout.setVisibility(View.VISIBLE);
            viewHolder.iv_image.setVisibility(View.VISIBLE);
            viewHolder.tv_detail_content.setVisibility(View.GONE);
            String content = mGroup.getInformationContent();
            if (content != null) {
                viewHolder.tv_content.setText(content);
            }
            viewHolder.iv_icon.setImageURI(mGroup.getInformationSmallPicture());
            viewHolder.iv_image.setImageURI(mGroup.getInformationBigPicture());
        } else {
            viewHolder.btn_check_detail.setVisibility(View.VISIBLE);
            viewHolder.icon_layout.setVisibility(View.GONE);
            viewHolder.iv_image.setVisibility(View.GONE);
            viewHolder.tv_detail_content.setVisibility(View.VISIBLE);
            String content = mGroup.getInformationContent();
            if (content != null) {
                viewHolder.tv_detail_content.setText(content);
            }

        }

    }

    public void setOnItemClickListener(InformationClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Size of the caller's list at the time of the call; items must not be null here.
        return items.size();
    }

    public interface InformationClickListener {
        void onItemClick(int position);
    }

    /**
     * Holds the row's views; ButterKnife fills them in the constructor through the matching
     * ViewBinding class.
     */
    static class EventInformationViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.notice_time)
        TextView tv_time;
        @BindView(R.id.notice_type_one)
        TextView tv_type;
        @BindView(R.id.notice_title_one)
        TextView tv_title;
        @BindView(R.id.notice_check_detail)
        TextView btn_check_detail;
        @BindView(R.id.notice_image)
        WrapContentDraweeView iv_image;
        @BindView(R.id.notice_detail_content)
        TextView tv_detail_content;
        @BindView(R.id.notice_content)
        TextView tv_content;
        @BindView(R.id.notice_icon)
        SimpleDraweeView iv_icon;
        @BindView(R.id.notice_icon_layout)
        LinearLayout icon_layout;
        @BindView(R.id.message_notice_layout)
        LinearLayout view;

        EventInformationViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
