/*
 * Shows a list of video covers from RecommendBean.DataBean items, one item_main cell each. For
 * types 9 and 10, the first three positions get a slanted rank label and all others hide it.
 * Tapping a cover opens OtherVideoListActivity with the adapter's type, the tapped position and
 * the whole list, so that screen can start at the chosen item. Covers are loaded with Glide, using
 * a default video image until they arrive.
 */
package com.example.huatu01.doufen.new_main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.huatu01.doufen.find.recommend.RecommendBean;
import com.example.huatu01.doufen.otherlist.OtherVideoListActivity;
import com.haozhang.lib.SlantedTextView;
import com.melnono.score.R;

import java.io.Serializable;
import java.util.List;

public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ViewHolder> {

    private Context context;

    private List<RecommendBean.DataBean> data;

    /**
     * Chooses whether rank labels appear; only 9 and 10 show them.
     */
    private int type;

    public MainAdapter(Context context, List<RecommendBean.DataBean> data, int type) {
        this.context = context;
        this.data = data;
        this.type = type;
    }



    @Override
    public @NonNull ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_main, viewGroup, false);


        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Example: type 9 at position 1 shows the 亚军 label; position 3 hides it. Hiding it in
        // every other case matters because recycled holders may still show a label from an earlier
        // row.
        if (type == 9 || type == 10) {
            if (i == 0) {
                viewHolder.stvLable.setVisibility(View.VISIBLE);
                viewHolder.stvLable.a("冠军");
            } else if (i == 1) {
                viewHolder.stvLable.setVisibility(View.VISIBLE);
                viewHolder.stvLable.a("亚军");
            } else if (i == 2) {
                viewHolder.stvLable.setVisibility(View.VISIBLE);
                viewHolder.stvLable.a("季军");
            } else {
                viewHolder.stvLable.setVisibility(View.GONE);
            }
        } else {
            viewHolder.stvLable.setVisibility(View.GONE);
        }
        // The placeholder shows while the cover loads and stays if it fails.
        Glide.with(context).load(data.get(i).getCover()).placeholder(R.mipmap.bg_default_video).into(viewHolder.ivImage);
        viewHolder.ivImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OtherVideoListActivity.class);
                intent.putExtra("type", type);
                // i is the position at bind time, captured by the listener.
                intent.putExtra("position", i);
                Bundle bundle = new Bundle();
                // The cast requires the list given to the constructor to be Serializable, such as
                // an ArrayList.
                bundle.putSerializable("list", (Serializable) data);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // data must be non-null; it is read here without a check.
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivImage;
        SlantedTextView stvLable;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
            stvLable = (SlantedTextView) itemView.findViewById(R.id.stvLable);
        }
    }
}
