// Stand-in for an R8-named class in Guava's package (ranges/IndexRange.java's labels; Guava is not in
// the app's build): an immutable list of labels.
package com.google.common.collect

class G_2<E>(elements: List<E>) : java.util.AbstractList<E>() {
    private val items = elements.toList()

    override val size: Int get() = items.size

    override fun get(index: Int): E = items[index]
}
