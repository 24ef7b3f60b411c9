/*
 * Offers a single button that either launches a separate app, identified by its package name, or
 * opens an install link through a VIEW intent when that package is absent. checkPackInfo computes
 * the isInstallApp flag in initView and again in onResume. Both the button label and the click
 * branch read that flag. Launching goes through openPackage, which needs both a context for the
 * target package and a launcher intent resolved from the package manager; if either is missing,
 * nothing starts.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.ui.base.BaseActivity;
import com.welravia.z.sunshinemanage.ui.base.BasePresenter;
import com.welravia.z.sunshinemanage.utils.UIUtils;

import java.util.List;

public class EFoodActivity extends BaseActivity {

       @Bind(R.id.efood_go)
       TextView efoodGo;

       /**
        * True when the target package was found at the last check; it selects both the label text
        * and the click branch.
        */
       private  boolean isInstallApp;

       @Override
       protected boolean setFullScreen() {
              return true;
       }
       @Override
       protected int provideContentViewId() {
              return R.layout.activity_efood;
       }

       @Override
       protected BasePresenter createPresenter() {
              return null;
       }
       @Override
       public void initView() {
              super.initView();
              isInstallApp=checkPackInfo("com.ie9e.foodplatform");
              // The label uses the open text when the package is installed and the install text
              // otherwise.
              efoodGo.setText(UIUtils.getString(isInstallApp?R.string.efood_opne:R.string.efood_install));

       }

       @OnClick({R.id.efood_go,R.id.efood_back})
       void OnClick(View view){
              switch (view.getId()){
                     case R.id.efood_go:
                            // When the app is not installed, the VIEW intent hands the installer
                            // address to whichever app handles https links.
                            if(isInstallApp){
                                   Toast("正在打开 餐饮e治理");
                                   openPackage(EFoodActivity.this,"com.ie9e.foodplatform");
                            }else {
                                   startActivity (new Intent(Intent.ACTION_VIEW,
                                           Uri.parse("https://apps.example/网络餐饮e治理.apk")));
                            }

                            break;
                     case R.id.efood_back:
                            finish();
                            break;
              }
       }
       /** 检查是否安装app*/
       private boolean checkPackInfo(String packString) {
              // getPackageInfo with flags 0 only has to succeed; NameNotFoundException leaves
              // packageInfo null, so a package that is not installed gives false.
              PackageInfo packageInfo = null;
              try {
                     packageInfo = getPackageManager().getPackageInfo(packString, 0);
              } catch (PackageManager.NameNotFoundException e) {
                     e.printStackTrace();
              }
              return packageInfo == null ? false : true;
       }

       public static Intent getAppOpenIntentByPackageName(Context context, String pkgName){
              PackageManager packageManager = context.getPackageManager();
              // The intent matches launcher activities; it is later started from a package context
              // rather than an Activity, which Android only allows with FLAG_ACTIVITY_NEW_TASK.
              Intent mainIntent = new Intent(Intent.ACTION_MAIN);
              mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
              mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

              List<ResolveInfo> apps = packageManager.queryIntentActivities(mainIntent, 1);

              String className = null;
              // The first launcher activity whose package equals pkgName is used; a package with
              // several launcher entries gets whichever the package manager lists first.
              for(int i=0;i<apps.size();i++){
                     ResolveInfo info=apps.get(i);
                     String packageName = info.activityInfo.packageName;
                     if(packageName.equals(pkgName)){
                            className = info.activityInfo.name;
                            break;
                     }
              }
              // No match means the package is absent or has no launcher activity, so null is
              // returned for openPackage to detect.
              if(TextUtils.isEmpty(className)){
                     return null;
              }
              // An explicit component makes the intent start exactly the activity found above.
              ComponentName componetName = new ComponentName(pkgName,className);
              mainIntent.setComponent(componetName);
              return mainIntent;
       }

       public static Context getPackageContext(Context context, String pkgName) {
              Context packageContext = null;
              // For this app's own package, the given context is reused; otherwise a context for
              // the other package is created, and null is returned if that package cannot be
              // found.
              if (context.getPackageName().equals(pkgName)) {
                     packageContext = context;
              } else {
                     try {
                            packageContext = context.createPackageContext(pkgName,
                                    Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
                     } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                     }
              }
              return packageContext;
       }


       public static boolean openPackage(Context context, String pkgName) {
              Context pkgContext = getPackageContext(context, pkgName);
              Intent intent = getAppOpenIntentByPackageName(context, pkgName);
              // Both a package context and a launch intent are required; the result tells the
              // caller whether startActivity was reached.
              if (pkgContext !=null&&intent != null) {
                     pkgContext.startActivity(intent);
                     return true;
              }
              return false;
       }
       /**
        * Passes url and name to BrowserActivity in a bundle under the keys "url" and "name".
        */
       private void goWebActivity( String url, String name) {
              Bundle bundle = new Bundle();
              bundle.putString("url", url);
              bundle.putString("name",name);
              gotoActivity(BrowserActivity.class, false, bundle);
       }

       @Override
       protected void onResume() {
              super.onResume();
              // The check repeats on each resume, so coming back after the package is installed or
              // removed switches both the label and the click action.
              isInstallApp=checkPackInfo("com.ie9e.foodplatform");
              efoodGo.setText(UIUtils.getString(isInstallApp?R.string.efood_opne:R.string.efood_install));
       }
}
