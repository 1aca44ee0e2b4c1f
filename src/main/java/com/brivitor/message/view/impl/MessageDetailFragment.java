/*
 * Shows one message in detail and tells the server it was read. onCreate takes the message bean
 * from the host activity's intent. inflateView then fills in the icon, title, HTML body and time
 * and, for message types "1" and "2", calls the ReadStatusPresenter to mark the message read. The
 * presenter comes from createPresenter, so mPresenter is cast to ReadStatusPresenter wherever it
 * is used. A use button, shown only for some notify types, opens the gift bag.
 */
package com.brivitor.message.view.impl;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.message.R;
import com.brivitor.message.R2;
import com.brivitor.message.bean.NoticeMsgListBean;
import com.brivitor.message.presenter.ReadStatusPresenter;
import com.brivitor.message.presenter.impl.ReadStatusPresenterImpl;

/**
 * 消息详情界面
 */

public class MessageDetailFragment extends BaseMvpFragment implements IBaseView<ReadStatusPresenter> {

    @BindView(R2.id.notice_icon)
    ImageView ivNotice;
    @BindView(R2.id.notice_title)
    TextView tvNoticeTitle;
    @BindView(R2.id.notice_time)
    TextView tvNoticeTime;
    @BindView(R2.id.notice_content)
    TextView tvNoticeContent;
    @BindView(R2.id.use_button)
    TextView tvUsebutton;

    private NoticeMsgListBean notice;

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the "MESSAGE_BEAN" extra from the hosting activity's intent; if it is absent,
        // notice stays null and bindNoticeView leaves every view untouched.
        notice = (NoticeMsgListBean) this.getActivity().getIntent().getSerializableExtra("MESSAGE_BEAN");
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.message_fragment_detail;
    }

    @Override
    public void inflateView(View view) {
        bindNoticeView(view);
    }

    private void bindNoticeView(View view) {
        if (notice != null) {
            // Type "1" is marked read with both userNoticeId and id, and type "2" with id alone;
            // any other type gets no icon change and no read call, yet its text is still shown
            // below.
            if ("1".equals(notice.getMsgType())) {
                ivNotice.setImageResource(R.drawable.message_icon_item_announcemnet);
                requestAnnouncementDetail(notice.getUserNoticeId(), notice.getId());
            } else if ("2".equals(notice.getMsgType())) {
                ivNotice.setImageResource(R.drawable.message_icon_item_notice);
                requestNoticeDetail(notice.getId());
            }
            tvNoticeTitle.setText(notice.getTitle());
            // LinkMovementMethod makes links in the HTML body clickable; from API 24 the fromHtml
            // overload with a flag is used, and below that the one-argument form.
            tvNoticeContent.setMovementMethod(LinkMovementMethod.getInstance());
            Spanned spanned;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spanned = Html.fromHtml(notice.getContent(), Html.FROM_HTML_MODE_LEGACY);
                tvNoticeContent.setText(spanned);
            }else{
                spanned = Html.fromHtml(notice.getContent());
                tvNoticeContent.setText(spanned);
            }
            tvNoticeTime.setText(notice.getCreatTimeStr());

            String notifyType = notice.getNotifyType();
            // The button is hidden for notify type "0" and the seven listed TYPE_ constants; any
            // other value makes it visible.
            if(!"0".equals(notifyType) && !NoticeMsgListBean.TYPE_4.equals(notifyType)
                    && !NoticeMsgListBean.TYPE_7.equals(notifyType) && !NoticeMsgListBean.TYPE_8.equals(notifyType)
                    && !NoticeMsgListBean.TYPE_9.equals(notifyType) && !NoticeMsgListBean.TYPE_10.equals(notifyType)
                    && !NoticeMsgListBean.TYPE_12.equals(notifyType) && !NoticeMsgListBean.TYPE_13.equals(notifyType)) {
                tvUsebutton.setVisibility(View.VISIBLE);
            }else{
                tvUsebutton.setVisibility(View.GONE);
            }
            tvUsebutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores a second tap that comes too quickly, so the gift bag page is not
                    // opened twice.
                    if(ClickUtil.isFastDoubleClick()){
                        return;
                    }

                    GlobalJumpUtil.launchMyGiftBag(mContext);
                }
            });
        }
    }

    public void requestAnnouncementDetail(int userNoticeId, int id) {
        ((ReadStatusPresenter) mPresenter).markNoticeRead(userNoticeId, id);
    }

    private void requestNoticeDetail(int id) {
        ((ReadStatusPresenter) mPresenter).markMessageRead(id);
    }

    /**
     * Subclasses can override this to supply another ReadStatusPresenter; initPresenter returns
     * its result.
     */
    protected ReadStatusPresenter createPresenter() {
        return new ReadStatusPresenterImpl();
    }
}
