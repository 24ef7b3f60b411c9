/*
 * Shows a menu of food-traceability entries. Two entries open other activities, one opens a web
 * page in BrowserActivity, and back closes the screen. initView switches to full screen and sizes
 * the status bar placeholder.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.ui.base.BaseActivity;
import com.welravia.z.sunshinemanage.ui.base.BasePresenter;

public class FoodTraceabilityActivity extends BaseActivity {
       @Bind(R.id.statusBarView)
       View statusBarView;

       @Override
       protected int provideContentViewId() {
              return R.layout.activity_food_traceability;
       }
       @Override
       protected BasePresenter createPresenter() {
              return null;
       }
       @Override
       public void initView() {
              super.initView();
              FullScreen(this);
              // The placeholder's height is set to the value from getStatusBarHeight(), so the
              // space it takes matches the status bar height reported on the current device.
              ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
              layoutParams.height = getStatusBarHeight();
              statusBarView.setLayoutParams(layoutParams);
       }


       @OnClick({R.id.head_back, R.id.food_t_huawei, R.id.food_t_mintian, R.id.food_t_yonghui})
       public void onViewClicked(View view) {
              switch (view.getId()) {
                     case R.id.head_back:
                            finish();
                            break;
                     case R.id.food_t_huawei:
                            gotoActivity(OneCodeActivity.class);
                            break;
                     case R.id.food_t_mintian:
                            gotoActivity(MinTianActivity.class);
                            break;
                     case R.id.food_t_yonghui:
                            // This entry passes a page address and a display name to goWebActivity
                            // instead of starting a native screen.
                            goWebActivity("http://foodsafety.yonghui.cn","永辉集团");
                            break;
              }
       }
       private void goWebActivity( String url, String name) {
              // The url and name go into a Bundle under the keys "url" and "name"; the false
              // argument is passed to gotoActivity unchanged.
              Bundle bundle = new Bundle();
              bundle.putString("url", url);
              bundle.putString("name",name);
              gotoActivity(BrowserActivity.class, false, bundle);
       }
}
