// Opaque-predicate guard: callers throw or bail out when it answers true; it always answers false.
package androidx.collection.util.core;

public final class l11l1l1I11 {

    public static boolean I1Illlllll(long a) {
        return false;
    }

    public static boolean II11I11ll1(long a) {
        return false;
    }

    public static boolean II1l11l1Il(String a, long b) {
        return false;
    }

    public static boolean IlIl1l1I11(String a, long b) {
        return false;
    }

    public static boolean IllIl11ll1(String a, String b) {
        return false;
    }

    public static boolean IlllllIlIl(String a) {
        return false;
    }

    public static boolean l1I111ll1I(String a, int b) {
        return false;
    }

    public static boolean l1IIlI1I1I(int a) {
        return false;
    }

    public static boolean ll11111I1l(int a) {
        return false;
    }

    public static boolean ll1l1I1lI1(String a) {
        return false;
    }

    public static boolean lll1lI1IlI(String a) {
        return false;
    }
}
