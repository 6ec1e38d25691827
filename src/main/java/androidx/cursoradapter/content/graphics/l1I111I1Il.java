// Opaque-predicate guard: callers throw or bail out when it answers true; it always answers false.
package androidx.cursoradapter.content.graphics;

public final class l1I111I1Il {

    public static boolean I11lIll1lI(long a) {
        return false;
    }

    public static boolean I1Illlllll(long a) {
        return false;
    }

    public static boolean II1lIllI1I(long a) {
        return false;
    }

    public static boolean III1I111I1(long a) {
        return false;
    }

    public static boolean IIIlI1lI1I(String a, long b) {
        return false;
    }

    public static boolean IlIllI1l1l(long a) {
        return false;
    }

    public static boolean IllII1lIl1(String a, long b) {
        return false;
    }

    public static boolean Illlll11ll(String a, String b) {
        return false;
    }

    public static boolean l1IIlI1I1I(int a) {
        return false;
    }

    public static boolean lI1III111l(long a) {
        return false;
    }

    public static boolean llIII1III1(String a, long b) {
        return false;
    }

    public static boolean lll1lI1IlI(String a) {
        return false;
    }
}
