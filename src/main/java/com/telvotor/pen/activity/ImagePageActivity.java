/*
 * Full-screen image pager whose adapter is chosen by the intent's type extra. Type 0 pairs
 * ImageUrlList with ReviewImageUrlList, type 1 shows ImageUrlList alone, and type 2 adds the
 * examBean extra. initView only finds the pager, while initData reads the extras, builds the
 * adapter and jumps to the requested page.
 */
package com.telvotor.pen.activity;

import android.view.View;
import android.view.WindowManager;

import com.melnono.score.R;
import com.telvotor.pen.adapter.IamgeViewAdapter;
import com.telvotor.pen.adapter.IamgeViewPenAdapter;
import com.telvotor.pen.adapter.IamgeViewReviewAdapter;
import com.telvotor.pen.base.BaseActivity;
import com.telvotor.pen.entity.ExamList;
import com.telvotor.pen.util.CollectionUtils;
import com.telvotor.pen.widget.HackyViewPager;

import java.util.List;

public class ImagePageActivity extends BaseActivity {

    private HackyViewPager viewPager;

    @Override
    public void Click(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_iamge_page;
    }

    @Override
    public void initView() {
        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        actionBarView.setVisibility(View.GONE);

        viewPager = findViewById(R.id.hvg_iamge);
    }

    @Override
    public void initData() {
        // Any type other than 0, 1 or 2 leaves the pager without an adapter, and so does a missing
        // or empty list or bean that the chosen type requires.
        int type = getIntent().getIntExtra("type", 0);
        List<String> list = (List<String>) getIntent().getSerializableExtra("ImageUrlList");
        int position = getIntent().getIntExtra("position", 0);

        if(type == 0){
            List<String> reviewList = (List<String>) getIntent().getSerializableExtra("ReviewImageUrlList");
            if (CollectionUtils.isNotEmpty(list) && CollectionUtils.isNotEmpty(reviewList)) {
                IamgeViewReviewAdapter adapter = new IamgeViewReviewAdapter(list, reviewList, ImagePageActivity.this);
                viewPager.setAdapter(adapter);
                // The position is treated as 1-based, so position 3 opens index 2; with the
                // default of 0 the requested item is -1.
                viewPager.setCurrentItem(position - 1);
            }
        }else if(type == 1){
            if (CollectionUtils.isNotEmpty(list)) {
                IamgeViewAdapter adapter = new IamgeViewAdapter(list, ImagePageActivity.this);
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(position - 1);
            }
        }else if(type == 2){
            // The exam bean arrives as a Serializable extra and is cast to the nested ListBean
            // type.
            ExamList.DataBean.ListBean examBean = (ExamList.DataBean.ListBean) getIntent().getSerializableExtra("examBean");

            if (CollectionUtils.isNotEmpty(list) && examBean != null) {
                IamgeViewPenAdapter adapter = new IamgeViewPenAdapter(list, ImagePageActivity.this,examBean);
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(position - 1);
            }
        }


    }


}
