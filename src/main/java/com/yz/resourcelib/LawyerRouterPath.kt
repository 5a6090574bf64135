/*
 * Defines constant route paths under the lawyer group. They are composed from private prefixes in
 * the same way as the other router path objects, so every value starts with /lawyer.
 */
package com.yz.resourcelib

object LawyerRouterPath {
    private const val group = "/lawyer"
    private const val activity = group+"/activity"
    private const val fragment = group+"/fragment"

    const val main = activity + "/main"
    const val UserCertifyActivity = activity + "/UserCertifyActivity"
    const val EduCertificationActivity = activity+"/EduCertificationActivity"
    const val PracticeCertifyActivity = activity + "/PracticeCertifyActivity"
    const val CertifyResultActivity = activity + "/CertifyResultActivity"
    const val AuthErrorActivity = activity + "/AuthErrorActivity"
    const val ProfessionActivity = activity + "/ProfessionActivity"
    const val ImageSetActivity = activity + "/ImageSetActivity"
    const val ChargeActivity = activity + "/ChargeActivity"

    const val ServiceChargeSetActivity = activity + "/ServiceChargeSetActivity"
    const val LawyerMainActivity = activity + "/LawyerMainActivity"
    const val SoldListActivity = activity + "/SoldListActivity"
    /**
     * The only entry built on the fragment prefix, giving /lawyer/fragment/home; all other entries
     * use the activity prefix.
     */
    const val home_fragment = fragment + "/home"
}
