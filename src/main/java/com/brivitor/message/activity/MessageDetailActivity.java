/*
 * Shows one notice passed in as a serialized NoticeMsgListBean: its title, HTML content with
 * clickable links, time, and an icon chosen by message type. Opening the screen also asks
 * ReadStatusPresenter to mark the item read, with a different call for type "1" and type "2". The
 * notify type decides whether a button that opens the gift bag is shown. Both the toolbar back
 * view and the system back key finish with RESULT_OK, so a caller that reloads on that result, as
 * MyMessageActivity does, refreshes its counts.
 */
package com.brivitor.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.brivitor.basic.cc.GlobalJumpUtil;
import com.brivitor.bizlibrary.uibase.activity.BaseMvpActivity;
import com.brivitor.bizlibrary.uibase.mvp.AbsPresenter;
import com.brivitor.bizlibrary.uibase.mvp.IBaseView;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.message.R;
import com.brivitor.message.R2;
import com.brivitor.message.bean.NoticeMsgListBean;
import com.brivitor.message.presenter.ReadStatusPresenter;
import com.brivitor.message.presenter.impl.ReadStatusPresenterImpl;
import com.viewanno.LaunchActivity;

@LaunchActivity(activityName = "MessageDetailActivity")
public class MessageDetailActivity extends BaseMvpActivity implements IBaseView<ReadStatusPresenter> {

    @BindView(R2.id.notice_icon)
    ImageView ivNotice;
    /**
     * Read from the "MESSAGE_BEAN" extra in onCreate; it is null when the extra is missing, and
     * initView then leaves every view unfilled.
     */
    private NoticeMsgListBean notice;
    @BindView(R2.id.notice_title)
    TextView tvNoticeTitle;
    @BindView(R2.id.notice_content)
    TextView tvNoticeContent;
    @BindView(R2.id.notice_time)
    TextView tvNoticeTime;
    @BindView(R2.id.use_button)
    TextView tvUsebutton;

    /**
     * The bean travels as a Serializable extra under the same key that onCreate reads, so the two
     * key strings must stay in step.
     */
    public static Intent newIntent(Context context, NoticeMsgListBean bean) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("MESSAGE_BEAN", bean);
        return intent;
    }

    @Override
    public int getMainViewLayoutId() {
        return R.layout.message_fragment_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, "消息详情");
        View view = findViewById(R.id.back);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                setResult(RESULT_OK);
                finish();
            }
        });
        notice = (NoticeMsgListBean) getIntent().getSerializableExtra("MESSAGE_BEAN");
        initView();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    private void initView() {
        if (notice != null) {
            // Type "1" is marked read with both the user notice id and the notice id, and type "2"
            // with the id alone; any other type gets no icon and is not marked read, though its
            // text is still shown.
            if ("1".equals(notice.getMsgType())) {
                ivNotice.setImageResource(R.drawable.message_icon_item_announcemnet);
                loadNotice(notice.getUserNoticeId(), notice.getId());
            } else if ("2".equals(notice.getMsgType())) {
                ivNotice.setImageResource(R.drawable.message_icon_item_notice);
                loadNoticeById(notice.getId());
            }
            tvNoticeTitle.setText(notice.getTitle());
            // LinkMovementMethod is what makes links in the rendered HTML respond to taps.
            tvNoticeContent.setMovementMethod(LinkMovementMethod.getInstance());
            // From API 24 the two-argument fromHtml is used in legacy mode; older versions only
            // offer the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Spanned result = Html.fromHtml(notice.getContent(), Html.FROM_HTML_MODE_LEGACY);
                tvNoticeContent.setText(result);
            } else {
                Spanned result = Html.fromHtml(notice.getContent());
                tvNoticeContent.setText(result);
            }
            tvNoticeTime.setText(notice.getCreatTimeStr());
            String type = notice.getNotifyType();
            // A null or empty notify type is treated as TYPE_0, which puts it in the hidden-button
            // group.
            if (TextUtils.isEmpty(type)) {
                type = NoticeMsgListBean.TYPE_0;
            }
            // The listed types hide the button and every other type shows it; for example TYPE_4
            // hides it, while a type not in this list shows it.
            if (NoticeMsgListBean.TYPE_0.equals(type) || NoticeMsgListBean.TYPE_4.equals(type)
                    || NoticeMsgListBean.TYPE_7.equals(type)|| NoticeMsgListBean.TYPE_8.equals(type)||NoticeMsgListBean.TYPE_9.equals(type)||
                    NoticeMsgListBean.TYPE_10.equals(type)||NoticeMsgListBean.TYPE_12.equals(type)||NoticeMsgListBean.TYPE_11.equals(type)||
                    NoticeMsgListBean.TYPE_13.equals(type)) {
                tvUsebutton.setVisibility(View.GONE);
            } else {
                tvUsebutton.setVisibility(View.VISIBLE);
            }
            // The listener is attached even when the button is gone; a view that is gone receives
            // no clicks, so it only acts when the button is visible.
            tvUsebutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    GlobalJumpUtil.launchMyGiftBag(mContext);

                }
            });

        }
    }

    /**
     * Delegates to createPresenter, which supplies the ReadStatusPresenterImpl that the casts in
     * loadNotice and loadNoticeById expect mPresenter to hold.
     */
    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    public void loadNotice(int userNoticeId, int id) {
        ((ReadStatusPresenter) mPresenter).markNoticeRead(userNoticeId, id);
    }

    private void loadNoticeById(int id) {
        ((ReadStatusPresenter) mPresenter).markMessageRead(id);
    }

    protected ReadStatusPresenter createPresenter() {
        return new ReadStatusPresenterImpl();
    }

}
