/*
 * Video tab of the media picker, built like the photo tab: a three-column grid is filled once
 * MediaUtils.getAllVideoInfos delivers a non-empty list. Taps toggle an item's selection flag and
 * report it to the OperationMediaDataCallBack, and deleteSelectstate clears the flag for removals
 * started elsewhere. No selection count or cap is kept here.
 */
package com.example.huatu01.doufen.select.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.example.huatu01.doufen.mvp.BaseFragment;
import com.example.huatu01.doufen.select.MediaData;
import com.example.huatu01.doufen.select.MediaUtils;
import com.example.huatu01.doufen.select.OperationMediaDataCallBack;
import com.example.huatu01.doufen.select.adapter.SeleceVideoAdapter;
import com.melnono.score.R;

import java.util.List;

public class SelectVideoFragment extends BaseFragment implements MediaUtils.LocalMediaCallback, SeleceVideoAdapter.ItemClickListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mManagerLayout;
    private SeleceVideoAdapter seleceVideoAdapter;
    private OperationMediaDataCallBack operationMediaDataCallBack;
    private List<Integer> selectMediaTempIndex;

    public SelectVideoFragment() {

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_select_resoure;
    }

    @Override
    public void init() {
        mManagerLayout = new GridLayoutManager(getActivity(), 3);
        mRecyclerView.setLayoutManager(mManagerLayout);
        mRecyclerView.setHasFixedSize(true);
        // The adapter is created only when onLocalMediaCallback delivers data; before that
        // seleceVideoAdapter is null.
        MediaUtils.getAllVideoInfos(getActivity(), this);
    }

    private void setmRecyclerViewAdapter(List<MediaData> mediaDatas) {
        mRecyclerView.setAdapter(seleceVideoAdapter = new SeleceVideoAdapter(mContext, mediaDatas));
        seleceVideoAdapter.setItemClickListener(this);
    }

    public void deleteSelectstate(MediaData mediaData) {
        // The MediaData must carry its own index in the adapter list, since that stored position
        // is used to find the cell.
        seleceVideoAdapter.upDataSelectImgState(mediaData.getPosition(), false);
        seleceVideoAdapter.notifyItemChanged(mediaData.getPosition(), "update");

    }

    public void upDataSelectImgState(MediaData mediaData, int position) {
        // The flag is read before being flipped, and the adapter's copied list holds the same
        // MediaData objects, so the callback already sees the new state.
        if (mediaData.isState()) {
            seleceVideoAdapter.upDataSelectImgState(position, false);
            operationMediaDataCallBack.delSelectMediaData(mediaData, position);
        } else {
            seleceVideoAdapter.upDataSelectImgState(position, true);
            operationMediaDataCallBack.addSelectMediaData(mediaData, position);
        }
        seleceVideoAdapter.notifyItemChanged(position, "update");
    }


    @Override
    public void onLocalMediaCallback(List<MediaData> mediaDatas) {
        // A null or empty list leaves the grid without an adapter.
        if (mediaDatas != null && mediaDatas.size() != 0) {
            setmRecyclerViewAdapter(mediaDatas);
        }
    }


    @Override
    public void onClick(View view, MediaData mediaData, int position) {
        // Only taps on the thumbnail toggle selection; any other id is ignored.
        switch (view.getId()) {
            case R.id.selectVideoImg:
                upDataSelectImgState(mediaData, position);
                break;
        }
    }

    public void transmitCallBack(OperationMediaDataCallBack operationMediaDataCallBack) {
        this.operationMediaDataCallBack = operationMediaDataCallBack;
    }
}
