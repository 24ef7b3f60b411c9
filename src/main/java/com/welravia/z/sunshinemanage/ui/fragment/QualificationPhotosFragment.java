/*
 * Shows a shop's hygiene and business license photos in a grid. initView reads the shop from the
 * arguments and collects the file paths of whichever licenses are present. It then builds the
 * adapter over those paths and shows the empty state when there are none. Tapping a photo opens a
 * preview dialog of just that photo.
 */
package com.welravia.z.sunshinemanage.ui.fragment;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.network.View.IQualificationView;
import com.welravia.z.sunshinemanage.network.present.QualificationPresent;
import com.welravia.z.sunshinemanage.ui.adpater.QualificationPhotosAdapter;
import com.welravia.z.sunshinemanage.ui.base.BaseFragment;
import com.welravia.z.sunshinemanage.ui.model.QualificationEntity;
import com.welravia.z.sunshinemanage.ui.model.ShopDetailEntity;
import com.welravia.z.sunshinemanage.widget.CustomDialog;
import com.welravia.z.sunshinemanage.widget.MultiStateView;

import java.util.ArrayList;
import java.util.List;

public class QualificationPhotosFragment extends BaseFragment<QualificationPresent> implements IQualificationView {


    @Bind(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @Bind(R.id.state_view)
    MultiStateView stateView;
    @Override
    protected int provideContentViewId() {
        return R.layout.frag_qualification_photos;
    }

    ShopDetailEntity entity;

    /**
     * Filled once in initView before the adapter is built: at most two paths, hygiene license
     * first.
     */
    private List<String> data = new ArrayList<>();

    private QualificationPhotosAdapter adapter;

    private int shopId;

    @Override
    protected QualificationPresent createPresenter() {
        return new QualificationPresent(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The arguments must hold a ShopDetailEntity with a body under "shop_entity"; each license
        // itself may be null.
        entity = (ShopDetailEntity) getArguments().getSerializable("shop_entity");

        if (entity.getBody().getHygieneLicense() != null) {
            data.add(entity.getBody().getHygieneLicense().getFilePath());
        }

        if (entity.getBody().getBusinessLicense() != null) {
            data.add(entity.getBody().getBusinessLicense().getFilePath());
        }

        initAdapter();

        // With neither license present the grid has no items, so the state view switches to its
        // empty state.
        if (data.size()==0){
            // empty state
            stateView.setViewState(MultiStateView.VIEW_STATE_EMPTY);
        }
    }

    private void initAdapter() {
        // An adapter kept from an earlier call is reused, while the recycler view setup below runs
        // again each time.
        if (adapter == null) {
            adapter = new QualificationPhotosAdapter(R.layout.item_qualification_photos, data);
        }
        adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The preview receives a one-item list of the tapped path with one fixed caption,
                // so start index 0 always refers to it.
                ArrayList<String> photos = new ArrayList<>();
                ArrayList<String> name = new ArrayList<>();
                photos.add(data.get(position));
                name.add("资质证明");
                new CustomDialog(mActivity).showPicPreView(photos,name, 0);
            }
        });
    }

    private void reqData() {
        mPresenter.getMerchantInfo(shopId);

    }


    @Override
    public void onErrorGetMerchantInfo(String message) {

    }

    @Override
    public void onSuccessGetMerchantInfo(QualificationEntity entity) {

    }

}
