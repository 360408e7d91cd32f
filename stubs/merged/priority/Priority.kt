// Stand-in for a merged library's job priorities (ActionRunnable kind 11).
package priority

enum class Priority { LOW, NORMAL, HIGH, HIGHEST }
