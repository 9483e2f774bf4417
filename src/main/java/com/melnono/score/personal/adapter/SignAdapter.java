/*
 * Draws a month calendar with one list row per week and seven day cells per row. Each cell takes
 * the entry at the same index of that week, prints the day number read from its date string, and
 * picks a label and colors from its flags. Missing entries, entries without a full date, and
 * positions past the end of a short week are drawn as blank transparent cells.
 */
package com.melnono.score.personal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melnono.score.R;
import com.melnono.score.personal.bean.SignBean;

import java.util.List;

/**
 * 签到日历: 每行一周七天，日期下标出已签(isSignIn)、缺签(missSignIn)、
 * 今天可签(supportSignIn)和待上课(waitSignIn)；currentDate 为空的格子不属于本月
 */
public class SignAdapter extends BaseAdapter {
    /**
     * Cell views in weekday order; entry i of a week is drawn into DAY_IDS[i], and entries past
     * the seventh are never drawn.
     */
    private static final int[] DAY_IDS = {R.id.tv_day1, R.id.tv_day2, R.id.tv_day3, R.id.tv_day4,
            R.id.tv_day5, R.id.tv_day6, R.id.tv_day7};
    private Context context;
    private List<List<SignBean>> weeks;

    public SignAdapter(Context context, List<List<SignBean>> weeks) {
        this.context = context;
        this.weeks = weeks;
    }

    @Override
    public int getCount() {
        return weeks == null ? 0 : weeks.size();
    }

    @Override
    public Object getItem(int position) {
        return weeks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sign, parent, false);
        }
        List<SignBean> week = weeks.get(position);
        for (int i = 0; i < DAY_IDS.length; i++) {
            TextView day = (TextView) convertView.findViewById(DAY_IDS[i]);
            SignBean sign = i < week.size() ? week.get(i) : null;
            // A date shorter than 10 characters cannot supply the day digits read below, so such
            // cells are blanked as well.
            if (sign == null || sign.getCurrentDate() == null || sign.getCurrentDate().length() < 10) {
                day.setText("");
                day.setBackgroundColor(Color.TRANSPARENT);
                continue;
            }
            // Characters 8 and 9 are read as the day number; parsing to int drops a leading zero,
            // so 05 shows as 5. Non-digits there make parseInt throw.
            String date = String.valueOf(Integer.parseInt(sign.getCurrentDate().substring(8, 10)));
            // The flags are checked in a fixed order, so an entry with both isSignIn and
            // missSignIn set to 1 shows as 已签.
            if (sign.getIsSignIn() == 1) {
                day.setText(date + "\n已签");
                day.setTextColor(Color.WHITE);
                day.setBackgroundColor(context.getResources().getColor(R.color.blue014));
            } else if (sign.getMissSignIn() == 1) {
                day.setText(date + "\n缺签");
                day.setTextColor(Color.WHITE);
                day.setBackgroundColor(context.getResources().getColor(R.color.red002));
            } else if (sign.getSupportSignIn() == 1) {
                day.setText(date + "\n可签");
                day.setTextColor(Color.BLACK);
                day.setBackgroundColor(Color.parseColor("#A5D6A7"));
            } else if (sign.getWaitSignIn() == 1) {
                day.setText(date + "\n有课");
                day.setTextColor(Color.BLACK);
                day.setBackgroundColor(context.getResources().getColor(R.color.gray016));
            } else {
                day.setText(date);
                day.setTextColor(Color.BLACK);
                day.setBackgroundColor(Color.TRANSPARENT);
            }
        }
        return convertView;
    }
}
