/*
 * Shows one class's study summary for a subject. initView reads the class number, subject code and
 * title from the Intent, binds the views and requests the data through ScoreApi.getClassInfo with
 * the stored user id. ClassDataCallback stores the reply in classBean, then on the UI thread
 * refills paperList for the paper adapter and calls updateView. updateView picks one of three card
 * layouts: a radar chart per module, a plain overall percentage, or a no-data message. Clicks lead
 * to the class ranking screen, history data overall or per module, and single test papers.
 */
package com.melnono.score.learnpath;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.learnpath.adapter.AllClassAdapter2;
import com.melnono.score.learnpath.bean.AllClassBean;
import com.melnono.score.personal.HistorDataActivity;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.ToastUtils3;
import com.melnono.score.widget.CustomListView;
import com.melnono.score.widget.radarview.RadarDataSet;
import com.melnono.score.widget.radarview.RadarView;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SignClassesActivity extends BaseActivity{
    /**
     * initView hides this and shows singleClassLayout instead.
     */
    private LinearLayout allClassesLayout;
    private RelativeLayout singleClassLayout;
    private CustomListView listView;
    private AllClassAdapter2 adapter;
    private RadarView radarView;
    private TextView rankText,countText,pathsText,rankTextNoRadar,countTextNoRadar;
    private TextView percentText,percentLearnText,dataText;
    private RelativeLayout learnPathLayout ;
    /**
     * Shared with AllClassAdapter2; it is cleared and refilled in place on each reply.
     */
    private List<AllClassBean.PaperListEntity> paperList=new ArrayList<>();
    private String userId,classNumber,subjectCode,title;
    /**
     * Last loaded reply, set by the callback; null until the first success, which onClick checks
     * before opening history data.
     */
    private AllClassBean classBean;
    /**
     * Rounds module rates to whole numbers, e.g. 66.7 gives "67".
     */
    private DecimalFormat accuracyFormat = new DecimalFormat("##0");
    /**
     * Rounds the overall rate to a whole number, e.g. 87.6 gives "88".
     */
    private DecimalFormat integerFormat = new DecimalFormat("###");
    private RelativeLayout hasRadarLayout,noRadarLayout;
    private List<AllClassBean.StarImgEntity> starList=new ArrayList<>();
    private TextView noClassText,titleText;
    @Override
    public void initView() {
        setContentView(R.layout.activity_all_classes);
        StatusBarHelper.apply(this);
        userId= AppUtils.getPrefString(null,"key_sp_userid","");
        // These extra keys must match the ones written by start: "ClassNumber", "subjectCode" and
        // "title".
        classNumber=getIntent().getStringExtra("ClassNumber");
        subjectCode=getIntent().getStringExtra("subjectCode");
        title=getIntent().getStringExtra("title");
        titleText=(TextView)findViewById(R.id.tv_main_title);
        listView=(CustomListView)findViewById(R.id.listview);
        radarView=(RadarView)findViewById(R.id.radarView);
        learnPathLayout=(RelativeLayout)findViewById(R.id.rl_top_learn_parth);
        percentText=(TextView)findViewById(R.id.tv_text_percent_learn_path);
        dataText=(TextView)findViewById(R.id.tv_data_learn_path);
        percentLearnText=(TextView)findViewById(R.id.tv_percent_learn_path);
        noClassText=(TextView)findViewById(R.id.tv_no_class_learn_path);
        allClassesLayout=(LinearLayout)findViewById(R.id.rl_Allclasses);
        allClassesLayout.setVisibility(View.GONE);
        singleClassLayout=(RelativeLayout)findViewById(R.id.rl_Singleclass);
        hasRadarLayout=(RelativeLayout)findViewById(R.id.rl_has_radarview);
        noRadarLayout=(RelativeLayout)findViewById(R.id.rl_no_radarview);
        singleClassLayout.setVisibility(View.VISIBLE);
        rankText=(TextView)findViewById(R.id.tv_class_ranking);
        countText=(TextView)findViewById(R.id.tv_couts);
        pathsText=(TextView)findViewById(R.id.tv_learn_paths);
        rankTextNoRadar=(TextView)findViewById(R.id.tv_class_ranking_no_radarview);
        countTextNoRadar=(TextView)findViewById(R.id.tv_couts_no_radarview);
        titleText.setText(title);
        // Runs after every view is bound, because the callback and updateView write to them.
        loadData();
    }

    private void loadData(){
        ClassDataCallback callback=new ClassDataCallback(SignClassesActivity.this);
        ScoreApi.getClassInfo(userId,classNumber,subjectCode,callback);
    }
    @Override
    public void bindListeners() {
        // rankText opens the class ranking. dataText gets its listener later, in updateView, and
        // only in the no-radar layout.
        rankText.setOnClickListener(this);
        findViewById(R.id.rl_main_left).setOnClickListener(this);
        // A click on the radar body opens the overall "Accuracy" history.
        radarView.setOnReaClickListener(new RadarView.OnRadarClickListener() {
            @Override
            public void onRadarClick() {
                HistorDataActivity.start(classNumber,SignClassesActivity.this,"Accuracy");
            }
        });
        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // Opens the test paper at this list position, taking its id from the adapter.
                TestPaperActivity.startWithPaperId(SignClassesActivity.this,adapter.getPaper(position).getPaperId());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_main_left:
                goBack();
                break;
            // dataText is clickable only after updateView has chosen the no-radar layout;
            // classBean is still checked before use.
            case R.id.tv_data_learn_path:
                if (classBean!=null)
                    HistorDataActivity.start(classNumber,this,"Accuracy");
                break;
            case R.id.tv_class_ranking:
                // Opens the class ranking for this class number.
                ScorerakActivity.start(this,ScorerakActivity.TYPE_CLASS,classNumber);
                break;
        }
    }

    private class ClassDataCallback extends ApiCallback{
        private SignClassesActivity activityRef;

        public ClassDataCallback(SignClassesActivity activity) {
            activityRef=new WeakReference<SignClassesActivity>(activity).get();
        }

        public void onClassLoaded(final AllClassBean classBean1){
            if (activityRef!=null&&classBean1!=null){
                // Stored before posting, so updateView, which runs inside the posted Runnable,
                // sees this reply.
                activityRef.classBean=classBean1;
                activityRef.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared even when the reply has no papers, so such a reply empties the
                        // list.
                        paperList.clear();
                        if (classBean1.getPaperList()!=null)
                            paperList.addAll(classBean1.getPaperList());
                        activityRef.updateView();
                        // The first load creates the adapter over paperList; later loads only
                        // notify it.
                        if (adapter==null){
                            adapter=new AllClassAdapter2(activityRef,paperList);
                            listView.setAdapter(adapter);
                        }else{
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }

        public void onLoadError(final String err){
            if(activityRef!=null){
                activityRef.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same mapping as the ranking screen: "11" and "-11" pick string
                        // resources, any other text is shown as is.
                        if(err.equals("11")){
                            ToastUtils3.showToast(R.string.network);
                        }else if (err.equals("-11")){
                            ToastUtils3.showToast(R.string.server_error);
                        }else {
                            ToastUtils3.showToast(err);
                        }
                    }
                });
            }
        }

        @Override
        public void onSuccess(Object response) {
            // The cast expects an AllClassBean; any other type throws ClassCastException.
            onClassLoaded((AllClassBean)response);
        }

        @Override
        public void onFailure(Object err) {
            // The failure payload must be a String for this cast.
            onLoadError((String)err);
        }
    }

    /**
     * Writes the three extras initView reads; classCode goes under "ClassNumber".
     */
    public static void start(Activity activity,String classCode,String title,String subjectCode){//跳转到雷达图页面
        Intent intent = new Intent(activity,SignClassesActivity.class);
        intent.putExtra("ClassNumber",classCode);
        intent.putExtra("subjectCode",subjectCode);
        intent.putExtra("title",title);
        activity.startActivity(intent);
    }

    /**
     * Chooses the card from getIsExistDataFlg(). With flag 1, the radar is drawn only for 3, 5, 6
     * or 8 modules, and any other count gets the no-radar layout with the overall rate as one big
     * number. Any other flag shows the no-data message. Each branch replaces the card's params
     * with new LinearLayout ones that keep the width and take a height and margins scaled to
     * screen width.
     */
    private void updateView(){
        //课程学习路径界面的切换
        if (classBean!=null){
            if (classBean.getIsExistDataFlg()==1){
                // Module counts outside 3, 5, 6 and 8 fall back to the plain percentage layout,
                // e.g. 4 modules.
                if (classBean.getStarImg().size()!=3&&classBean.getStarImg().size()!=5&&classBean.getStarImg().size()!=6&&classBean.getStarImg().size()!=8){//数据不符合要求
                    hasRadarLayout.setVisibility(View.GONE);
                    noRadarLayout.setVisibility(View.VISIBLE);
                    learnPathLayout.setBackgroundResource(R.drawable.bg_rectangle_black_raduis);
                    ViewGroup.LayoutParams params = learnPathLayout.getLayoutParams();
                    // Height is 0.67 of screen width, e.g. 723 px on a 1080 px wide screen after
                    // the int cast.
                    params.height= (int) (AppUtils.getScreenWidth()*0.67);
                    // The new LinearLayout params take the width and the height just set and add
                    // centre gravity.
                    LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(params.width,params.height);
                    layoutParams.gravity= Gravity.CENTER;
                    // Side margins are 0.067 and the top margin 0.04 of screen width, 72 and 43 px
                    // on a 1080 px screen; all three branches use these.
                    layoutParams.setMargins((int) (AppUtils.getScreenWidth()*0.067),(int) (AppUtils.getScreenWidth()*0.04),(int) (AppUtils.getScreenWidth()*0.067),0);
                    learnPathLayout.setLayoutParams(layoutParams);
                    radarView.setVisibility(View.GONE);
                    percentText.setVisibility(View.VISIBLE);
                    dataText.setVisibility(View.VISIBLE);
                    percentLearnText.setVisibility(View.VISIBLE);
                    // correctRate is a string that is parsed and rounded, e.g. "87.6" shows 88; a
                    // non-numeric string throws NumberFormatException.
                    dataText.setText(integerFormat.format(Float.parseFloat(classBean.getCorrectRate())));
                    // Makes the big percentage open the "Accuracy" history through onClick.
                    dataText.setOnClickListener(this);
                    rankTextNoRadar.setText(classBean.getRank()+"");
                    countTextNoRadar.setText(classBean.getCorrectCount()+"/"+classBean.getCount());
                }else{//数据包含了必须的全部数据
                    learnPathLayout.setBackgroundResource(R.drawable.bg_rectangle_black_raduis);
                    hasRadarLayout.setVisibility(View.VISIBLE);
                    noRadarLayout.setVisibility(View.GONE);
                    ViewGroup.LayoutParams params = learnPathLayout.getLayoutParams();
                    // Taller card for the radar, 0.907 of screen width, e.g. 979 px on 1080.
                    params.height= (int) (AppUtils.getScreenWidth()*0.907);
                    LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(params.width,params.height);
                    layoutParams.gravity= Gravity.CENTER;
                    layoutParams.setMargins((int) (AppUtils.getScreenWidth()*0.067),(int) (AppUtils.getScreenWidth()*0.04),(int) (AppUtils.getScreenWidth()*0.067),0);
                    learnPathLayout.setLayoutParams(layoutParams);
                    radarView.setVisibility(View.VISIBLE);
                    showRadar(classBean.getStarImg());
                    percentText.setVisibility(View.GONE);
                    dataText.setVisibility(View.GONE);
                    percentLearnText.setVisibility(View.GONE);
                    rankText.setText(classBean.getRank()+"");
                    countText.setText(classBean.getCorrectCount()+"/"+classBean.getCount());
                    // Here the rate is shown as received, with "%" appended and no rounding.
                    pathsText.setText(classBean.getCorrectRate()+"%");
                }
                noClassText.setVisibility(View.GONE);
            }else{//没有做题数据
                learnPathLayout.setBackgroundResource(R.drawable.bg_xxgj);
                hasRadarLayout.setVisibility(View.VISIBLE);
                noRadarLayout.setVisibility(View.GONE);
                ViewGroup.LayoutParams params = learnPathLayout.getLayoutParams();
                // 0.8733 of screen width, e.g. 943 px on 1080.
                params.height= (int) (AppUtils.getScreenWidth()*0.8733);
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(params.width,params.height);
                layoutParams.gravity= Gravity.CENTER;
                layoutParams.setMargins((int) (AppUtils.getScreenWidth()*0.067),(int) (AppUtils.getScreenWidth()*0.04),(int) (AppUtils.getScreenWidth()*0.067),0);
                learnPathLayout.setLayoutParams(layoutParams);
                radarView.setVisibility(View.GONE);
                percentText.setVisibility(View.GONE);
                dataText.setVisibility(View.GONE);
                percentLearnText.setVisibility(View.GONE);
                noClassText.setText("当前暂无做题信息");
                noClassText.setVisibility(View.VISIBLE);
                // Rank and counts are still filled, because hasRadarLayout stays visible in this
                // branch even though the radar is hidden.
                rankText.setText(classBean.getRank()+"");
                countText.setText(classBean.getCorrectCount()+"/"+classBean.getCount());
                pathsText.setText(classBean.getCorrectRate()+"%");
            }

        }
    }

    /**
     * Rebuilds the radar from scratch. It resets it, then adds one vertex per module in list
     * order, labelled with the module name and its rounded rate, coloured 0, with a zero-size icon
     * and the raw rate as its value. The click listener indexes starImgs by vertex index, so
     * vertex order must match the list.
     */
    private void showRadar(final List<AllClassBean.StarImgEntity> starImgs){
        if (starImgs!=null||starImgs.size()!=0) {
            radarView.reset();
            radarView.setLayerLineWidth(1.5f);
            radarView.setEmptyHint("无数据");
            List<Integer> layersColor = new ArrayList<>();//雷达图自己的颜色
            List<Integer> drawRids = new ArrayList<>();//雷达图的图标
            List<String> descs = new ArrayList<>();//雷达图文本
            List<String> descs2 = new ArrayList<>();
            List<Float> data = new ArrayList<>();
            for (int i = 0; i < starImgs.size(); i++) {
                descs.add(starImgs.get(i).getModuleName());
                // A rate of zero is labelled "0%" directly; others are rounded, e.g. "66.7" gives
                // "67%".
                descs2.add((Double.parseDouble(starImgs.get(i).getRate()) == 0) ? "0" + "%" : accuracyFormat.format(Double.parseDouble(starImgs.get(i).getRate()))+"%");
                layersColor.add(0);
                drawRids.add(R.mipmap.power);
                data.add(Float.parseFloat(starImgs.get(i).getRate()));
            }
            radarView.setLayerColor(layersColor);
            radarView.setVertexTextSize(AppUtils.dp2px(10f));
            radarView.setVertexTextOffset(AppUtils.dp2px(20f));
            radarView.setVertexText(descs, descs2);
            radarView.setVertexIconResid(drawRids);
            radarView.setVertexIconSize(0f);
            RadarDataSet dataSet = new RadarDataSet(data);
            dataSet.setFilled(true);
            dataSet.setFillColor(Color.WHITE);
            dataSet.setLineWidth(AppUtils.dp2px(10f));
            dataSet.setAlpha(1f);
            // Rates are plotted against a fixed maximum of 100, so a rate of 50 reaches halfway to
            // the edge.
            radarView.setMaxValue(100f);
            radarView.addDataSet(dataSet);
            radarView.setOnItemClickListener(new RadarView.OnRadarItemClickListener() {
                @Override
                public void onRadarItemClick(String item, int index) {
                    // A module flagged 0 only shows a toast; any other opens that module's history
                    // by its module code.
                    if (starImgs.get(index).getIsExistFlg()==0){
                        ToastUtils3.showContextToast(SignClassesActivity.this,getString(R.string.text_moudle_no_data));
                    }else{
                        HistorDataActivity.startWithModule(classNumber,SignClassesActivity.this,"MaiInten",starImgs.get(index).getModuleCode());
                    }
                }
            });
        }
    }
}
