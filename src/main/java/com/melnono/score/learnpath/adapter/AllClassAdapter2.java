/*
 * Binds a list of paper entries to list-view rows, one row per entry, showing its title, rank,
 * correct-over-total count and rate. getView inflates item_allclass only when no recycled row is
 * given. It caches the four text views in a holder stored as the row's tag, so reused rows skip
 * the lookups. The list passed to the constructor is read directly on every bind.
 */
package com.melnono.score.learnpath.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnono.score.R;
import com.melnono.score.learnpath.bean.AllClassBean;

import java.util.List;

public class AllClassAdapter2 extends BaseAdapter {
    public Context context;
    private List<AllClassBean.PaperListEntity> paperList;

    public AllClassAdapter2(Context context, List<AllClassBean.PaperListEntity> paperList) {
        this.context = context;
        this.paperList = paperList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows and getPaper is not
        // reached through getView.
        return paperList == null ? 0 : paperList.size();
    }

    @Override
    public Object getItem(int position) {
        return getPaper(position);
    }

    public AllClassBean.PaperListEntity getPaper(int position) {
        return paperList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        AllClassHolder allClassHolder;

        if (convertView == null) {
            allClassHolder = new AllClassHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_allclass, null);
            allClassHolder.titleText = (TextView) convertView.findViewById(R.id.tv_all_title);
            allClassHolder.rankText = (TextView) convertView.findViewById(R.id.tv_allranking);
            allClassHolder.countText = (TextView) convertView.findViewById(R.id.tv_all_nums);
            allClassHolder.rateText = (TextView) convertView.findViewById(R.id.tv_rate);
            convertView.setTag(allClassHolder);
        } else {
            // A recycled row already carries its holder, so every text view is simply overwritten
            // below with this position's values.
            allClassHolder = (AllClassHolder) convertView.getTag();
        }
        allClassHolder.titleText.setText(paperList.get(position).getTitle());
        // Appending "" turns the rank into a string, so setText is not given a bare number that it
        // would read as a resource id.
        allClassHolder.rankText.setText(paperList.get(position).getRank() + "");
        // Example: correct count 7 and count 10 show as "7/10"; on the next line a rate of 70
        // shows as "70%".
        allClassHolder.countText.setText(paperList.get(position).getCorrectCount() + "/" + paperList.get(position).getCount());
        allClassHolder.rateText.setText(paperList.get(position).getRate() + "%");
        return convertView;
    }


    /**
     * Holds the four text views of one row so they are looked up only when the row is inflated.
     */
    class AllClassHolder {
        public TextView titleText, rankText, countText, rateText;
    }
}
