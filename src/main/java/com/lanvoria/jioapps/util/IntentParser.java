/*
 * Builds a CacheEntry from notification extras. The four text fields are copied as strings, and
 * count is taken from a number or from trimmed text. When count is absent, the entry keeps its own
 * default count.
 */
package com.lanvoria.jioapps.util;

import android.os.Bundle;

import com.lanvoria.jioapps.model.CacheEntry;

/**
 * Reads notification extras into a CacheEntry. Extras come as text, so the count is parsed; an
 * unparsable count gives 0.
 */
public class IntentParser {
    public static CacheEntry parse(Bundle extras) {
        // A missing bundle gives no entry at all, not an empty one.
        if (extras == null) return null;

        CacheEntry entry = new CacheEntry();
        entry.key = text(extras.get("key"));
        entry.label = text(extras.get("label"));
        entry.value = text(extras.get("value"));
        entry.extra = text(extras.get("extra"));

        Object count = extras.get("count");
        if (count instanceof Number) {
            entry.count = ((Number) count).intValue();
        } else if (count != null) {
            try {
                // Trimming lets " 100 " give 100, while "many" throws and gives 0.
                entry.count = Integer.parseInt(count.toString().trim());
            } catch (NumberFormatException e) {
                entry.count = 0;
            }
        }
        return entry;
    }

    private static String text(Object value) {
        // Turns non-string extras into text instead of dropping them.
        return value == null ? null : value.toString();
    }
}
