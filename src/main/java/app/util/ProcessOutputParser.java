/*
 * Turns output lines inherited from BaseTask into a primary and a secondary string plus a success
 * flag. From API 16 on, parseOutput reads one line chosen by skipHeader and pairs part of it with
 * getLine() and getSuffix(). Older versions use parseFallback, which works from getLine() alone.
 * Every failure path clears both results, while an empty target line reports success and leaves
 * them untouched.
 */
package app.util;

import android.os.Build;

import java.util.List;

public final class ProcessOutputParser extends BaseTask {
    public static final String outputPrefix = StringLookup.decode("");

    public ProcessOutputParser() {
        super(1054);
    }

    @Override
    protected final void parseOutput(List<Task2> inputs) {
        List<String> lines = getOutputLines();
        if (Build.VERSION.SDK_INT < 16) {
            parseFallback(inputs);
            return;
        }

        // skipHeader picks index 1 instead of 2, so two or three lines respectively must be
        // present.
        int lineIndex = skipHeader ? 1 : 2;
        if (lines.size() < lineIndex + 1) {
            setPrimary(null);
            setSecondary(null);
            setSuccess(false);
            return;
        }
        String line = lines.get(lineIndex);
        if (StringUtils4.isEmpty(line)) {
            setSuccess(true);
            return;
        }
        // Only lines ending in the decoded marker are parsed; any other non-empty line falls
        // through to the failure at the end.
        if (line.endsWith(StringLookup.decode(""))) {
            int colon1 = line.indexOf(StringLookup.decode(""));
            // The first marker may be neither the first nor the last character, so text lies on
            // both sides of it.
            if (colon1 == -1 || colon1 == 0 || colon1 == line.length() - 1) {
                setPrimary(null);
                setSecondary(null);
                setSuccess(false);
                return ;
            }
            // primary runs from just after the first marker up to, but excluding, the final
            // character.
            String primary = line.substring(colon1 + 1, line.length() - 1);
            if (StringUtils4.isEmpty(primary) || primary.contains(StringLookup.decode(""))) {
                setPrimary(null);
                setSecondary(null);
                setSuccess(false);
                return;
            }
            String suffix = getSuffix();
            String line1 = getLine();
            // The secondary value comes from getLine(), not the selected output line: its text
            // before the first marker, a decoded separator, then the suffix.
            int colon2 = line1.indexOf(StringLookup.decode(""));
            if (colon2 == -1 || colon2 == 0) {
                setPrimary(null);
                setSecondary(null);
                setSuccess(false);
                return ;
            }
            setPrimary(primary);
            setSecondary(new StringBuilder().append(line1.substring(0, colon2)).append(StringLookup.decode("")).append(suffix).toString());
            setSuccess(true);
            return;
        }
        setPrimary(null);
        setSecondary(null);
        setSuccess(false);
    }

    private void parseFallback(List<Task2> inputs) {
        // A getLine() without the trailing marker counts as success, with the results left as they
        // were.
        if (!getLine().endsWith(StringLookup.decode(""))) {
            setSuccess(true);
            return;
        }
        String suffix = getSuffix();
        String line = getLine();
        int colon = line.indexOf(StringLookup.decode(""));
        if (colon == -1 || colon == 0) {
            setPrimary(null);
            setSecondary(null);
            setSuccess(false);
            return ;
        }
        // substring(colon) starts at the marker itself, so here primary keeps the marker, prefixed
        // by another decoded string.
        setPrimary(StringLookup.decode("")+line.substring(colon));
        setSecondary(new StringBuilder().append(line.substring(0, colon)).append(StringLookup.decode("")).append(suffix).toString());
        setSuccess(true);
    }
}
