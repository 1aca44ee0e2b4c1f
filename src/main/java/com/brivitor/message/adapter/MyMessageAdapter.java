/*
 * Shows a RecyclerView with one header row followed by one row per notice from a LastMessage.
 * Position 0 is always the header and uses MessageHeadHolder; every later position uses
 * MessageViewHolder and reads notice index position - 1. Both bind paths and getItemCount read the
 * shared lastMessage field, which setLastMessage can replace. Taps are debounced through ClickUtil
 * and forwarded to the single optional OnNoticeItemClickListener, which is looked up at click
 * time.
 */
package com.brivitor.message.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.message.R;
import com.brivitor.message.bean.LastMessage;
import com.brivitor.message.bean.NoticeMsgListBean;

public class MyMessageAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Every bind and the item count dereference this without a null check, so it must be non-null
     * from construction onward.
     */
    private LastMessage lastMessage;

    public static final int HEAD_TYPE = 0;
    public static final int NOMAL_TYPE = 1;

    public MyMessageAdapter(Context context, LastMessage lastMessage) {
        this.context = context;
        this.lastMessage = lastMessage;
    }

    /**
     * itemViewType 0 为头布局
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type comes from getItemViewType, so only position 0 gets the header layout; all
        // other values inflate a notice row.
        if (viewType == HEAD_TYPE) {
            return new MessageHeadHolder(LayoutInflater.from(context).inflate(R.layout.message_header, parent, false));
        } else {
            return new MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.message_item_new, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        // Holder type decides the branch, which matches the view type because onCreateViewHolder
        // builds one class per type.
        if (holder instanceof MessageHeadHolder) {
            final MessageHeadHolder headHolder = (MessageHeadHolder) holder;
            // With no information entry, the banner is hidden and keeps any click listener it had
            // earlier; that listener would then read a null information entry if tapped.
            if (lastMessage.getInformation() != null) {
                headHolder.iv_information.setVisibility(View.VISIBLE);
                String informationBigPicture = lastMessage.getInformation().getInformationBigPicture();
                headHolder.iv_information.setImageURI(informationBigPicture);
                headHolder.iv_information.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ClickUtil.isFastDoubleClick()) {
                            return;
                        }
                        if (noticeItemClickListener != null) {
                            noticeItemClickListener.onInformationClick(view, lastMessage.getInformation().getInformationTitle(), lastMessage.getInformation().getInformationDetailUrl());
                        }
                    }
                });
                // The log repeats the picture URL that was just passed to setImageURI.
                Rlog.d("NoticeMsg", "lastMessage.getInformationBigPicture():" + lastMessage.getInformation().getInformationBigPicture());
            } else {
                headHolder.iv_information.setVisibility(View.GONE);
            }
            // A red-status value of 0 shows the matching badge and any other value hides it; when
            // red status is null the badges keep their previous visibility.
            if (lastMessage.getRedStatus() != null) {
                if (lastMessage.getRedStatus().getNoticeRedStatus() == 0) {
                    headHolder.iv_badge_announcement.setVisibility(View.VISIBLE);
                } else {
                    headHolder.iv_badge_announcement.setVisibility(View.GONE);
                }
                if (lastMessage.getRedStatus().getInfoRedStatus() == 0) {
                    headHolder.iv_badge_information.setVisibility(View.VISIBLE);
                } else {
                    headHolder.iv_badge_information.setVisibility(View.GONE);
                }
                if (lastMessage.getRedStatus().getMegRedStatus() == 0) {
                    headHolder.iv_badge_notice.setVisibility(View.VISIBLE);
                } else {
                    headHolder.iv_badge_notice.setVisibility(View.GONE);
                }
            }
            // The listeners read noticeItemClickListener when tapped, not when bound, so a
            // listener set after binding still receives clicks.
            headHolder.v_system_announcement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    if (noticeItemClickListener != null) {
                        noticeItemClickListener.onSystemAnnouncementClick(view);
                    }
                }
            });
            headHolder.v_activity_information.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    if (noticeItemClickListener != null) {
                        noticeItemClickListener.onActivityInformationClick(view);
                    }
                }
            });
            headHolder.v_notification_message.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    if (noticeItemClickListener != null) {
                        noticeItemClickListener.onNotificationMessageClick(view);
                    }
                }
            });
        } else if (holder instanceof MessageViewHolder) {
            MessageViewHolder viewHolder = (MessageViewHolder) holder;
            // A null notice list makes getItemCount return 1, so only the header is counted and
            // this return is normally not reached.
            if (lastMessage.getNoticeMsgList() == null) {
                return;
            }
            // Subtracting 1 skips the header row, for example adapter position 1 reads list index
            // 0.
            final NoticeMsgListBean noticeMsg = lastMessage.getNoticeMsgList().get(i - 1);
            // Values other than "0" and "1" match no case, so the recycled holder keeps whatever
            // badge visibility it had; a null value would throw NullPointerException in the string
            // switch.
            switch (noticeMsg.getIsRead()) {
                case "0":
                    viewHolder.iv_badge.setVisibility(View.VISIBLE);
                    break;
                case "1":
                    viewHolder.iv_badge.setVisibility(View.GONE);
                    break;
            }
            // As with the badge, an unmatched message type leaves the icon from the row this
            // holder last showed.
            switch (noticeMsg.getMsgType()) {
                case "1":// 公告
                    viewHolder.iv_icon.setImageResource(R.drawable.message_icon_announcement);
                    break;
                case "2":// 通知
                    viewHolder.iv_icon.setImageResource(R.drawable.message_icon_notice);
                    break;
            }
            viewHolder.tv_title.setText(noticeMsg.getTitle());
            viewHolder.tv_content.setText(noticeMsg.getContent());
            // The listener captures this row's noticeMsg, so a tap reports the bean that was
            // bound, even if the list is replaced later without rebinding.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    if (noticeItemClickListener != null) {
                        noticeItemClickListener.onNoticeItemClick(view, noticeMsg);
                    }
                }
            });
            // The divider is visible only on the last notice row: with 3 notices the rows are
            // positions 1 to 3, and only i == 3 equals the list size.
            viewHolder.v_divider.setVisibility(i == lastMessage.getNoticeMsgList().size() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The header is always counted, so the count is never below 1; 4 notices give 5 rows.
        if (lastMessage.getNoticeMsgList() == null) {
            return 1;
        }
        return lastMessage.getNoticeMsgList().size() + 1;
    }

    /**
     * This only swaps the reference; the RecyclerView redraws only after the caller issues a
     * notify call such as notifyDataSetChanged.
     */
    public void setLastMessage(LastMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    /**
     * 0:头布局，1：普通
     */
    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a normal notice row.
        if (position == 0) {
            return HEAD_TYPE;
        } else {
            return NOMAL_TYPE;
        }
    }

    static class MessageViewHolder extends RecyclerView.ViewHolder {
        /**
         * This field hides RecyclerView.ViewHolder's itemView and is set to the same view in the
         * constructor, so both names refer to one row.
         */
        View itemView;
        @BindView(R.id.message_notice_iv)
        ImageView iv_icon;
        @BindView(R.id.message_notice_title)
        TextView tv_title;
        @BindView(R.id.message_notice_badge)
        ImageView iv_badge;
        @BindView(R.id.message_notice_content)
        TextView tv_content;
        @BindView(R.id.v_divider)
        View v_divider;

        MessageViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // ButterKnife.bind fills the @BindView fields and must run before any of those views
            // are used in onBindViewHolder.
            ButterKnife.bind(this, itemView);
        }
    }

    static class MessageHeadHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.information_advertising)
        SimpleDraweeView iv_information;
        @BindView(R.id.badge_announcement)
        ImageView iv_badge_announcement;
        @BindView(R.id.system_announcement)
        RelativeLayout v_system_announcement;
        @BindView(R.id.badge_information)
        ImageView iv_badge_information;
        @BindView(R.id.activity_information)
        RelativeLayout v_activity_information;
        @BindView(R.id.badge_notice)
        ImageView iv_badge_notice;
        @BindView(R.id.notification_message)
        RelativeLayout v_notification_message;

        /**
         * There is one header instance, at position 0; its three entry areas and the optional
         * banner are bound in the MessageHeadHolder branch of onBindViewHolder.
         */
        MessageHeadHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * item点击接口
     */
    private OnNoticeItemClickListener noticeItemClickListener;

    /**
     * Each method matches one tap target: the three header entry areas, a notice row, and the
     * banner, which also passes the information title and detail URL.
     */
    public interface OnNoticeItemClickListener {
        void onSystemAnnouncementClick(View view);

        void onActivityInformationClick(View view);

        void onNotificationMessageClick(View view);

        void onNoticeItemClick(View view, NoticeMsgListBean noticeMsg);

        void onInformationClick(View view, String informationTitle, String informationDetailUrl);
    }

    /**
     * One listener is kept at a time; a later call replaces it, and passing null makes taps do
     * nothing.
     */
    public void setOnNoticItemClickListener(OnNoticeItemClickListener listener) {
        this.noticeItemClickListener = listener;
    }

}
