/*
 * LabeledItem describing a weather entry by integer code, kind, text and variant. Each constructor
 * funnels into init. toString joins the code, the stripped text, the kind and the resolved
 * variant, and returns null when BaseApplication has no instance. logStep forwards to the base
 * class only when an application instance exists and the code is neither 11 nor 45.
 */
package app.util;

import android.text.TextUtils;

import com.sys.launcher.app.BaseApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WeatherInfo3 extends LabeledItem {

    private static final String LOG_TAG = StringDecoder.decode("");

    private int code;
    private int kind;
    private String text;
    /**
     * Each constructor passes 0, so resolveVariant returns either 0 or 7.
     */
    private int variant;

    public WeatherInfo3(int code) {
        init(0, code, StringDecoder.decode(""), StringDecoder.decode(""), false, 0);
    }

    public WeatherInfo3(int kind, int code) {
        init(kind, code, StringDecoder.decode(""), StringDecoder.decode(""), false, 0);
    }

    public WeatherInfo3(int kind, int code, String text) {
        // Only this constructor replaces a null text with a decoded default; the four- and
        // five-argument forms store null as given.
        init(kind, code, text == null ? StringDecoder.decode("") : text,
                StringDecoder.decode(""), false, 0);
    }

    public WeatherInfo3(int kind, int code, String text, String extra) {
        init(kind, code, text, extra, false, 0);
    }

    public WeatherInfo3(int kind, int code, String text, String extra, boolean flag) {
        init(kind, code, text, extra, flag, 0);
    }

    private void init(int kind, int code, String text, String extra, boolean flag, int variant) {
        this.code = code;
        this.kind = kind;
        this.text = text;
        this.variant = variant;
    }

    @Override
    public String getLabel() {
        return LOG_TAG;
    }

    @Override
    public String toString() {
        String result;
        // Without an application instance, this logs a warning and returns null rather than a
        // string.
        if (BaseApplication.getInstance() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
            result = null;
        } else {
            result = new StringBuffer().append(StringDecoder.decode("")).append(code)
                    .append(StringDecoder.decode("")).append(strip(text))
                    .append(StringDecoder.decode("")).append(kind)
                    .append(StringDecoder.decode("")).append(resolveVariant()).toString();
        }

        Set<String> set = new HashSet<>(6);
        set.add(StringDecoder.decode(""));
        set.add(StringDecoder.decode(""));

        if (set.isEmpty()) {
            return null;
        }
        set.add(StringDecoder.decode(""));

        return result;
    }

    private int resolveVariant() {
        // Falls back to 7 when AppContext2 reports disabled or no account name is found for the
        // context; otherwise returns the stored variant.
        if (AppContext2.isDisabled() || TextUtils.isEmpty(
                AccountHelper.getAccountName(AppContext2.getContext()))) {
            return 7;
        }
        return variant;
    }

    private static String strip(String text) {
        // Null or empty text is returned as is; a null text then reaches StringBuffer.append,
        // which writes the literal "null".
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        // replaceAll treats the decoded pattern as a regular expression and removes every match.
        return text.replaceAll(StringDecoder.decode(""), "");
    }

    @Override
    public void logStep(int step) {
        if (BaseApplication.getInstance() == null) {
            AppLog2.warnDefault(StringDecoder.decode(""));
        } else {
            // Codes 11 and 45 never reach the base logStep, but the info messages below are logged
            // for every code.
            if (11 != code && 45 != code) {
                super.logStep(step);
            }
        }

        try {
            List<String> msgList = new ArrayList<>(4);
            msgList.add(StringDecoder.decode(""));
            msgList.add(StringDecoder.decode(""));
            msgList.add(StringDecoder.decode(""));

            for (String s : msgList) {
                AppLog2.infoDefault("" + s);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
