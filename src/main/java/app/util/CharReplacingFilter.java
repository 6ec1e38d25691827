/*
 * Replaces characters in displayed text: each char found in the array from onStart becomes the
 * char at the same index in getToChars. Text that is not Editable and contains none of those chars
 * is returned unchanged. Spanned text is wrapped so its spans stay available while reads see the
 * replaced chars; a read-only Spanned source is copied into a new SpannedString. Plain text is
 * copied once into a String. Subclasses supply only the two arrays.
 */
package app.util;

import android.text.Editable;
import android.text.GetChars;
import android.text.Spannable;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;

import com.sys.gl.view.GLView;

public abstract class CharReplacingFilter implements TextDecorator {

    @Override
    public CharSequence decorate(CharSequence charSequence, GLView glView) {
        char[] _startChars = onStart();
        char[] _endChars = getToChars();

        // Editable input always goes to the wrapping path, even when it has no matching chars;
        // other input is scanned first and returned as the same object if nothing would change.
        if (! (charSequence instanceof Editable)) {
            boolean nonReplacement = true;

            for (char c : _startChars) {
                if (TextUtils.indexOf(charSequence, c) >= 0) {
                    nonReplacement = false;
                    break;
                }
            }

            if (nonReplacement) {
                return charSequence;
            }
        }

        // A Spanned that is not Spannable is copied into a new SpannedString, so the result stays
        // read-only like its input, holds the replaced text and keeps the spans the wrapper
        // reports.
        if (charSequence instanceof Spanned && ! (charSequence instanceof Spannable)) {
            return new SpannedString(new SpannedWrapper((Spanned) charSequence, _startChars, _endChars));
        }

        if (charSequence instanceof Spanned) {
            // Spannable input, Editable included, gets a live wrapper: each read goes to the
            // source, so later edits appear with the replacement applied.
            return new SpannedWrapper((Spanned) charSequence, _startChars, _endChars);
        } else {
            String result;

            result = new ReplacingText(charSequence, _startChars, _endChars).toString();
            return result;
        }
    }

    /**
     * Chars to look for; entry i pairs with entry i of getToChars, so that array needs at least as
     * many entries.
     */
    protected abstract char[] onStart();
    protected abstract char[] getToChars();

    /**
     * The wrapper passes every span query to the original unchanged; this works because
     * replacement never changes the length, so span offsets stay valid.
     */
    static class SpannedWrapper extends ReplacingText implements Spanned {
        private Spanned spanned;

        public SpannedWrapper(Spanned literalSpanned, char[] startChars, char[] endChars) {
            super(literalSpanned, startChars, endChars);
            spanned = literalSpanned;
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // The slice is taken from a SpannedString copy, so it keeps the spans that fall in
            // that range.
            return new SpannedString(this).subSequence(start, end);
        }

        @Override
        public <T> T[] getSpans(int start, int end, Class<T> type) {
            return spanned.getSpans(start, end, type);
        }

        @Override
        public int getSpanStart(Object tag) {
            return spanned.getSpanStart(tag);
        }

        @Override
        public int getSpanEnd(Object tag) {
            return spanned.getSpanEnd(tag);
        }

        @Override
        public int getSpanFlags(Object tag) {
            return spanned.getSpanFlags(tag);
        }

        @SuppressWarnings("rawtypes")
        @Override
        public int nextSpanTransition(int start, int limit, Class type) {
            return spanned.nextSpanTransition(start, limit, type);
        }
    }

    static class ReplacingText implements GetChars, CharSequence {
        private CharSequence source;
        private char[] fromChars;
        private char[] toChars;

        public ReplacingText(CharSequence source, char[] startChars, char[] endChars) {
            this.source = source;
            fromChars = startChars;
            toChars = endChars;
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public char charAt(int index) {
            char c = source.charAt(index);
            // For example, with from {'a','b'} and to {'b','c'}, an 'a' becomes 'b' and then 'c'.
            int length = fromChars.length;
            char r = c;

            // Replacements apply in order, so an already replaced char can be replaced again.
            for (int i = 0; i < length; i++) {
                if (r == fromChars[i]) {
                    r = toChars[i];
                }
            }

            return r;
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // A start greater than end makes a negative array size, which throws a
            // NegativeArraySizeException.
            char[] chars = new char[end - start];
            getChars(start, end, chars, 0);
            return new String(chars);
        }

        @Override
        public String toString() {
            char[] chars = new char[length()];
            getChars(0, length(), chars, 0);
            return new String(chars);
        }

        @Override
        public void getChars(int start, int end, char[] dest, int destoff) {
            TextUtils.getChars(source, start, end, dest, destoff);
            // end becomes the stop index in dest: for start 2, end 5 and destoff 1 it is 4, so
            // dest[1] through dest[3] are rewritten.
            end -= start;
            end += destoff;

            int length = fromChars.length;

            for (int i = destoff; i < end; i++) {
                char c = dest[i];

                // Each entry is compared with the original char c, so a replaced char is not
                // matched again; if a char appears twice in fromChars, the later mapping wins.
                for (int j = 0; j < length; j++) {
                    if (c == fromChars[j]) {
                        dest[i] = toChars[j];
                    }
                }
            }
        }
    }
}
