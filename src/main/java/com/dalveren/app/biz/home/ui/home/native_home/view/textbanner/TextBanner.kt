package com.dalveren.app.biz.home.ui.home.native_home.view.textbanner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout

/**
 * Banner that switches vertically between two views created by its [BannerAdapterContract].
 * Animations are cancelled in onDetachedFromWindow() and auto play follows the view's visibility.
 */
class TextBanner : FrameLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    @JvmField
    var adapter: BannerAdapterContract<*>? = null


    @JvmField
    var currentPosition = 0
    @JvmField
    var viewIndex = 0
    @JvmField
    var currentView: View? = null
    @JvmField
    var nextView: View? = null

    var autoPlaying = false
        private set

    @JvmField
    var animPosition = -1

    @JvmField
    var loopStartPoint = 0

    /**
     * The property for the delay in milliseconds between two consecutive playback.
     */
    @JvmField
    var delayTime = 3000

    private val switchRunnable: Runnable = BannerLoopTask(this)

    private val inAnimation = TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
        Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f)

    /**
     * Upside down outgoing animation
     */
    private val outAnimation = TranslateAnimation(
        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f)

    /**
     * The property for the duration in milliseconds to switch between two banner contents.
     */
    var duration = 1000
        set(value) {
            field = value
            inAnimation.duration = value.toLong()
            outAnimation.duration = value.toLong()
        }

    init {
        inAnimation.interpolator = AccelerateInterpolator()
        outAnimation.interpolator = AccelerateInterpolator()
        inAnimation.setDuration(duration.toLong())
        outAnimation.duration = duration.toLong()
    }

    fun getCurrentPosition(): Int = currentPosition

    fun bindView(position: Int, view: View?) {
        adapter?.let { bannerAdapter ->
            view?.let { nonNullView ->
                bannerAdapter.onItemRecycled(position, nonNullView)
                // Clickability follows shouldRecycle(). Views it rejects also lose any earlier
                // listener, so a reused view does not keep stale click handling.
                if (bannerAdapter.shouldRecycle()) {
                    nonNullView.isClickable = true
                    nonNullView.setOnClickListener(BannerItemClickListener(bannerAdapter, nonNullView, position))
                } else {
                    nonNullView.setOnClickListener(null)
                    nonNullView.isClickable = false
                }
            }
        }
    }

    /**
     * The incoming view slides up from one height below while the outgoing one slides up out of
     * the top. The outgoing view is set GONE only when the incoming animation ends.
     */
    fun animateSwitch(currentView: View?, nextView: View?) {
        inAnimation.apply {
            currentView?.let {
                it.startAnimation(this)
                it.visibility = View.VISIBLE
            }

            nextView?.let {
                it.startAnimation(outAnimation)
                it.visibility = View.VISIBLE
            }

            // The listener is replaced on every switch, and it captures this call's nextView, so
            // only the latest outgoing view gets hidden.
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                    // no-op
                }

                override fun onAnimationEnd(animation: Animation?) {
                    nextView?.let { nonNullOutAnimView ->
                        nonNullOutAnimView.visibility = GONE
                    }

                    adapter?.let { bannerAdapter ->
                        bannerAdapter.onItemAnimEnd(animPosition, currentPosition)
                    }
                }

                override fun onAnimationStart(animation: Animation?) {
                    adapter?.let { bannerAdapter ->
                        bannerAdapter.onItemAnimStart(animPosition, currentPosition)
                    }
                }
            })
        }
    }

    fun reset() {
        currentPosition = 0
        viewIndex = 0
        removeCallbacks(switchRunnable)
        inAnimation.cancel()
        outAnimation.cancel()
        clearAnimation()
        nextView?.clearAnimation()
        currentView?.clearAnimation()
        // Removing the views drops both animated children, so setCurrentPosition must create fresh
        // ones.
        removeAllViews()
    }

    fun startAutoPlay() {
        // Stopping first clears any pending runnable, so repeated calls never queue more than one
        // switch.
        stopAutoPlay()
        autoPlaying = true
        postDelayed(switchRunnable, delayTime.toLong())
    }

    fun stopAutoPlay() {
        removeCallbacks(switchRunnable)
        inAnimation.cancel()
        outAnimation.cancel()
        autoPlaying = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // On reattach, playback resumes only if it was playing before detach. onDetachedFromWindow
        // leaves autoPlaying unchanged for this reason.
        if (autoPlaying)
            startAutoPlay()
        else
            stopAutoPlay()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(switchRunnable)
        inAnimation.cancel()
        outAnimation.cancel()
    }

    /**
     * Removing any child, including through removeAllViews() inside reset(), resets the banner
     * again.
     */
    override fun onViewRemoved(child: View?) {
        reset()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        when (visibility) {
            View.VISIBLE -> {
                if (autoPlaying)
                    startAutoPlay()
                else
                    stopAutoPlay()
            }
            // Hiding stops playback but keeps autoPlaying, so becoming visible again restarts it.
            View.INVISIBLE, View.GONE -> {
                removeCallbacks(switchRunnable)
                inAnimation.cancel()
                outAnimation.cancel()
            }
        }
    }

    fun setAdapter(bannerAdapter: BannerAdapterContract<*>?) {
        // A null adapter is ignored, so the previous adapter stays bound.
        if (bannerAdapter == null) return
        adapter = bannerAdapter
        bannerAdapter.setOnChangeListener(object : BannerAdapterContract.ChangeListener {
            override fun onChange() {
                // Any data change rebuilds the views from position 0.
                setCurrentPosition(0)
            }
        })
        setCurrentPosition(0)
    }

    fun setCurrentPosition(position: Int) {
        reset()
        currentPosition = position
        adapter?.let { bannerAdapter ->
            if (bannerAdapter.count == 0) return
            adapter?.let { nonNullAdapter ->
                // Create two views for animation effect
                currentView = nonNullAdapter.createView(this)
                nextView = nonNullAdapter.createView(this)
                // nextView is added first and currentView last, so currentView is on top.
                addView(nextView)
                addView(currentView)
            }
            viewIndex = 0

            bindView(position, currentView)

            bringChildToFront(currentView)
            if (bannerAdapter.count < 2) {
                // no need play animation when there is only 1 view
                return
            } else {
                if (autoPlaying)
                    startAutoPlay()
                else
                    stopAutoPlay()
            }
        }
    }

    companion object {
        const val NO_POSITION = 0
    }
}
