package com.dalveren.app.biz.home.ui.home.native_home.engine

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.dalveren.app.biz.home.ui.home.native_home.TangramImageHandler
import com.dalveren.leego.vaf.virtualview.view.image.ImageBase

/**
 * Same forwarding as TangramNotifyListenersBinding, as a separate class with an identical
 * signature.
 */
class TangramNotifyListenersBindingAlt(
    private val receiver: TangramImageHandler
) : (ImageView?, ImageBase?, Any?, String?, Boolean, Drawable?, Boolean, String?, String?) -> Unit {
    override fun invoke(
        p1: ImageView?,
        p2: ImageBase?,
        p3: Any?,
        p4: String?,
        p5: Boolean,
        p6: Drawable?,
        p7: Boolean,
        p8: String?,
        p9: String?
    ) {
        receiver.notifyListeners(p1, p2, p3, p4, p5, p6, p7, p8, p9)
    }
}
