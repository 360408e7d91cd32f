/*
 * Lets the campaign package refer to response.CampaignResponse as simply CampaignResponse.
 */
package campaign

typealias CampaignResponse = response.CampaignResponse
