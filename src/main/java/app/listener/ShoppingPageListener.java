/*
 * Page-change listener for the shopping detail pager that moves the selected indicator dot. On
 * each selection it maps the page index onto the image count. It then resets the dot at
 * activity.currentPoint to point_normal and marks the new dot point_select. Last, it stores the
 * new index back into currentPoint, which is the state it shares with the activity.
 */
package app.listener;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alrara.system.R;
import com.alrara.system.shopping.ShoppingDetailActivity;

public class ShoppingPageListener implements ViewPager.OnPageChangeListener
{
    public final ShoppingDetailActivity activity;

    public ShoppingPageListener(ShoppingDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1)
    {
        
    }

    @Override
    public void onPageSelected(int i)
    {
        final ShoppingDetailActivity mAct = activity;

        //切换页面时，改变当前小点，如果i大于集合里的索引则重0开始
        int j = i % mAct.pagerAdapter.imageUrls.length;
        // j is the page index modulo the image count, so with 3 images page 7 selects dot 1. An
        // empty imageUrls array makes that modulo throw ArithmeticException.
        View pointView = mAct.pointContainer.getChildAt(j);

        // 改变老的小点
        mAct.pointContainer
                .getChildAt(mAct.currentPoint)
                .setBackgroundResource(R.drawable.point_normal);

        //改变新的小点
        pointView.setBackgroundResource(R.drawable.point_select);
        //再将j的值赋给老索引
        mAct.currentPoint = j;
    }

    @Override
    public void onPageScrollStateChanged(int i)
    {

    }
}
