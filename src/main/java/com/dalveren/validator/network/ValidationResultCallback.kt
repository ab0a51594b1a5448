package com.dalveren.validator.network

import android.content.ContentValues
import android.text.TextUtils
import com.dalveren.app.infra.BuildConfig2
import com.dalveren.shopeetracker.utils.GsonUtils
import com.dalveren.shopeetracker.utils.Logger
import com.dalveren.validator.ValidatorConfig
import com.dalveren.validator.database.ValidationDatabase
import com.dalveren.validator.handler.ValidationHandler
import com.dalveren.validator.handler.validate.ResultFormatter
import com.dalveren.validator.model.RawWarpModel
import com.dalveren.validator.model.ValidationResult
import com.dalveren.validator.validationView.ValidationView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ValidationResultCallback(
    val rawData: List<RawWarpModel>,
    val handledIds: List<String>,
) : Callback<List<ValidationResult>> {

    override fun onFailure(call: Call<List<ValidationResult>>, t: Throwable) {
        if (!BuildConfig2.FOR_PUBLIC) {
            t.printStackTrace()
        }
        // Adds the batch back to the pending count and clears busy, so the same rows can be picked
        // up again.
        ValidationHandler.pendingCount += rawData.size
        ValidationHandler.busy = false
    }

    override fun onResponse(
        call: Call<List<ValidationResult>>,
        response: Response<List<ValidationResult>>,
    ) {
        val results = response.body()
        val database = ValidationDatabase.helper

        // A null body, for example on an error response, is handled the same as a network failure.
        if (results == null) {
            ValidationHandler.pendingCount += rawData.size
            ValidationHandler.busy = false
            return
        }

        // Results are matched to inputs by index, so rows are written only when the counts agree.
        if (rawData.isNotEmpty() && rawData.size == results.size) {
            database.writableDatabase.beginTransaction()
            try {
                for (i in rawData.indices) {
                    val values = ContentValues()
                    values.put("page_type", rawData[i].pageType)
                    values.put("page_section", rawData[i].pageSection)
                    values.put("operation", rawData[i].operation)
                    values.put("target_type", rawData[i].targetType)
                    values.put("tracker_id", rawData[i].trackerId)
                    values.put("position_id", rawData[i].positionId)
                    values.put("isValid", results[i].isValid)
                    values.put("time", rawData[i].createTime)
                    // Valid events store the raw model. Invalid ones store the formatted error
                    // report.
                    if (results[i].isValid == true) {
                        values.put("result", GsonUtils.gson.toJson(rawData[i]))
                    } else {
                        values.put("result", ResultFormatter.format(rawData[i], results[i]))
                    }
                    database.writableDatabase.insert("Validation", null, values)
                }
                database.writableDatabase.setTransactionSuccessful()
            } catch (e: Exception) {
                Logger.error(e)
            } finally {
                database.writableDatabase.endTransaction()
            }
        }

        var ids = ""
        for (id in handledIds) {
            ids = if (ids.isEmpty()) "$ids$id" else "$ids, $id"
        }
        val joined = TextUtils.join(", ", handledIds)
        // The ids are joined straight into the IN clause, for example "3, 7, 9" gives "id IN (3,
        // 7, 9)".
        database.writableDatabase.delete("Origin", "id IN ($joined)", null)

        if (ValidatorConfig.enabled) {
            ValidationView.handler.post(ValidationView.refreshTask)
        }
        // Cleared last, so another batch cannot start while this one is still writing.
        ValidationHandler.busy = false
    }
}
