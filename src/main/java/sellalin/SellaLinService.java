/*
 * Declares a Binder interface whose descriptor swaps each '$' for '.'.
 */
package sellalin;

import android.os.IInterface;

public interface SellaLinService extends IInterface {
    String DESCRIPTOR = "androidx$core$app$sellalin$ISellaLinBackportService".replace('$', '.');
}
