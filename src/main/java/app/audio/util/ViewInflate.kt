package app.audio.util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/** 以当前 ViewGroup 为父布局加载 layout 但不添加到其中，layout XML 内指定的宽高属性会被保留。 */
fun ViewGroup.getItemView(@LayoutRes layoutResId: Int): View {
    return LayoutInflater.from(context).inflate(layoutResId, this, false)
}
