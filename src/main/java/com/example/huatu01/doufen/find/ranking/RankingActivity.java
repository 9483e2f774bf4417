package com.example.huatu01.doufen.find.ranking;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.huatu01.doufen.common.GlideUtils;
import com.example.huatu01.doufen.common.MD5Util;
import com.example.huatu01.doufen.common.ToastTool;
import com.example.huatu01.doufen.common.net.ApiService;
import com.example.huatu01.doufen.common.net.RetrofitManage;
import com.example.huatu01.doufen.mvp.BaseActivity;
import com.melnono.score.CustomApplication;
import com.melnono.score.R;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 排行榜：视频页的排名按钮打开，按获赞数列出用户和自己的名次（user/rank_list，带 token/ts/sign）
 */
public class RankingActivity extends BaseActivity {
    private ImageButton ibBack;
    private TextView tvMyRank;
    private ListView lvRanking;

    private List<RankBean.RankListBean> data = new ArrayList<>();
    private RankingAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ranking;
    }

    @Override
    protected void initData() {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        tvMyRank = (TextView) findViewById(R.id.tv_my_rank);
        lvRanking = (ListView) findViewById(R.id.lv_ranking);
        adapter = new RankingAdapter();
        lvRanking.setAdapter(adapter);
        String ts = MD5Util.getTime();
        RetrofitManage.getInstance().sendRequest("http://api.example/api/v1/")
                .create(ApiService.class)
                .getRanking(CustomApplication.authToken, ts, MD5Util.md5Code(CustomApplication.authToken + ts), 1, 50)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<RankBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastTool.showShort(mActivity, "网络错误");
                    }

                    @Override
                    public void onNext(RankBean bean) {
                        if (bean.getCode() == 0) {
                            tvMyRank.setText(bean.getData().getMy_rank() > 0 ? "我的排名：" + bean.getData().getMy_rank() : "暂未上榜");
                            data.clear();
                            data.addAll(bean.getData().getRank_list());
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastTool.showShort(mActivity, bean.getMsg());
                        }
                    }
                });
    }

    @Override
    protected void setListener() {
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private class RankingAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.item_ranking, parent, false);
            }
            RankBean.RankListBean bean = data.get(position);
            ((TextView) convertView.findViewById(R.id.tv_ranking_num)).setText(String.valueOf(bean.getRank()));
            ((TextView) convertView.findViewById(R.id.tv_ranking_name)).setText(bean.getNickname());
            ((TextView) convertView.findViewById(R.id.tv_ranking_praise)).setText(bean.getPraise_num() + "赞");
            GlideUtils.getInstance().LoadContextCircleBitmap(mActivity, bean.getAvatar(),
                    (ImageView) convertView.findViewById(R.id.iv_ranking_head), R.mipmap.icon_default_head);
            return convertView;
        }
    }
}
