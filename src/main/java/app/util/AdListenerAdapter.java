/*
 * Receives the ad callbacks for one ad type and one config source. Success is logged through the
 * EventLogger instance for that type, as are impressions and clicks. Impressions and clicks are
 * also forwarded to AdSourceSwitch, as show and play. Errors are reported with the code and reason
 * joined by an underscore, and close does nothing.
 */
package app.util;

/** Forwards ActivityRequest callbacks to EventLogger and AdSourceSwitch. */
public final class AdListenerAdapter implements ActivityRequest {
    /**
     * Selects which EventLogger instance receives every event from this adapter.
     */
    final AdType type;
    /**
     * Ad source that is read fresh on each callback for size, id, owner name, kind, type and the
     * text fields, so later changes to it appear in later events.
     */
    final ConfigSource5 data;

    AdListenerAdapter(AdType mediationKey, ConfigSource5 itemConfigSource4) {
        this.type = mediationKey;
        this.data = itemConfigSource4;
    }

    @Override
    public void onSuccess(long adId, int statusCode, String providerName) {
        // providerName must be non-null, and a null id below also fails before anything is logged.
        Preconditions3.requireNonNullParameter(providerName, StringLookup.decode(""));
        EventLogger logger = EventLogger.Companion.getInstance(type);
        int size = data.getSize();
        String id = data.getId();
        Preconditions3.requireNonNull(id, StringLookup.decode(""));
        logger.logEvent(
                        size,
                        id,
                        data.getOwner().getName(),
                        adId,
                        statusCode,
                        providerName,
                        data.getKind(),
                        data.getType());
    }

    @Override
    public void onImpression() {
        EventLogger.Companion
                .getInstance(type)
                .logMessage(
                        data.getOwner().getName(),
                        data.getKind(),
                        data.getType(),
                        data.getAuthor(),
                        data.getNote(),
                        data.getCode(),
                        data.getSubtitle(),
                        data.getDescription());
        // The impression is logged before kind is checked, so a null kind still leaves the log
        // entry behind and only skips the AdSourceSwitch call.
        String kind = data.getKind();
        Preconditions3.requireNonNull(kind, StringLookup.decode(""));
        AdSourceSwitch.showAdWithType(kind, data.getType(), data.getOwner());
    }

    @Override
    public void onClick() {
        EventLogger.Companion
                .getInstance(type)
                .logOnce(
                        data.getOwner().getName(),
                        data.getKind(),
                        data.getType(),
                        data.getAuthor(),
                        data.getNote(),
                        data.getCode(),
                        data.getSubtitle(),
                        data.getDescription());
        // Same order as onImpression, but the event goes through logOnce and is forwarded to
        // playAd.
        String kind = data.getKind();
        Preconditions3.requireNonNull(kind, StringLookup.decode(""));
        AdSourceSwitch.playAd(kind, data.getType(), data.getOwner());
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onError(int code, String reason) {
        Preconditions3.requireNonNullParameter(reason, StringLookup.decode(""));
        // The message is a decoded prefix followed by code, an underscore and reason; for example,
        // code 3 with reason timeout gives the prefix followed by 3_timeout.
        AdSourceSwitch.showAd(StringLookup.decode("") + code + "_" + reason);
    }
}
