package app.util;

/** Source of policy values by type, section and key; LogRouter routes its look-ups to the one set. */
public interface PolicyAccessor {
    int getIntPolicy(int policyId, String section, String key, int defaultValue);

    String getStringPolicy(int policyId, String section, String key, String defaultValue);

    boolean getBooleanPolicy(int policyId, String section, String key, boolean defaultValue);
}
