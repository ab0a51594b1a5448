package com.dalveren.validator

import com.dalveren.shopeetracker.utils.Logger
import com.dalveren.validate.ValidateListener
import com.dalveren.validator.handler.validate.ResultFormatter
import com.dalveren.validator.handler.validate.ValidateRules
import com.dalveren.validator.handler.validate.ValidationFailedTask
import com.dalveren.validator.handler.validate.ValidationPassedTask
import com.dalveren.validator.handler.validate.ValidationResult
import org.json.JSONArray
import org.json.JSONObject

class TrackingValidator : ValidateListener {

    /**
     * Returns true only when every check passes; the first failing rule decides the result, and
     * the outcome is passed to a background task either way.
     */
    override fun validate(content: String): Boolean {
        val rules = ValidateRules.getInstance()
        // Malformed JSON makes this constructor throw, and the exception is not caught here.
        val json = JSONObject(content)

        val operation = json.optString("operation", "")
        val result = run {
            if (operation.isEmpty()) {
                return@run ValidationResult.MissingOperationField
            }

            // A JSON null position_id counts as absent and skips every position check.
            val positionId = if (json.has("position_id") && !json.isNull("position_id")) {
                json.optString("position_id")
            } else {
                null
            }
            if (positionId != null) {
                if (!positionId.contains(".")) {
                    return@run ValidationResult.PositionSeparatorError
                }
                if (!ValidateRules.position.matches(positionId)) {
                    return@run ValidationResult.PositionABPartsError
                }
                // "a1.b2" has 2 parts and is rejected for "click"; "a1.b2.c3" has 3 parts and is
                // rejected for "view".
                val parts = positionId.split(".")
                if (parts.size > 4) {
                    return@run ValidationResult.PositionBeyondMaximumSubParts
                }
                if (parts.size == 2 && operation == "click") {
                    return@run ValidationResult.PositionOperationClickError
                }
                if (parts.size > 2 && operation == "view") {
                    return@run ValidationResult.PositionOperationViewError
                }
                // Only parts c (index 2) and d (index 3) are checked against patterns; a and b
                // were already covered by the position regex.
                for (index in parts.indices) {
                    if (index == 2 || index == 3) {
                        val rule = when (index) {
                            2 -> ValidateRules.partCPattern
                            else -> ValidateRules.partDPattern
                        }
                        val value = parts[index]

                        // part c may hold up to five values joined by '$', part d none
                        if (value.contains("\$")) {
                            // Example: "c1$c2$c3$c4$c5" gives 5 values and passes; a sixth '$'
                            // value fails.
                            if (index == 2 && value.split("\$").size > 5) {
                                return@run ValidationResult.PositionWrongType
                            }
                            if (index == 3) {
                                return@run ValidationResult.PositionWrongType
                            }
                            if (!value.split("\$").all { v -> rule.matches(v) }) {
                                return@run ValidationResult.PositionWrongType
                            }
                            continue
                        }
                        if (!rule.matches(value)) {
                            return@run ValidationResult.PositionWrongType
                        }
                    }
                }
            }

            // A missing or non-object target_property means the position checks alone decide the
            // result.
            val targetProperty = json.optJSONObject("target_property") ?: return@run ValidationResult.Success
            if (targetProperty.length() > 300) {
                return@run ValidationResult.TargetPropertyCountBeyond300Count
            }
            for (key in targetProperty.keys()) {
                if (key.length > 50) {
                    return@run ValidationResult.TargetPropertyFieldNameBeyond50Characters
                }
                if (!ValidateRules.fieldNamePattern.matches(key)) {
                    return@run ValidationResult.TargetPropertyIllegalFieldName
                }
                // Array elements are type-checked but their string lengths are not; only top-level
                // strings are capped at 1024 characters.
                when (val value = targetProperty.opt(key)) {
                    is JSONArray -> {
                        for (i in 0 until value.length()) {
                            if (!rules.isSupportedType(value.opt(i))) {
                                return@run ValidationResult.TargetPropertyWrongType
                            }
                        }
                    }
                    is String -> {
                        if (value.length > 1024) {
                            return@run ValidationResult.TargetPropertySubStringValueBeyond1024Characters
                        }
                    }
                    else -> if (!rules.isSupportedType(value)) {
                        return@run ValidationResult.TargetPropertyWrongType
                    }
                }
            }
            ValidationResult.Success
        }

        // Success cannot reach this when, but Kotlin requires every enum case for an exhaustive
        // expression.
        if (result != ValidationResult.Success) {
            val message = when (result) {
                ValidationResult.Success -> "Success"
                ValidationResult.MissingOperationField -> ResultFormatter.getInstance().format("operation must have value, Please add it", json)
                ValidationResult.PositionSeparatorError -> ResultFormatter.getInstance().format("position_id must be divided by '.'", json)
                ValidationResult.PositionOperationViewError -> ResultFormatter.getInstance().format("position_id must set value at b level  and can not set value at c level and d level when operation = 'view'", json)
                ValidationResult.PositionOperationClickError -> ResultFormatter.getInstance().format("position_id must not set value at b level and must set value at c level and d level = 'click'", json)
                ValidationResult.PositionBeyondMaximumSubParts -> ResultFormatter.getInstance().format("position_id contains at most four parts", json)
                ValidationResult.PositionABPartsError -> ResultFormatter.getInstance().format("position_id must start by aN0.bN1. [N0 , N1 >= 0]", json)
                ValidationResult.PositionWrongType -> ResultFormatter.getInstance().format("position_id's correct type is a.b.cxx-N.dyy-N", json)
                ValidationResult.TargetPropertyCountBeyond300Count -> ResultFormatter.getInstance().format("the count of the target_property must be less than 300", json)
                ValidationResult.TargetPropertyFieldNameBeyond50Characters -> ResultFormatter.getInstance().format("field\u2018s length in the target_property must be less than 50 letters", json)
                ValidationResult.TargetPropertyIllegalFieldName -> ResultFormatter.getInstance().format("target_property must start with lowercase letters, and only contains lowercase letters, number and under score", json)
                ValidationResult.TargetPropertyWrongType -> ResultFormatter.getInstance().format("target_property only support these types:  string,  bool, int, number , array of string, array of bool, array of int, array of number", json)
                ValidationResult.TargetPropertySubStringValueBeyond1024Characters -> ResultFormatter.getInstance().format("each target properties of the target_property must be less than 1024 count char if the type is String", json)
            }
            Logger.error(message)
            ExecutorProvider.executor.execute(ValidationFailedTask(content, message))
            return false
        } else {
            ExecutorProvider.executor.execute(ValidationPassedTask(content))
            return true
        }
    }
}
