package dispatch

/** A campaign page's data, as the create and destroy callbacks hand it to Dart. */
class CampaignInfo(val data: Any?)
