/*
 * Resolves strings through a provider fetched once from AdSupportChecker when the class loads. It
 * returns defaultValue when there is no provider or when the provider returns null.
 */
package app.util;

public final class StringResolver {
    public static final StringResolver instance = new StringResolver();
    private static StringProvider provider = AdSupportChecker.getInstance().getProvider();


    private StringResolver() {
    }

    public final String resolve( final String key,  final String defaultValue) {
        String resolved = defaultValue;

        if (provider != null) {
            String retValue =  provider.resolve( key,defaultValue);
            if(retValue!=null)
             resolved = retValue;

        }


        return resolved;
    }


}
