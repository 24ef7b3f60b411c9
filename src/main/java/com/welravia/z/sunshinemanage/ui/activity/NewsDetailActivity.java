/*
 * Shows one news item. initView reads the "foodSafeInfoId" extra and asks NewsPresent for that
 * item's detail. The presenter answers through the INewsView callbacks, and onSuccessGetNewsDetail
 * fills in the title, time, image and content. The list callbacks of INewsView are left empty
 * because this screen only requests a detail. A status-bar spacer is sized to the status bar
 * height so the full-screen content starts below it.
 */
package com.welravia.z.sunshinemanage.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.welravia.z.sunshinemanage.R;
import com.welravia.z.sunshinemanage.network.View.INewsView;
import com.welravia.z.sunshinemanage.network.present.NewsPresent;
import com.welravia.z.sunshinemanage.ui.base.BaseActivity;
import com.welravia.z.sunshinemanage.ui.model.NewsDetailEntity;
import com.welravia.z.sunshinemanage.ui.model.NewsEntity;

public class NewsDetailActivity extends BaseActivity<NewsPresent> implements INewsView {


    @Bind(R.id.statusBarView)
    View statusBarView;
    @Bind(R.id.news_detail_back)
    ImageView newsDetailBack;
    @Bind(R.id.news_detail_title)
    TextView newsDetailTitle;
    @Bind(R.id.news_detail_time)
    TextView newsDetailTime;
    @Bind(R.id.news_detail_icon)
    ImageView newsDetailIcon;
    @Bind(R.id.news_detail_content)
    TextView newsDetailContent;

    /**
     * -1 means no id. getIntExtra returns -1 when the intent lacks the key, and in that case no
     * request is made.
     */
    private int foodSafeInfoId = -1;


    @Override
    protected int provideContentViewId() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected NewsPresent createPresenter() {
        return new NewsPresent(this);
    }

    @Override
    public void initView() {
        super.initView();
        FullScreen(this);
        // The spacer's height is set to the status bar height, since FullScreen lets the layout
        // draw under the status bar.
        ViewGroup.LayoutParams layoutParams = statusBarView.getLayoutParams();
        layoutParams.height = getStatusBarHeight();
        statusBarView.setLayoutParams(layoutParams);
        foodSafeInfoId = getIntent().getIntExtra("foodSafeInfoId", -1);
        // Without an id the screen shows a toast and sends no request, so the views keep their
        // layout defaults.
        if (foodSafeInfoId == -1) {
            Toast("参数获取失败");
            return;
        }
        mPresenter.GetNewsDetail(foodSafeInfoId);
    }


    @OnClick(R.id.news_detail_back)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.news_detail_back)
            finish();

    }

    @Override
    public void onErrorGetNewsList(String msg, boolean isRefresh) {

    }

    @Override
    public void onSuccessGetNewsList(NewsEntity entity, boolean isRefresh) {

    }

    @Override
    public void onErrorGetNewsDetail(String msg) {
        Toast("请求失败");
    }

    @Override
    public void onSuccessGetNewsDetail(NewsDetailEntity entity) {
        // A null body leaves every view unchanged.
        NewsDetailEntity.BodyBean body = entity.getBody();
        if (body == null)
            return;
        newsDetailTitle.setText(body.getTitle());
        newsDetailTime.setText(body.getCreatetime());
        // The same drawable serves as placeholder and error image, and disk caching is off, so the
        // picture is fetched again on each visit.
        RequestOptions option = new RequestOptions()
                .placeholder(R.drawable.ic_error_defualt)
                .error(R.drawable.ic_error_defualt)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // Only the first attachment's path is loaded. A null or empty attachment list loads an
        // empty string instead.
        Glide.with(this)
                .load(body.getBizAttachmentImg() == null || body.getBizAttachmentImg().isEmpty()
                        ? "" : body.getBizAttachmentImg().get(0).getFilePath())
                .apply(option)
                .into(newsDetailIcon);
        // Two full-width spaces are put in front of the content as a first-line paragraph indent.
        newsDetailContent.setText("　　" + body.getContent());
    }
}
