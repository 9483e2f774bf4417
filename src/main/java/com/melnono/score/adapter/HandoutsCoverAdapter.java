/*
 * Supplies pages to a cover-flow widget from an array of string resource ids, with one page for
 * each entry. getItemViewType picks the holder kind. Position 4 gets a CircleHolder whose title is
 * the R.string.circle format filled with the position. Every other position gets a HandoutHolder
 * that shows tips[position]. setTips replaces the array that both getCount and binding read.
 */
package com.melnono.score.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melnono.score.R;
import com.melnono.score.widget.coverflowview.CoverFlowAdapter;

public class HandoutsCoverAdapter extends CoverFlowAdapter<CoverFlowAdapter.ViewHolder> {

   /**
    * There are five entries by default, so getCount is 5 and index 4 goes to the circle page
    * instead of showing the text at tips[4].
    */
   private int[] tips = {
            R.string.cover_tip0
            ,R.string.cover_tip1
            ,R.string.cover_tip2
            ,R.string.cover_tip3
            ,R.string.cover_tip4
    };

    public void setTips(int[] tips) {
        this.tips = tips;
    }

    @Override
    public int getCount() {
        return tips.length;
    }

    @Override
    public CoverFlowAdapter.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = null;
        if (viewType == 0) {
            // With a non-null root, View.inflate attaches the layout to the new LinearLayout and
            // returns that wrapper. The holder's itemView is therefore the wrapper, and
            // findViewById searches inside it.
            View itemView = View.inflate(parent.getContext(), R.layout.item_handouts_mian, new LinearLayout(parent.getContext()));
            holder = new HandoutHolder(itemView);
        } else if (viewType == 1) {
            View itemView = View.inflate(parent.getContext(), R.layout.item_handouts_mian, new LinearLayout(parent.getContext()));
            holder = new CircleHolder(itemView);
        }
        return holder;
    }

    @Override
    public void bindViewHolder(CoverFlowAdapter.ViewHolder holder, int position) {
        if (holder instanceof HandoutHolder) {
            ((HandoutHolder) holder).title.setText(tips[position]);
        } else if (holder instanceof CircleHolder) {
            Context context = ((CircleHolder) holder).title.getContext();
            ((CircleHolder) holder).title.setText(context.getString(R.string.circle, position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The circle position is fixed at 4, so after setTips only index 4 gets the circle page,
        // whatever the new array's length.
        return position == 4 ? 1 : 0;
    }

    class HandoutHolder extends CoverFlowAdapter.ViewHolder {
        TextView title;

        public HandoutHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_handout_title);
        }
    }

    class CircleHolder extends CoverFlowAdapter.ViewHolder {
        TextView title;

        public CircleHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.tv_handout_title);
        }
    }
}
