/*
 * Shows one device's alarms as a header with four category counters and toggles, above a paged
 * list. Choosing a device with setDeviceId or setDatasEntity resets the page to 1, selects all
 * four categories, zeroes the header and calls reqData. reqData sends the page, page size, device
 * and category filter to the presenter, which answers through onSuccess or onError. Tapping a
 * header row changes the filter and reloads page 1. Alarms posted on EventBus raise a counter and
 * may be inserted at the top of the list. initView must run before either setter, because both use
 * the views and the adapter it creates.
 */
package com.welravia.z.sunshinemanage.ui.fragment;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.listener.AlarmEvent;
import com.welravia.z.sunshinemanage.network.Constant;
import com.welravia.z.sunshinemanage.network.View.IAnalysisView;
import com.welravia.z.sunshinemanage.network.present.AnalysisPresent;
import com.welravia.z.sunshinemanage.ui.activity.AnalysisAlarmActivity;
import com.welravia.z.sunshinemanage.ui.adpater.AlarmAdapter;
import com.welravia.z.sunshinemanage.ui.base.BaseFragment;
import com.welravia.z.sunshinemanage.ui.model.AlarmEntity;
import com.welravia.z.sunshinemanage.ui.model.DevicesEntity;
import com.welravia.z.sunshinemanage.utils.UIUtils;
import com.welravia.z.sunshinemanage.widget.CustomDialog;
import com.welravia.z.sunshinemanage.widget.MultiStateView;
import com.yy.mobile.rollingtextview.RollingTextView;
import com.yy.mobile.rollingtextview.strategy.Strategy;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AnalysisVideoFragment extends BaseFragment<AnalysisPresent> implements IAnalysisView {
    @Bind(R.id.video_analyse_rv)
    RecyclerView mRecyclerView;
    @Bind(R.id.video_nodata)
    TextView noDataTv;
    @Bind(R.id.stateview)
    MultiStateView stateView;
    /**
     * Stored when a device entity is passed in; within this class only its device id is read.
     */
    private DevicesEntity.BodyEntity.DatasEntity datasEntity;
    private RollingTextView countCapTv, countClothTv, countForbidTv, countViolationTv;
    private ImageView indicatCap, indicatCloth, indicatForbid, indicatViolation,
            capIcon, clothIcon, forbidIcon, violationIcon;
    private TextView capName, clothName, forbidName, violationName, more;
    private LinearLayout llCap, llCloth, llForbid, llViolation;
    private AlarmAdapter mAdapter;
    private List<AlarmEntity.BodyBean.DatasBean> alarmEntities;
    /**
     * -1 means no device has been chosen yet; the placeholder's retry tap does nothing in that
     * state.
     */
    private int deviceId = -1;

    /**
     * Pages are numbered from 1 and hold 5 items each; load-more raises the page number and
     * onError lowers it again on failure.
     */
    private int currentPager = 1, pagerSize = 5;
    private boolean isLast = false;
    /**
     * Category codes sent as the request filter: 0 cap, 1 cloth, 2 forbid, 3 violation. The same
     * codes select the case in onEvent.
     */
    private List<Integer> mlist = new ArrayList<>();
    /**
     * isShowHead lets only the first page-1 response after a reset fill the header, so reloads
     * after a filter toggle keep the counts and enabled states.
     */
    private boolean isShowHead = false, isLoadMore;
    /**
     * These say whether each category is enabled by the server status. The isShow flags below hold
     * the user's current selection within the enabled ones.
     */
    Boolean cap = false, cloth = false, forbid = false, violation = false;
    /**
     * 选择状态
     */
    private boolean isShowCap = false, isShowCloth = false, isShowForbid = false, isShowViolation = false;

    @Override
    protected AnalysisPresent createPresenter() {
        return new AnalysisPresent(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_analysis_video;
    }

    /**
     * The header must be built before initCountAnimation, which configures counter views found in
     * initHead. The load callback fires last, once views, adapter and filter exist.
     */
    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        Log.e("Analyse","initView");
        registerEventBus(this);
        initAdapter(initHead());
        initCountAnimation();
        //默认全选
        mlist.add(0);
        mlist.add(1);
        mlist.add(2);
        mlist.add(3);
        if (onloadComplete != null)
            onloadComplete.complete();

    }

    /**
     * The adapter is created once over alarmEntities; every later list change edits that list in
     * place and then notifies the adapter.
     */
    private void initAdapter(View head) {
        if (mAdapter == null) {
            alarmEntities = new ArrayList<>();
            mAdapter = new AlarmAdapter(R.layout.item_alram, alarmEntities);
        }
        mAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        mAdapter.setEnableLoadMore(false);
        mAdapter.addHeaderView(head);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                currentPager++;
                reqData();
            }
        });
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position is used directly as an index into alarmEntities.
                AlarmEntity.BodyBean.DatasBean data = alarmEntities.get(position);
                ArrayList<String> urls = new ArrayList<>();
                ArrayList<String> name = new ArrayList<>();
                urls.add(data.getScene());
                name.add(data.getDescription());
                // Opens a one-image preview of the alarm's scene with its description as the
                // caption, starting at index 0.
                new CustomDialog(mActivity).showPicPreView(urls, name, 0);
            }
        });
    }



    /**
     * Resets the page, filter, list and header for the new device, then requests page 1. Clearing
     * the list and zeroing the header first keeps the previous device's rows and counts off screen
     * until the response arrives.
     */
    public void setDatasEntity(DevicesEntity.BodyEntity.DatasEntity datasEntity) {
        this.datasEntity = datasEntity;
        deviceId = datasEntity.getDeviceId();
        currentPager = 1;
        mlist.clear();
        mlist.add(0);
        mlist.add(1);
        mlist.add(2);
        mlist.add(3);
        noDataTv.setText("数据加载中...");
        noDataTv.setVisibility(View.VISIBLE);
        alarmEntities.clear();
        mAdapter.notifyDataSetChanged();
        setHeadData(null);
        // Cleared so the coming page-1 response fills the header again.
        isShowHead = false;
        reqData();

    }

    /**
     * Does the same reset and reload as setDatasEntity, but takes only the id.
     */
    public void setDeviceId(int deviceId) {
        Log.e("Analyse","setDeviceId");
        this.deviceId = deviceId;
        currentPager = 1;
        if (mlist != null)
            mlist.clear();
        mlist.add(0);
        mlist.add(1);
        mlist.add(2);
        mlist.add(3);
        noDataTv.setText("数据加载中...");
        noDataTv.setVisibility(View.VISIBLE);
        alarmEntities.clear();
        mAdapter.notifyDataSetChanged();
        setHeadData(null);
        isShowHead = false;

        reqData();
    }

    /**
     * 填充数据
     *
     * @param data
     */
    private void setHeadData(AlarmEntity data) {
        if (data != null) {
            cap = data.getBody().getDress_CHECK_STATUS() == 0 ? false : true;
            isShowCap = cap;
            cloth = data.getBody().getIs_DRESS_CHECKED() == 0 ? false : true;
            isShowCloth = cloth;
            forbid = data.getBody().getIntrude_CHECK_STATUS() == 0 ? false : true;
            isShowForbid = forbid;
            violation = data.getBody().getIllegal_CHECK_STATUS() == 0 ? false : true;
            isShowViolation = violation;
            countCapTv.setText(String.valueOf(data.getBody().getWithoutChefHat()));
            countClothTv.setText(String.valueOf(data.getBody().getImproperDress()));
            countForbidTv.setText(String.valueOf(data.getBody().getEnterForbiddenArea()));
            countViolationTv.setText(String.valueOf(data.getBody().getIllegalPossession()));
            Log.e("AreaLog",String.valueOf(data.getBody().getEnterForbiddenArea()));
        } else {
            cap = false;
            cloth = false;
            forbid = false;
            violation = false;
            isShowCap = false;
            isShowCloth = false;
            isShowForbid = false;
            isShowViolation = false;
            countCapTv.setText("0");
            countClothTv.setText("0");
            countForbidTv.setText("0");
            countViolationTv.setText("0");
        }
        indicatCap.setVisibility(cap ? View.VISIBLE : View.GONE);
        indicatCloth.setVisibility(cloth ? View.VISIBLE : View.GONE);
        indicatForbid.setVisibility(forbid ? View.VISIBLE : View.GONE);
        indicatViolation.setVisibility(violation ? View.VISIBLE : View.GONE);


        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);//通过调节饱和度来使图片变成灰色

        final ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(matrix);//灰色 图片过滤器

        // A disabled row does not call its click listener, so only enabled categories can be
        // toggled.
        llCap.setEnabled(cap);
        llCloth.setEnabled(cloth);
        llForbid.setEnabled(forbid);
        llViolation.setEnabled(violation);

        //change UI

        llCap.setBackgroundResource(cap ? R.color.white : R.color.item_bg);
        llCloth.setBackgroundResource(cloth ? R.color.white : R.color.item_bg);
        llForbid.setBackgroundResource(forbid ? R.color.white : R.color.item_bg);
        llViolation.setBackgroundResource(violation ? R.color.white : R.color.item_bg);

        capIcon.setBackgroundResource(cap ? R.drawable.ic_kitchen_cap : R.drawable.ic_kitchen_cap_gray);
        clothIcon.setBackgroundResource(cloth ? R.drawable.ic_kitchen_clothing : R.drawable.ic_kitchen_cloth_gray);
        forbidIcon.setBackgroundResource(forbid ? R.drawable.ic_kitchen_forbid : R.drawable.ic_kitchen_forbid_gray);
        violationIcon.setBackgroundResource(violation ? R.drawable.ic_kitchen_violation : R.drawable.ic_kitchen_violation_gray);

        capName.setTextColor(cap ? UIUtils.getColor(R.color.deepGray) : UIUtils.getColor(R.color.bottom_text));
        clothName.setTextColor(cloth ? UIUtils.getColor(R.color.deepGray) : UIUtils.getColor(R.color.bottom_text));

        forbidName.setTextColor(forbid ? UIUtils.getColor(R.color.deepGray) : UIUtils.getColor(R.color.bottom_text));
        violationName.setTextColor(violation ? UIUtils.getColor(R.color.deepGray) : UIUtils.getColor(R.color.bottom_text));

        countCapTv.setTextColor(cap ? UIUtils.getColor(R.color.red) : UIUtils.getColor(R.color.bottom_text));
        countClothTv.setTextColor(cloth ? UIUtils.getColor(R.color.red) : UIUtils.getColor(R.color.bottom_text));

        countForbidTv.setTextColor(forbid ? UIUtils.getColor(R.color.red) : UIUtils.getColor(R.color.bottom_text));
        countViolationTv.setTextColor(violation ? UIUtils.getColor(R.color.red) : UIUtils.getColor(R.color.bottom_text));

    }

    @Override
    public void initListener() {
        super.initListener();


        // Replaces the load-more listener set in initAdapter with one that does the same thing.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                currentPager++;
                reqData();
            }
        });
        noDataTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A retry is ignored with no device, and also while the placeholder already reads
                // the loading text, so repeated taps do not send duplicate requests.
                if (deviceId == -1)
                    return;
                if (!noDataTv.getText().equals("数据加载中...")) {
                    noDataTv.setText("数据加载中...");
                    noDataTv.setVisibility(View.VISIBLE);
                    currentPager = 1;
                    reqData();
                }
            }
        });
    }

    /**
     * The only request path. The page, filter and device are read when it is called, so callers
     * must update them first.
     */
    public void reqData() {
        mPresenter.GetAlarm(currentPager, pagerSize, deviceId, mlist);
    }

    /**
     * Inflates the list header and caches its views in fields, because setHeadData and onEvent
     * update them later. The click handlers are attached here too.
     */
    private View initHead() {

        View head = View.inflate(mActivity, R.layout.fragment_analysis_head, null);
        indicatCap = head.findViewById(R.id.bc_indicat_cap);
        indicatCloth = head.findViewById(R.id.bc_indicat_clothing);
        indicatForbid = head.findViewById(R.id.bc_indicat_forbid);
        indicatViolation = head.findViewById(R.id.bc_indicat_violation);

        countCapTv = head.findViewById(R.id.bc_count_cap);
        countClothTv = head.findViewById(R.id.bc_count_clothing);
        countForbidTv = head.findViewById(R.id.bc_count_forbid);
        countViolationTv = head.findViewById(R.id.bc_count_violation);

        llCap = head.findViewById(R.id.bc_ll_cap);
        llCloth = head.findViewById(R.id.bc_ll_clothing);
        llForbid = head.findViewById(R.id.bc_ll_forbid);
        llViolation = head.findViewById(R.id.bc_ll_violation);

        capIcon = head.findViewById(R.id.bc_cap_icon);
        clothIcon = head.findViewById(R.id.bc_cloth_icon);
        forbidIcon = head.findViewById(R.id.bc_forbid_icon);
        violationIcon = head.findViewById(R.id.bc_violation_icon);

        capName = head.findViewById(R.id.bc_cap_name);
        clothName = head.findViewById(R.id.bc_cloth_name);
        forbidName = head.findViewById(R.id.bc_forbid_name);
        violationName = head.findViewById(R.id.bc_violation_name);
        more = head.findViewById(R.id.bright_chef_more);

        // Opens the alarm list activity for the current device id, which is still -1 if none was
        // chosen.
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putInt("deviceId", deviceId);
                gotoActivity(AnalysisAlarmActivity.class, bundle);
            }
        });
        llCloth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If nothing is selected, the header has not been filled or is zeroed, so the tap
                // is ignored. The second check refuses to clear the last selected category. For
                // example, with only cloth selected a tap shows the toast; with cap and cloth
                // selected it turns cloth off and the filter becomes [0].
                if (!isShowCap && !isShowForbid && !isShowViolation && !isShowCloth)
                    return;
                if (!isShowCap && !isShowForbid && !isShowViolation) {
                    Toast("至少选择一项筛选项");
                    return;
                }
                // Flip the selection, show it with the indicator, rebuild the filter, then restart
                // from page 1 because the earlier pages used the old filter.
                isShowCloth = !isShowCloth;
                indicatCloth.setVisibility(isShowCloth ? View.VISIBLE : View.GONE);
                changeList();
                currentPager = 1;
                reqData();
            }
        });
        llCap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the forbid counter's current text.
                Log.e("AlaraCount",countForbidTv.getText().toString());
                if (!isShowCap && !isShowForbid && !isShowViolation && !isShowCloth)
                    return;
                if (!isShowCloth && !isShowForbid && !isShowViolation) {
                    Toast("至少选择一项筛选项");
                    return;
                }
                isShowCap = !isShowCap;
                indicatCap.setVisibility(isShowCap ? View.VISIBLE : View.GONE);
                changeList();
                currentPager = 1;
                reqData();
            }
        });
        llForbid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same guard as the cloth handler, with forbid as the category that cannot be the
                // last one cleared.
                if (!isShowCap && !isShowForbid && !isShowViolation && !isShowCloth)
                    return;
                if (!isShowCloth && !isShowCap && !isShowViolation) {
                    Toast("至少选择一项筛选项");
                    return;
                }

                isShowForbid = !isShowForbid;
                indicatForbid.setVisibility(isShowForbid ? View.VISIBLE : View.GONE);
                changeList();
                currentPager = 1;
                reqData();
            }
        });
        llViolation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same guard again for violation.
                if (!isShowCap && !isShowForbid && !isShowViolation && !isShowCloth)
                    return;

                if (!isShowCloth && !isShowForbid && !isShowCap) {
                    Toast("至少选择一项筛选项");
                    return;
                }
                isShowViolation = !isShowViolation;
                indicatViolation.setVisibility(isShowViolation ? View.VISIBLE : View.GONE);
                changeList();
                currentPager = 1;
                reqData();
            }
        });

        return head;
    }

    /**
     * Rebuilds the filter from the four flags in a fixed order, so it is ascending with no
     * duplicates; cap and forbid selected gives [0, 2].
     */
    public void changeList() {
        mlist.clear();
        if (isShowCap)
            mlist.add(0);
        if (isShowCloth)
            mlist.add(1);
        if (isShowForbid)
            mlist.add(2);
        if (isShowViolation)
            mlist.add(3);
    }

    @Override
    public void onError(String msg) {
        // Leaves the loading state whether the failure was on the first page or a later one.
        stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        // Only a first-page failure shows the error text and zeroes the header, which the next
        // page-1 response fills again. A failure on a later page keeps the items already loaded
        // and asks for that page again when the footer is tapped.
        if (currentPager == 1){
            noDataTv.setText("数据异常");
            noDataTv.setVisibility(View.VISIBLE);
            setHeadData(null);
            isShowHead = false;
        } else {
            currentPager--;
            mAdapter.loadMoreFail();
        }
        Log.e("Analysis", msg);
    }

    @Override
    public void onSuccess(AlarmEntity data) {
        stateView.setViewState(MultiStateView.VIEW_STATE_CONTENT);
        if (data.getBody() != null) {
            List<AlarmEntity.BodyBean.DatasBean> datas = data.getBody().getDatas();
            // The header is filled only from the first page-1 response after a reset. Later page-1
            // reloads keep the counts and enabled states.
            if (currentPager == 1 && !isShowHead) {
                setHeadData(data);
                isShowHead = true;
            }

            // An empty first page clears the list. An empty later page ends loading.
            if (datas.size() == 0 && currentPager == 1) {
                noDataTv.setText("尚无数据");
                noDataTv.setVisibility(View.VISIBLE);
                alarmEntities.clear();
                mAdapter.notifyDataSetChanged();
                return;
            }
            if (datas.size() == 0)
                mAdapter.loadMoreEnd();


            if (datas.size() != 0) {
                noDataTv.setVisibility(View.GONE);

                // Page 1 replaces the list and later pages append to it.
                if (currentPager == 1) {
                    alarmEntities.clear();
                    alarmEntities.addAll(datas);
                } else {
                    alarmEntities.addAll(datas);
                }
                mAdapter.notifyDataSetChanged();
                // Loading ends once the list holds at least totalNum items. For example, with
                // totalNum 12 and 5 per page, page 2 leaves 10 items and calls loadMoreComplete;
                // page 3 brings it to 12 and calls loadMoreEnd. Alarms inserted by onEvent also
                // count toward this size.
                isLast = alarmEntities.size() >= data.getBody().getTotalNum() ? true : false;
                if (isLast)
                    mAdapter.loadMoreEnd();
                if (!isLast)
                    mAdapter.loadMoreComplete();
            }
        } else {
            // A missing body clears the list only on page 1; on later pages it changes nothing.
            if (currentPager == 1){
                alarmEntities.clear();
                mAdapter.notifyDataSetChanged();
                noDataTv.setText("尚无数据");
                noDataTv.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Nothing loads on its own; requests start when a device is set.
     */
    @Override
    protected void loadData() {
    }

    /**
     * EventBus delivers this on the main thread, and only events of the Brife type are handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AlarmEvent event) {
        if (event.getType() == Constant.FragmentType.Brife) {
            // The placeholder is hidden for any such event, even when the alarm's category is not
            // selected and no row is added.
            if (noDataTv.getVisibility() == View.VISIBLE)
                noDataTv.setVisibility(View.GONE);
            AlarmEntity.BodyBean.DatasBean alarm = event.getAlarm().getBody().getDatasBean();
            // The cause uses the same 0 to 3 codes as the filter; any other value is ignored.
            int cause = alarm.getCause();
            // 新告警插在头部视图之后
            switch (cause) {
                case 0:
                    // The counter text is parsed back to a number and raised by one, so "4"
                    // becomes "5" and rolls. This relies on setHeadData having written plain
                    // digits. The counter rises even when the category is filtered out; the row is
                    // added only when it is selected.
                    int count = Integer.valueOf(countCapTv.getText().toString()) + 1;
                    countCapTv.setText(String.valueOf(count));
                    if (isShowCap){
                        alarmEntities.add(0, alarm);
                        // Index 0 in alarmEntities is adapter position 1, because the header takes
                        // position 0.
                        mAdapter.notifyItemInserted(0 + 1);
                        mRecyclerView.scrollToPosition(0 + 1);
                    }
                    break;
                case 1:
                    // Same pattern for cloth.
                    count = Integer.valueOf(countClothTv.getText().toString()) + 1;
                    countClothTv.setText(String.valueOf(count));
                    if (isShowCloth){

                        alarmEntities.add(0, alarm);
                        mAdapter.notifyItemInserted(0 + 1);
                        mRecyclerView.scrollToPosition(0 + 1);
                    }
                    break;
                case 2:
                    // Same pattern for forbid.
                    count = Integer.valueOf(countForbidTv.getText().toString()) + 1;
                    countForbidTv.setText(String.valueOf(count));
                    if (isShowForbid){
                        alarmEntities.add(0, alarm);
                        mAdapter.notifyItemInserted(0 + 1);
                        mRecyclerView.scrollToPosition(0 + 1);
                    }
                    break;
                case 3:
                    // Same pattern for violation.
                    count = Integer.valueOf(countViolationTv.getText().toString()) + 1;
                    countViolationTv.setText(String.valueOf(count));
                    if (isShowViolation){
                        alarmEntities.add(0, alarm);
                        mAdapter.notifyItemInserted(0 + 1);
                        mRecyclerView.scrollToPosition(0 + 1);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the registerEventBus call in initView, so events stop reaching a destroyed
        // fragment.
        unregisterEventBus(this);
    }

    /**
     * Each counter rolls its digits over 500 ms with an ease-in-out interpolator. The alphabet is
     * added as an extra character order for the rolling animation.
     */
    private void initCountAnimation() {
        countCapTv.setAnimationDuration(500L);
        countCapTv.setCharStrategy(Strategy.NormalAnimation());
        countCapTv.addCharOrder("abcdefghijklmnopqrstuvwxyz");
        countCapTv.setAnimationInterpolator(new AccelerateDecelerateInterpolator());

        countClothTv.setAnimationDuration(500L);
        countClothTv.setCharStrategy(Strategy.NormalAnimation());
        countClothTv.addCharOrder("abcdefghijklmnopqrstuvwxyz");
        countClothTv.setAnimationInterpolator(new AccelerateDecelerateInterpolator());

        countForbidTv.setAnimationDuration(500L);
        countForbidTv.setCharStrategy(Strategy.NormalAnimation());
        countForbidTv.addCharOrder("abcdefghijklmnopqrstuvwxyz");
        countForbidTv.setAnimationInterpolator(new AccelerateDecelerateInterpolator());

        countViolationTv.setAnimationDuration(500L);
        countViolationTv.setCharStrategy(Strategy.NormalAnimation());
        countViolationTv.addCharOrder("abcdefghijklmnopqrstuvwxyz");
        countViolationTv.setAnimationInterpolator(new AccelerateDecelerateInterpolator());
    }

    /**
     * Called once at the end of initView, so a listener set after that is never notified by this
     * class.
     */
    public onloadComplete onloadComplete;

    public void setOnloadComplete(onloadComplete completed) {
        this.onloadComplete = completed;
    }

    /**
     * Lets the host know the views and adapter exist, so it can then call setDeviceId or
     * setDatasEntity.
     */
    public interface onloadComplete {
        void complete();
    }
}
