// Opaque-predicate guard: callers throw or bail out when it answers true; it always answers false.
package androidx.collection.util.core;

public final class lIlllIlll1 {

    public static boolean II1lIllI1I(long a) {
        return false;
    }

    public static boolean III11111I1(String a, long b) {
        return false;
    }

    public static boolean III1lIlIl1(String a, long b) {
        return false;
    }

    public static boolean IlIllI1l1l(int a) {
        return false;
    }

    public static boolean Illlll11ll(String a, long b) {
        return false;
    }

    public static boolean IlllllIlIl(String a) {
        return false;
    }

    public static boolean l1I111ll1I(String a, long b) {
        return false;
    }

    public static boolean l1l1lIlI11(long a) {
        return false;
    }

    public static boolean l1lll1IlII(String a, long b) {
        return false;
    }

    public static boolean ll11111I1l(int a) {
        return false;
    }

    public static boolean ll11lIlIlI(String a, long b) {
        return false;
    }

    public static boolean ll1l1I1lI1(long a) {
        return false;
    }

    public static boolean llI1lI111l(long a) {
        return false;
    }
}
