package model

/** A campaign's info, as the server gives it. */
class CampaignInfo {
    var campaignId: String = ""
    var title: String = ""
    var start: Any? = null
    var end: Any? = null
    var status: Any? = null
}
