/*
 * Photo tab of the media picker: init sets up a three-column grid and asks
 * MediaUtils.getAllPhotoInfo for local photos, which arrive through onLocalMediaCallback and
 * become the adapter's list. A tap on a photo toggles its selection, updates the adapter flag,
 * tells the OperationMediaDataCallBack to add or remove it, and moves a running count that is
 * capped at 20. deleteSelectstate is the reverse path for removals started elsewhere and clears
 * the flag without calling back. transmitCallBack must be called before the first tap, and the
 * adapter exists only after a non-empty list has arrived.
 */
package com.example.huatu01.doufen.select.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.example.huatu01.doufen.common.ToastUtils;
import com.example.huatu01.doufen.mvp.BaseFragment;
import com.example.huatu01.doufen.select.MediaData;
import com.example.huatu01.doufen.select.MediaUtils;
import com.example.huatu01.doufen.select.OperationMediaDataCallBack;
import com.example.huatu01.doufen.select.adapter.SelectPhotoAdapter;
import com.melnono.score.R;

import java.util.List;

public class SelectPhotoFragment extends BaseFragment implements MediaUtils.LocalMediaCallback, SelectPhotoAdapter.ItemClickListener {

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mManagerLayout;
    private SelectPhotoAdapter selectPhotoAdapter;
    private OperationMediaDataCallBack operationMediaDataCallBack;
    private List<Integer> selectMediaTempIndex;
    /**
     * This must match the number of selected items. deleteSelectstate clears a flag and
     * lowers it, so removals made elsewhere free a place under the limit.
     */
    private int select_photo_sum = 0;

    public SelectPhotoFragment() {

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
        // Results come back through onLocalMediaCallback; until then selectPhotoAdapter is null.
        MediaUtils.getAllPhotoInfo(getActivity(), this);
    }


    private void setmRecyclerViewAdapter(List<MediaData> mediaDatas) {
        mRecyclerView.setAdapter(selectPhotoAdapter = new SelectPhotoAdapter(mContext, mediaDatas));
        selectPhotoAdapter.setItemClickListener(this);
    }

    public void deleteSelectstate(MediaData mediaData) {
        // Uses the position stored in the MediaData rather than an argument, so that stored value
        // must equal the item's index in the adapter list.
        selectPhotoAdapter.upDataSelectImgState(mediaData.getPosition(), false);
        // The adapter does not override the payload variant of onBindViewHolder, so RecyclerView's
        // default rebinds the whole cell through bodyData.
        selectPhotoAdapter.notifyItemChanged(mediaData.getPosition(), "update");
        select_photo_sum--;

    }

    @Override
    public void onLocalMediaCallback(List<MediaData> mediaDatas) {
        // A null or empty result leaves the grid without an adapter.
        if (mediaDatas != null && mediaDatas.size() != 0) {
            setmRecyclerViewAdapter(mediaDatas);
        }
    }


    public void upDataSelectImgState(MediaData mediaData, int position) {
        // The limit only applies to adding; deselecting is always allowed
        if (!mediaData.isState() && select_photo_sum >= 20) {
            ToastUtils.shortToast("最多选择20张照片");
        } else {
            // The flag is read before the adapter flips it; mediaData is the same object the
            // adapter updates, so the callback receives it with the new state already set. For
            // example, with 20 selected, tapping an unselected photo only shows the toast, while
            // tapping a selected one drops the count to 19.
            if (mediaData.isState()) {
                selectPhotoAdapter.upDataSelectImgState(position, false);
                operationMediaDataCallBack.delSelectMediaData(mediaData, position);
                select_photo_sum--;
            } else {
                selectPhotoAdapter.upDataSelectImgState(position, true);
                operationMediaDataCallBack.addSelectMediaData(mediaData, position);
                select_photo_sum++;
            }
            selectPhotoAdapter.notifyItemChanged(position, "update");
        }

    }

    @Override
    public void onClick(View view, MediaData mediaData, int position) {
        // Only taps on the thumbnail view are handled, and other ids fall through.
        switch (view.getId()) {
            case R.id.selectPhotoImg:
                upDataSelectImgState(mediaData, position);
                break;
        }
    }

    public void transmitCallBack(OperationMediaDataCallBack operationMediaDataCallBack) {
        this.operationMediaDataCallBack = operationMediaDataCallBack;
    }
}
