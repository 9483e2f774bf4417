/*
 * Backs a list of ten fixed rows, each numbered from one and holding seven option bars with
 * tappable areas. getView binds a row through a cached holder and resets every bar to the blue
 * drawable. Tapping an option area turns its bar red, stores that bar as the area's tag and opens
 * a text popup above the area through showTextPopup. When that popup is dismissed, its listener
 * reads the tag back and restores the blue drawable, so the tag must hold the bar before the popup
 * can close.
 */
package com.melnono.score.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melnono.score.R;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.LogUtils2;
import com.melnono.score.widget.BasePopup;

public class AnswerProgressAdapter extends BaseAdapter{

    /**
     * Used to inflate rows, load drawables and build popups, so it must be able to resolve the
     * app's resources.
     */
    public Context context;
    View.OnClickListener emptyClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

        }
    };


    public AnswerProgressAdapter(Context context){
        this.context=context;
    }


    @Override
    public int getCount() {
        // The row count is fixed at ten whatever the data, so positions run from 0 to 9.
        return 10;
    }

    @Override
    public Object getItem(int position) {
        // The item is just the position boxed as an Integer; getItemId returns the same number.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Context.getDrawable(int) exists only from API 21 (Lollipop); the annotation marks that
     * requirement for lint and adds no runtime check.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Final so that the click listeners created below can capture this row's holder.
        final AnswerViewHolder holder;
        // A new row inflates the layout once and caches its 29 child views in a holder kept as the
        // view's tag; a recycled row reads the holder back instead of searching again.
        if (convertView == null) {
            holder = new AnswerViewHolder();
            // With a null parent, the layout_ attributes on the row's root element are not turned
            // into layout params.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_choose_prograss_answer, null);
            holder.num = (TextView) convertView.findViewById(R.id.tv_left_num);
            holder.progressA = (ProgressBar) convertView.findViewById(R.id.pb_optionsa_dialog);
            holder.progressB = (ProgressBar) convertView.findViewById(R.id.pb_optionsb_dialog);
            holder.progressC =(ProgressBar) convertView.findViewById(R.id.pb_optionsc_dialog);
            holder.progressD = (ProgressBar) convertView.findViewById(R.id.pb_optionsd_dialog);
            holder.progressE = (ProgressBar) convertView.findViewById(R.id.pb_optionse_dialog);
            holder.progressF = (ProgressBar) convertView.findViewById(R.id.pb_optionsf_dialog);
            holder.progressG = (ProgressBar) convertView.findViewById(R.id.pb_optionsg_dialog);
            holder.totalA = (TextView) convertView.findViewById(R.id.tv_letfa_total);
            holder.totalB = (TextView) convertView.findViewById(R.id.tv_letfb_total);
            holder.totalC = (TextView) convertView.findViewById(R.id.tv_letfc_total);
            holder.totalD = (TextView) convertView.findViewById(R.id.tv_letfd_total);
            holder.totalE = (TextView) convertView.findViewById(R.id.tv_letfe_total);
            holder.totalF = (TextView) convertView.findViewById(R.id.tv_letff_total);
            holder.totalG = (TextView) convertView.findViewById(R.id.tv_letfg_total);

            holder.optionA = (TextView) convertView.findViewById(R.id.tv_option_a);
            holder.optionB = (TextView) convertView.findViewById(R.id.tv_option_b);
            holder.optionC = (TextView) convertView.findViewById(R.id.tv_option_c);
            holder.optionD = (TextView) convertView.findViewById(R.id.tv_option_d);
            holder.optionE = (TextView) convertView.findViewById(R.id.tv_option_e);
            holder.optionF = (TextView) convertView.findViewById(R.id.tv_option_f);
            holder.optionG = (TextView) convertView.findViewById(R.id.tv_option_g);

            holder.selectA =(LinearLayout) convertView.findViewById(R.id.ll_slecet_a);
            holder.selectB =(LinearLayout) convertView.findViewById(R.id.ll_slecet_b);
            holder.selectC =(LinearLayout) convertView.findViewById(R.id.ll_slecet_c);
            holder.selectD =(LinearLayout) convertView.findViewById(R.id.ll_slecet_d);
            holder.selectE =(LinearLayout) convertView.findViewById(R.id.ll_slecet_e);
            holder.selectF =(LinearLayout) convertView.findViewById(R.id.ll_slecet_f);
            holder.selectG =(LinearLayout) convertView.findViewById(R.id.ll_slecet_g);
            convertView.setTag(holder);
        }  else {
            holder = (AnswerViewHolder) convertView.getTag();
        }

        // Rows are numbered from one: position 0 shows "1" and position 9 shows "10".
        holder.num.setText(""+(position+1));

        // Every bind resets all seven bars to blue, so a recycled row whose bar a tap turned red
        // does not carry that colour to another position.
        holder.progressA.setProgressDrawable(context.getDrawable(R.drawable.laryer_progressbar_blue));

        holder.progressB.setProgressDrawable(context.getDrawable(R.drawable.laryer_progressbar_blue));

        holder.progressC.setProgressDrawable(context.getDrawable(R.drawable.laryer_progressbar_blue));

        holder.progressD.setProgressDrawable(context.getDrawable(R.drawable.laryer_progressbar_blue));

        holder.progressE.setProgressDrawable(context.getDrawable(R.drawable.laryer_progressbar_blue));

        holder.progressF.setProgressDrawable(context.getDrawable(R.drawable.laryer_progressbar_blue));

        holder.progressG.setProgressDrawable(context.getDrawable(R.drawable.laryer_progressbar_blue));

        // Each bind replaces the listener with one that captures this row's holder. The order
        // matters: the bar turns red, is stored as the area's tag, and only then is the popup
        // shown, whose dismiss listener casts that tag to ProgressBar to turn it blue again.
        holder.selectA.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View view) {
                holder.progressA.setProgressDrawable(context.getDrawable(R.drawable.laryer_progressbar_red));
                holder.selectA.setTag(holder.progressA);
                showTextPopup(holder.selectA);
            }
        });
        // Options B to G repeat the same red, tag and popup sequence, each with its own bar and
        // area.
        holder.selectB.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View view) {
                holder.progressB.setProgressDrawable(context.getDrawable(R.drawable.laryer_progressbar_red));
                holder.selectB.setTag(holder.progressB);
                showTextPopup(holder.selectB);
            }
        });
        holder.selectC.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View view) {
                holder.progressC.setProgressDrawable(context.getDrawable(R.drawable.laryer_progressbar_red));
                holder.selectC.setTag(holder.progressC);
                showTextPopup(holder.selectC);
            }
        });
        holder.selectD.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View view) {
                holder.progressD.setProgressDrawable(context.getDrawable(R.drawable.laryer_progressbar_red));
                holder.selectD.setTag(holder.progressD);
                showTextPopup(holder.selectD);
            }
        });
        holder.selectE.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View view) {

                holder.progressE.setProgressDrawable(context.getDrawable(R.drawable.laryer_progressbar_red));
                holder.selectE.setTag(holder.progressE);
                showTextPopup(holder.selectE);
            }
        });
        holder.selectF.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View view) {

                holder.progressF.setProgressDrawable(context.getDrawable(R.drawable.laryer_progressbar_red));
                holder.selectF.setTag(holder.progressF);
                showTextPopup(holder.selectF);
            }
        });
        holder.selectG.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View view) {

                holder.progressG.setProgressDrawable(context.getDrawable(R.drawable.laryer_progressbar_red));
                holder.selectG.setTag(holder.progressG);
                showTextPopup(holder.selectG);
            }
        });


        return convertView;
    }

    /**
     * Builds a wrap-content PopupWindow from pw_selector, fills it with fixed sample text and
     * shows it at an absolute screen position above the given bar.
     */
    private void showPopupAt(ProgressBar view){
        View customView = LayoutInflater.from(context).inflate(R.layout.pw_selector,null);
        customView.measure(0, 0);
        TextView textView = ((TextView) customView.findViewById(R.id.tv_student_name_popwindow));

        textView.setText("我来啦 我来啦我来啦我来啦我来啦我来啦我来啦我来啦我来啦我来啦我来啦");


        // The last argument makes the window focusable.
        PopupWindow popupWindow = new PopupWindow(customView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);

        popupWindow.setTouchable(true);

        // The interceptor only logs; returning false leaves each touch to the popup's normal
        // handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                LogUtils2.logInfo("mengdd", "onTouch : ");
                // Returning false here won't prevent the event to the background view.
                return false;
            }
        });

        // The bar's screen coordinates are the reference point, and NO_GRAVITY makes x and y
        // offsets from the screen's top-left. The popup is raised by 0.56 of the screen width: on
        // a 1080 px wide screen with the bar at y 1500, (int)(1080 * 0.56) = 604, so the popup's
        // top lands at 896.
        int location[] = {0,0};
        view.getLocationOnScreen(location);

        // this is a dirty and simple way to get the height of the popup
        popupWindow.getContentView().measure(0,0);


        LogUtils2.logInfo("location[0]:"+location[0]+" location[1]:"+location[1] +" popupWindow.getHeight:"+popupWindow.getContentView().getMeasuredHeight() +" getScreenWidth()*0.28*2:"+(int)(AppUtils.getScreenWidth()*0.28));

        // Showing the popup menu at an absolute position on the screen
        popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, location[0],location[1]-(int)(AppUtils.getScreenWidth()*0.28*2));

    }

    /**
     * Turns a layout size into a measure spec. WRAP_CONTENT becomes UNSPECIFIED and any other
     * value becomes EXACTLY, so 200 gives EXACTLY 200; getSize strips the mode bits from the raw
     * value before it is packed again.
     */
    private static int toMeasureSpec(int size) {
        int mode = size==LinearLayout.LayoutParams.WRAP_CONTENT ? View.MeasureSpec.UNSPECIFIED : View.MeasureSpec.EXACTLY;
        return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(size), mode);
    }

    /**
     * Shows a BasePopup with the pw_selector text above and to the left of the tapped area, sizing
     * the upward shift from an estimated line count. It expects the view's tag to hold the
     * ProgressBar that is restored on dismissal.
     */
    private void showTextPopup(final View view){

        // One-element arrays let the anonymous subclass and the posted Runnable write values that
        // the enclosing method reads, because captured locals must be final.
        final TextView [] names = new TextView[1];
        final  int [] lineCounts =new int[1];

        // -2 is the numeric value of LayoutParams.WRAP_CONTENT, the same size showPopupAt uses for
        // both dimensions.
        BasePopup basePopup = new BasePopup(context,R.layout.pw_selector,-2,-2) {
            @Override
            protected void initViews() {
                View view = getContentView();
                names[0] = ((TextView)view.findViewById(R.id.tv_student_name_popwindow));
                // Text wider than 75% of the screen wraps. The same 0.75 factor is the line width
                // in the estimate below, so the two must change together.
                names[0].setMaxWidth((int)(AppUtils.getScreenWidth()*0.75));
                // getLineCount only has a meaning after layout, so the read is posted to the
                // view's message queue and fills lineCounts[0] when it runs.
                names[0].post(new Runnable() {
                    @Override
                    public void run() {
                        lineCounts[0] =names[0].getLineCount();
                    }
                });
                names[0].setText("我来啦");
            }

            @Override
            protected void initEvents() {

            }
        };
        BasePopup.PopupPosition position=new BasePopup.PopupPosition(32);

        // measure(0, 0) passes UNSPECIFIED specs, so the content view measures at its natural size
        // for the logged height.
        basePopup.getContentView().measure(0, 0);
        LogUtils2.logInfo("height:"+basePopup.getContentView().getHeight()+"" +" MeasuredHeight:"+basePopup.getContentView().getMeasuredHeight()+" tv_student_name_popwindow[0].getHeight():"+names[0].getLineCount());


        int lineCount= lineCounts[0];
        // names[0] must be set by this point, which relies on initViews having run during the
        // BasePopup construction above.
        float textSize =names[0].getTextSize();
        int total=names[0].getText().length();
        int screenWidth = AppUtils.getScreenWidth();
        // The estimate treats each character as one text-size wide and compares the total with the
        // 75% line width. Text that fits counts as one line; otherwise it is the integer quotient
        // plus one. For example, textSize 42 px and 40 characters on a 1080 px screen give 1680 /
        // 810 = 2, so three lines.
        float textTotal=textSize * total;
        float parentTopmax=(float)(screenWidth * 0.75);
        int lastLineLength=1;
        if (textTotal-parentTopmax>0){
            lastLineLength= (int)(textTotal/parentTopmax)+1;
        }


        int location[] = {0,0};
        view.getLocationOnScreen(location);


        LogUtils2.logInfo("location[0]:"+location[0]+" location[1]:"+location[1] +" textSize:"+textSize
                +" textview总长："+textTotal
                +" screenWidth * 0.75:"+parentTopmax);

        // The popup moves left by one cell (textSize plus 4 px) and up by the estimated lines plus
        // three more cells. With textSize 42 and one line, x = -46 and y = -(1 + 3) * 46 = -184,
        // measured from the drop-down position at the anchor's bottom-left.
        final int popwindowBaseLine=3;
        final int popwindowSpace=4;
        basePopup.showAsDropDown(view,-(int)(textSize+popwindowSpace), -(int)((lastLineLength+popwindowBaseLine)*(textSize+popwindowSpace)));
        // 在dismiss中恢复进度条颜色
        basePopup.getPopupWindow().setOnDismissListener(new PopupWindow.OnDismissListener() {
            // On dismissal, the bar that the click handler stored in the tag is cast back and made
            // blue again; a tag that is not a ProgressBar would throw ClassCastException here.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onDismiss() {
                ((ProgressBar)view.getTag()).setProgressDrawable(context.getDrawable(R.drawable.laryer_progressbar_blue));
            }
        });

    }

    /**
     * Holds one row's looked-up views. It is created once per inflated row and kept as that row's
     * tag; each letter A to G groups one option's bar, total label, option label and tappable
     * area.
     */
    class AnswerViewHolder{

        public TextView num ;
        public ProgressBar progressA ;
        public ProgressBar progressB ;
        public ProgressBar progressC ;
        public ProgressBar progressD ;
        public ProgressBar progressE ;
        public ProgressBar progressF ;
        public ProgressBar progressG ;
        public TextView totalA ;
        public TextView totalB ;
        public TextView totalC ;
        public TextView totalD ;
        public TextView totalE ;
        public TextView totalF ;
        public TextView totalG ;

        public TextView optionA ;
        public TextView optionB ;
        public TextView optionC ;
        public TextView optionD ;
        public TextView optionE ;
        public TextView optionF ;
        public TextView optionG ;

        public LinearLayout selectA ;
        public LinearLayout selectB ;
        public LinearLayout selectC ;
        public LinearLayout selectD ;
        public LinearLayout selectE ;
        public LinearLayout selectF ;
        public LinearLayout selectG ;
    }
}
