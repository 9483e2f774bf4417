/*
 * Date picker shown as a bottom dialog with year, month and day wheels, configured through a
 * TimePickerBuilder. Wheel positions are plain indexes: year index 0 is 1900 and month index 0 is
 * January, matching Calendar's zero-based months. Any year or month change rebuilds the day wheel
 * for that month's length, and the submit button turns the three indexes back into a Date for the
 * listener; both buttons close the dialog.
 */
package com.melnono.score.personal.PickerView;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.melnono.score.R;
import com.melnono.score.personal.WheelView.OnWheelChangedListener;
import com.melnono.score.personal.WheelView.WheelAdapter;
import com.melnono.score.personal.WheelView.WheelView;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期选择: 底部弹出的年、月、日三个滚轮，确定时把选中日期交给 OnTimeSelectListener
 */
public class TimePickerView implements View.OnClickListener, OnWheelChangedListener {
    /**
     * The year wheel covers 1900 to 2100 inclusive, 201 entries.
     */
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private TimePickerBuilder builder;
    private Dialog dialog;
    private View submitView;
    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;

    private TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
        Context context = builder.context;
        View content = LayoutInflater.from(context).inflate(R.layout.pickerview_time, null);
        content.setBackgroundColor(builder.backgroundColor);

        TextView cancel = (TextView) content.findViewById(R.id.btnCancel);
        cancel.setText(builder.cancelText);
        cancel.setTextColor(builder.cancelColor);
        cancel.setOnClickListener(this);
        TextView submit = (TextView) content.findViewById(R.id.btnSubmit);
        submit.setText(builder.submitText);
        submit.setTextColor(builder.submitColor);
        submit.setOnClickListener(this);
        // Kept so the listener receives the submit view as the clicked view.
        submitView = submit;
        TextView title = (TextView) content.findViewById(R.id.tvTitle);
        title.setTextColor(builder.titleColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.titleSize);

        yearWheel = (WheelView) content.findViewById(R.id.year);
        monthWheel = (WheelView) content.findViewById(R.id.month);
        dayWheel = (WheelView) content.findViewById(R.id.day);
        String[] years = new String[END_YEAR - START_YEAR + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = (START_YEAR + i) + unit("年");
        }
        String[] months = new String[12];
        for (int i = 0; i < months.length; i++) {
            // With centerLabel true, unit() adds nothing and the unit shows in the separate
            // labels, so January reads 1; otherwise it reads 1月.
            months[i] = (i + 1) + unit("月");
        }
        // 单位放在中间标签里，或者跟在每一项后面
        int labels = builder.centerLabel ? View.VISIBLE : View.GONE;
        content.findViewById(R.id.label_year).setVisibility(labels);
        content.findViewById(R.id.label_month).setVisibility(labels);
        content.findViewById(R.id.label_day).setVisibility(labels);
        yearWheel.setViewAdapter(newAdapter(years));
        monthWheel.setViewAdapter(newAdapter(months));
        // All three wheels share the cyclic setting and report changes to this object, which
        // updates highlighting and day counts.
        for (WheelView wheel : new WheelView[]{yearWheel, monthWheel, dayWheel}) {
            wheel.setCyclic(builder.cyclic);
            wheel.addChangingListener(this);
        }
        // Gives the day wheel its first adapter, sized for the month at the current year and month
        // positions.
        updateDays();

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        Window window = dialog.getWindow();
        // The dialog sits at the bottom of the screen at full width and content height.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private String unit(String unit) {
        return builder.centerLabel ? "" : unit;
    }

    private WheelAdapter<String> newAdapter(String[] items) {
        WheelAdapter<String> adapter = new WheelAdapter<String>(builder.context, R.layout.pop_item_whell, R.id.tv_content, items);
        adapter.setTextSize(builder.contentSize);
        return adapter;
    }

    /**
     * 按当前年、月重建日的滚轮，原来的日超出这个月的天数时停在最后一天
     */
    private void updateDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        // A cleared calendar set to day 1 of the chosen month lets getActualMaximum give that
        // month's length; year index 100 and month index 1 give February 2000, 29 days.
        month.set(START_YEAR + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
        String[] days = new String[month.getActualMaximum(Calendar.DAY_OF_MONTH)];
        for (int i = 0; i < days.length; i++) {
            days[i] = (i + 1) + unit("日");
        }
        // Example: with the 31st (index 30) selected, switching to that February clamps the day to
        // index 28, the 29th.
        int day = Math.min(dayWheel.getCurrentItem(), days.length - 1);
        WheelAdapter<String> adapter = newAdapter(days);
        // The highlight index is set before the adapter goes on the wheel, since setViewAdapter
        // redraws the rows at once.
        adapter.setSelectedIndex(day);
        dayWheel.setViewAdapter(adapter);
        dayWheel.setCurrentItem(day);
    }

    /**
     * Year and month are set first so their change callbacks rebuild the day wheel before the day
     * is placed and limited to that month; years outside 1900-2100 are clamped, or wrapped when
     * cyclic.
     */
    public void setDate(Calendar date) {
        yearWheel.setCurrentItem(date.get(Calendar.YEAR) - START_YEAR);
        monthWheel.setCurrentItem(date.get(Calendar.MONTH));
        dayWheel.setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - 1);
    }

    public void show() {
        dialog.show();
    }

    @Override
    public void onWheelChanged(WheelView wheel, int oldValue, int newValue) {
        // Keeps the highlighted row in step with the position; WheelView notifies before
        // redrawing, so the new rows pick it up.
        wheel.getViewAdapter().setSelectedIndex(newValue);
        // Only year and month alter the number of days.
        if (wheel != dayWheel) {
            updateDays();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmit && builder.listener != null) {
            Calendar date = Calendar.getInstance();
            date.clear();
            // The month index goes straight into Calendar, which is zero-based, and the day index
            // gets 1 added.
            date.set(START_YEAR + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), dayWheel.getCurrentItem() + 1);
            builder.listener.onTimeSelect(date.getTime(), submitView);
        }
        // Cancel, and submit without a listener, only close the dialog.
        dialog.dismiss();
    }

    /**
     * Holds every display option with a default, so only the context and listener must be given;
     * colors are ARGB ints.
     */
    public static class TimePickerBuilder {
        private Context context;
        private OnTimeSelectListener listener;
        private Type type = Type.YEAR_MONTH_DAY;
        private String cancelText = "取消";
        private String submitText = "确定";
        private int contentSize = 18;
        private int titleSize = 18;
        private boolean outSideCancelable = true;
        private boolean cyclic;
        private int titleColor = 0xFF000000;
        private int submitColor = 0xFF057DFF;
        private int cancelColor = 0xFF057DFF;
        private int backgroundColor = 0xFFFFFFFF;
        /**
         * Units show in the center labels unless isCenterLabel(false) is called.
         */
        private boolean centerLabel = true;

        public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * 只有年月日一种
         */
        public TimePickerBuilder setType(Type type) {
            this.type = type;
            return this;
        }

        public TimePickerBuilder setCancelText(String text) {
            cancelText = text;
            return this;
        }

        public TimePickerBuilder setSubmitText(String text) {
            submitText = text;
            return this;
        }

        public TimePickerBuilder setContentSize(int size) {
            contentSize = size;
            return this;
        }

        public TimePickerBuilder setTitleSize(int size) {
            titleSize = size;
            return this;
        }

        public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        public TimePickerBuilder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public TimePickerBuilder setTitleColor(int color) {
            titleColor = color;
            return this;
        }

        public TimePickerBuilder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public TimePickerBuilder setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public TimePickerBuilder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        /**
         * true: 单位显示在滚轮旁的标签里；false: 每一项自带单位
         */
        public TimePickerBuilder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
