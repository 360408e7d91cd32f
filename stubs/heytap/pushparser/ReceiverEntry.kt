// Stand-in for the heytap push SDK's message parser entry (R8-merged, used by app/tasks/BackgroundTask.java
// kind 10): type 0 parses commands (4105), any other type data messages.
package pushparser

class ReceiverEntry(@JvmField val type: Int)
