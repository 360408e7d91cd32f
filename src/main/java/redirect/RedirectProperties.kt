/*
 * Mutable redirect details: campaign, user, transaction and app strings start empty, type 0,
 * rewardInfo null.
 */
package redirect

import com.google.android.gms.common.internal.z_2

class RedirectProperties {
    var campaignId: String = ""
    var campaignTitle: String = ""
    var campaignLang: String = ""
    var campaignUrl: String = ""
    var user: String = ""
    var type: Int = 0
    var transId: String = ""
    var appUrl: String = ""
    var rewardInfo: z_2? = null
}
