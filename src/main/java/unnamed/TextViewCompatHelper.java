package unnamed;

import android.graphics.Paint;
import android.widget.TextView;

import androidx.collection.LruCache;

import java.util.Objects;

/**
 * Static helpers over TextView's auto-size and font-variation methods. They also hold a shared
 * Paint field and an LRU cache.
 */
public abstract class TextViewCompatHelper {
    public static Paint paint;
    /**
     * With the default entry size of 1, the cache holds at most 30 entries before evicting the
     * least recently used.
     */
    public static final LruCache cache = new LruCache(30);

    public static int getAutoSizeGranularity(TextView textView) {
        return textView.getAutoSizeStepGranularity();
    }

    public static String getFontVariation(TextView textView) {
        return textView.getFontVariationSettings();
    }

    public static void setAutoSizeUniform(TextView textView, int minSize, int maxSize, int stepGranularity) {
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the minimum, maximum and step values are
        // pixels. The same unit applies to the preset sizes below.
        textView.setAutoSizeTextTypeUniformWithConfiguration(minSize, maxSize, stepGranularity, 0);
    }

    public static void setAutoSizePresets(TextView textView, int[] presetSizes) {
        textView.setAutoSizeTextTypeUniformWithPresetSizes(presetSizes, 0);
    }

    public static void setFontVariation(TextView textView, String settings) {
        // When the string equals the current settings, clearing them first makes TextView apply
        // the same string again instead of ignoring it as unchanged.
        if (Objects.equals(textView.getFontVariationSettings(), settings)) {
            textView.setFontVariationSettings("");
        }
        textView.setFontVariationSettings(settings);
    }
}
