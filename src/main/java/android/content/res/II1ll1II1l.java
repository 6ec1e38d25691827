// Opaque-predicate guard: callers throw or bail out when it answers true; it always answers false.
package android.content.res;

public final class II1ll1II1l {

    public static boolean I11lIll1lI(long a) {
        return false;
    }

    public static boolean I1Illlllll(long a) {
        return false;
    }

    public static boolean II1lIllI1I(String a) {
        return false;
    }

    public static boolean III1lIlIl1(String a, String b) {
        return false;
    }

    public static boolean IIIlI1lI1I(String a, long b) {
        return false;
    }

    public static boolean IlllllIlIl(String a, int b) {
        return false;
    }

    public static boolean ll11111I1l(int a) {
        return false;
    }

    public static boolean ll11IIII11(String a, long b) {
        return false;
    }

    public static boolean ll11lIlIlI(String a, long b) {
        return false;
    }

    public static boolean ll1l1I1lI1(String a) {
        return false;
    }

    public static boolean llI1lI111l(long a) {
        return false;
    }

    public static boolean llIII1III1(String a, long b) {
        return false;
    }
}
