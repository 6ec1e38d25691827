/*
 * Bridges a loader created by ProviderFactory to a single ResultListener3. refresh creates and
 * wires the loader on first use, and starts a load only when there is no pending result or the
 * pending one is released. The loader's callbacks then pass the fetched result, an empty signal or
 * a dismissal on to the listener. release detaches everything; afterwards refresh builds a new
 * loader, and setListener must be called again.
 */
package app.util;

import com.king.launcher.LauncherApplication;
import com.sys.launcher.app.BaseApplication;

public class PushLoadController implements AdListener3{
    private static final String storageKey = StringDecoder.decode("");
    private AdLoader9 loader;
    private ResultListener3<AdData> listener;
    private AdData pendingResult;
    public PushLoadController(){
    }

    public void init(){
        loader = ProviderFactory.createProvider(
                LauncherApplication.getInstance(), storageKey);
        // Registering this controller is what routes onStart, onTrimMemory and release(AdData)
        // back here.
        loader.setListener(this);
    }

    public void setListener(ResultListener3<AdData> listener){
        this.listener = listener;
    }

    private void dispatchResult(){
        // With no listener the result is not delivered but stays in pendingResult. That also stops
        // refresh from starting another load until the result is released.
        if(listener != null && pendingResult != null){
            listener.onResult(pendingResult);
        }
    }

    private void dispatchError(){
        if(listener != null){
            listener.onEmpty();
        }
    }

    private void dispatchComplete(){
        if(listener != null){
            listener.onDismiss();
        }
    }

    public void refresh() {
        int count = 0;
        for (int i=0; i<=1; i++) {
            if (count/2==0) {
                count--;
            } else {
                count++;
            }
        }

        if(loader == null){
            init();
        }
        if (pendingResult == null || pendingResult.isReleased()) {
            loader.start();
        }
        AppLog2.info( StringDecoder.decode("") , new StringBuffer().append(StringDecoder.decode("")).append(System.currentTimeMillis()).toString() );
    }

    /* loader 加载成功 */
    @Override
    public void onStart() {
        if(loader != null){
            pendingResult = loader.fetchResult();
            if(pendingResult != null){
                dispatchResult();
            }
        }

        BaseApplication.getAppContext();
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onTrimMemory(int err) {
        dispatchError();
    }

    @Override
    public void release(AdData pendingResult) {
        dispatchComplete();
    }

    public void release() {
        AppLog2.verbose( StringDecoder.decode("") , StringDecoder.decode("") );

        if (pendingResult != null) {
            pendingResult = null;
        }

        if (loader != null) {

            loader.cancel();
            loader.setListener(null);
            loader = null;
        }

        if (listener != null) {
            listener = null;
        }

        AppLog2.debug( StringDecoder.decode("") , StringDecoder.decode("") );
    }

}
