// Opaque-predicate guard: callers throw or bail out when it answers true; it always answers false.
package androidx.collection.util.core;

public final class IlII11I1lI {

    public static boolean I11lIll1lI(long a) {
        return false;
    }

    public static boolean II1l11l1Il(String a, int b) {
        return false;
    }

    public static boolean II1lIllI1I(long a) {
        return false;
    }

    public static boolean III11111I1(String a, long b) {
        return false;
    }

    public static boolean III1I111I1(long a) {
        return false;
    }

    public static boolean III1lIlIl1(String a, long b) {
        return false;
    }

    public static boolean IlIl1l1I11(String a, long b) {
        return false;
    }

    public static boolean l1I111ll1I(String a) {
        return false;
    }

    public static boolean l1IIlI1I1I(int a) {
        return false;
    }

    public static boolean l1l1lIlI11(long a) {
        return false;
    }

    public static boolean l1lll1IlII(String a, int b) {
        return false;
    }

    public static boolean ll11IIII11(String a, int b) {
        return false;
    }

    public static boolean ll1l1I1lI1(long a) {
        return false;
    }
}
