// Stand-in for a library class merged into app/tasks/MultiTaskHelper.kt (the merged files' rule:
// a plain stand-in under the name they use, with only the members called).
package components

class ComponentSpec(
    val name: String?,
    val interfaces: Any?,
    val dependencies: Any?,
    val instantiation: Any?,
    val type: Any?,
    val factory: Any?,
    val events: Any?,
)
