/*
 * A Task2 with id 1027 whose parseItems, for one locale only, splits the payload at a separator
 * into a country and a referrer and stores both.
 */
package app.util;

import java.util.List;

public final class ReferrerTask extends Task2 {

    public static final String LOCALE_TAG =StringLookup.decode("");

    public ReferrerTask() {
        super(1027);
    }

    @Override
    protected final void parseItems(List<Task2> items) {
        if (getLocale() == null || !getLocale().toLowerCase().equals(StringLookup.decode(""))) {
            return;
        }

        String payload = getPayload();

        // Payloads of two characters or fewer are ignored.
        if (StringUtils4.isEmpty(payload) || payload.length() <= 2) {
            return;
        }

        int separator = payload.indexOf(StringLookup.decode(""));

        // A separator at index 0 would give an empty country, so the payload is rejected.
        if (separator == -1 || separator == 0) {
            return;
        }

        String country = payload.substring(0, separator);
        // The referrer starts two characters after the separator index: a separator at index 2
        // gives the country from indices 0 to 1 and the referrer from index 4 onward.
        String referrer = payload.substring(separator + 2);

        if(StringUtils4.isEmpty(country)) return;
        setCountry(country);
        setReferrer(referrer);
    }
}
