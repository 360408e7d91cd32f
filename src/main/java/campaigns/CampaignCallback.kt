package campaigns

import model.CampaignInfo

/** What a campaign info request reports. */
interface CampaignCallback {
    fun onSuccess(info: CampaignInfo)
    fun onError(message: String)
}
