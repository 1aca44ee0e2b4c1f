/*
 * List item that shows one NoticeMsgListBean as a message card. The card has an avatar, time,
 * title, content that can be folded to four lines, a look-more button and a use button. The
 * folding state is kept outside the item: bindData asks MessageItemListener.shouldExpand about the
 * message id and reports expansions through onLookMoreClick, so the listener can answer correctly
 * when a recycled row is bound again. Whether look-more shows is decided by a posted check for an
 * ellipsized last line. The use button is hidden for the listed notify types and shown for the
 * rest.
 */
package com.brivitor.message.adapter;

import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.brivitor.basic.SingletonHolder;
import com.brivitor.bizlibrary.uibase.adapter.AdapterItem;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.TimeUtil;
import com.brivitor.message.R;
import com.brivitor.message.bean.NoticeMsgListBean;

public class MessageItem implements AdapterItem {


    private MessageItemListener listener;

    public MessageItem(MessageItemListener listener) {
        this.listener = listener;
    }

    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.tv_time)
    TextView mTime;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_content)
    TextView mContent;
    @BindView(R.id.btn_look_more)
    TextView mBtnLook;
    @BindView(R.id.btn_use)
    TextView mBtnUse;

    @Override
    public int getLayoutResId() {
        return R.layout.message_item_message;
    }

    @Override
    public void onUpdateViews(Object model, int position) {
        bindData((NoticeMsgListBean) model, position);
    }

    @Override
    public void onSetViews() {
    }

    @Override
    public void initItemViews(View itemView) {
    }


    public void bindData(final NoticeMsgListBean data, int position) {
        // Hidden first; the posted check below shows it again only when the text is cut off.
        mBtnLook.setVisibility(View.GONE);
        // Ids that the listener marks as expanded show every line, and all others are capped at 4
        // lines. With no listener, every message is folded.
        if (listener != null && listener.shouldExpand(data.getId())) {
            mContent.setMaxLines(Integer.MAX_VALUE);
        } else {
            mContent.setMaxLines(4);
        }
        String creatTimeStr = data.getCreatTimeStr();
        try {
            // Converts from the yyyy-MM-dd HH:mm form to yy/MM/dd HH:mm; on any exception the raw
            // string is kept.
            creatTimeStr = TimeUtil.StringToDate(creatTimeStr, "yyyy-MM-dd HH:mm","yy/MM/dd HH:mm");
        } catch (Exception e) {

        }
        mTime.setText(creatTimeStr);
        mTitle.setText(data.getTitle());
        mContent.setText(data.getContent());
        // msgType "1" picks the system avatar; any other value, null included, picks the notice
        // avatar.
        mIvAvatar.setImageDrawable(SingletonHolder.APPLICATION.getResources().getDrawable(
                "1".equals(data.getMsgType()) ? R.drawable.message_icon_sys_avatar : R.drawable.message_icon_notice_avatar));
        // Skipped for expanded messages, because with no line cap there is nothing to ellipsize
        // and the button stays hidden.
        if (listener == null || !listener.shouldExpand(data.getId())) {
            // Show the "look more" button only when the last line is ellipsized
            mContent.post(new Runnable() {
                @Override
                public void run() {
                    // Posting delays the check until after this bind. mContent is null once the
                    // item is unbound, and a null layout means the text has not been laid out yet;
                    // in both cases the button stays as it is.
                    if (mContent == null) return;
                    Layout layout = mContent.getLayout();

                    if (layout != null) {
                        int lines = mContent.getLineCount();
                        // lines - 1 is the last shown line. With the 4-line cap this checks index
                        // 3, whose ellipsis count is above 0 only when the view cut the text
                        // there.
                        int ellipsisCount = layout.getEllipsisCount(lines - 1);
                        mBtnLook.setVisibility(ellipsisCount == 0 ? View.GONE : View.VISIBLE);
                    }

                }
            });
        }
        // Expands in place at once and passes the id to the listener, so the listener can answer
        // shouldExpand for later binds.
        mBtnLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContent.setMaxLines(Integer.MAX_VALUE);
                mBtnLook.setVisibility(View.GONE);
                if (listener != null) {
                    listener.onLookMoreClick(data.getId());
                }
            }
        });
        String notifyType = data.getNotifyType();
        // A null or empty notify type is treated as TYPE_0, so it hides the use button.
        if (TextUtils.isEmpty(notifyType)) {
            notifyType = NoticeMsgListBean.TYPE_0;
        }
        if (NoticeMsgListBean.TYPE_0.equals(notifyType)
                || NoticeMsgListBean.TYPE_4.equals(notifyType)
                || NoticeMsgListBean.TYPE_7.equals(notifyType)
                || NoticeMsgListBean.TYPE_8.equals(notifyType)
                || NoticeMsgListBean.TYPE_9.equals(notifyType)
                || NoticeMsgListBean.TYPE_10.equals(notifyType)
                || NoticeMsgListBean.TYPE_12.equals(notifyType)
                || NoticeMsgListBean.TYPE_11.equals(notifyType)
                || NoticeMsgListBean.TYPE_13.equals(notifyType)
        ) {
            mBtnUse.setVisibility(View.GONE);
        } else {
            mBtnUse.setVisibility(View.VISIBLE);
        }
        // The use click carries no message data; only the listener knows what to open.
        mBtnUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) return;
                if (listener != null) {
                    listener.onUseClick();
                }
            }
        });
    }

    public interface MessageItemListener {
        boolean shouldExpand(int id);

        void onLookMoreClick(int id);

        void onUseClick();
    }


}
