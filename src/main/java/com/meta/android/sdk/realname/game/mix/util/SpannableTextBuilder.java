/*
 * Builds a Spannable by appending pieces and styling the range from the last piece's start to the
 * current end.
 */
package com.meta.android.sdk.realname.game.mix.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

public final class SpannableTextBuilder {

    /**
     * color and size style the piece appended last.
     */
    public static class Builder {
        private final SpannableStringBuilder text = new SpannableStringBuilder();
        private int start;

        public Builder append(CharSequence piece) {
            // For example, append("a").append("bc").color(c) colors offsets 1 to 3, which is only
            // "bc"; before any append, a style covers nothing.
            start = text.length();
            text.append(piece);
            return this;
        }

        public Builder color(int color) {
            // EXCLUSIVE_EXCLUSIVE keeps later appends from growing the span.
            text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public Builder size(int px) {
            text.setSpan(new AbsoluteSizeSpan(px), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return this;
        }

        public Spannable build() {
            // Returns the builder's own text rather than a copy, so appending after build changes
            // the returned Spannable.
            return text;
        }
    }
}
