/*
 * Shows a full-screen picker of four columns that drills from exam type to subject to module to
 * knowledge point, each column a ListView backed by its own SelectAdapter. A click in one column
 * fills the adapter of the next column with the chosen item's childs. It also shows the headers
 * and coloured underlines up to that level, clears the codes and header texts below it, and
 * rewrites the outside titleIfication text from remembered names. Choosing a point, or tapping the
 * close image, hands the four current codes to OnPopSelect, dismisses the popup and restores the
 * window alpha. showPopupWindow must run before dataNotifyDataSetChanged or any click, because the
 * views and adapters only exist after it.
 */
package com.example.huatu01.doufen.shoot.pop;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.example.huatu01.doufen.bean.ExaminationBean;
import com.example.huatu01.doufen.shoot.PublishVideoActivity;
import com.melnono.score.R;
import com.zhy.android.percent.support.PercentLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类选择
 */
public class PopListSelect implements View.OnClickListener {
    private Context mContext;
    private Window mWindow;
    private View mView;

    /**
     * initID assigns every one of these annotated fields with findViewById, so the popup gets its
     * views whether or not the generated binder is used.
     */
    @BindView(R.id.finsh)
    ImageView finsh;
    @BindView(R.id.oneTitle)
    TextView oneTitle;
    @BindView(R.id.lineOne)
    View lineOne;
    @BindView(R.id.one_ll)
    PercentLinearLayout oneLl;
    @BindView(R.id.twoTitle)
    TextView twoTitle;
    @BindView(R.id.lineTwo)
    View lineTwo;
    @BindView(R.id.two_ll)
    PercentLinearLayout twoLl;
    @BindView(R.id.threeTitle)
    TextView threeTitle;
    @BindView(R.id.lineThree)
    View lineThree;
    @BindView(R.id.three_LL)
    PercentLinearLayout threeLL;
    @BindView(R.id.fourTitle)
    TextView fourTitle;
    @BindView(R.id.lineFour)
    View lineFour;
    @BindView(R.id.fourLL)
    PercentLinearLayout fourLL;
    @BindView(R.id.one)
    ListView one;
    @BindView(R.id.two)
    ListView two;
    @BindView(R.id.three)
    ListView three;
    @BindView(R.id.four)
    ListView four;

    /**
     * One adapter per column: mSelectAdapter holds the exam types, and the ChildsBeanXX,
     * ChildsBeanX and ChildsBean adapters feed columns two, three and four in that order.
     */
    private PopupWindow pop;
    private Activity mActivity;
    TextView titleIfication;
    private SelectAdapter mSelectAdapter;
    private SelectAdapter mSelectAdapterChildsBeanXX;
    private SelectAdapter mSelectAdapterChildsBeanX;
    private SelectAdapter mSelectAdapterChildsBean;


    /**
     * The codes start as null, so closing before any pick reports four nulls. After a pick, levels
     * below the chosen one hold empty strings instead.
     */
    String exam_type_code = null;//大类别CODE
    String subject_code = null;//分科编号
    String module_code = null;//模块编号
    String point_code = null;//知识点编号

    private OnPopSelect mOnPopSelect;

    /**
     * Only valid after showPopupWindow, which creates mSelectAdapter. It refreshes the top column
     * only.
     */
    public void dataNotifyDataSetChanged() {
        mSelectAdapter.notifyDataSetChanged();
    }

    /**
     * The constructor appends the caller's items with addAll. Later additions or removals on the
     * caller's list do not change this list, though the item objects are shared.
     */
    List<ExaminationBean> mExaminationData = new ArrayList<>();

    /**
     * Only stores collaborators; no view exists until showPopupWindow inflates them.
     * titleIfication lives outside the popup and is rewritten on every pick.
     */
    public PopListSelect(Context mContext, Window mWindow, OnPopSelect mOnPopSelect, List<ExaminationBean> mExaminationData, TextView titleIfication) {
        this.mContext = mContext;
        this.mWindow = mWindow;
        this.mOnPopSelect = mOnPopSelect;
        this.mExaminationData.addAll(mExaminationData);
        this.titleIfication = titleIfication;

    }

    /**
     * initID has to come first, because the PopupWindow is built around the mView it inflates.
     */
    public void showPopupWindow() {
        initID();
        pop = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setTouchable(true);//设置为true表示pop可以触摸，false相反，默认为true
        pop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        pop.setOutsideTouchable(false);//popWindow之外其它地方是否可以触摸 ，默认为false 表示不能触摸
        pop.setFocusable(false);
        pop.showAtLocation(mView, Gravity.CENTER, 0, 0);

        // Dims the host window while the picker is up; each closing path sets it back to 1.
        backgroundAlpha(0.3f);

        mSelectAdapter = new SelectAdapter(mContext);
        mSelectAdapterChildsBeanXX = new SelectAdapter(mContext);
        mSelectAdapterChildsBeanX = new SelectAdapter(mContext);
        mSelectAdapterChildsBean = new SelectAdapter(mContext);

        // Only the first column gets data here. The other three stay empty until a click in the
        // column to their left fills them.
        mSelectAdapter.setDataExaminationBean(mExaminationData);

        one.setAdapter(mSelectAdapter);
        two.setAdapter(mSelectAdapterChildsBeanXX);
        three.setAdapter(mSelectAdapterChildsBeanX);
        four.setAdapter(mSelectAdapterChildsBean);

        listening();
    }

    /**
     * Inflates pop_select and resolves the views. The final cast requires mContext to be a
     * PublishVideoActivity, and mActivity is used only to read colours.
     */
    private void initID() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_select, null);
        finsh = (ImageView) mView.findViewById(R.id.finsh);
        oneTitle = (TextView) mView.findViewById(R.id.oneTitle);
        lineOne = mView.findViewById(R.id.lineOne);
        lineTwo = mView.findViewById(R.id.lineTwo);
        lineThree = mView.findViewById(R.id.lineThree);
        lineFour = mView.findViewById(R.id.lineFour);
        oneLl = (PercentLinearLayout) mView.findViewById(R.id.one_ll);
        twoLl = (PercentLinearLayout) mView.findViewById(R.id.two_ll);
        threeLL = (PercentLinearLayout) mView.findViewById(R.id.three_LL);
        fourLL = (PercentLinearLayout) mView.findViewById(R.id.fourLL);
        twoTitle = (TextView) mView.findViewById(R.id.twoTitle);
        threeTitle = (TextView) mView.findViewById(R.id.threeTitle);
        fourTitle = (TextView) mView.findViewById(R.id.fourTitle);
        one = (ListView) mView.findViewById(R.id.one);
        two = (ListView) mView.findViewById(R.id.two);
        three = (ListView) mView.findViewById(R.id.three);
        four = (ListView) mView.findViewById(R.id.four);

        mActivity = (PublishVideoActivity)mContext;
    }

    /**
     * Names from the latest pick at each level, used only to build the titleIfication text. None
     * is cleared when a higher level changes, so after a new subject the module and point names
     * still hold older picks until those columns are clicked again.
     */
    private String moduleName;
    private String pointName;
    private String projectName;
    private String subjectName;

    /**
     * Wires the close image and the four item-click handlers. Each handler reads the list of its
     * own column at the clicked position i.
     */
    private void listening() {
        finsh.setOnClickListener(this);

        one.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // Each handler shows headers and highlighted underlines up to its own
                            // level and hides the ones below, so the header row shows how deep the
                            // current selection goes.
                            oneLl.setVisibility(View.VISIBLE);
                            twoLl.setVisibility(View.INVISIBLE);
                            threeLL.setVisibility(View.INVISIBLE);
                            fourLL.setVisibility(View.INVISIBLE);
                            lineOne.setBackgroundColor(mActivity.getResources().getColor(R.color.FFF1C923));
                            lineTwo.setBackgroundColor(mActivity.getResources().getColor(R.color.lucency));
                            lineThree.setBackgroundColor(mActivity.getResources().getColor(R.color.lucency));
                            lineFour.setBackgroundColor(mActivity.getResources().getColor(R.color.lucency));
                            // Columns three and four are hidden because their adapters may still
                            // hold children of an earlier subject or module.
                            two.setVisibility(View.VISIBLE);
                            three.setVisibility(View.GONE);
                            four.setVisibility(View.GONE);
                            oneTitle.setText(mExaminationData.get(i).projectName);
                            twoTitle.setText("");
                            threeTitle.setText("");
                            fourTitle.setText("");
                            // A new exam type makes the lower choices stale, so their codes are
                            // blanked. Closing now would report (projectCode, "", "", "").
                            exam_type_code = mExaminationData.get(i).projectCode;
                            subject_code = "";
                            module_code = "";
                            point_code = "";
                            // When childs is null the second list is hidden and projectName keeps
                            // its old value, while the header below still shows the new name.
                            if (mExaminationData.get(i).childs != null) {
                                mSelectAdapterChildsBeanXX.setDataChildsBeanXX(mExaminationData.get(i).childs);
                                projectName = mExaminationData.get(i).projectName;
                            } else {
                                two.setVisibility(View.GONE);
                            }
                    // The header shows only the new project name, replacing any longer path shown
                    // before.
                    titleIfication.setText(mExaminationData.get(i).projectName);
            }
        });

        two.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                oneLl.setVisibility(View.VISIBLE);
                twoLl.setVisibility(View.VISIBLE);
                threeLL.setVisibility(View.INVISIBLE);
                fourLL.setVisibility(View.INVISIBLE);
                lineOne.setBackgroundColor(mActivity.getResources().getColor(R.color.FFF1C923));
                lineTwo.setBackgroundColor(mActivity.getResources().getColor(R.color.FFF1C923));
                lineThree.setBackgroundColor(mActivity.getResources().getColor(R.color.lucency));
                lineFour.setBackgroundColor(mActivity.getResources().getColor(R.color.lucency));
                two.setVisibility(View.VISIBLE);
                three.setVisibility(View.VISIBLE);
                four.setVisibility(View.GONE);
                // The row is read back from the column-two adapter, whose list the level-one
                // handler set, so i lines up with what column two shows.
                twoTitle.setText(mSelectAdapterChildsBeanXX.getmChildsBeanXXList().get(i).subjectName);
                threeTitle.setText("");
                fourTitle.setText("");
                // The exam type chosen above is kept, while module and point codes are blanked
                // because they belonged to the previous subject.
                subject_code = mSelectAdapterChildsBeanXX.getmChildsBeanXXList().get(i).subjectCode;
                module_code = "";
                point_code = "";
                subjectName = mSelectAdapterChildsBeanXX.getmChildsBeanXXList().get(i).subjectName;
                // Without children, column three is hidden again, although its visibility was set
                // just above. Its adapter keeps whatever module list it had before.
                if (mSelectAdapterChildsBeanXX.getmChildsBeanXXList().get(i).childs != null) {
                    mSelectAdapterChildsBeanX.setDataChildsBeanX(mSelectAdapterChildsBeanXX.getmChildsBeanXXList().get(i).childs);
                } else {
                    three.setVisibility(View.GONE);
                }
                // The header is built from remembered names; a name never set can print "null".
                titleIfication.setText(projectName+" "+subjectName);
            }
        });

        three.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                oneLl.setVisibility(View.VISIBLE);
                twoLl.setVisibility(View.VISIBLE);
                threeLL.setVisibility(View.VISIBLE);
                fourLL.setVisibility(View.INVISIBLE);
                lineOne.setBackgroundColor(mActivity.getResources().getColor(R.color.FFF1C923));
                lineTwo.setBackgroundColor(mActivity.getResources().getColor(R.color.FFF1C923));
                lineThree.setBackgroundColor(mActivity.getResources().getColor(R.color.FFF1C923));
                lineFour.setBackgroundColor(mActivity.getResources().getColor(R.color.lucency));
                two.setVisibility(View.VISIBLE);
                three.setVisibility(View.VISIBLE);
                four.setVisibility(View.VISIBLE);
                // Same pattern one level down: module and point are cleared.
                threeTitle.setText(mSelectAdapterChildsBeanX.getmChildsBeanXList().get(i).moduleName);
                fourTitle.setText("");
                // module_code takes the tapped module. The exam type and subject codes set by the
                // earlier columns are left as they are.
                module_code = mSelectAdapterChildsBeanX.getmChildsBeanXList().get(i).moduleCode;
                point_code = "";
                moduleName = mSelectAdapterChildsBeanX.getmChildsBeanXList().get(i).moduleName;
                // If the module has no points, column four is hidden. The close image is then the
                // only way to report this selection.
                if (mSelectAdapterChildsBeanX.getmChildsBeanXList().get(i).childs != null) {
                    mSelectAdapterChildsBean.setDataChildsBean(mSelectAdapterChildsBeanX.getmChildsBeanXList().get(i).childs);
                } else {
                    four.setVisibility(View.GONE);
                }
                titleIfication.setText(projectName+" "+subjectName+" "+moduleName);
            }
        });

        // Final level: it stores the point, builds the full four-name header, reports, and closes.
        // mOnPopSelect is called here without a null check, so this path needs a listener set in
        // the constructor.
        four.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                oneLl.setVisibility(View.VISIBLE);
                twoLl.setVisibility(View.VISIBLE);
                threeLL.setVisibility(View.VISIBLE);
                fourLL.setVisibility(View.VISIBLE);
                lineOne.setBackgroundColor(mActivity.getResources().getColor(R.color.FFF1C923));
                lineTwo.setBackgroundColor(mActivity.getResources().getColor(R.color.FFF1C923));
                lineThree.setBackgroundColor(mActivity.getResources().getColor(R.color.FFF1C923));
                lineFour.setBackgroundColor(mActivity.getResources().getColor(R.color.FFF1C923));
                fourTitle.setText(mSelectAdapterChildsBean.getmChildsBeanList().get(i).pointName);
                point_code = mSelectAdapterChildsBean.getmChildsBeanList().get(i).pointCode;
                pointName = mSelectAdapterChildsBean.getmChildsBeanList().get(i).pointName;
                titleIfication.setText(projectName+" "+subjectName+" "+moduleName+" "+pointName);
                // Codes go out in hierarchy order: exam type, subject, module, point.
                mOnPopSelect.onSelectItem(exam_type_code,subject_code,module_code,point_code);
                pop.dismiss();
                // Restoring alpha together with the dismiss keeps the host window from staying
                // dimmed once the picker is gone.
                backgroundAlpha(1f);
            }
        });

    }

    /**
     * Same alpha handling as the other popups: 0.3 while open, 1 after closing.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mWindow.setAttributes(lp);
    }

    /**
     * The close image reports whatever codes are current. A pick of type and subject only arrives
     * as (type, subject, "", ""), and the listener is skipped when it is null.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.finsh:
                if (mOnPopSelect != null) {
                    mOnPopSelect.onSelectItem(exam_type_code,subject_code,module_code,point_code);
                }
                pop.dismiss();
                backgroundAlpha(1f);
                break;
        }
    }
}
