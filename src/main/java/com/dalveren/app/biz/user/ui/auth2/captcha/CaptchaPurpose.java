/*
 * Only NONE is declared, so no other purpose can be recorded with this type.
 */
package com.dalveren.app.biz.user.ui.auth2.captcha;

/** What a captcha was opened for; NONE while no captcha is pending. */
public enum CaptchaPurpose {
    NONE
}
