package campaign.bridge

/** What a campaign page's redirect message asks for. */
enum class ActionType(val value: Int) {
    USE_REWARD(1), TARGET_CAMPAIGN_URL(2)
}
