/*
 * Creates a PrecomputedText.Params.Builder seeded with the given TextPaint, from which text layout
 * parameters are built.
 */
package unnamed;

import android.text.PrecomputedText;
import android.text.TextPaint;

public final class PrecomputedTextParamsFactory {
    public static PrecomputedText.Params.Builder create(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }
}
