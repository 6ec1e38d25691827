/*
 * Holds a ServiceLocator3 passed in at construction, next to a shared SingletonHolder and three
 * static keys read through StringLookup.decode when the class is initialised.
 */
package app.util;

public final class UpdateConfig implements ExtendedLoader {

    private final ServiceLocator3 provider;

    public UpdateConfig(ServiceLocator3 provider){
        this.provider=provider;
    }

    public static final class SingletonHolder{
        private SingletonHolder(){

        }
    }

    public static final SingletonHolder holder=new SingletonHolder();
   private static final String firstKey=StringLookup.decode("");
   private static final String secondKey=StringLookup.decode("");
   private static final String thirdKey=StringLookup.decode("");

}
