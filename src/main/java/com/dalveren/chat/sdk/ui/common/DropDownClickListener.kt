package com.dalveren.chat.sdk.ui.common

import android.view.View
import com.dalveren.chat.sdk.ui.util.HomeSquareDimens

/**
 * Opens the dropdown popup anchored to the clicked button and reports it as visible.
 */
internal class DropDownClickListener(val menu: DropDownPopup): View.OnClickListener {
    override fun onClick(view: View) {
        val measuredWidth: Int = view.measuredWidth
        val measuredHeight: Int = view.measuredHeight
        // The popup is shifted left by half the button width. It is raised by the button's height
        // minus dropDownOffset, so it overlaps the button rather than starting below it.
        menu.popup.showAsDropDown(
            view, -measuredWidth / 2,
            -measuredHeight + HomeSquareDimens.dropDownOffset
        )
        menu.popup.update()
        // Only the opening is reported here. The hidden state must come from the popup's own
        // dismissal path.
        menu.dropDownVisibilityChangeListener?.onVisibilityChanged(true)
    }
}
