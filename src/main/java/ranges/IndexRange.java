/*
 * Holds one range's bounds, index array, value limits, step, offset and labels in final fields
 * that the constructor sets once and never checks.
 */
package ranges;

import com.google.common.collect.G_2;

final public class IndexRange {
    public final int start;

    public final int[] indices;

    public final int end;

    public final int minValue;

    public final int maxValue;

    public final int step;

    public final int offset;

    public final G_2 labels;

    public IndexRange(int start, int end, int[] indices, int minValue, int maxValue, int step, int offset, G_2 labels) {
        this.start = start;
        // The array is stored by reference, not copied, so later changes made by the caller show
        // through here.
        this.indices = indices;
        this.end = end;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.step = step;
        this.offset = offset;
        this.labels = labels;
    }
}
