// Stand-in for the DRE (leego) renderer's root layout, an outside rendering engine: a plain
// FrameLayout the engine's views would go into.
package com.dalveren.leego.render.style

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class DRELayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
