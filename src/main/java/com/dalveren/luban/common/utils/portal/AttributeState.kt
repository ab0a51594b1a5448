/*
 * value is the integer written as isSampled: 1 when attribution data is attached, 0 when it is
 * not.
 */
package com.dalveren.luban.common.utils.portal

/** Whether an event carries its attribution data (stack trace, breadcrumbs): its isSampled value. */
enum class AttributeState(val value: Int) {
    NOT_ATTRIBUTE(0),
    IS_ATTRIBUTE(1),
}
