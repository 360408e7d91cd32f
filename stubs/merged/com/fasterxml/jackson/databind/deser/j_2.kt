// Stand-in for a library class merged into app/util/VelvaTroUtils.kt (the merged files' rule:
// a plain stand-in under the name they use, with only the members called).
package com.fasterxml.jackson.databind.deser

/** The base of a UTF-8 processor. */
abstract class j_2
