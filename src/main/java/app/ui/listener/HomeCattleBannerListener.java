/*
 * Keeps HomeCattleFragment's dot row in step with its banner pager, tracking the highlighted dot
 * in the fragment's currentItem. Scroll callbacks do nothing.
 */
package app.ui.listener;

import androidx.viewpager.widget.ViewPager;

import com.alrara.system.R;
import com.alrara.system.bean.MainBean;
import com.alrara.system.ui.fragment.HomeCattleFragment;

import java.util.Objects;

public class HomeCattleBannerListener implements ViewPager.OnPageChangeListener {
    public final HomeCattleFragment fragment;
    public final MainBean bean;

    public HomeCattleBannerListener(HomeCattleFragment fragment, MainBean bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void onPageSelected(int i) {
        // The pager position can be larger than the banner count, so taking it modulo the count
        // gives the dot index. With four banners, position 9 maps to 1.
        int newIndex = i % Objects.requireNonNull(bean.getBanner()).size();
        // currentItem still holds the previous index at this point. The old dot is reset before
        // the new one is set, so an unchanged index stays highlighted.
        fragment.ll_point_container.getChildAt(fragment.currentItem).setBackgroundResource(R.drawable.indicator_normal);
        fragment.ll_point_container.getChildAt(newIndex).setBackgroundResource(R.drawable.indicator_select);
        fragment.currentItem = newIndex;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
