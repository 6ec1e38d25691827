/*
 * Tagged prize state that tells whether the prize can be claimed and gives its type and id.
 */
package app.util;

public interface GiftState extends Tagged {
    boolean isClaimable();
    int getPrizeType();
    int getPrizeId();
}
