package com.dalveren.app.biz.noti.impl.ui.config

import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.dalveren.vn.R
import kotlin.jvm.internal.Ref

internal class GroupSheetClickListener(private val activity: NotiFzConfigActivity) : View.OnClickListener {
		override fun onClick(it: View) {
			val ctx = activity
			val sheet = ctx.layoutInflater.inflate(R.layout.noti_fz_cfg_group_sheet, null)
			val dialog = ctx.createBottomSheetDialog(48, sheet)

			// The list area is fixed at half the screen height so the sheet doesn't grow or shrink
			// as search filters the list.
			sheet.findViewById<View>(R.id.noti_fz_cfg_group_sheet_list_area).layoutParams.height =
				(ctx.resources.displayMetrics.heightPixels * 0.5f).toInt()

			val emptyView = sheet.findViewById<TextView>(R.id.noti_fz_cfg_group_sheet_empty)
			val groupCounts: Map<String, Int> = ctx.allItems.groupingBy { it.groupLabel }.eachCount()
			// A trailing null entry stands for items with no group.
			val groups: List<String?> = groupCounts.keys.toMutableList() + listOf(null)
			// Shared holder for the groups currently shown; the search watcher replaces its contents.
			val groupsHolder: Ref.ObjectRef<List<String?>> = Ref.ObjectRef()
			// The adapter, item click listener and search watcher all read this same holder, so
			// filtering updates what a click resolves to.
			groupsHolder.element = groups
			val adapter = GroupListAdapter(groupsHolder, ctx, groupCounts)
			sheet.findViewById<ListView>(R.id.noti_fz_cfg_group_sheet_list).apply {
				this.adapter = adapter
				this.emptyView = emptyView
				this.onItemClickListener = SheetItemClickListener(ctx, groupsHolder, dialog)
			}

			sheet.findViewById<TextView>(R.id.noti_fz_cfg_group_sheet_search).addTextChangedListener(
				GroupSearchWatcher(
					groupsHolder,
					groups,
					emptyView,
					ctx,
					adapter
				)
			)
			sheet.findViewById<View>(R.id.noti_fz_cfg_group_sheet_close).setOnClickListener(BackClickListener(dialog))

			dialog.show()
		}
	}
