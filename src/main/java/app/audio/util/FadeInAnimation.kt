/*
 * Supplies one ObjectAnimator that fades a view's alpha from mFrom, which defaults to 0, up to 1
 * over 300 ms at a constant linear rate.
 */
package app.audio.util

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.jvm.JvmOverloads

/** 渐显动画，可配置起始透明度的构造函数。 */
class FadeInAnimation @JvmOverloads constructor(private val mFrom: Float = 0f) : AnimatorProvider {

    override fun getAnimators(view: View): Array<Animator> {
        val fadeIn = ObjectAnimator.ofFloat(view, "alpha", mFrom, 1f)
        fadeIn.setDuration(300)
        fadeIn.setInterpolator(LinearInterpolator())
        return arrayOf(fadeIn)
    }

    companion object
}
