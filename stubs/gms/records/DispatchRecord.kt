// Stand-in for Play Billing's product-details query (R8-merged, used by app/tasks/BackgroundTask.java
// kind 14): the product ids asked for.
package records

class DispatchRecord(@JvmField val productIds: List<String>)
