/*
 * Keeps the fragment's dot indicator in step with a looping banner pager. On each page selection
 * it reduces the pager position to a banner index. It then clears the old dot, highlights the new
 * one and stores the index in bannerIndex for the next call.
 */
package app.ui.listener;

import androidx.viewpager.widget.ViewPager;

import com.alrara.system.R;
import com.alrara.system.bean.Consulting;
import com.alrara.system.ui.fragment.ConsultingFragment;

import java.util.Objects;

public class ConsultingBannerListener implements ViewPager.OnPageChangeListener {
    public final ConsultingFragment fragment;
    public final Consulting consulting;

    public ConsultingBannerListener(ConsultingFragment fragment, Consulting bean) {
        this.fragment = fragment;
        this.consulting = bean;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 空实现，无需处理滑动过程中的逻辑
    }

    @Override
    public void onPageSelected(int position) {
        // 处理当前选中的页面，计算实际的索引
        int newIndex = position % Objects.requireNonNull(consulting.getBanner()).size();

        // 更新选中的点
        fragment.indicatorContainer.getChildAt(fragment.bannerIndex).setBackgroundResource(R.drawable.indicator_normal);
        // Clearing the old dot before highlighting the new one keeps the dot selected when the
        // index is unchanged. The container needs one child per banner.
        fragment.indicatorContainer.getChildAt(newIndex).setBackgroundResource(R.drawable.indicator_select);

        // 更新bannerIndex为当前页面的实际索引
        fragment.bannerIndex = newIndex;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // 空实现，无需处理滑动状态的变化
    }
}
