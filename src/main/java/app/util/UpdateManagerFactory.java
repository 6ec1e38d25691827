/*
 * Supplies the initializer for UpdateManager2's lazy singleton: invoke delegates to create, which
 * builds a new manager on each call.
 */
package app.util;

final class UpdateManagerFactory implements Producer {
    public static final UpdateManagerFactory INSTANCE=new UpdateManagerFactory();

    public final UpdateManager2 create(){
        return new UpdateManager2();
    }

    @Override
    public Object invoke() {
        return this.create();
    }

    UpdateManagerFactory(){

    }
}
