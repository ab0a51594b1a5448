package com.dalveren.app.ui.webview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.appsflyer.internal.interfaces.IAFz3z
import com.dalveren.app.util.ComponentHost
import com.dalveren.app.util.NetworkUtil
import com.dalveren.perf.ShPerfA
import com.dalveren.perf.ShPerfC
import com.dalveren.vn.R

/**
 * Error page for web content that picks network-error or generic-error text depending on
 * connectivity.
 */
class WebPageErrorView : LinearLayout {

    private var networkUtilValue: NetworkUtil? = null

    val errorIcon: ImageView
    val errorTitle: TextView
    val errorMessage: TextView
    val retryButton: View

    /**
     * Works like a lateinit property: reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    var networkUtil: NetworkUtil
        get() {
            val model = ShPerfA.perf(arrayOf<Any>(), this, perfEntry, false, 6, arrayOf<Class<*>>(),
                    NetworkUtil::class.java)
            if (model.on) return model.result as NetworkUtil
            return this.networkUtilValue
                    ?: throw UninitializedPropertyAccessException("lateinit property networkUtil has not been initialized")
        }
        set(networkUtil) {
            this.networkUtilValue = networkUtil
        }

    /**
     * The context must be a ComponentHost whose component is a WebPageComponent, otherwise the
     * cast during injection throws. Injection runs last, after the views are bound.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        // The inflated layout must contain errorIv, errorTitleTv, errorMessageTv and retryBtn for
        // the lookups below.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        inflater?.inflate(R.layout.web_page_error_view, this)

        errorIcon = findViewById<ImageView>(R.id.errorIv)!!
        errorTitle = findViewById<TextView>(R.id.errorTitleTv)!!
        errorMessage = findViewById<TextView>(R.id.errorMessageTv)!!
        retryButton = findViewById<View>(R.id.retryBtn)!!

        (context as ComponentHost).getComponent().let{ it as WebPageComponent }.inject(this)
    }

    fun updateErrorState() {
        if (ShPerfA.perf(arrayOf<Any>(), this, perfEntry, false, 9, arrayOf<Class<*>>(), Void.TYPE).on) return
        // Connectivity is read on each call, so call this again after a retry to reflect the
        // current network.
        if (!networkUtil.isConnected(context)) {
            errorIcon.setImageResource(2131232124)
            errorTitle.setText(R.string.sp_web_network_error_title)
            errorMessage.setText(R.string.sp_web_network_error_message)
        } else {
            errorIcon.setImageResource(2131232123)
            errorTitle.setText(R.string.sp_web_error_title)
            errorMessage.setText(R.string.sp_web_error_message)
        }
    }

    fun setOnRetryClickListener(l: View.OnClickListener) {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(arrayOf<Any>(l), this, perfEntry, false, 8,
                        arrayOf<Class<*>>(View.OnClickListener::class.java), Void.TYPE)) {
            ShPerfC.perf(arrayOf<Any>(l), this, perfEntry, false, 8,
                    arrayOf<Class<*>>(View.OnClickListener::class.java), Void.TYPE)
            return
        }
        // Replaces any listener set earlier.
        retryButton.setOnClickListener(l)
    }

    companion object {
        @JvmField
        var perfEntry: IAFz3z? = null
    }
}
