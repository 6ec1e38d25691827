package app.data.model;

/**
 * An organization known by its class id; app.util.Organization is the value class that holds one.
 */
public abstract class BaseOrganization {
    public abstract String getClsId();
}
