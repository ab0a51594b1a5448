package com.dalveren.app.biz.noti.impl.ui.config

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dalveren.vn.R

/**
 * Entry screen. It lists tool cards that open NotiFzConfigActivity, plus cards that reload their
 * contents whenever the screen resumes.
 */
class NotiForbiddenZoneActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * This is assigned in onCreate, which always runs before onResume reads it.
     */
    private lateinit var cards: List<RefreshableCard>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.noti_fz_activity)
        WindowInsetsHelper.applyWindowInsets(
            this,
            findViewById(R.id.noti_fz_header),
            findViewById(R.id.noti_fz_scroll)
        )
        findViewById<View>(R.id.noti_fz_back).setOnClickListener { finish() }

        // Config Tools Card
        findViewById<View>(R.id.noti_fz_config_tools_card).clipToOutline = true
        addToolCard(R.id.noti_fz_tool_ab, R.drawable.noti_fz_ic_flask, "AB Test Config", "ab")
        addToolCard(R.id.noti_fz_tool_ccms, R.drawable.noti_fz_ic_tune, "CCMS Config", "ccms")

        val ringtoneBinder = NotiFzSectionBinder(this, findViewById(R.id.noti_fz_ringtone_card))
        cards = listOf(ringtoneBinder)
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on every resume shows changes made in the config screens after returning from
        // them.
        cards.forEach { it.refresh() }
    }

    private fun addToolCard(cardId: Int, iconRes: Int, title: String, tag: String) {
        val card = findViewById<View>(cardId)
        card.findViewById<ImageView>(R.id.noti_fz_tool_icon).setImageResource(iconRes)
        card.findViewById<TextView>(R.id.noti_fz_tool_title).text = title
        // The tag is passed as the "type" extra, which the config screen uses to pick its source.
        card.setOnClickListener { startActivity(Intent(this, NotiFzConfigActivity::class.java).putExtra("type", tag)) }
    }
}
