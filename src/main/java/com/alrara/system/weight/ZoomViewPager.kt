/*
 * Makes a ViewPager whose pages shrink and slide as they move away from its centre. The
 * constructor installs a nested transformer, which on each call measures how far a page's midpoint
 * sits from the pager's midpoint and turns that distance into a scale and a sideways shift.
 */
package com.alrara.system.weight

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

class ZoomViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {
    init {

        //为ViewPager添加setPageTransformer()方法，在该方法中，可以设置一些幻灯片效果
        //参数reverseDrawingOrder设置为true,表示按照View的添加顺序倒序执行绘制
        setPageTransformer(true, ZoomPageTransformer())
        // Keeps three pages on each side of the current one, so neighbouring pages stay laid out.
        offscreenPageLimit = 3
        currentItem = 0
    }

    class ZoomPageTransformer : PageTransformer {
        private var mPager: ViewPager? = null
        //逻辑实现
        override fun transformPage(
            view: View,
            position: Float
        ) {
            //每一个滑动的view执行该方法的时候，都会传入相应的view和当前的位置，
            //如果mPager如果已经赋值过，在滑动时就不需要去获取父容器，因为它本身就一个，重复去获取就会耗时。
            //比如现在有ABCD四个滑动项，每一项滑动都会传入过来，再根据宽度设置一些自定义的效果。
            if (mPager == null) {
                // Stored on the first call and reused for every later page.
                mPager = view.parent as ViewPager
            }
            //viewLeft:view.getLeft() 表示view的左边相对于父容器的距离
            val viewLeft = view.left //viewLeft 得到起始点
            //offSet => viewLeft - mPager.getScrollX()=>偏移量
            val offSet = viewLeft - mPager!!.scrollX
            //有了在哪个位置，有了偏移量后，要对内容进行动画横向移动
            //此时的distance是该项中线与父容器中线之间的偏移距离
            val distance = offSet + view.measuredWidth / 2 - mPager!!
                .measuredWidth / 2
            //根据偏移距离计算出缩放的百分比
            val scale = distance * 0.15f / mPager!!.measuredWidth
            //为了保证缩放是指当前向左或向右,1也就是Math.abs(scale)的值不能大于1的
            val transfromValue = 1 - abs(scale)
            //当前的移动位移量和百分比
            if (transfromValue > 0) {
                // Example: pager 1000 wide, page 800 wide at left 1000, scrollX 0: distance 900,
                // scale 0.135, size 0.865, shift 8.1 pixels.
                view.scaleX = transfromValue
                view.scaleY = transfromValue
                view.translationX = 60 * scale
            }
        }
    }
}
