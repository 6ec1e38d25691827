/*
 * Holds one ad placement: a mutable place id, a position id, the ad network and a byte code taken
 * from that network's id, plus user data that starts empty and can be replaced. The static mode is
 * a single value shared by every placement.
 */
package app.util;

public final class AdPlacement {

    public static final Companion Companion = new Companion();

    /**
     * Static, so one setMode call changes the mode for every placement at once.
     */
    private static int mode;

    /** The placement mode the next ads load in (1: the page opened in the launcher). */
    public static void setMode(int newMode) {
        mode = newMode;
    }

    private final String posId;
    private String placeId;
    private final AdNetwork mediation;
    private final byte mediationCode;
    private String userData;

    public final String getPlaceId() {
        return this.placeId;
    }

    public final AdNetwork getMediation() {
        return this.mediation;
    }

    public final String getPosId() {
        return this.posId;
    }

    public final void setUserData(String data) {
        // Null is rejected here, so userData is never null.
        Preconditions3.checkNotNull(data, "<set-?>");
        this.userData = data;
    }

    public final String getUserData() {
        return this.userData;
    }

    public final byte getMediationCode() {
        return this.mediationCode;
    }

    public AdPlacement(String placeId, AdNetwork mediation, String posId) {
        Preconditions3.checkNotNull(placeId, "placeId");
        Preconditions3.checkNotNull(mediation, "mediation");
        Preconditions3.checkNotNull(posId, "posId");
        this.placeId = placeId;
        this.mediation = mediation;
        this.posId = posId;
        this.userData = "";
        // The cast keeps only the low 8 bits of the network id: an id of 3 stays 3, while 300
        // becomes 44.
        this.mediationCode = (byte)this.mediation.getId();
    }

    public static final class Companion {
        private Companion() {

        }

    }
}
