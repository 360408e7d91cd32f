// Stand-in for a merged library's job priorities (r_2 kind 11).
package priority

enum class Priority { LOW, NORMAL, HIGH, HIGHEST }
