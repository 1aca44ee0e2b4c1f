/*
 * RecyclerView adapter for a list of NoticeMsgListBean messages; each row shows an unread badge, a
 * type icon, a title and content. newViewHolder inflates the rows and bindItem fills them. The
 * viewMode field, changed through setViewMode, decides what a row tap reports to the
 * ListItemListener. In header mode the listener gets the tapped adapter position and the whole
 * list; in normal mode it gets the tapped view and that row's bean.
 */
package com.brivitor.message.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.message.R;
import com.brivitor.message.bean.NoticeMsgListBean;

import java.util.ArrayList;
import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<NoticeMsgListBean> items;
    private ListItemListener listener;
    private static final int VIEW_TYPE_NORMAL=0;
    private static final int VIEW_TYPE_HEADER=1;
    /**
     * Starts as VIEW_TYPE_NORMAL. The viewType passed to onCreateViewHolder is ignored, so this
     * field, not the view type, switches the click behaviour.
     */
    int viewMode = VIEW_TYPE_NORMAL;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((MyViewHolder) holder, position);
    }

    public MessageListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }



    /**
     * When no list is set, creates an empty one and keeps it, so callers can add to the returned
     * list; the adapter is not notified of such additions.
     */
    public List<NoticeMsgListBean> getItems() {
        if(items == null){
            items = new ArrayList<>();
        }
        return items;
    }

    /**
     * Replaces the list without notifying the adapter; callers must call a notify method
     * themselves.
     */
    public void setItems(List<NoticeMsgListBean> items) {
        this.items = items;
    }

    public MyViewHolder newViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.message_item_new,
                parent, false);
        MyViewHolder viewHolder = new MyViewHolder(convertView);
        return viewHolder;
    }

    public void bindItem(final MyViewHolder holder, int pos) {

        final NoticeMsgListBean bean = items.get(pos);
        String isRead = bean.getIsRead();
        // isRead "0" shows the badge and "1" hides it; any other value leaves the badge as the
        // recycled holder last had it.
        switch (isRead) {
            case "0":
                holder.iv_badge.setVisibility(View.VISIBLE);
                break;
            case "1":
                holder.iv_badge.setVisibility(View.GONE);
                break;
        }

        String msgType = bean.getMsgType();
        // Only msgType "1" and "2" set an icon; other values keep whatever icon the holder showed
        // before.
        switch (msgType) {
            case "1":
                holder.iv_icon.setImageResource(R.drawable.message_icon_item_announcemnet);
                break;
            case "2":
                holder.iv_icon.setImageResource(R.drawable.message_icon_item_notice);
                break;
        }

        holder.tv_title.setText(bean.getTitle());
        holder.tv_content.setText(bean.getContent());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) return;
                // getAdapterPosition is read at tap time, so the reported index stays current even
                // if items moved after binding.
                if(viewMode==VIEW_TYPE_HEADER){
                    listener.onPositionClick(holder.getAdapterPosition(), items);
                }else {
                    listener.onItemClick(v, bean);
                }
            }
        });
    }

    public void setOnItemClickListener(ListItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public void setViewMode(int mode){
        viewMode=mode;
        // Rebinds every row after the mode changes.
        notifyDataSetChanged();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.message_notice_iv)
        ImageView iv_icon;
        @BindView(R.id.message_notice_title)
        TextView tv_title;
        @BindView(R.id.message_notice_badge)
        ImageView iv_badge;
        @BindView(R.id.message_notice_content)
        TextView tv_content;
        /**
         * This field hides the ViewHolder's own itemView; the constructor sets both to the same
         * row view.
         */
        View itemView;
        MyViewHolder(View view) {
                super(view);
                itemView = view;
                ButterKnife.bind(this, view);
        }
    };

    public interface ListItemListener{
        void onPositionClick(int pos, List<NoticeMsgListBean> items);
        void onItemClick(View view, NoticeMsgListBean bean);
    }
}
