/*
 * Organization value identified only by clsId: its equality, hash and string form all derive from
 * that one field.
 */
package app.util;

final class Organization extends app.data.model.BaseOrganization {
    private String clsId;

    @Override
    public String getClsId() {
        return clsId;
    }

    @Override
    public String toString() {
        return "Organization{" +
                "clsId=" + clsId +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Equality accepts any BaseOrganization, not only this class, and compares clsId with the
        // other object's getClsId().
        if (obj instanceof app.data.model.BaseOrganization) {
            app.data.model.BaseOrganization c = (app.data.model.BaseOrganization) obj;
            return clsId.equals(c.getClsId());
        } else{
            return false;
        }
    }

    @Override
    public int hashCode() {
        // The hash uses clsId alone, matching equals, so objects with equal clsId get equal
        // hashes.
        return clsId.hashCode() ^ 1000003;
    }
}
