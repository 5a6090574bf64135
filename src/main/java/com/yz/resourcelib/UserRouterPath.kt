/*
 * Holds constant route paths for the user group. Each string is the group, then a kind segment for
 * activity or fragment, then a screen name. The values are constant expressions, so changing the
 * group or kind prefix changes every derived path on recompilation.
 */
package com.yz.resourcelib

object UserRouterPath {

    private const val group = "/user"
    private const val activity = group+"/activity"
    private const val fragment = group+"/fragment"

    const val UserMainActivity = activity + "/UserMainActivity"
    /**
     * Fragment entries use the fragment prefix, so this resolves to /user/fragment/VideoFragment1
     * rather than to an activity path.
     */
    const val VideoFragment1 = fragment + "/VideoFragment1"
    const val UserIndexFragment = fragment + "/UserIndexFragment"
    //优选渠道
    const val OptionalActivity = activity + "/OptionalActivity"


    const val ChangeAvatarActivity = activity + "/ChangeAvatarActivity"
    const val HetongShenchaActivity = activity + "/HetongShenchaActivity"
    const val HetongQicaoActivity = activity + "/HetongQicaoActivity"
    const val HetongBuySuccessActivity = activity + "/HetongBuySuccessActivity"
    const val CallFinishActivity = activity + "/CallFinishActivity"
    const val FreezxActivity = activity + "/FreezxActivity"

    /**
     * Resolves to /user/activity/ChargebackApplyActivity; the success entry below only appends
     * Success to the same final segment.
     */
    const val ChargebackApplyActivity = activity + "/ChargebackApplyActivity"

    const val ChargebackApplySuccessActivity = activity + "/ChargebackApplySuccessActivity"

    const val LawyerHistoryActivity = activity + "/LawyerHistoryActivity"

    const val LvShiProfileActivity = activity + "/LvShiProfileActivity"
    const val EduCertifyActivity = activity + "/EduCertifyActivity"

    const val LvShiDetailsActivity = activity + "/LvShiDetailsActivity"

    const val CardDetailActivity = activity + "/CardDetailActivity"

    const val ProfessionCertifyActivity = activity + "/ProfessionCertifyActivity"
    const val CancellationActivity = activity + "/CancellationActivity"
    const val MyCardListActivity = activity + "/MyCardListActivity"

    const val RightsActivity = activity + "/RightsActivity"

    const val HistoryActivity = activity + "/HistoryActivity"

    const val MyFriendActivity = activity + "/MyFriendActivity"
    const val NicknameActivity = activity + "/NicknameActivity"
}
