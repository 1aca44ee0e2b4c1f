/*
 * Shows a full-screen list of clipboard entries that a ClipboardActionListener supplies, and
 * reports the user's actions on them back to that listener. refreshList asks queryAll for the
 * entries, switches between the empty page and the list panel, sets a count title and rebuilds one
 * swipeable row per entry. Tapping a row sends its text, a row's delete button reports the text
 * and rebuilds the list, and the clean icon calls onClean. The listener has to be set before
 * onActivityCreated for the first build to show any data. ClipboardDialog_ViewBinding fills the
 * bound view fields and routes four view clicks to onViewClicked.
 */
package com.brivitor.device.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivitor.basic.data.db.room.entity.ClipboardEntity;
import com.brivitor.device.R;
import com.brivitor.device.R2;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.listener.OnNotDoubleClickListener;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.widget.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

public class ClipboardDialog extends BaseDialog {
    /**
     * Stored in onAttach and read by initBefore to look up the window background color, so it
     * stays null until the dialog is attached.
     */
    private Context context;
    @BindView(R2.id.tv_title_num)
    TextView tvTitle;
    @BindView(R2.id.tv_clean)
    ImageView tvClean;
    @BindView(R2.id.ll_layout_dialog)
    LinearLayout llLayout;
    @BindView(R2.id.ll_page_vacancy)
    LinearLayout llvacancy;
    @BindView(R2.id.ll_list_content)
    LinearLayout llContentList;

    /**
     * The dialog's only source of entries and only receiver of actions. While it is null the list
     * shows as empty and every tap is ignored.
     */
    private ClipboardActionListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {

    }

    public void setActionListener(ClipboardActionListener callback) {
        this.listener = callback;
    }

    /**
     * Returns an empty bundle, since this dialog reads nothing from its arguments.
     */
    public Bundle createArguments() {
        return new Bundle();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list is built only here and after a row delete. A later setActionListener or change
        // in the data does not redraw until refreshList runs again.
        refreshList();
    }

    /**
     * Rebuilds the whole visible state from one queryAll call. Each row's click handlers hold on
     * to that call's result, so a row always acts on the entry it was drawn from.
     */
    private void refreshList() {
        // Starts as an empty list, so a missing listener gives the empty page and a title count of
        // 0.
        List<ClipboardEntity> list = new ArrayList<>();
        if (listener != null) {
            list = listener.queryAll();
        }
        // An empty result hides the list panel and shows the empty page, and any other size does
        // the reverse.
        if (list.size() == 0) {
            llvacancy.setVisibility(View.VISIBLE);
            llLayout.setVisibility(View.GONE);
        } else {
            llvacancy.setVisibility(View.GONE);
            llLayout.setVisibility(View.VISIBLE);
        }
        // The count comes from the current result: with 3 entries the title ends in "(3/10)".
        tvTitle.setText("近期复制或剪切过的文字（" + list.size() + "/" + 10 + "）");
        // The clean handler is replaced on every refresh. onClean does not redraw the list, so the
        // listener must get refreshList to run again some other way.
        tvClean.setOnClickListener(new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View view) {
                if (listener != null) {
                    listener.onClean();
                }
            }
        });
        // Old rows are removed first, so that a repeat refresh after a delete doesn't stack a
        // second copy of every row.
        llContentList.removeAllViews();
        // An effectively final alias that the anonymous handlers below can capture, because list
        // itself is reassigned above.
        final List<ClipboardEntity> clipItems = list;
        for (int position = 0; position < list.size(); position++) {
            // The row is inflated with no parent, so the layout params of its root are dropped and
            // addView gives it the container's default params.
            final SwipeMenuLayout itemLayout = (SwipeMenuLayout) LayoutInflater.from(getContext()).inflate(R.layout.device_item_switch_dialog_list, null);
            final TextView contentView = itemLayout.findViewById(R.id.tv_list_content);
            final ImageView deleteView = itemLayout.findViewById(R.id.tv_right_view);
            contentView.setText(list.get(position).getContent());
            llContentList.addView(itemLayout);
            // Final copy of the loop index, so each row's handlers capture their own position.
            final int i = position;
            itemLayout.setOnClickListener(new OnNotDoubleClickListener() {
                @Override
                public void onNotDoubleClick(View view) {
                    if (listener != null) {
                        listener.onSend(clipItems.get(i).getContent());
                    }
                }
            });
            deleteView.setOnClickListener(new OnNotDoubleClickListener() {
                @Override
                public void onNotDoubleClick(View view) {
                    // The list is redrawn after the listener hears of the delete, so an entry
                    // it deleted is gone from queryAll.
                    itemLayout.smoothCloseMenu();
                    if (listener != null) {
                        listener.onDelete(clipItems.get(i).getContent());
                    }
                    refreshList();
                }
            });
        }
    }

    /**
     * Only a tap on clipboard_bg does anything: it closes the dialog. The other bound ids fall
     * through empty branches and are just swallowed.
     */
    @OnClick({R2.id.tv_title_num, R2.id.clipboard_bg, R2.id.img_empty, R2.id.tv_empty_message})
    public void onViewClicked(View view) {
        // ClickUtil's double-tap check runs on top of the debouncing click listener that
        // ClipboardDialog_ViewBinding attaches.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.tv_title_num) {
        } else if (id == R.id.img_empty) {
        } else if (id == R.id.tv_empty_sub_message) {
        } else if (id == R.id.tv_empty_message) {
        } else if (id == R.id.clipboard_bg) {
            dismiss();
        }
    }

    @Override
    public void setWindow() {
        // Returns early when there is no dialog or no window yet, so calling it early does nothing
        // rather than throw.
        if (getDialog() == null) return;
        if (getDialog().getWindow() == null) return;
        // Makes the window fill the screen, so the clipboard_bg view can cover everything outside
        // the list and close the dialog when tapped.
        getDialog().getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void initBefore() {
        // Android accepts requestWindowFeature only before content is added to the window.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            // Needs context from onAttach; the color resource is resolved through it.
            dialogWindow.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.device_dialog_bg)));
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.device_dialog_list;
    }

    /**
     * Callbacks for the dialog. queryAll's order is the order in which rows are drawn. onSend and
     * onDelete get only the entry's text, so two entries with equal text look the same to the
     * listener.
     */
    public interface ClipboardActionListener {
        void onClean();

        void onSend(String text);

        void onDelete(String text);

        List<ClipboardEntity> queryAll();
    }
}
