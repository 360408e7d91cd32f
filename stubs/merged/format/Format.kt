// Stand-in for a library class merged into app/tasks/MultiTaskHelper.kt (the merged files' rule:
// a plain stand-in under the name they use, with only the members called).
package format

class Format
