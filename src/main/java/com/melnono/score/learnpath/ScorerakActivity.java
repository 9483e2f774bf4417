/*
 * Shows a class ranking screen: it reads the ranking type from the launching Intent, plus a class
 * number for class rankings. It asks ScoreApi for the ranking with the stored user id, then fills
 * a header with the current user's own rank and a ListView with every entry. initView must run
 * first, because it binds all the views and then starts the request. The reply arrives through
 * RankCallback, which moves to the UI thread before touching any view. rankList is one list shared
 * by showRank and RankAdapter, so showRank refills it in place and then either notifies or creates
 * the adapter.
 */
package com.melnono.score.learnpath;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.melnono.score.BaseActivity;
import com.melnono.score.R;
import com.melnono.score.bean.RakBean;
import com.melnono.score.engine.ApiCallback;
import com.melnono.score.engine.ScoreApi;
import com.melnono.score.utils.AppUtils;
import com.melnono.score.utils.ImageLoader;
import com.melnono.score.utils.StatusBarHelper;
import com.melnono.score.utils.ToastUtils3;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ScorerakActivity extends BaseActivity {
    /**
     * Backing data for RankAdapter; showRank clears and refills this same instance, so the adapter
     * reads the latest reply without being handed a new list.
     */
    private List<RakBean.RankListEntity> rankList = new ArrayList<>();
    private SimpleDraweeView headImage;
    private TextView rankText,nameText,rateText,correctText;
    /**
     * Values for the rankType extra. initView and loadRank act only on these two, so any other
     * value, including the default 1 used when the extra is missing, leaves the title as laid out
     * and sends no request.
     */
    public static final int TYPE_LATEST = 2, TYPE_CLASS = 3;
    private ListView listView;
    private RankAdapter adapter;
    private int rankType;
    private ImageView rankIcon;
    /**
     * Formats a correct rate after it has been multiplied by 100, with no grouping, up to eleven
     * fraction digits and trailing zeros dropped, so 0.5 becomes "50" and 0.125 becomes "12.5".
     */
    private DecimalFormat rateFormat;
    /**
     * Loading indicator; showRank removes it from the list's footers once a ranking arrives.
     */
    private View loadingView;
    private View loadingIcon;
    private RotateAnimation rotateAnimation;
    /**
     * classNum is read from the Intent only for TYPE_CLASS and stays null otherwise.
     */
    private String userId,classNum;
    private RelativeLayout emptyLayout;
    @Override
    public void initView() {
        setContentView(R.layout.activity_scorerak);
        StatusBarHelper.apply(this);
        TextView title=(TextView)findViewById(R.id.tv_main_title);
        // Defaults to 1 when the extra is missing, which matches neither type constant.
        rankType=getIntent().getIntExtra("rankType",1);
        if (rankType==TYPE_LATEST){
            title.setText("最新班级排名");
        }else if(rankType==TYPE_CLASS){
            // Only the class ranking needs the class number; for the latest ranking loadRank
            // passes null explicitly.
            classNum=getIntent().getStringExtra("classNum");
            title.setText("班级排名");
        }
        rateFormat=new DecimalFormat("###################.###########");
        emptyLayout=(RelativeLayout)findViewById(R.id.rl_no_sj);
        headImage=(SimpleDraweeView)findViewById(R.id.sdv_studys);
        nameText=(TextView)findViewById(R.id.tv_study_name);
        rankText=(TextView)findViewById(R.id.tv_raik);
        rateText=(TextView)findViewById(R.id.tv_rate);
        rankIcon=(ImageView)findViewById(R.id.iv_imgs);
        correctText=(TextView)findViewById(R.id.tv_correct);
        // User id from shared preferences, sent with every ranking request.
        userId= AppUtils.getPrefString(null,"key_sp_userid","");
        listView=(ListView)findViewById(R.id.listview);
        loadingView = getLayoutInflater().inflate(R.layout.background_isloading, null);
        loadingIcon = loadingView.findViewById(R.id.loading_icon);
        rotateAnimation = (RotateAnimation) AnimationUtils.loadAnimation(ScorerakActivity.this, R.anim.pull_to_refresh_and_load_rotating);
        loadingIcon.startAnimation(rotateAnimation);
        // Comes last because the callback writes into the views bound above, so they must exist
        // before any reply can arrive.
        loadRank();
    }

    /**
     * Builds a new callback for each request and forwards rankType as is, with a class number only
     * for TYPE_CLASS.
     */
    private void loadRank(){
        RankCallback callback=new RankCallback(ScorerakActivity.this);
        if(rankType==TYPE_LATEST){
            //请求获得最新班级排名
            ScoreApi.getRankList(userId,rankType,null,callback);
        }else if (rankType==TYPE_CLASS){
            //请求获取班级排名
            ScoreApi.getRankList(userId,rankType,classNum,callback);
        }

    }
    @Override
    public void bindListeners() {
        // Both views report to onClick, which dispatches on the view id.
        findViewById(R.id.rl_main_left).setOnClickListener(this);
        findViewById(R.id.rl_raiking).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_main_left:
                goBack();
                break;
            default:
                break;
        }
    }

    /**
     * General launcher. classNum is put in the Intent even for TYPE_LATEST, where initView does
     * not read it.
     */
    public static void start(Context context,int rankType,String classNum){
        Intent intent = new Intent(context,ScorerakActivity.class);
        intent.putExtra("rankType",rankType);
        intent.putExtra("classNum",classNum);
        context.startActivity(intent);
    }

    /**
     * Same as start(context, TYPE_CLASS, classNum), with the arguments in a different order.
     */
    public static void startByClass(String classNum,Context context) {
        Intent intent = new Intent(context,ScorerakActivity.class);
        intent.putExtra("classNum",classNum);
        intent.putExtra("rankType",TYPE_CLASS);
        context.startActivity(intent);
    }

    /**
     * Called on the UI thread from RankCallback. It replaces the shared list contents, creates and
     * attaches the adapter on the first load and only notifies it afterwards, then drops the
     * loading footer if the list has any footer. addAll needs a non-null getRankList(), which the
     * caller checks first.
     */
    public void showRank(RakBean rankBean){
        rankList.clear();
        rankList.addAll(rankBean.getRankList());
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }else{
            adapter=new RankAdapter();
            listView.setAdapter(adapter);
        }
        if(listView!=null&&listView.getFooterViewsCount()>0)
            listView.removeFooterView(loadingView);
    }

    //加载头像
    public void loadHeadImage(String headPicture){
        // Circular avatar: placeholder and failure image are both avatar_n, center-cropped, with a
        // 100 ms fade.
        GenericDraweeHierarchy headHierarchy = new GenericDraweeHierarchyBuilder(this.getResources())
                .setFadeDuration(100)
                .setPlaceholderImage(this.getResources().getDrawable(R.drawable.avatar_n),ScalingUtils.ScaleType.CENTER_CROP)
                .setFailureImage(this.getResources().getDrawable(R.drawable.avatar_n),ScalingUtils.ScaleType.CENTER_CROP)
                .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                .build();
        RoundingParams rounding = new RoundingParams();
        rounding.setRoundAsCircle(true);
        headImage.setHierarchy(headHierarchy);
        headHierarchy.setRoundingParams(rounding);
        // ImageLoader is also given avatar_n as its own fallback resource.
        ImageLoader.loadImage(headImage, headPicture,R.drawable.avatar_n);
    }

    /**
     * Bridges ScoreApi to the screen: onSuccess and onFailure cast the generic payload to RakBean
     * or String and hand it to the typed handlers, which post their work to the UI thread.
     */
    private class RankCallback extends ApiCallback{
        /**
         * Holds the activity passed in; each handler does nothing when it is null.
         */
        private ScorerakActivity activityRef;

        public RankCallback(ScorerakActivity activity) {
            activityRef=new WeakReference<ScorerakActivity>(activity).get();
        }

        public void onRankLoaded(final RakBean rakBean){
            // A null reply is dropped here, without showing the empty layout.
            if(activityRef!=null&&rakBean!=null){
                activityRef.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Needs both the list and the user's own entry; if either is missing, the
                        // empty layout is shown instead of partial data.
                        if(rakBean!=null&&rakBean.getRankList()!=null&&rakBean.getMyRank()!=null) {
                            emptyLayout.setVisibility(View.GONE);
                            showRank(rakBean);
                            // Rate scaled to percent, e.g. 0.875 gives "87.5%".
                            rateText.setText(rateFormat.format(rakBean.getMyRank().getCorrectRate()*100.0)+"%");
                            // Shown as correct/total, e.g. 18 and 20 give "18/20".
                            correctText.setText(rakBean.getMyRank().getCorrectTotal()+"/"+rakBean.getMyRank().getTotal());
                            nameText.setText(rakBean.getMyRank().getName());
                            loadHeadImage(rakBean.getMyRank().getHeadPicture());
                            // Ranks 1 to 3 swap the number for a medal icon; any other index hides
                            // the icon and shows the number as text. Every branch sets the
                            // visibility of both views, so a later load that changes rank shows
                            // the right one.
                            if(rakBean.getMyRank().getIndex()==1){
                                rankIcon.setVisibility(View.VISIBLE);
                                rankIcon.setImageResource(R.drawable.ic_no1);
                                rankText.setVisibility(View.GONE);
                            }else if (rakBean.getMyRank().getIndex()==2){
                                rankIcon.setVisibility(View.VISIBLE);
                                rankIcon.setImageResource(R.drawable.ic_no2);
                                rankText.setVisibility(View.GONE);
                            }else if (rakBean.getMyRank().getIndex()==3){
                                rankIcon.setVisibility(View.VISIBLE);
                                rankIcon.setImageResource(R.drawable.ic_no3);
                                rankText.setVisibility(View.GONE);
                            }else{
                                rankIcon.setVisibility(View.GONE);
                                rankText.setVisibility(View.VISIBLE);
                                rankText.setText(""+rakBean.getMyRank().getIndex());
                            }
                        }else {
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }

        /**
         * The strings "11" and "-11" map to the network and server_error string resources; any
         * other text is shown as the toast verbatim.
         */
        public void onRankError(final String err){
            if(activityRef!=null){
                activityRef.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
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
            // The cast expects ScoreApi to deliver a RakBean for this request; any other type
            // throws ClassCastException.
            onRankLoaded((RakBean)response);
        }

        @Override
        public void onFailure(Object err) {
            // The failure payload must be a String for this cast.
            onRankError((String)err);
        }
    }

    /**
     * One row per rankList entry; rows are recycled through the ViewHolder2 stored in each row's
     * tag.
     */
    class RankAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rankList==null?0:rankList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the RankListEntity.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder2 viewHolder2 = null;
            // A new row inflates item_score_rank and caches its child views in the tag. A recycled
            // row reuses that holder, so every field below must be rewritten for the new position.
            if (convertView == null) {
                viewHolder2 = new ViewHolder2();
                convertView = getLayoutInflater().inflate(R.layout.item_score_rank,null);
                viewHolder2.headImage=(SimpleDraweeView)convertView.findViewById(R.id.sdv_studys);
                viewHolder2.nameText = (TextView) convertView.findViewById(R.id.tv_study_name);
                viewHolder2.rateText = (TextView) convertView.findViewById(R.id.tv_rate);
                viewHolder2.rankText = (TextView) convertView.findViewById(R.id.tv_raik);
                viewHolder2.countText = (TextView) convertView.findViewById(R.id.tv_num_class);
                viewHolder2.rankIcon = (ImageView) convertView.findViewById(R.id.iv_img);
                convertView.setTag(viewHolder2);
            } else {
                viewHolder2 = (ViewHolder2) convertView.getTag();
            }
            // Same medal rule as the header. Both visibilities are set, so a recycled medal row
            // does not keep its icon when bound to rank 4 or lower.
            if(rankList.get(position).getIndex()==1){
                viewHolder2.rankIcon.setVisibility(View.VISIBLE);
                viewHolder2.rankIcon.setImageResource(R.drawable.ic_no1);
                viewHolder2.rankText.setVisibility(View.GONE);
            }else if (rankList.get(position).getIndex()==2){
                viewHolder2.rankIcon.setVisibility(View.VISIBLE);
                viewHolder2.rankIcon.setImageResource(R.drawable.ic_no2);
                viewHolder2.rankText.setVisibility(View.GONE);
            }else if (rankList.get(position).getIndex()==3){
                viewHolder2.rankIcon.setVisibility(View.VISIBLE);
                viewHolder2.rankIcon.setImageResource(R.drawable.ic_no3);
                viewHolder2.rankText.setVisibility(View.GONE);
            }else{
                viewHolder2.rankIcon.setVisibility(View.GONE);
                viewHolder2.rankText.setText(""+rankList.get(position).getIndex());
                viewHolder2.rankText.setVisibility(View.VISIBLE);
            }
            viewHolder2.nameText.setText(rankList.get(position).getName());
            // Same percent formatting as the header, e.g. 0.6 gives "60%".
            viewHolder2.rateText.setText(rateFormat.format(rankList.get(position).getCorrectRate()*100.0)+"%");
            viewHolder2.countText.setText(rankList.get(position).getCorrectTotal()+"/"+rankList.get(position).getTotal());
            // A new circular hierarchy is built on every bind, as in loadHeadImage.
            GenericDraweeHierarchy headHierarchy = new GenericDraweeHierarchyBuilder(ScorerakActivity.this.getResources())
                    .setFadeDuration(100)
                    .setPlaceholderImage(ScorerakActivity.this.getResources().getDrawable(R.drawable.avatar_n),ScalingUtils.ScaleType.CENTER_CROP)
                    .setFailureImage(ScorerakActivity.this.getResources().getDrawable(R.drawable.avatar_n),ScalingUtils.ScaleType.CENTER_CROP)
                    .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                    .build();
            RoundingParams rounding = new RoundingParams();
            rounding.setRoundAsCircle(true);
            viewHolder2.headImage.setHierarchy(headHierarchy);
            headHierarchy.setRoundingParams(rounding);
            ImageLoader.loadImage(viewHolder2.headImage,rankList.get(position).getHeadPicture(), R.drawable.avatar_n);
            return convertView;
        }
        /**
         * Caches a row's child views. rankIcon comes from iv_img here, unlike iv_imgs in the
         * activity header.
         */
        class ViewHolder2{
            public TextView nameText;
            public TextView rateText;
            public TextView rankText;
            public SimpleDraweeView headImage;
            public TextView countText;
            public ImageView rankIcon;
        }
    }
}
