// Opaque-predicate guard: callers throw or bail out when it answers true; it always answers false.
package androidx.collection.util.core;

public final class l11IIl111I {

    public static boolean I11Il1I11l(long a) {
        return false;
    }

    public static boolean I1IlI11I11(int a) {
        return false;
    }

    public static boolean IIIIl111II(long a) {
        return false;
    }

    public static boolean Il1II1lIlI(int a) {
        return false;
    }

    public static boolean IlI1lIlI11(int a) {
        return false;
    }

    public static boolean IlIl111I11(long a) {
        return false;
    }

    public static boolean Ill1IIl1l1(int a) {
        return false;
    }

    public static boolean l111Ill1lI(int a) {
        return false;
    }

    public static boolean lIIIIlIIIl(int a) {
        return false;
    }

    public static boolean lIlll1I1l1(long a) {
        return false;
    }

    public static boolean ll1llll1Il(long a) {
        return false;
    }

    public static boolean lllI11lI11(int a) {
        return false;
    }
}
