package callbacks

/** Types of VelvaTro's slots. CampaignListener is the handler that init requests report to. */
typealias CampaignListener = velvatro.events.CampaignResponseCallback
typealias ActionType = campaign.bridge.ActionType

/** Types of slots that nothing in the app fills. */
interface BatchRecord
interface BatchSnapshot
interface LoadStatus
interface ResultListener
