/*
 * Feeds a ViewPager banner that appears endless: getCount reports Integer.MAX_VALUE, and
 * instantiateItem maps each position back onto the drawable list by modulo. Each page is a new
 * stretched ImageView that Glide loads and that is added to the container; destroyItem removes it
 * again. Because the view itself is the page key, isViewFromObject only compares identity. Taps on
 * any page go to the single addLinsternClick callback when one is set.
 */
package com.welravia.z.sunshinemanage.ui.adpater;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.welravia.z.sunshinemanage.R;

import java.util.List;

public class HomeBannerAdapter extends PagerAdapter {
    public addLinsternClick linsternClick;

    public interface addLinsternClick{
        void click();
    }
    private List<Integer> homeHeads;
    private Context context;
    public HomeBannerAdapter(List<Integer> homeHeads, Context context) {
        this.context =context;
        this.homeHeads = homeHeads;
    }

    @Override
    public int getCount() {
        // The very large count lets the pager keep scrolling, and instantiateItem wraps positions
        // back into the list.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image=new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        if(null != homeHeads){
            // Wraps the position onto the list: with 3 drawables, position 7 gives index 1.
            int index = position % homeHeads.size();
            int resId = homeHeads.get(index);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_error_defualt)
                    .error(R.drawable.ic_error_defualt)
                    .diskCacheStrategy(DiskCacheStrategy.NONE);

            Glide.with(context)
                    .load(resId)
                    .apply(options)
                    .into(image);
        }

        //设置监听事件
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until setLinsternClick provides a callback; the field is read
                // at tap time, so a callback set later still applies to pages already built.
                if (linsternClick != null) {
                    linsternClick.click();
                }
            }
        });

        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added for this page.
        container.removeView((View) object);
    }


    public void setLinsternClick(addLinsternClick linsternClick) {
        this.linsternClick = linsternClick;
    }
}
