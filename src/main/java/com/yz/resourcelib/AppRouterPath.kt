/*
 * Builds constant route path strings for the app group. Each one joins a fixed prefix, a slash and
 * a screen name. The private prefixes are composed first, so every public value shares the leading
 * group segment, and changing the group string moves all of them together. All the pieces are
 * compile-time constants, so the joined values are constants too and can be inlined wherever they
 * are referenced, including in annotations.
 */
package com.yz.resourcelib

object AppRouterPath {
    private const val group = "/app"
    /**
     * Prefix for activity paths; combined with group above it yields /app/activity.
     */
    private const val activity = group+"/activity"
    private const val fragment = group+"/fragment"

    /**
     * Resolves to /app/activity/MyearnActivity, and every other public path here follows the same
     * pattern.
     */
    const val MyearnActivity = activity + "/MyearnActivity"
    const val SubsidiaryActivity = activity + "/SubsidiaryActivity"
    const val DarenQuanyiActivity = activity + "/DarenQuanyiActivity"
    const val IntroduceActivity = activity + "/IntroduceActivity"
    const val ChuangkeQuangyiMainActivity = activity + "/ChuangkeQuangyiMainActivity"
    const val QuanYiShuoMingActivity = activity + "/QuanYiShuoMingActivity"
    const val WithdrawalActivity = activity + "/WithdrawalActivity"
    const val LoginActivity = activity + "/LoginActivity"
    const val RegisterActivity = activity + "/RegisterActivity"


    const val MyWalletActivity = activity + "/MyWalletActivity"
    const val IdentityActivity = activity + "/IdentityActivity"
    const val ForgetPwdActivity = activity + "/ForgetPwdActivity"
    const val ReportActivity = activity + "/ReportActivity"
    const val RTCActivity = activity + "/RTCActivity"
    const val HongBaoActivity = activity + "/HongBaoActivity"

    const val Chatp2pActivity = activity + "/Chatp2pActivity"
    const val IdentityOneActivity = activity + "/IdentityOneActivity"
    const val IdentityOne24Activity = activity + "/IdentityOne24Activity"
    const val PaySuccessActivity = activity + "/PaySuccessActivity"

    const val SettingActivity = activity + "/SettingActivity"
    const val AboutActivity = activity + "/AboutActivity"
    const val ApkUpDateActivity = activity + "/ApkUpDateActivity"
    const val SelectIdentityActivity = activity + "/SelectIdentityActivity"

    object ApkUpdateConfig {
        /**
         * A plain key string rather than a route path, so it carries no group or activity prefix.
         */
        const val parameter_bean = "parameter_bean"
    }
}
