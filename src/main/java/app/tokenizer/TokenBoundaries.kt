package app.tokenizer

import android.graphics.Point

/** The words found in one text, each at its (start, end) in the text, in the order they were found. */
class TokenBoundaries {
    val positions = LinkedHashMap<Point, String>()
}
