/*
 * On Android API levels 14 through 19, fills an empty static field of AccessibilityManager with an
 * instance built by reflection around a stub service, so a non-null manager exists that is not
 * backed by a system service. installAccessibilityWorkaround reads two private static fields of
 * AccessibilityManager, locks on the value of the first, and sets the second only while it is
 * still null. Every stub method except asBinder throws RemoteException, and any exception raised
 * inside the reflection block is caught and dropped. isLegacySdk is a separate check that matches
 * only API 16 and 19.
 */
package app.util;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.accessibilityservice.IAccessibilityServiceClient;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.IWindow;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.IAccessibilityInteractionConnection;
import android.view.accessibility.IAccessibilityManager;
import android.view.accessibility.IAccessibilityManagerClient;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.List;

public class AccessibilityCompat {

    protected static final String dummyText = StringLookup.decode("");

    /**
     * True only for API 16 and API 19; API 17, 18 and every other level give false.
     */
    public static boolean isLegacySdk() {
        return Build.VERSION.SDK_INT == 16 || Build.VERSION.SDK_INT == 19;
    }

    public static void installAccessibilityWorkaround(Context context) {
        AppLog2.info(StringLookup.decode(""),
                new StringBuffer().append(StringLookup.decode("")).append(System.currentTimeMillis()).toString());
        // Both bounds are inclusive, so API 14 to 19 enter; 13 or below and 20 or above skip the
        // reflection entirely.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            try {
                Field servicefield = AccessibilityManager.class.getDeclaredField(StringLookup.decode(""));
                Field instancefield = AccessibilityManager.class.getDeclaredField(StringLookup.decode(""));
                servicefield.setAccessible(true);
                instancefield.setAccessible(true);
                // Locking on the first field's value serializes this check-then-set against any
                // other code synchronizing on that same object; get(null) works because the field
                // is static, and a null value would make synchronized throw NullPointerException,
                // which the catch below absorbs.
                synchronized (servicefield.get(null)) {
                    // Only an empty field is filled, so an existing instance is kept and repeated
                    // calls change nothing.
                    if (instancefield.get(null) == null) {
                        // Stub service: every remote call fails
                        IAccessibilityManager service = new IAccessibilityManager() {
                            @Override
                            public IBinder asBinder() {
                                // No binder stands behind the stub, so a caller asking for one
                                // receives null.
                                return null;
                            }

                            // Without @Override, these methods compile whether or not the
                            // interface being compiled against declares them.
                            public int addAccessibilityInteractionConnection(IWindow windowToken, IAccessibilityInteractionConnection connection, int userId) throws RemoteException {
                                throw new RemoteException(StringLookup.decode(""));
                            }

                            @Override
                            public void removeAccessibilityInteractionConnection(IWindow windowToken) throws RemoteException {
                                throw new RemoteException(StringLookup.decode(""));
                            }

                            @Override
                            public List<AccessibilityServiceInfo> getEnabledAccessibilityServiceList(int feedbackType, int userId) throws RemoteException {
                                throw new RemoteException(StringLookup.decode(""));
                            }

                            public void registerUiTestAutomationService(IBinder owner, IAccessibilityServiceClient client, AccessibilityServiceInfo accessibilityServiceInfo) throws RemoteException {
                                throw new RemoteException(StringLookup.decode(""));
                            }

                            @Override
                            public void unregisterUiTestAutomationService(IAccessibilityServiceClient client) throws RemoteException {
                                throw new RemoteException(StringLookup.decode(""));
                            }

                            public void temporaryEnableAccessibilityStateUntilKeyguardRemoved(ComponentName service, boolean touchExplorationEnabled) throws RemoteException {
                                throw new RemoteException(StringLookup.decode(""));
                            }

                            public IBinder getWindowToken(int windowId) throws RemoteException {
                                throw new RemoteException(StringLookup.decode(""));
                            }

                            @Override
                            public void interrupt(int userId) throws RemoteException {
                                throw new RemoteException(StringLookup.decode(""));
                            }

                            public int addClient_2(IAccessibilityManagerClient client, int userId) throws RemoteException {
                                throw new RemoteException(StringLookup.decode(""));
                            }

                            public boolean sendAccessibilityEvent_2(AccessibilityEvent event, int userId) throws RemoteException {
                                throw new RemoteException(StringLookup.decode(""));
                            }

                            public List<AccessibilityServiceInfo> getInstalledAccessibilityServiceList_2(int userId) throws RemoteException {
                                throw new RemoteException(StringLookup.decode(""));
                            }
                        };

                        AccessibilityManager instance = null;
                        // API 14 to 16 use the two-argument constructor; API 17 to 19 use the
                        // three-argument one, passing 0 as the int argument. Inside the outer
                        // range exactly one branch matches, so instance is non-null when stored
                        // unless a constructor throws, in which case the set is never reached.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                            Constructor constructor = AccessibilityManager.class.getConstructor(Context.class, IAccessibilityManager.class);
                            instance = (AccessibilityManager) constructor.newInstance(context, service);
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                            Constructor constructor = AccessibilityManager.class.getConstructor(Context.class, IAccessibilityManager.class, int.class);
                            instance = (AccessibilityManager) constructor.newInstance(context, service, 0);
                        }
                        // Once stored, the null check above sees this instance on every later
                        // call.
                        instancefield.set(null, instance);
                    }
                }
            } catch (Exception e) {
                // reflection failures are ignored
            }
        }

        if (TextUtils.isEmpty(StringLookup.decode("")) && TextUtils.isEmpty(String.valueOf(System.currentTimeMillis()))) {
        }
    }

}
