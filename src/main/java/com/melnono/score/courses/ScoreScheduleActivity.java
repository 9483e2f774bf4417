/*
 * Shows one class's schedule as a horizontal strip of dates, with a list of the items scheduled on
 * the chosen date below it. start() passes a classId extra, and initView reads it and wires the
 * views and adapters. When the id is non-zero, network availability picks the source: ScoreApi
 * results are saved through ClassScheduleBeanOpe and then shown, and without network the same
 * store is read back. showSchedules parses each bean's date string into the shared dates list,
 * then shows the first date on the UI thread. The date adapter's selected position indexes both
 * dates and classScheduleList, and tapping a date refreshes the header and the item list.
 */
package com.melnono.score.courses;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.courses.bean.ClassScheduleBean;
import com.melnono.score.dbhepler.ClassScheduleBeanOpe;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.LogUtils2;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.ToastUtils3;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ScoreScheduleActivity extends BaseActivity {


    private RecyclerView dateRecyclerView;

    private ListView knowledgeListView;


    /**
     * Parsed dates, one per schedule bean whose date string parsed; the date adapter holds this
     * same list instance.
     */
    private List<Date> dates;

    private DateScheduleAdapter dateAdapter;

    private LinearLayoutManager layoutManager;

    private RelativeLayout noDataLayout;

    private TextView weekdayText;

    private TextView dateText;

    private TextView dayText;

    /**
     * Pattern used both to parse each bean's date string and to format today's date in the
     * adapter.
     */
    private SimpleDateFormat dateFormat;

    /**
     * Header pattern of a four-digit year and two-digit month, each followed by its Chinese unit
     * character.
     */
    private SimpleDateFormat monthFormat;

    /**
     * Zero means no class was passed, and then nothing is loaded.
     */
    private int classId;

    private com.melnono.score.courses.adapter.KnowledgeScheduleAdapter knowledgeAdapter;

    /**
     * True when the network was available during initView; loadSchedules uses it to choose the
     * remote or the local source.
     */
    private boolean isLoggedIn;

    /**
     * Beans currently shown; position i here is read together with position i of dates.
     */
    private List<ClassScheduleBean> classScheduleList;

    public ScoreScheduleActivity() {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        monthFormat = new SimpleDateFormat("yyyy年MM月");
        dates = new ArrayList<>();
        classId = 0;
    }

    @Override
    public void initView() {

        setContentView(R.layout.activity_score_schedule);
        StatusBarHelper.setup(this);

        final Intent intent = getIntent();
        // Falls back to 0 when the extra is absent, which the check below treats as having no
        // class.
        classId = intent.getIntExtra("classId", 0);

        dateRecyclerView = (RecyclerView) findViewById(R.id.rv_date_score_schedule);
        knowledgeListView = (ListView) findViewById(R.id.lv_knowledge_score_schedule);

        final TextView mainTitleText = (TextView) findViewById(R.id.tv_main_title);

        noDataLayout = (RelativeLayout) findViewById(R.id.rl_no_data);

        weekdayText = (TextView) findViewById(R.id.tv_weekday_score_schedule);
        dateText = (TextView) findViewById(R.id.tv_date_score_schedule);
        dayText = (TextView) findViewById(R.id.tv_day_score_schedule);


        mainTitleText.setText(R.string.score_schedule);

        // Horizontal strip of dates.
        layoutManager = new LinearLayoutManager(this);
        // LinearLayoutManager lays out vertically by default, so horizontal is set explicitly for
        // the date strip.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        dateRecyclerView.setLayoutManager(layoutManager);

        // Passing the field itself means dates appended later by showSchedules are already in the
        // adapter's list.
        dateAdapter = new DateScheduleAdapter(this, dates);
        dateRecyclerView.setAdapter(dateAdapter);

        // The fully qualified name selects the top-level adapter package class rather than the
        // inner class with the same simple name.
        knowledgeAdapter = new com.melnono.score.courses.adapter.KnowledgeScheduleAdapter(this);

        knowledgeListView.setAdapter(knowledgeAdapter);



        // Without a class id only a toast appears, and both lists stay empty.
        if (classId == 0) {
            ToastUtils3.show(getString(R.string.data_loading));
        } else {

            // Network availability alone decides whether the schedule is fetched or read from the
            // local database.
            if (AppUtils.isNetworkAvailable()) {
                isLoggedIn = true;
            } else {
                isLoggedIn = false;
            }

            loadSchedules();
        }

    }

    private void loadSchedules() {

        if (isLoggedIn) {

            // The callback passes a String on failure and a bean list on success, so each branch
            // casts its argument.
            ScoreApi.getClassSchedule(classId, new ApiCallback() {
                @Override
                public void onFailure(Object arg) {
                    onLoadError((String) arg);
                }

                @Override
                public void onSuccess(Object arg) {
                    onSchedulesLoaded((List<ClassScheduleBean>) arg);
                }

                // Keeps the fetched list for the adapters, saves it, then displays it.
                public void onSchedulesLoaded(final List<ClassScheduleBean> schedules) {

                    classScheduleList = schedules;

                    // Calling run() directly executes the save on the current thread and finishes
                    // it before showSchedules starts.
                    new Runnable() {
                        @Override
                        public void run() {
                            // Stored under classId so the offline branch can load the same
                            // schedule with loadByClassId.
                            ClassScheduleBeanOpe.insertOrUpdateAll(ScoreScheduleActivity.this, schedules, classId);
                        }
                    }.run();

                    showSchedules(schedules);

                }


                public void onLoadError(final String desc) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Code "11" maps to the network message and "-11" to the server error
                            // message; any other text is shown as it is.
                            if (desc.equals("11")) {
                                ToastUtils3.show(R.string.network);
                            } else if (desc.equals("-11")) {
                                ToastUtils3.show(R.string.server_error);
                            } else {
                                ToastUtils3.show(desc);
                            }

                        }
                    });

                }
            });

        } else {
            // Offline path: reuses whatever an earlier successful fetch saved for this class.
            List<ClassScheduleBean> localSchedule = ClassScheduleBeanOpe.loadByClassId(this, classId);

            // A null or empty result shows the network toast and leaves the screen without dates.
            if (localSchedule != null && localSchedule.size() > 0) {
                classScheduleList = localSchedule;

                showSchedules(localSchedule);
            } else {
                ToastUtils3.show(R.string.network);
            }

        }

    }

    private void showSchedules(List<ClassScheduleBean> schedules) {

        // Appends one Date per bean; a bean whose date string fails to parse is logged and
        // contributes no entry.
        for (int i = 0; i < schedules.size(); i++) {
            Date date = null;
            try {
                date = dateFormat.parse(schedules.get(i).getDate());
                dates.add(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }

        // View changes go through runOnUiThread, which runs at once when already on the UI thread
        // and is posted otherwise.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dateAdapter.setDates(dates);
                // With no parsed dates the no-data panel is shown, and the return skips
                // updateDateHeader(0), which would call get(0) on an empty list.
                if (dates.isEmpty()) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    knowledgeListView.setVisibility(View.GONE);
                    return;
                }
                // Position 0 matches the adapter's initial selectedPosition, so the header and the
                // highlighted date start out the same.
                updateDateHeader(0);

                // The item list is shown only when the first bean has a non-empty schedule list;
                // otherwise the no-data panel replaces it.
                if (classScheduleList.get(0).getScheduleBeanList() != null && classScheduleList.get(0).getScheduleBeanList().size() > 0) {
                    noDataLayout.setVisibility(View.GONE);
                    knowledgeListView.setVisibility(View.VISIBLE);

                    knowledgeAdapter.setSchedules(classScheduleList.get(0).getScheduleBeanList());
                } else {
                    noDataLayout.setVisibility(View.VISIBLE);
                    knowledgeListView.setVisibility(View.GONE);
                }


                // Logs every bean in the local store, not only this class's, after the display
                // update.
                List<ClassScheduleBean> all = ClassScheduleBeanOpe.loadAll(ScoreScheduleActivity.this);
                for (int i = 0; i < all.size(); i++) {
                    LogUtils2.logInfo("flushContent_OnSucess：" + all.get(i).toString());

                }


            }
        });


    }


    @Override
    public void initListener() {
        findViewById(R.id.rl_main_left).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_main_left:
                goBack();
                break;
        }
    }

    /**
     * Entry point for other activities; the extra key must match the one read in initView.
     */
    public static void start(Activity activity, int classId) {

        Intent intent = new Intent(activity, ScoreScheduleActivity.class);
        intent.putExtra("classId", classId);
        activity.startActivity(intent);
    }


    /**
     * Fills the header from dates at position: the full weekday name, the year-month text, and the
     * day of month without padding, so a seventh day shows "7".
     */
    private void updateDateHeader(int position) {
        weekdayText.setText(AppUtils.getWeekdayFull(dates.get(position)));
        dateText.setText(monthFormat.format(dates.get(position)));

        Calendar cal = Calendar.getInstance();
        cal.setTime(dates.get(position));

        final String day = cal.get(Calendar.DAY_OF_MONTH) + "";
        dayText.setText(day);
    }


    /**
     * Draws one cell per date and tracks which cell is selected; the cell colors and click
     * handling read the outer classScheduleList at the same position.
     */
    private class DateScheduleAdapter extends RecyclerView.Adapter<DateScheduleAdapter.ViewHolder> {

        private LayoutInflater inflater;
        private List<Date> dates;
        /**
         * Starts at 0, so the first date is highlighted until one is tapped.
         */
        public int selectedPosition = 0;

        public DateScheduleAdapter(Context context, List<Date> dates) {

            this.inflater = LayoutInflater.from(context);
            this.dates = dates;


            Date currentDate = new Date();
            String currentDateStr = dateFormat.format(currentDate);

        }

        /**
         * Swaps in the list and redraws every cell; this file passes the same list the adapter
         * already holds.
         */
        public void setDates(List<Date> dates) {
            this.dates = dates;
            notifyDataSetChanged();
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {

            return inflateViewHolder(parent, position);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            bindItem(holder, position);
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero cells.
            return dates == null ? 0 : dates.size();
        }


        public ViewHolder inflateViewHolder(ViewGroup parent, int position) {

            View view = inflater.inflate(R.layout.item_date_schedule, parent, false);
            final ViewHolder viewHolder = new ViewHolder(view);

            viewHolder.dayText = (TextView) view.findViewById(R.id.tv_day_schedule);
            viewHolder.weekdayText = (TextView) view.findViewById(R.id.tv_weekday_schedule);


            return viewHolder;
        }


        public void bindItem(ViewHolder holder, final int position) {

            // The day number comes from a Calendar set to the date, so it follows the default time
            // zone.
            Calendar cal = Calendar.getInstance();
            cal.setTime(dates.get(position));

            final String day = cal.get(Calendar.DAY_OF_MONTH) + "";
            holder.dayText.setText(day);

            final String weekday = AppUtils.getWeekdayShort(dates.get(position));

            String positionDateStr = dateFormat.format(dates.get(position));
            String currentDateStr = dateFormat.format(new Date());

            AppUtils.compareDates(positionDateStr, currentDateStr);

            // Dates that have scheduled items use color_grey and empty dates use gray013; both
            // branches first clear any highlight background left on a recycled cell.
            if (classScheduleList.get(position).getScheduleBeanList() != null && classScheduleList.get(position).getScheduleBeanList().size() > 0) {
                holder.dayText.setBackgroundDrawable(null);
                holder.dayText.setTextColor(getResources().getColor(R.color.color_grey));
                holder.weekdayText.setTextColor(getResources().getColor(R.color.color_grey));
            } else {
                holder.dayText.setBackgroundDrawable(null);
                holder.dayText.setTextColor(getResources().getColor(R.color.gray013));
                holder.weekdayText.setTextColor(getResources().getColor(R.color.gray013));
            }

            // Applied after the base styling so the selected cell's blue background and white text
            // replace it.
            if (selectedPosition == position) {
                holder.dayText.setBackgroundResource(R.drawable.bg_round_blue);
                holder.dayText.setTextColor(getResources().getColor(R.color.white));

            }

            holder.weekdayText.setText(weekday);

            holder.dayText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap records the selection and redraws all cells so the previous highlight
                    // clears. It then refreshes the header and switches the item list to this
                    // date's schedule, or to the no-data panel when that schedule is null or
                    // empty.
                    selectedPosition = position;

                    notifyDataSetChanged();

                    updateDateHeader(position);


                    if (classScheduleList.get(position).getScheduleBeanList() != null && classScheduleList.get(position).getScheduleBeanList().size() > 0) {
                        noDataLayout.setVisibility(View.GONE);
                        knowledgeListView.setVisibility(View.VISIBLE);

                        knowledgeAdapter.setSchedules(classScheduleList.get(position).getScheduleBeanList());
                    } else {
                        noDataLayout.setVisibility(View.VISIBLE);
                        knowledgeListView.setVisibility(View.GONE);
                    }


                }
            });


        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView dayText;
            TextView weekdayText;

            public ViewHolder(View itemView) {
                super(itemView);
            }


        }


    }

    /**
     * Reports zero items from getItemCount, so a RecyclerView using this adapter binds no rows.
     */
    private class KnowledgeScheduleAdapter extends RecyclerView.Adapter<KnowledgeScheduleAdapter.ViewHolder> {

        private LayoutInflater inflater;

        public KnowledgeScheduleAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {

            return inflateViewHolder(parent, position);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {

            bindItem(holder, position);
        }

        @Override
        public int getItemCount() {
            return 0;
        }


        /**
         * Inflates the item layout and caches the play image and the three text views in the
         * holder.
         */
        public ViewHolder inflateViewHolder(ViewGroup parent, int position) {

            View view = inflater.inflate(R.layout.item_knowledge_schedule, parent, false);
            final ViewHolder viewHolder = new ViewHolder(view);

            viewHolder.playImage = (ImageView) view.findViewById(R.id.img_play_schedule);
            viewHolder.starText = (TextView) view.findViewById(R.id.tv_star_schedule);
            viewHolder.endText = (TextView) view.findViewById(R.id.tv_end_schedule);
            viewHolder.knowledgeText = (TextView) view.findViewById(R.id.tv_knowledge_schedule);

            return viewHolder;
        }


        public void bindItem(ViewHolder holder, int position) {

            holder.playImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }

        /**
         * Holds the views found in inflateViewHolder so binding avoids repeated findViewById
         * calls.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView playImage;
            TextView starText;
            TextView endText;
            TextView knowledgeText;

            public ViewHolder(View itemView) {
                super(itemView);
            }


        }


    }


}
