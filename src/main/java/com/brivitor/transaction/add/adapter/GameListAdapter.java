/*
 * Renders a list of games in which each item is a JSON string. Binding parses the name,
 * description and image address from that string and fills one row. A null list shows no rows.
 */
package com.brivitor.transaction.add.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitor.libcommon.commonutil.jsonutil.JsonUtils;
import com.brivitor.transaction.R;
import com.brivitor.transaction.R2;

import java.util.List;

public class GameListAdapter extends RecyclerView.Adapter<GameListAdapter.MyViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<String> items;

    public GameListAdapter(Context context, List<String> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(inflater.inflate(R.layout.transaction_item_game_list, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Every field is parsed from the raw string on each bind, with null passed as the fallback
        // value.
        String appName = JsonUtils.getString(items.get(position), "gameAppName", null);
        String gameDesc = JsonUtils.getString(items.get(position), "gameDesc", null);
        String gameImage = JsonUtils.getString(items.get(position), "gameImage", null);
        // An empty name leaves the title untouched, so a recycled row can keep the previous game's
        // name.
        if (!JsonUtils.isEmpty(appName)) {
            holder.name.setText(appName);
        }
        if (!JsonUtils.isEmpty(gameDesc)) {
            holder.desc.setText(gameDesc);
        } else {
            // A missing description shows a fixed "no description for this game yet" text, so a
            // recycled row never keeps the old one.
            holder.desc.setText("暂无该游戏描述");
        }
        // An empty address sets an empty URI so a reused row drops the previous game's picture.
        if (!JsonUtils.isEmpty(gameImage)) {
            holder.gameImgs.setImageURI(Uri.parse(gameImage));
        } else {
            holder.gameImgs.setImageURI("");
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
        @BindView(R2.id.iv_game_icon)
        SimpleDraweeView gameImgs;
        @BindView(R2.id.tv_game_title)
        TextView name;
        @BindView(R2.id.tv_game_content)
        TextView desc;
    }
}
