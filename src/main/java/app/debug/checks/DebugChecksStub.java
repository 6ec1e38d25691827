/*
 * Collects small instance and static methods that each do one fixed job: print Hello to standard
 * output, compare readings of the wall clock and print which way it moved, count a local variable
 * from zero to ten, return a fresh Date, or throw a RuntimeException that wraps a plain Exception.
 * Many methods are gated by boolean checks from helper classes. When such a check returns true,
 * the method throws an exception, logs through android.util.Log, or returns early, either before
 * or after its main work. The class has no fields and the methods never call one another, so they
 * can be invoked in any order, on any instance.
 */
package app.debug.checks;

import android.content.res.I11IIll1II;
import android.content.res.I11lllI11I;
import android.content.res.I1IIl1IIlI;
import android.content.res.I1Il1l1lIl;
import android.content.res.II1ll1II1l;
import android.content.res.l11IIl111I;
import android.content.res.l1I11l1l1l;
import android.content.res.l1l1lI1Ill;
import android.content.res.lIl1l11IlI;
import android.content.res.lIllI11l11;
import android.content.res.llIIlI111l;
import android.content.res.llllllllI1;
import android.icu.util.I1lIlIIl1I;
import android.icu.util.IIll11l11l;
import android.icu.util.Il1IlIlIII;
import android.icu.util.lI1lIIl1II;
import android.icu.util.ll1IIlI1l1;
import android.media.audiofx.I1IIII11II;
import android.media.audiofx.I1IIIl1l1l;
import android.media.audiofx.l1lIl1II11;
import android.media.audiofx.llIIllI111;
import android.util.Log;

import androidx.appcompat.view.Il1llll11l;
import androidx.appcompat.view.l1I1Il1IlI;
import androidx.collection.util.core.I11111I1ll;
import androidx.collection.util.core.I1IIlIIl11;
import androidx.collection.util.core.IlII11I1lI;
import androidx.collection.util.core.Illl11IIl1;
import androidx.collection.util.core.l11l1l1I11;
import androidx.collection.util.core.lIlllIlll1;
import androidx.collection.util.core.ll11lI1IIl;
import androidx.cursoradapter.content.graphics.I111llI1I1;
import androidx.cursoradapter.content.graphics.II11I1IIl1;
import androidx.cursoradapter.content.graphics.IIIl1IllIl;
import androidx.cursoradapter.content.graphics.l1I111I1Il;
import androidx.cursoradapter.content.graphics.lIIl1llII1;
import androidx.cursoradapter.content.graphics.lIllllllII;
import androidx.cursoradapter.content.graphics.llI11I1l1l;
import androidx.cursoradapter.content.graphics.lllllIlIII;
import androidx.loader.content.drawable.Illll1lIll;
import androidx.loader.content.drawable.lll11III1l;

import java.io.CharConversionException;
import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.InvalidClassException;
import java.io.InvalidObjectException;
import java.io.NotActiveException;
import java.io.StreamCorruptedException;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.security.AccessControlException;
import java.security.DigestException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.KeyException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.ProviderException;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CRLException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertStoreException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.CertificateParsingException;
import java.util.Date;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CancellationException;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeoutException;

/**
 * Holds no state, so every instance behaves the same and the instance methods give identical
 * results whichever object they run on; the static printHello methods need no instance at all.
 */
public class DebugChecksStub {
    /**
     * Checks sit on both sides of the print. The first can throw the declared
     * InvalidObjectException before anything is written. The second throws the unchecked
     * CancellationException only after Hello has already reached standard output.
     */
    public static void printHello0(String[] args) throws InvalidObjectException {
        if(llIIllI111.Il11I1I1ll(388299109L)) {
            throw new InvalidObjectException("Dvbz24C2nyBuOPH");
        }
        System.out.println("Hello");
        if(lll11III1l.lI11Ill1Il("PGkasyiqaCdO6KV", "WEvQ1tSYP7GA")) {
            throw new CancellationException("5yWpdneBjj9p69LD");
        }
    }

    /**
     * Returns a new Date stamped with the moment it is constructed. If the check returns true,
     * InterruptedIOException is thrown first and no Date is ever created.
     */
    Date currentDate3() throws InterruptedIOException {
        if(I11IIll1II.II1l11l1Il("izp6HQdogVZ", 194194413L)) {
            throw new InterruptedIOException("JgxMK");
        }
        return new Date();
    }
    /**
     * Never returns normally. The RuntimeException is built from a cause, so its own message
     * becomes the cause's toString, java.lang.Exception: Failed, while getCause().getMessage()
     * yields just Failed.
     */
    void throwFailure4() {
        throw new RuntimeException(new Exception("Failed"));
    }
    /**
     * InstantiationError is an Error, not an Exception, so a caller's catch (Exception) block does
     * not stop it; when it is thrown, Hello is not printed.
     */
    public static void printHello5(String[] args) {
        if(l11IIl111I.l111Ill1lI(4435)) {
            throw new InstantiationError("6TS8zFniJS3FxbTPbkCSXcW");
        }
        System.out.println("Hello");
    }

    /**
     * Takes one wall-clock reading into time and then reads the clock again for each comparison,
     * so the two branches test against different later readings rather than one shared value.
     */
    void reportClockDirection6() {
        long time = System.currentTimeMillis();

            // System.currentTimeMillis follows the system clock, which can be stepped backwards.
            // That is the only way a later reading can fall below time and select this branch;
            // e.g. time = 1000 and the next read returns 999.
            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    // Reached when the second reading was not below time and a third reading
                    // equals it; e.g. time = 1000 and both later reads return 1000, as when all
                    // three fall inside the same millisecond.
                    System.out.println("Time stood still!");

            } else {

                    // Taken whenever the third reading differs from time after the second was not
                    // smaller. For example, reads of 1000, 1000 and 1001 land here, and so would
                    // 1000, 1001 and then 999 after a backward clock step.
                    System.out.println("Ok, time still moving forward");

            }


    }

    /**
     * Same three-reading comparison as the other reportClockDirection methods. The trailing check
     * can throw ArrayStoreException only after one of the three messages has been printed.
     */
    void reportClockDirection7() {
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }

        if(I111llI1I1.l1IIlI1I1I("DAdX", 1923)) {
            throw new ArrayStoreException("fNET9rvnh2u");
        }
    }
    /**
     * Unconditionally throws the wrapped RuntimeException, so no statement after a call to it runs
     * unless the caller catches RuntimeException.
     */
    void throwFailure8() {
        throw new RuntimeException(new Exception("Failed"));
    }
    /**
     * The Date is built before the check runs, so the returned time predates the check. If the
     * check returns true, the unchecked InvalidParameterException is thrown and the already-built
     * Date is discarded.
     */
    Date currentDate10() {
        Date date = new Date();
        if(lIIl1llII1.IlIllI1l1l(6808)) {
            throw new InvalidParameterException("f8nV9CZszIP6O7");
        }
        return date;
    }
    /**
     * Prints Hello with no check before or after, so nothing in this method throws on its own.
     */
    public static void printHello11(String[] args) {
        System.out.println("Hello");
    }

    /**
     * The checked CertPathValidatorException is declared only for the check after the printing;
     * the clock comparison itself throws nothing.
     */
    void reportClockDirection13() throws CertPathValidatorException {
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }

        if(androidx.appcompat.view.l11IIl111I.Il111lI1II(4149)) {
            throw new CertPathValidatorException("kbi1OFsj3rA");
        }
    }
    /**
     * Plain clock comparison with no check; its output depends only on the three successive clock
     * readings.
     */
    void reportClockDirection14() {
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }
    /**
     * Each call constructs a distinct Date. Date is mutable, so a caller changing the result
     * through setTime affects no other caller's copy.
     */
    Date currentDate15() {
        return new Date();
    }
    /**
     * A true check throws NotActiveException before printing, so Hello appears only on the path
     * that returns normally.
     */
    public static void printHello16(String[] args) throws NotActiveException {
        if(l1I111I1Il.III1I111I1(411996776L)) {
            throw new NotActiveException("vp5MDDsvDt3eqeSAQeGdFOHJirALmh");
        }
        System.out.println("Hello");
    }

    /**
     * Both paths end in an exception: a true check throws the checked CertificateExpiredException,
     * otherwise the wrapped RuntimeException. Callers must be ready for both types.
     */
    void throwFailure17() throws CertificateExpiredException {
        if(l1lIl1II11.I1Illlllll("z06DFgkqDszGhcHMWD1loLd27FWDD", 194104716L)) {
            throw new CertificateExpiredException("vrFaArju35yROjyEbw");
        }
        throw new RuntimeException(new Exception("Failed"));
    }
    /**
     * Always throws a RuntimeException whose cause is a plain Exception with message Failed.
     */
    void throwFailure18() {
        throw new RuntimeException(new Exception("Failed"));
    }
    /**
     * Counts a local variable from 0 up to 10. It does no I/O and touches no shared state, so
     * calling it has no visible effect besides the time spent.
     */
    void countToTen19() {

            int count = 0;

            // The condition is tested before each increment, so count takes 0 through 9 inside the
            // body and the loop exits once count equals 10, after exactly ten iterations.
            while(count < 10) {

                    count++;

            }

    }
    void reportClockDirection20() {
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }

    /**
     * Unguarded clock comparison that prints exactly one of its three messages on every call.
     */
    void reportClockDirection21() {
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }
    void countToTen22() {

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }
    /**
     * A true check throws CRLException before any Date exists; otherwise the result reflects the
     * moment of the call.
     */
    Date currentDate23() throws CRLException {
        if(llllllllI1.ll11111I1l(5114)) {
            throw new CRLException("6kVYg0pK3aOQcKHl");
        }
        return new Date();
    }
    void countToTen24() {

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }

    /**
     * The check comes first, so when ReflectiveOperationException is thrown no clock reading was
     * taken and nothing was printed.
     */
    void reportClockDirection25() throws ReflectiveOperationException {
        if(lI1lIIl1II.l1IIlI1I1I(171175849L)) {
            throw new ReflectiveOperationException("w9wjmAjo19sn0BVZbs8kNVs2");
        }
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }
    void reportClockDirection26() {
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }
    /**
     * Always throws a RuntimeException carrying a plain Exception with message Failed as its
     * cause.
     */
    void throwFailure27() {
        throw new RuntimeException(new Exception("Failed"));
    }
    /**
     * IllegalAccessError is an Error subtype, so a catch (Exception) around the call does not
     * intercept it; the Date built first is then dropped.
     */
    Date currentDate28() {
        Date date = new Date();
        if(I11lllI11I.II11I11ll1("VFMvLVmCYx6K3jwlw5XgDreeuFQyQm")) {
            throw new IllegalAccessError("Gw");
        }
        return date;
    }
    void throwFailure29() {
        throw new RuntimeException(new Exception("Failed"));
    }
    /**
     * Hello is printed first and BrokenBarrierException may follow, so a caller that catches it
     * has already seen the output.
     */
    public static void printHello30(String[] args) throws BrokenBarrierException {
        System.out.println("Hello");
        if(I11IIll1II.ll11IIII11("xhSyEc9f9M8NM9jFlNwdUW", 376219079L)) {
            throw new BrokenBarrierException("9sdn2oinKWyPmU");
        }
    }
    public static void printHello31(String[] args) {
        System.out.println("Hello");
    }
    Date currentDate32() {
        return new Date();
    }

    /**
     * Two checks bracket the loop. ClassNotFoundException may be thrown before counting starts,
     * and UnrecoverableEntryException only after count has reached 10; both are checked and
     * declared.
     */
    void countToTen33() throws ClassNotFoundException, UnrecoverableEntryException {
        if(I1lIlIIl1I.II11I11ll1("7HWQ7")) {
            throw new ClassNotFoundException("M6Yvhxcvy2HyKSGWdYo");
        }

            int count = 0;

            while(count < 10) {

                    count++;

            }
            if(androidx.collection.util.core.l11IIl111I.l111Ill1lI(5451)) {
                throw new UnrecoverableEntryException("1Q8Lcp08h68pinCprZ1ubxM5VR");
            }
    }
    /**
     * The unchecked StringIndexOutOfBoundsException can follow the print. It is not declared, and
     * callers are not forced to catch it.
     */
    public static void printHello34(String[] args) {
        System.out.println("Hello");
        if(II1ll1II1l.II1lIllI1I("djZjOy8dIyGfaiGP")) {
            throw new StringIndexOutOfBoundsException("YmonLMi4xo52wdhDDpD");
        }
    }
    void throwFailure35() {
        throw new RuntimeException(new Exception("Failed"));
    }
    public static void printHello36(String[] args) {
        System.out.println("Hello");
    }
    /**
     * Returns a freshly constructed Date with no check, so it never throws.
     */
    Date currentDate37() {
        return new Date();
    }

    /**
     * When the check returns true, CertStoreException is thrown before the first clock reading, so
     * neither a reading nor a message is produced.
     */
    void reportClockDirection38() throws CertStoreException {
        if(Illll1lIll.l1IIlI1I1I(160886949L)) {
            throw new CertStoreException("xHdDyclVXfVYjmB4lD2zoVwIiIV7Bq");
        }
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }
    Date currentDate39() {
        return new Date();
    }
    /**
     * Unguarded clock comparison; the result depends on whether the two later readings fall below,
     * at, or past the first.
     */
    void reportClockDirection41() {
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }
    void throwFailure42() {
        throw new RuntimeException(new Exception("Failed"));
    }
    /**
     * NoSuchMethodError from the post-print check is a LinkageError subtype and passes straight
     * through catch (Exception) handlers.
     */
    public static void printHello43(String[] args) {
        System.out.println("Hello");
        if(Illl11IIl1.l1IIlI1I1I(2455)) {
            throw new NoSuchMethodError("Z7ujM2HnEvu9rhYEdked8ZgvSe5je5TT");
        }
    }
    /**
     * Runs exactly ten increments of a local counter and returns; no check can interrupt it.
     */
    void countToTen44() {

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }
    public static void printHello45(String[] args) {
        System.out.println("Hello");
    }
    Date currentDate46() {
        return new Date();
    }
    /**
     * CharConversionException is an IOException subtype, so a single catch (IOException) in the
     * caller covers it. When it is thrown, Hello is not printed.
     */
    public static void printHello47(String[] args) throws CharConversionException {
        if(llIIlI111l.llIII1III1("JPiwoZXx7vyYwVEICLzLXjr", 681649167L)) {
            throw new CharConversionException("pVkqbMXDu5I4QeMz7WLCvUr6GCzTvdUh");
        }
        System.out.println("Hello");
    }
    /**
     * Always throws the RuntimeException wrapping Exception("Failed"); getCause() on the caught
     * exception returns that inner Exception.
     */
    void throwFailure48() {
        throw new RuntimeException(new Exception("Failed"));
    }
    void reportClockDirection49() {
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }
    /**
     * Unguarded comparison of one stored reading against two fresh ones.
     */
    void reportClockDirection50() {
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }
    void reportClockDirection51() {
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }
    /**
     * CloneNotSupportedException is checked and declared; when the check returns true it is thrown
     * before Hello is printed.
     */
    public static void printHello52(String[] args) throws CloneNotSupportedException {
        if(androidx.appcompat.view.l11IIl111I.IIllI1IlI1(182315276L)) {
            throw new CloneNotSupportedException("MVp7npJDbqxRXhDs4vTRJFH4Jd177BnS");
        }
        System.out.println("Hello");
    }
    /**
     * ClassCastException can be thrown only after the loop finishes, so a throw here implies count
     * already reached 10.
     */
    void countToTen54() {

            int count = 0;

            while(count < 10) {

                    count++;

            }
            if(I11111I1ll.Il11I1I1ll(421078869L)) {
                throw new ClassCastException("cVnUSm3xWO83JtpghraG8F8xux7eLx6e");
            }
    }
    /**
     * A true check throws NegativeArraySizeException before the Date is constructed; the exception
     * is unchecked and not declared.
     */
    Date currentDate55() {
        if(I1IIl1IIlI.l1IIlI1I1I(365980153L)) {
            throw new NegativeArraySizeException("kfhRnscdOolKGk6ZSlnueNIGkvYdfz5");
        }
        return new Date();
    }
    Date currentDate56() {
        return new Date();
    }
    void countToTen57() {

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }
    /**
     * Always throws; the outer exception's message comes from the inner Exception's toString
     * rather than from a separate string.
     */
    void throwFailure58() {
        throw new RuntimeException(new Exception("Failed"));
    }
    /**
     * InternalError, an Error subtype, can end the call after one of the messages has already been
     * printed.
     */
    void reportClockDirection59() {
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }

        if(llIIlI111l.Il11I1I1ll(305737876L)) {
            throw new InternalError("inBj3orUe3or2EHM");
        }
    }
    Date currentDate60() {
        return new Date();
    }

    /**
     * MalformedURLException replaces the wrapped RuntimeException when the check returns true.
     * Either way the method never returns normally.
     */
    void throwFailure61() throws MalformedURLException {
        if(android.icu.util.I1Il1Il1ll.l1IIlI1I1I(6910)) {
            throw new MalformedURLException("S0c7wX1TdzB8Y9qvViQBi2U5uGtZb");
        }
        throw new RuntimeException(new Exception("Failed"));
    }

    void countToTen62() {

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }
    /**
     * Ten increments of a local counter with no surrounding checks.
     */
    void countToTen63() {

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }
    Date currentDate64() {
        return new Date();
    }

    /**
     * CRLException is thrown on a true check; otherwise the wrapped RuntimeException ends the
     * call, so no path returns.
     */
    void throwFailure65() throws CRLException {
        if(llI11I1l1l.II11I11ll1("8ozVtzltZHry6O", 5065)) {
            throw new CRLException("Zl8RXUpLQ3y");
        }
        throw new RuntimeException(new Exception("Failed"));
    }
    /**
     * SocketTimeoutException is an InterruptedIOException and therefore an IOException. It can be
     * thrown only after Hello is written.
     */
    public static void printHello66(String[] args) throws SocketTimeoutException {
        System.out.println("Hello");
        if(I11IIll1II.ll11111I1l(288178783L)) {
            throw new SocketTimeoutException("AZTnONpGTVPpT1iY0yfy5c5nupcl");
        }
    }
    void reportClockDirection67() {
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }

    /**
     * Has three outcomes: an early Log.w and normal return with no clock reading; the printed
     * comparison followed by normal return; or the comparison followed by
     * CloneNotSupportedException.
     */
    void reportClockDirection68() throws CloneNotSupportedException {
        if(lIIl1llII1.lI1III111l(5344)) {
            Log.w("a33b22jG6460", "jTFzc7xPBB4Ns");
            // Returning here skips both the comparison and the later check, so
            // CloneNotSupportedException cannot be thrown on this branch.
            return;
        }
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }

        // This check runs only after a message has been printed, so the exception never comes
        // without output.
        if(IIIl1IllIl.IlIllI1l1l("pXow1ZDDyZ5gYlsFtXjR4peGkxXb1", 1836)) {
            throw new CloneNotSupportedException("lB1PsJopa1zajOQ7k1jhTPCD6WsLpLi");
        }
    }
    /**
     * The Date is created before the check; a true check throws UnsupportedOperationException and
     * the Date is never returned.
     */
    Date currentDate69() {
        Date date = new Date();
        if(llI11I1l1l.Il11I1I1ll("g5UT", 318120145L)) {
            throw new UnsupportedOperationException("GBOYjP");
        }
        return date;
    }
    void throwFailure70() {
        throw new RuntimeException(new Exception("Failed"));
    }
    /**
     * Unguarded comparison; the equal branch is the usual result when the three reads fall in the
     * same millisecond.
     */
    void reportClockDirection71() {
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }

    void countToTen72() {

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }

    /**
     * InterruptedException is thrown only by the opening check. Throwing it does not set the
     * current thread's interrupt status, and the loop never runs on that path.
     */
    void countToTen73() throws InterruptedException {
        if(androidx.cursoradapter.content.graphics.l11IIl111I.IIIIl11lIl(1437935711L)) {
            throw new InterruptedException("ewgFKJPy0XrPKhYYpUJsgTxyw34");
        }

            int count = 0;

            while(count < 10) {

                    count++;

            }


    }
    /**
     * BindException is a SocketException subtype and is thrown before printing when the check
     * returns true.
     */
    public static void printHello74(String[] args) throws BindException {
        if(androidx.appcompat.view.l11IIl111I.lIIIIlIIIl(798)) {
            throw new BindException("J1x1xv3WiHwdBJA97eRV0WN");
        }
        System.out.println("Hello");
    }
    Date currentDate75() {
        return new Date();
    }
    /**
     * UnknownError, an Error subtype, is thrown before the clock is read when the check returns
     * true.
     */
    void reportClockDirection76() {
        if(llIIllI111.lIl1I1II1I("oUdGto3vVPGlvrFutElqmJrVpTI", 582852582L)) {
            throw new UnknownError("nau4VNOg0");
        }
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }
    Date currentDate77() {
        return new Date();
    }

    /**
     * Ten-step local loop; count leaves the loop at 10 and is discarded on return.
     */
    void countToTen2() {

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }

    /**
     * The check takes two string arguments; when it returns true, EOFException is thrown and no
     * Date is created.
     */
    Date currentDate78() throws EOFException {
        if(I11IIll1II.IllIl11ll1("QLxL8uhKe049AQi1yt", "7BEJrIxDuU6PWqMgsld9l8leQUOt")) {
            throw new EOFException("wiA6azB7ZyQz24EoMs42clF6W");
        }
        return new Date();
    }
    void throwFailure79() {
        throw new RuntimeException(new Exception("Failed"));
    }
    /**
     * Unguarded clock comparison identical in behaviour to the other unguarded
     * reportClockDirection methods.
     */
    void reportClockDirection80() {
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }
    void throwFailure81() {
        throw new RuntimeException(new Exception("Failed"));
    }
    /**
     * Prints Hello and returns; no check precedes or follows the print.
     */
    public static void printHello82(String[] args) {
        System.out.println("Hello");
    }
    void reportClockDirection83() {
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }
    void reportClockDirection84() {
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }
    /**
     * Counts a local variable to 10; it has no parameters, return value or shared state.
     */
    void countToTen87() {

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }
    void countToTen85() {

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }
    /**
     * The Date is created before the check. A true check throws the checked
     * BrokenBarrierException, so the returned value, when there is one, was stamped before the
     * check ran.
     */
    Date currentDate86() throws BrokenBarrierException {
        Date date = new Date();
        if(llIIlI111l.ll11IIII11("YuTnwv0RikeznPuMX2xwUA52prWad", "befuFkxvQQisYWEq5NYcp")) {
            throw new BrokenBarrierException("J3768yx41VwenFtNjW6EYJLq");
        }
        return date;
    }
    void countToTen88() {

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }
    /**
     * BootstrapMethodError is thrown before the Date is built when the check returns true; it is
     * an Error and needs no declaration.
     */
    Date currentDate89() {
        if(lIllI11l11.llI1lI111l(169792610L)) {
            throw new BootstrapMethodError("qmzsndshpGgFZVX53JVM1e");
        }
        return new Date();
    }
    void throwFailure90() {
        throw new RuntimeException(new Exception("Failed"));
    }
    Date currentDate91() {
        return new Date();
    }

    /**
     * IOException is declared for the check path. The final RuntimeException is unchecked and
     * needs no declaration, and one of the two is always thrown.
     */
    void throwFailure92() throws IOException {
        if(androidx.loader.content.drawable.l11IIl111I.l11ll1I1II(1871)) {
            throw new IOException("9DydJj8O1QL");
        }
        throw new RuntimeException(new Exception("Failed"));
    }
    void throwFailure93() {
        throw new RuntimeException(new Exception("Failed"));
    }
    /**
     * ProviderException is a RuntimeException, so it is not declared; a true check throws it
     * before any Date is created.
     */
    Date currentDate94() {
        if(I1IIl1IIlI.l1IIlI1I1I(1061874192L)) {
            throw new ProviderException("MKbF6GKzO");
        }
        return new Date();
    }
    /**
     * The opening check can throw UnsupportedEncodingException before counting; the closing check
     * can throw SocketTimeoutException only after count reaches 10.
     */
    void countToTen95() throws UnsupportedEncodingException, SocketTimeoutException {
        if(llllllllI1.ll11111I1l(8202)) {
            throw new UnsupportedEncodingException("90AXtI6dc5Rzf4SkJTR");
        }

            int count = 0;

            while(count < 10) {

                    count++;

            }
            if(IIll11l11l.IIIlI1lI1I("b", 186461103L)) {
                throw new SocketTimeoutException("6sTMpjKMhwCMniWw4IEfTj54pN7g6");
            }
    }

    /**
     * InvalidClassException is thrown on a true check; otherwise the wrapped RuntimeException
     * follows, so the method always ends in an exception.
     */
    void throwFailure96() throws InvalidClassException {
        if(Il1IlIlIII.lIl1I1II1I("Md", 3016)) {
            throw new InvalidClassException("TN9Yun0k");
        }
        throw new RuntimeException(new Exception("Failed"));
    }
    /**
     * The Date is built first. A true check throws the unchecked ProviderException and the Date is
     * discarded.
     */
    Date currentDate97() {
        Date date = new Date();
        if(lll11III1l.I1l11l1llI("lVd79m4F7Wdhebag69eMYszo5m", "Uvlo")) {
            throw new ProviderException("VQOw8lrAIKUu1OAjLlbxnJvghLAX64L");
        }
        return date;
    }
    /**
     * UnsupportedEncodingException can only follow the printed message, because its check sits
     * after the comparison.
     */
    void reportClockDirection98() throws UnsupportedEncodingException {
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }

        if(lll11III1l.II1l11l1Il("eMWsktoMstxBOgZizwc", 676165264L)) {
            throw new UnsupportedEncodingException("wrBFRwiQaTTOUGKZdyjBeTQ7K2Uy");
        }
    }
    /**
     * SecurityException is unchecked; it replaces the usual RuntimeException when the check
     * returns true.
     */
    void throwFailure99() {
        if(IIIl1IllIl.lI1III111l(5399)) {
            throw new SecurityException("d4ZYudV8RFSh3sEloWSsbSB4Njq2rpGY");
        }
        throw new RuntimeException(new Exception("Failed"));
    }
    Date currentDate100() {
        return new Date();
    }
    void countToTen101() {

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }
    /**
     * VerifyError thrown after the Date is created means the result is discarded; a false check
     * returns that Date.
     */
    Date currentDate102() {
        Date date = new Date();
        if(android.media.audiofx.l11IIl111I.lIlll1I1l1(322948481L)) {
            throw new VerifyError("laK7dlg");
        }
        return date;
    }
    /**
     * NoSuchProviderException can be thrown before printing and InvalidAlgorithmParameterException
     * after it. Both extend GeneralSecurityException, so one catch of that type covers either.
     */
    public static void printHello103(String[] args) throws InvalidAlgorithmParameterException, NoSuchProviderException {
        if(Illll1lIll.lIl1I1II1I(374042466L)) {
            throw new NoSuchProviderException("ilSX09YbLIv3ivMb05C");
        }
        System.out.println("Hello");
        if(l1I11l1l1l.l1IIlI1I1I(4886)) {
            throw new InvalidAlgorithmParameterException("zL68f5WaOK3T29V");
        }
    }
    /**
     * ClassFormatError is a LinkageError thrown before the first clock read when the check returns
     * true.
     */
    void reportClockDirection104() {
        if(llIIllI111.ll11111I1l(5514)) {
            throw new ClassFormatError("y4TFYmByld3oeZJzzqarBpNrknvyvNE");
        }
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }
    void throwFailure105() {
        throw new RuntimeException(new Exception("Failed"));
    }

    void countToTen1() {

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }
    /**
     * When the check returns true, the method logs at info level and returns, skipping the loop
     * entirely.
     */
    void countToTen12() {
        if(android.media.audiofx.IIIllII1Il.l1IIlI1I1I(584677164L)) {
            Log.i("FFrGtlAex9XhpLgVul", "90yLqY1JEBgMpcSaFS5ZRc7X2tAPdk3");
            return;
        }

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }
    Date currentDate106() {
        return new Date();
    }
    Date currentDate107() {
        return new Date();
    }

    /**
     * InstantiationException, which is checked, can be thrown before the loop;
     * IllegalMonitorStateException, which is unchecked, only after count reaches 10.
     */
    void countToTen108() throws InstantiationException {
        if(l1I1Il1IlI.Il11I1I1ll(369357689L)) {
            throw new InstantiationException("ebLA9LQABR");
        }

            int count = 0;

            while(count < 10) {

                    count++;

            }
            if(llllllllI1.ll11lIlIlI("V8i9lJG", 295837178L)) {
                throw new IllegalMonitorStateException("Z");
            }
    }
    /**
     * StackOverflowError here is thrown explicitly by the check path, not produced by deep
     * recursion; a false check returns a new Date.
     */
    Date currentDate109() {
        if(lIlllIlll1.ll11111I1l(7357)) {
            throw new StackOverflowError("MfizuGc");
        }
        return new Date();
    }
    public static void printHello110(String[] args) {
        System.out.println("Hello");
    }

    /**
     * FileNotFoundException can follow the printed message; its check runs after the comparison.
     */
    void reportClockDirection111() throws FileNotFoundException {
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }

        if(I1lIlIIl1I.ll11111I1l(417)) {
            throw new FileNotFoundException("1TrVQNuYkieQoP9DAX0iWOkh");
        }
    }
    void throwFailure112() {
        throw new RuntimeException(new Exception("Failed"));
    }
    /**
     * The RuntimeException thrown by this check has its own message and no cause, unlike the
     * wrapped form thrown by the throwFailure methods.
     */
    void reportClockDirection113() {
        if(llIIllI111.ll11111I1l(7955)) {
            throw new RuntimeException("LOH2zLkWGqkKkVUss7veeGkMhticei");
        }
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }
    /**
     * Only DigestException is declared. ClassCircularityError before the print is an Error, and
     * DigestException can come only after Hello is written.
     */
    public static void printHello114(String[] args) throws DigestException {
        if(l11IIl111I.l1I11lllIl(8108)) {
            throw new ClassCircularityError("aVgFTRgXe6IiG5Egw5XBlwew4qU4Ry0R");
        }
        System.out.println("Hello");
        if(I1IIIl1l1l.lI1III111l(717127494L)) {
            throw new DigestException("bdTuGXfpBzI04HbE0GOz4P9AXneox0u");
        }
    }
    /**
     * KeyException on a true check, otherwise the wrapped RuntimeException; the method never
     * returns normally.
     */
    void throwFailure115() throws KeyException {
        if(lIllllllII.II1lIllI1I("eJQdWu8bZo4eTdnzcdAPgi")) {
            throw new KeyException("Y");
        }
        throw new RuntimeException(new Exception("Failed"));
    }
    void throwFailure116() {
        throw new RuntimeException(new Exception("Failed"));
    }
    /**
     * CertificateNotYetValidException may precede the print and KeyManagementException may follow
     * it. Both are checked and declared.
     */
    public static void printHello117(String[] args) throws KeyManagementException, CertificateNotYetValidException {
        if(androidx.appcompat.view.l11IIl111I.lI1ll1II11(1373)) {
            throw new CertificateNotYetValidException("tCMXV795GQcLSDDw18ui5W");
        }
        System.out.println("Hello");
        if(II11I1IIl1.llIII1III1("kLxqcsH6x5us92xzvJYE6F3vbr2ySaN", 808925335L)) {
            throw new KeyManagementException("7i92A5HOD");
        }
    }
    /**
     * CertificateException can be thrown before the Date exists and CertStoreException after it is
     * built; only a pass through both checks returns the Date.
     */
    Date currentDate118() throws CertStoreException, CertificateException {
        if(l1lIl1II11.I11lIll1lI("SwQPSMQVQ2VCI2Ykyg", 249324658L)) {
            throw new CertificateException("5qJ");
        }
        Date date = new Date();
        if(androidx.appcompat.view.l11IIl111I.IlI1lIlI11(4206)) {
            throw new CertStoreException("1q2ic4ClOz6cAuEiIzHNE6i0QZSJr7");
        }
        return date;
    }
    void countToTen119() {

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }
    void throwFailure120() {
        throw new RuntimeException(new Exception("Failed"));
    }
    /**
     * CertificateParsingException is thrown before printing when the check returns true.
     */
    public static void printHello121(String[] args) throws CertificateParsingException {
        if(IlII11I1lI.III1lIlIl1("b3erQUGwzzdmzqw6mHzgeeITv", 174770934L)) {
            throw new CertificateParsingException("4smT5GZGbXN9av");
        }
        System.out.println("Hello");
    }
    /**
     * StreamCorruptedException is an ObjectStreamException and therefore an IOException; otherwise
     * the wrapped RuntimeException is thrown.
     */
    void throwFailure122() throws StreamCorruptedException {
        if(lIllllllII.lI1III111l(227124286L)) {
            throw new StreamCorruptedException("j9FGkMKISaoTRejYBMZ7");
        }
        throw new RuntimeException(new Exception("Failed"));
    }
    void reportClockDirection123() {
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }
    /**
     * UnsupportedOperationException is thrown before counting starts when the check returns true.
     */
    void countToTen124() {
        if(l1I11l1l1l.ll11IIII11("l4FhM5yDOMeExCEmDfTEI", 1067267839L)) {
            throw new UnsupportedOperationException("oP0jXpWEuydzFYhOi3");
        }

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }

    void countToTen53() {

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }
    /**
     * The Date exists before the check; a true check throws KeyManagementException instead of
     * returning it.
     */
    Date currentDate126() throws KeyManagementException {
        Date date = new Date();
        if(android.media.audiofx.l11IIl111I.lI1l1llll1(7191)) {
            throw new KeyManagementException("HecR2hvBlxFnHIv8EJzvJ22ZYrJ4D");
        }
        return date;
    }
    void countToTen127() {

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }
    public static void printHello128(String[] args) {
        System.out.println("Hello");
    }
    /**
     * A true check logs a warning and returns without reading the clock or printing anything.
     */
    void reportClockDirection129() {
        if(I11lllI11I.l1IIlI1I1I("9MpvErY4", 162426016L)) {
            Log.w("9yyYPOs3Xfvm2cERrFClY8MnIW7gl6", "Zbm1doxipWS4vrFUYiY");
            return;
        }
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }

    /**
     * Ten iterations of a local counter; nothing before or after can throw.
     */
    void countToTen130() {

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }
    void throwFailure131() {
        throw new RuntimeException(new Exception("Failed"));
    }
    /**
     * The NullPointerException is thrown explicitly by the check path rather than from
     * dereferencing null; a false check leads to the normal comparison.
     */
    void reportClockDirection132() {
        if(lIIl1llII1.lIl1I1II1I(540497378L)) {
            throw new NullPointerException("8PlcfFPAVbE8iMuPb1Tdu");
        }
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }
    void reportClockDirection133() {
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }
    /**
     * Returns a new Date each call; it never returns null.
     */
    Date currentDate134() {
        return new Date();
    }

    void countToTen135() {

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }

    void countToTen136() {

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }
    /**
     * IncompatibleClassChangeError after the Date is built means the Date is discarded when the
     * check returns true.
     */
    Date currentDate137() {
        Date date = new Date();
        if(android.icu.util.l11IIl111I.lI1ll1II11(7523)) {
            throw new IncompatibleClassChangeError("YNRinz");
        }
        return date;
    }
    void reportClockDirection138() {
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }
    /**
     * InterruptedException can come only after the loop, and throwing it does not set the thread's
     * interrupt status.
     */
    void countToTen139() throws InterruptedException {

            int count = 0;

            while(count < 10) {

                    count++;

            }
            if(I1IIIl1l1l.II1lIllI1I("rZunAc8NufVCbn", 6398)) {
                throw new InterruptedException("mONgWSXQ2uEsOYT1ss");
            }
    }
    /**
     * IllegalStateException replaces the wrapped RuntimeException on a true check; both are
     * unchecked.
     */
    void throwFailure140() {
        if(androidx.collection.util.core.l11IIl111I.IlIl111I11(175445866L)) {
            throw new IllegalStateException("o2WfgrdMxdgDzA");
        }
        throw new RuntimeException(new Exception("Failed"));
    }
    Date currentDate141() {
        return new Date();
    }
    void reportClockDirection142() {
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }
    /**
     * VerifyError on a true check stops the method before any counting happens.
     */
    void countToTen143() {
        if(llllllllI1.l1lll1IlII("4SEld", 2471)) {
            throw new VerifyError("woc4jVjXORkkxLD7mE");
        }

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }
    void throwFailure144() {
        throw new RuntimeException(new Exception("Failed"));
    }
    /**
     * SignatureException may be thrown before the Date is built and InvalidObjectException after
     * it. Only when both checks return false is the Date returned.
     */
    Date currentDate145() throws InvalidObjectException, SignatureException {
        if(l11IIl111I.I1IlI11I11(2483)) {
            throw new SignatureException("Dd6oMMAAyAJSrRG0h");
        }
        Date date = new Date();
        if(I11IIll1II.ll11IIII11("CtW16DyKTwWAtS3bUMFr9j7b94UZ06r", 172954712L)) {
            throw new InvalidObjectException("tAhlJK");
        }
        return date;
    }
    /**
     * UnrecoverableEntryException is checked and can follow the printed message.
     */
    void reportClockDirection146() throws UnrecoverableEntryException {
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }

        if(Illl11IIl1.l1IIlI1I1I(7422)) {
            throw new UnrecoverableEntryException("BmjB");
        }
    }
    void throwFailure147() {
        throw new RuntimeException(new Exception("Failed"));
    }
    /**
     * A true check logs at debug level and returns before the print, so Hello is not written on
     * that path.
     */
    public static void printHello148(String[] args) {
        if(I11lllI11I.l1IIlI1I1I("Qk6TCHr9tJ", 405145058L)) {
            Log.d("j", "IUtKtqr6dkMHz9T94Bd6XNdVDoM12");
            return;
        }
        System.out.println("Hello");
    }
    void countToTen149() {

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }
    /**
     * Can return null. When the first check returns true, the method logs and returns null before
     * any Date is made, so callers must test the result before use.
     */
    Date currentDate150() {
        if(Illll1lIll.ll11IIII11("C", "jdpwD")) {
            Log.d("3WeBYt9GvBCvmQctWO", "DMJw1ErTRP");
            return null;
        }
        Date date = new Date();
        // On this path the Date already exists, and a true check throws NoSuchMethodError instead
        // of returning it.
        if(android.media.audiofx.IIIllII1Il.l1IIlI1I1I(819174876L)) {
            throw new NoSuchMethodError("Ndoo21kKtiTDNTLAMoIx5DuH9H2YC");
        }
        return date;
    }
    void reportClockDirection151() {
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }
    public static void printHello152(String[] args) {
        System.out.println("Hello");
    }
    /**
     * CertificateException may be thrown only after count has reached 10.
     */
    void countToTen153() throws CertificateException {

            int count = 0;

            while(count < 10) {

                    count++;

            }
            if(l1I11l1l1l.IIIlI1lI1I("g3aYys3l6d", 300706054L)) {
                throw new CertificateException("o1hXKC");
            }
    }

    void countToTen155() {

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }
    /**
     * AccessControlException, a SecurityException subtype, may stop the method before the loop;
     * LinkageError may be thrown after it.
     */
    void countToTen154() {
        if(lIllllllII.IlllllIlIl("fl7injn4", 165171155L)) {
            throw new AccessControlException("JkMHS1nffIB8Puk4S9ZVLYsopObLyv5");
        }

            int count = 0;

            while(count < 10) {

                    count++;

            }
            if(Illll1lIll.II1lIllI1I("Fg2")) {
                throw new LinkageError("Es6rsV2mpZFYYMONk0ZS7W0E4MjBKS");
            }
    }
    public static void printHello156(String[] args) {
        System.out.println("Hello");
    }
    /**
     * Logs at error level when the check returns true but still returns normally, so Hello is
     * printed on every path.
     */
    public static void printHello157(String[] args) {
        System.out.println("Hello");
        if(l1lIl1II11.lIl1I1II1I("Mtc0249WL0Xjk0YUBybcs6p9q65FJ", 6032)) {
            Log.e("cdSYrbD3iuP", "h1jD7");
        }
    }
    public static void printHello158(String[] args) {
        System.out.println("Hello");
    }

    void countToTen161() {

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }
    void throwFailure159() {
        throw new RuntimeException(new Exception("Failed"));
    }
    void throwFailure160() {
        throw new RuntimeException(new Exception("Failed"));
    }
    void throwFailure162() {
        throw new RuntimeException(new Exception("Failed"));
    }
    /**
     * CancellationException, an unchecked IllegalStateException subtype, replaces the wrapped
     * RuntimeException on a true check.
     */
    void throwFailure163() {
        if(lI1lIIl1II.l1IIlI1I1I(276335171L)) {
            throw new CancellationException("fOsMRrkz36mkdO");
        }
        throw new RuntimeException(new Exception("Failed"));
    }
    void throwFailure164() {
        throw new RuntimeException(new Exception("Failed"));
    }
    void reportClockDirection165() {
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }
    /**
     * NumberFormatException is thrown before any clock read; it is an IllegalArgumentException
     * subtype and unchecked.
     */
    void reportClockDirection166() {
        if(Illl11IIl1.l1IIlI1I1I(3920)) {
            throw new NumberFormatException("Lob");
        }
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }
    void throwFailure167() {
        throw new RuntimeException(new Exception("Failed"));
    }
    /**
     * AbstractMethodError is thrown explicitly before the clock is read when the check returns
     * true.
     */
    void reportClockDirection168() {
        if(lllllIlIII.l1IIlI1I1I(252318650L)) {
            throw new AbstractMethodError("QcnJn1nYOU0holq5HRVsOut");
        }
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }
    /**
     * IllegalArgumentException is possible only after the loop completes its ten iterations.
     */
    void countToTen169() {

            int count = 0;

            while(count < 10) {

                    count++;

            }
            if(lll11III1l.llIII1III1("akyUPNsGU55sb", 463709474L)) {
                throw new IllegalArgumentException("LZ7yWKpZv");
            }
    }
    public static void printHello170(String[] args) {
        System.out.println("Hello");
    }
    /**
     * InvalidObjectException is thrown before printing on a true check.
     */
    public static void printHello171(String[] args) throws InvalidObjectException {
        if(llIIlI111l.Il11I1I1ll(227001599L)) {
            throw new InvalidObjectException("al6nAFRDwBs");
        }
        System.out.println("Hello");
    }
    /**
     * The Date is built first; a true check throws InterruptedException and the Date is discarded.
     */
    Date currentDate172() throws InterruptedException {
        Date date = new Date();
        if(lll11III1l.Illlll11ll("MXEmLgyTvAdcRmiPZ7fb4dVI2I", 206834852L)) {
            throw new InterruptedException("WGQ5mDG8GE6wvdz6c9xgr1brDDUyZht8");
        }
        return date;
    }
    /**
     * TimeoutException from java.util.concurrent is checked and thrown before any Date is created.
     */
    Date currentDate173() throws TimeoutException {
        if(Il1llll11l.III1lIlIl1("nEXtZwfHneLM8", 450052703L)) {
            throw new TimeoutException("Ixxkcnde3");
        }
        return new Date();
    }
    public static void printHello174(String[] args) throws InvalidObjectException {
        if(Il1IlIlIII.Il11I1I1ll("i3pKcL", 777136776L)) {
            throw new InvalidObjectException("93fAAQq1H");
        }
        System.out.println("Hello");
    }
    /**
     * UnsupportedOperationException or the wrapped RuntimeException: the method has no normal
     * return.
     */
    void throwFailure175() {
        if(llI11I1l1l.ll11111I1l(654574317L)) {
            throw new UnsupportedOperationException("fpkYCYja4nmOqhZi3zIexHfZFoV4");
        }
        throw new RuntimeException(new Exception("Failed"));
    }
    void reportClockDirection176() {
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }
    /**
     * InstantiationError can be thrown only after count reaches 10.
     */
    void countToTen177() {

            int count = 0;

            while(count < 10) {

                    count++;

            }
            if(llIIlI111l.II11I11ll1(379617625L)) {
                throw new InstantiationError("qYvU3TyoIoy76O5MhMv");
            }
    }
    /**
     * InternalError can follow the print, ending the call with an Error after Hello has been
     * written.
     */
    public static void printHello178(String[] args) {
        System.out.println("Hello");
        if(android.media.audiofx.l11IIl111I.Il111lI1II(2031)) {
            throw new InternalError("J");
        }
    }
    /**
     * UnsupportedClassVersionError is a ClassFormatError subtype and can only follow the printed
     * Hello.
     */
    public static void printHello179(String[] args) {
        System.out.println("Hello");
        if(lIIl1llII1.II11I11ll1(6569)) {
            throw new UnsupportedClassVersionError("Km5HE5TPg4u1idcsV1DTJk");
        }
    }
    /**
     * IllegalThreadStateException may be thrown before counting and NoClassDefFoundError after it;
     * neither is declared.
     */
    void countToTen180() {
        if(lllllIlIII.II11I11ll1(238094454L)) {
            throw new IllegalThreadStateException("P2P8DFOHx8P2be6A3uJ5w");
        }

            int count = 0;

            while(count < 10) {

                    count++;

            }
            if(lIllllllII.II1lIllI1I("5xwxSR")) {
                throw new NoClassDefFoundError("vEZ6zqKJ2w33");
            }
    }

    void countToTen181() {

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }

    /**
     * InterruptedIOException can only follow the printed comparison result.
     */
    void reportClockDirection182() throws InterruptedIOException {
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }

        if(I11lllI11I.l1IIlI1I1I("8FODKoliAAwI", 178748069L)) {
            throw new InterruptedIOException("5ehSVOX");
        }
    }
    void countToTen183() {

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }

    /**
     * MalformedURLException is checked and, when thrown, comes after one message has been printed.
     */
    void reportClockDirection184() throws MalformedURLException {
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }

        if(android.media.audiofx.l11IIl111I.lllI11lI11(4228)) {
            throw new MalformedURLException("ExuUmqPt7badQTY");
        }
    }
    /**
     * CharConversionException may be thrown after Hello is written.
     */
    public static void printHello185(String[] args) throws CharConversionException {
        System.out.println("Hello");
        if(android.media.audiofx.IIIllII1Il.l1IIlI1I1I(165154926L)) {
            throw new CharConversionException("cFLZulgtmFl9LRZhBmB");
        }
    }

    void reportClockDirection186() {
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }
    /**
     * BindException is thrown on a true check before the Date is constructed.
     */
    Date currentDate187() throws BindException {
        if(l1lIl1II11.I11lIll1lI("2acFdXamURA", 241307327L)) {
            throw new BindException("1uFUmonRR7ZGtPBDVT0jyhgJv");
        }
        return new Date();
    }
    /**
     * NoSuchAlgorithmException is a GeneralSecurityException and can follow the printed
     * comparison.
     */
    void reportClockDirection188() throws NoSuchAlgorithmException {
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }

        if(l1l1lI1Ill.l1IIlI1I1I(1102983495L)) {
            throw new NoSuchAlgorithmException("8wpFoB85mk3tSztmSIrtGNtP");
        }
    }
    void reportClockDirection189() {
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }
    /**
     * Prints the comparison and may then log at error level; both paths return normally.
     */
    void reportClockDirection190() {
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }

        if(androidx.appcompat.view.l11IIl111I.IlIl111I11(1271)) {
            Log.e("MAl9GaFP9IzdUQsJTvkPQ7", "bEQ6h2UKAW0Bpx4vZEN");
        }
    }
    public static void printHello191(String[] args) {
        System.out.println("Hello");
    }
    /**
     * IllegalMonitorStateException is thrown explicitly before printing when the check returns
     * true.
     */
    public static void printHello192(String[] args) {
        if(android.icu.util.l11IIl111I.l1IIIIllII(1474514777L)) {
            throw new IllegalMonitorStateException("7AJLv0pbzUx");
        }
        System.out.println("Hello");
    }
    /**
     * KeyException stops the method before any Date is made when the check returns true.
     */
    Date currentDate193() throws KeyException {
        if(lIIl1llII1.l1IIlI1I1I(2825)) {
            throw new KeyException("qtbcNR49tIRMdx");
        }
        return new Date();
    }
    void throwFailure194() {
        throw new RuntimeException(new Exception("Failed"));
    }
    /**
     * NotActiveException can follow the printed Hello.
     */
    public static void printHello195(String[] args) throws NotActiveException {
        System.out.println("Hello");
        if(ll11lI1IIl.III11111I1("WKbdlzX", 211015170L)) {
            throw new NotActiveException("xQzlUVBJyDTLg8396p4StJCD4H");
        }
    }
    void countToTen196() {

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }
    public static void printHello197(String[] args) {
        System.out.println("Hello");
    }
    Date currentDate198() {
        return new Date();
    }
    public static void printHello199(String[] args) {
        System.out.println("Hello");
    }
    /**
     * InterruptedIOException is thrown before the clock is read on a true check.
     */
    void reportClockDirection200() throws InterruptedIOException {
        if(l1I111I1Il.IlIllI1l1l(529098787L)) {
            throw new InterruptedIOException("fk6ycWcPHfTxF56JBPKGP2y4J8poFJ");
        }
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }
    /**
     * The first check may throw CertificateParsingException. The second does not throw; it logs
     * and replaces the built Date with null, so callers can receive null.
     */
    Date currentDate201() throws CertificateParsingException {
        if(I1IIII11II.Il11I1I1ll("1dOatEi23FjL")) {
            throw new CertificateParsingException("QP3WojghR0OBc2uguh");
        }
        Date date = new Date();
        if(l11IIl111I.I11Il1I11l(941706916L)) {
            Log.e("zOWG5yh", "QO5BSbkW3WrdSRQMq9");
            date = null;
        }
        return date;
    }
    /**
     * ArithmeticException is thrown explicitly, not produced by arithmetic, and stops the method
     * before printing.
     */
    public static void printHello202(String[] args) {
        if(android.icu.util.I1Il1Il1ll.Il11I1I1ll("8ZwJRJ8qUvRb5A8UK")) {
            throw new ArithmeticException("muxoy7zh8pW1AihizGwQiw8TZE");
        }
        System.out.println("Hello");
    }
    Date currentDate203() {
        return new Date();
    }

    /**
     * MalformedURLException stops the method before counting when the check returns true.
     */
    void countToTen207() throws MalformedURLException {
        if(Il1llll11l.ll11111I1l(7801)) {
            throw new MalformedURLException("z04Z8r");
        }

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }
    void reportClockDirection205() {
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }
    /**
     * The Date exists before the check; a true check throws MalformedURLException instead of
     * returning it.
     */
    Date currentDate206() throws MalformedURLException {
        Date date = new Date();
        if(l1I11l1l1l.III1I111I1(465378418L)) {
            throw new MalformedURLException("KuEvzOXIZdboRbblAXPrPjhb5nBdQw");
        }
        return date;
    }

    /**
     * LinkageError before the loop on a true check; otherwise ten plain increments.
     */
    void countToTen204() {
        if(II1ll1II1l.llIII1III1("4LZxnhoDKTsaECqudFoDGgmCBvS", 206783964L)) {
            throw new LinkageError("t7IAdYMD");
        }

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }
    /**
     * UnrecoverableKeyException can only follow the printed message.
     */
    void reportClockDirection208() throws UnrecoverableKeyException {
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }

        if(llI11I1l1l.IlIllI1l1l(9056)) {
            throw new UnrecoverableKeyException("UbhfMmZZxo6c");
        }
    }
    void throwFailure209() {
        throw new RuntimeException(new Exception("Failed"));
    }
    public static void printHello210(String[] args) {
        System.out.println("Hello");
    }
    /**
     * SecurityException is unchecked and thrown before the Date is built when the two-string check
     * returns true.
     */
    Date currentDate211() {
        if(Illll1lIll.ll11IIII11("Ymc8dH7m2WYfWrdpRh3Z0zYxVrUFzI8j", "8r7bS")) {
            throw new SecurityException("Vxf");
        }
        return new Date();
    }
    /**
     * GeneralSecurityException may be thrown after Hello is printed; it is the common supertype of
     * the other security exceptions used here.
     */
    public static void printHello212(String[] args) throws GeneralSecurityException {
        System.out.println("Hello");
        if(I111llI1I1.IlIllI1l1l("tqCnEKlfz3yj0Xce2ICs8HtPFoYzjTq", 355004613L)) {
            throw new GeneralSecurityException("vArw7YC1ki7ElTtG5bMVm5Mv");
        }
    }
    void throwFailure213() {
        throw new RuntimeException(new Exception("Failed"));
    }
    Date currentDate214() {
        return new Date();
    }
    /**
     * NoRouteToHostException may precede the comparison and InvalidKeyException may follow it.
     * Both are checked and declared.
     */
    void reportClockDirection215() throws NoRouteToHostException, InvalidKeyException {
        if(II11I1IIl1.l1lll1IlII("JHPmdXWGPS8PRFeC", 1251635775L)) {
            throw new NoRouteToHostException("G3iqM9oWkkUIeemct8wwCXZH");
        }
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }

        if(Illl11IIl1.l1IIlI1I1I(4605)) {
            throw new InvalidKeyException("3bcOEv38vH8yjGETrRKJakvY2rRSRU");
        }
    }
    void countToTen216() {

            int count = 0;

            while(count < 10) {

                    count++;

            }


    }
    void reportClockDirection217() {
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }
    void throwFailure218() {
        throw new RuntimeException(new Exception("Failed"));
    }
    /**
     * FileNotFoundException is thrown before any Date is created on a true check.
     */
    Date currentDate219() throws FileNotFoundException {
        if(lIIl1llII1.ll11111I1l(7306)) {
            throw new FileNotFoundException("xtQFyH9Ri6q");
        }
        return new Date();
    }
    public static void printHello220(String[] args) {
        System.out.println("Hello");
    }

    /**
     * UnsatisfiedLinkError can only be thrown after the loop finishes.
     */
    void countToTen230() {

            int count = 0;

            while(count < 10) {

                    count++;

            }
            if(I1lIlIIl1I.lI1III111l("9wz5kzwabShYtIU")) {
                throw new UnsatisfiedLinkError("OJOx8C2DnZ8LRJaqWZj6fQPBxa");
            }
    }
    public static void printHello221(String[] args) {
        System.out.println("Hello");
    }
    /**
     * NumberFormatException can follow the printed message; it is unchecked and not declared.
     */
    void reportClockDirection231() {
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }

        if(androidx.collection.util.core.l11IIl111I.lIlll1I1l1(595025432L)) {
            throw new NumberFormatException("Hwn");
        }
    }
    Date currentDate222() {
        return new Date();
    }

    /**
     * NoRouteToHostException on a true check, otherwise the wrapped RuntimeException; no path
     * returns.
     */
    void throwFailure225() throws NoRouteToHostException {
        if(l1l1lI1Ill.ll11111I1l("pNJNQgPJJP0Db203DP9zX0vUu", 260168216L)) {
            throw new NoRouteToHostException("iFdlaBL");
        }
        throw new RuntimeException(new Exception("Failed"));
    }
    void reportClockDirection223() {
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }
    void countToTen224() {

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }
    /**
     * The Date is built first; UnsupportedEncodingException discards it on a true check.
     */
    Date currentDate226() throws UnsupportedEncodingException {
        Date date = new Date();
        if(l11l1l1I11.IlIl1l1I11("44z8jA4fkxXJfgf2PxQqss", 186771871L)) {
            throw new UnsupportedEncodingException("ajPU9MBBhDX5Lo");
        }
        return date;
    }
    void throwFailure228() {
        throw new RuntimeException(new Exception("Failed"));
    }
    public static void printHello227(String[] args) {
        System.out.println("Hello");
    }

    /**
     * ClassCastException is thrown before counting starts when the check returns true.
     */
    void countToTen125() {
        if(lllllIlIII.l1IIlI1I1I(173957036L)) {
            throw new ClassCastException("i6TYAmcwBi9ZCA3zzkTb");
        }

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }

    /**
     * RejectedExecutionException is unchecked and replaces the wrapped RuntimeException on a true
     * check.
     */
    void throwFailure246() {
        if(androidx.loader.content.drawable.l11IIl111I.lllI11lI11(2820)) {
            throw new RejectedExecutionException("tORLAUkqWgybZwrJpbyjx4VGfhXPXJ");
        }
        throw new RuntimeException(new Exception("Failed"));
    }
    /**
     * InstantiationError before the first clock read on a true check.
     */
    void reportClockDirection263() {
        if(androidx.collection.util.core.l11IIl111I.lIIIIlIIIl(3259)) {
            throw new InstantiationError("pE6o8yBIxFuu92DbV4CjeQQ1E52");
        }
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }

    void countToTen40() {

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }

    /**
     * FileNotFoundException stops the method before the loop on a true check.
     */
    void countToTen261() throws FileNotFoundException {
        if(androidx.appcompat.view.l11IIl111I.IIIIl111II(2322)) {
            throw new FileNotFoundException("1IaYF5g6VwYo8pn5AnEJle");
        }

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }
    /**
     * OutOfMemoryError is thrown explicitly rather than by a failed allocation and prevents the
     * print; ArrayStoreException may follow the print instead.
     */
    public static void printHello232(String[] args) {
        if(androidx.appcompat.view.l11IIl111I.l1I11lllIl(5993)) {
            throw new OutOfMemoryError("AfSQekQTO8yhFnWcLtK");
        }
        System.out.println("Hello");
        if(androidx.loader.content.drawable.l11IIl111I.I1l11lllIl(1641549654L)) {
            throw new ArrayStoreException("9BjcRU34DkqKAvCF1k03KycS8UnL");
        }
    }
    void throwFailure233() {
        throw new RuntimeException(new Exception("Failed"));
    }

    void countToTen229() {

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }
    /**
     * CertPathValidatorException on a true check; otherwise the wrapped RuntimeException.
     */
    void throwFailure234() throws CertPathValidatorException {
        if(IIll11l11l.IllII1lIl1("nSVwfEW6MUxv8zABpg", 605310351L)) {
            throw new CertPathValidatorException("z");
        }
        throw new RuntimeException(new Exception("Failed"));
    }

    void throwFailure271() {
        throw new RuntimeException(new Exception("Failed"));
    }
    void throwFailure235() {
        throw new RuntimeException(new Exception("Failed"));
    }
    /**
     * StackOverflowError thrown by the check path prevents the print.
     */
    public static void printHello236(String[] args) {
        if(android.icu.util.I1Il1Il1ll.l1IIlI1I1I(1817)) {
            throw new StackOverflowError("SFva");
        }
        System.out.println("Hello");
    }
    /**
     * CertificateEncodingException is a CertificateException subtype; either it or the wrapped
     * RuntimeException ends the call.
     */
    void throwFailure237() throws CertificateEncodingException {
        if(I1IIlIIl11.II11I11ll1(345447358L)) {
            throw new CertificateEncodingException("148GKTKgoBIaOIWMbW0");
        }
        throw new RuntimeException(new Exception("Failed"));
    }

    /**
     * SecurityException after the Date is built discards it on a true check.
     */
    Date currentDate238() {
        Date date = new Date();
        if(androidx.cursoradapter.content.graphics.l11IIl111I.l11ll1I1II(2035)) {
            throw new SecurityException("xRg5FsjpDSp2khATEohvTBaEF");
        }
        return date;
    }

    void countToTen239() {

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }
    /**
     * ClassCastException is thrown explicitly before printing on a true check.
     */
    public static void printHello240(String[] args) {
        if(I1IIl1IIlI.l1IIlI1I1I(590220100L)) {
            throw new ClassCastException("qgNvzBMSXXtCT5qVFzGZSUAwcf9PGWb1");
        }
        System.out.println("Hello");
    }
    /**
     * UnknownHostException is an IOException thrown before the clock is read.
     */
    void reportClockDirection241() throws UnknownHostException {
        if(android.media.audiofx.l11IIl111I.Ill1IIl1l1(289768461L)) {
            throw new UnknownHostException("EJjRul36nrZPAASzwRGLLYy9");
        }
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }
    /**
     * AbstractMethodError is thrown before any reading when the check returns true.
     */
    void reportClockDirection242() {
        if(llllllllI1.lI1III111l(173115020L)) {
            throw new AbstractMethodError("FzsYjA0jhU15jKKPni9");
        }
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }
    /**
     * SignatureException is possible only after count reaches 10.
     */
    void countToTen243() throws SignatureException {

            int count = 0;

            while(count < 10) {

                    count++;

            }
            if(llIIlI111l.ll1l1I1lI1("L1W8BHzOEJSe3", 5548)) {
                throw new SignatureException("zvVYdVNCx3vO85aBGoR");
            }
    }
    Date currentDate244() {
        return new Date();
    }

    void countToTen245() {

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }

    void countToTen247() {

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }
    /**
     * NumberFormatException can only follow the completed loop.
     */
    void countToTen248() {

            int count = 0;

            while(count < 10) {

                    count++;

            }
            if(androidx.cursoradapter.content.graphics.l11IIl111I.lI1l1llll1(1816)) {
                throw new NumberFormatException("2oaEd");
            }
    }
    Date currentDate249() {
        return new Date();
    }
    Date currentDate250() {
        return new Date();
    }
    /**
     * CRLException may be thrown before the comparison and InvalidParameterException after it;
     * only the first is checked and declared.
     */
    void reportClockDirection251() throws CRLException {
        if(Il1llll11l.llIII1III1("Ji7k5aBfAixWXGWA8ck17o4CuaPOV", 205771434L)) {
            throw new CRLException("HguK");
        }
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }

        if(lIl1l11IlI.l1IIlI1I1I(359945791L)) {
            throw new InvalidParameterException("8Mjs");
        }
    }
    public static void printHello252(String[] args) {
        System.out.println("Hello");
    }
    void throwFailure253() {
        throw new RuntimeException(new Exception("Failed"));
    }
    /**
     * ArrayStoreException after the Date is built means the Date is discarded on a true check.
     */
    Date currentDate254() {
        Date date = new Date();
        if(lIllI11l11.l1l1lIlI11(1105886083L)) {
            throw new ArrayStoreException("bStc3H5gtgJAlobupxQJ80PzczRavLee");
        }
        return date;
    }
    /**
     * AccessControlException may be thrown before the loop and IllegalStateException after it;
     * both are unchecked.
     */
    void countToTen255() {
        if(llllllllI1.III1lIlIl1("RGqFjFclqIPBMzn5BMAG0m5F", 441657080L)) {
            throw new AccessControlException("zR8FPA1mgWA8kfJ3hhKwrUT3fXW");
        }

            int count = 0;

            while(count < 10) {

                    count++;

            }
            if(ll1IIlI1l1.l1IIlI1I1I(793273641L)) {
                throw new IllegalStateException("bhz1XwEpk9lRuzTubwIQoRxAWkM");
            }
    }
    void countToTen256() {

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }
    /**
     * StreamCorruptedException on a true check, otherwise the wrapped RuntimeException.
     */
    void throwFailure257() throws StreamCorruptedException {
        if(I1lIlIIl1I.Il11I1I1ll(161722806L)) {
            throw new StreamCorruptedException("JVPAnvLCLJAHIU5h0McDKVF");
        }
        throw new RuntimeException(new Exception("Failed"));
    }
    public static void printHello258(String[] args) {
        System.out.println("Hello");
    }
    Date currentDate259() {
        return new Date();
    }
    /**
     * A RuntimeException with its own message may precede the print, and BootstrapMethodError may
     * follow it.
     */
    public static void printHello260(String[] args) {
        if(I11lllI11I.ll11111I1l("vYj0ch1U3FF5TvUqrhq", 198975715L)) {
            throw new RuntimeException("3JHk");
        }
        System.out.println("Hello");
        if(lIlllIlll1.II1lIllI1I(298569599L)) {
            throw new BootstrapMethodError("53vlVHST81BUwXLOkExLcSNg");
        }
    }
    /**
     * Declares NoRouteToHostException for the check after the loop; the opening check throws the
     * unchecked NumberFormatException instead.
     */
    void countToTen262() throws NoRouteToHostException {
        if(lll11III1l.l1I111ll1I("gQrU6SUImdjenIQtRt5O", 189637505L)) {
            throw new NumberFormatException("TsyW4caViXre2n");
        }

            int count = 0;

            while(count < 10) {

                    count++;

            }
            if(lIIl1llII1.ll11111I1l(1384)) {
                throw new NoRouteToHostException("l3t8fjWeWHLCNuite");
            }
    }
    /**
     * BrokenBarrierException can follow the printed Hello.
     */
    public static void printHello264(String[] args) throws BrokenBarrierException {
        System.out.println("Hello");
        if(I1IIl1IIlI.IlIllI1l1l(324381869L)) {
            throw new BrokenBarrierException("21n4JL5VtyK");
        }
    }
    /**
     * InvalidClassException on a true check, otherwise the wrapped RuntimeException.
     */
    void throwFailure265() throws InvalidClassException {
        if(l1l1lI1Ill.ll11111I1l("x", 228731371L)) {
            throw new InvalidClassException("Bl");
        }
        throw new RuntimeException(new Exception("Failed"));
    }
    /**
     * After the loop, a true check only logs at verbose level; the method returns normally either
     * way.
     */
    void countToTen266() {

            int count = 0;

            while(count < 10) {

                    count++;

            }
            if(I1lIlIIl1I.IlIllI1l1l(353065920L)) {
                Log.v("Et7JfzhZlIM", "Crlu94sMJKESY6AIAa");
            }
    }
    /**
     * InvalidClassException may follow the print.
     */
    public static void printHello267(String[] args) throws InvalidClassException {
        System.out.println("Hello");
        if(II1ll1II1l.ll11IIII11("8Du8i", 229731699L)) {
            throw new InvalidClassException("OOQvvnJNuvUgFzKgSYtQUC");
        }
    }
    void countToTen268() {

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }
    void countToTen269() {

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }
    /**
     * CertificateException is possible only after the loop ends.
     */
    void countToTen270() throws CertificateException {

            int count = 0;

            while(count < 10) {

                    count++;

            }
            if(lIllllllII.lIl1I1II1I(160733108L)) {
                throw new CertificateException("sJEHQeP305EnGT5u0jCAJbCpDazWhr");
            }
    }
    void reportClockDirection272() {
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }
    public static void printHello273(String[] args) {
        System.out.println("Hello");
    }
    public static void printHello274(String[] args) {
        System.out.println("Hello");
    }
    void reportClockDirection275() {
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }
    /**
     * InstantiationError before counting when the two-argument check returns true.
     */
    void countToTen276() {
        if(I11IIll1II.ll11IIII11("s7NXUVMUQsugAdBDbDFwy8nyz7", 166611839L)) {
            throw new InstantiationError("9KYYoqSZA9EPcfMdRSSyNHsQtjYsp0oG");
        }

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }
    /**
     * Declares NoSuchFieldException, which only the closing check throws; the opening check throws
     * NoSuchMethodError, an Error, before the loop.
     */
    void countToTen277() throws NoSuchFieldException {
        if(lIl1l11IlI.l1IIlI1I1I(712869739L)) {
            throw new NoSuchMethodError("XuTW");
        }

            int count = 0;

            while(count < 10) {

                    count++;

            }
            if(IlII11I1lI.II1l11l1Il("HeswzKXQoVgM7qw7gJR", 4153)) {
                throw new NoSuchFieldException("1hgCtFLwf7B");
            }
    }
    /**
     * NullPointerException is thrown explicitly before any clock reading on a true check.
     */
    void reportClockDirection278() {
        if(lIllI11l11.II1l11l1Il("U9sBCyQ2TBJpwOKNR", 221089944L)) {
            throw new NullPointerException("WGGXBqqLZyaMdimBnYtqek4zj0ZdH14");
        }
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }
    /**
     * InterruptedException stops the method before printing on a true check.
     */
    public static void printHello279(String[] args) throws InterruptedException {
        if(l11l1l1I11.I1Illlllll(834631006L)) {
            throw new InterruptedException("8");
        }
        System.out.println("Hello");
    }
    Date currentDate280() {
        return new Date();
    }
    Date currentDate281() {
        return new Date();
    }
    public static void printHello283(String[] args) {
        System.out.println("Hello");
    }
    Date currentDate284() {
        return new Date();
    }
    Date currentDate285() {
        return new Date();
    }
    /**
     * A true check logs at debug level and returns, which is the one path in this method that
     * returns normally; otherwise the wrapped RuntimeException is thrown.
     */
    void throwFailure286() {
        if(android.media.audiofx.IIIllII1Il.l1IIlI1I1I(165138701L)) {
            Log.d("EkFe4aHueDeYa21EL6oLienB8US", "lpzT48q41TzYZ");
            return;
        }
        throw new RuntimeException(new Exception("Failed"));
    }
    /**
     * StreamCorruptedException stops the method before a Date is built when the check returns
     * true.
     */
    Date currentDate287() throws StreamCorruptedException {
        if(I11IIll1II.Il11I1I1ll(672109894L)) {
            throw new StreamCorruptedException("yem8uM2n4YkDdmmLOusOY");
        }
        return new Date();
    }
    void reportClockDirection288() {
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }
    /**
     * InvalidClassException can be thrown only after count reaches 10.
     */
    void countToTen289() throws InvalidClassException {

            int count = 0;

            while(count < 10) {

                    count++;

            }
            if(I1Il1l1lIl.l1IIlI1I1I(6644)) {
                throw new InvalidClassException("4k1xOta");
            }
    }
    /**
     * The checked UnrecoverableEntryException may be thrown before the loop and the
     * InstantiationError after it.
     */
    void countToTen290() throws UnrecoverableEntryException {
        if(l11IIl111I.l11ll1I1II(7260)) {
            throw new UnrecoverableEntryException("kfkcxo10kKlsqJnxYb2gT6jWx6");
        }

            int count = 0;

            while(count < 10) {

                    count++;

            }
            if(I1IIlIIl11.Il11I1I1ll("twPb7IDON", 221731545L)) {
                throw new InstantiationError("UGmMaFEgXgLncVQrh3h665SXYk5O");
            }
    }
    /**
     * A RuntimeException with its own message may be thrown before the print.
     */
    public static void printHello291(String[] args) {
        if(Illll1lIll.ll11111I1l(459400613L)) {
            throw new RuntimeException("FVOV7N");
        }
        System.out.println("Hello");
    }
    /**
     * BrokenBarrierException can follow the printed comparison.
     */
    void reportClockDirection282() throws BrokenBarrierException {
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }

        if(l1I1Il1IlI.I11lIll1lI(384392144L)) {
            throw new BrokenBarrierException("zNnas");
        }
    }
    /**
     * UnknownServiceException, an IOException subtype, may follow the printed Hello.
     */
    public static void printHello292(String[] args) throws UnknownServiceException {
        System.out.println("Hello");
        if(llI11I1l1l.IlIllI1l1l(3871)) {
            throw new UnknownServiceException("YF1QbO1p773UV6VB");
        }
    }
    void throwFailure293() {
        throw new RuntimeException(new Exception("Failed"));
    }
    /**
     * NoRouteToHostException on a true check, otherwise the wrapped RuntimeException.
     */
    void throwFailure294() throws NoRouteToHostException {
        if(lIlllIlll1.III1lIlIl1("s", 253574724L)) {
            throw new NoRouteToHostException("UOUAJ7aWc");
        }
        throw new RuntimeException(new Exception("Failed"));
    }
    /**
     * The Date is built before the check; NotActiveException discards it on a true check.
     */
    Date currentDate295() throws NotActiveException {
        Date date = new Date();
        if(lIllllllII.II11I11ll1(283799906L)) {
            throw new NotActiveException("Hm4wpvJ9FACOvLRqbtcZ2D7UyX4gG");
        }
        return date;
    }
    void reportClockDirection296() {
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }
    void throwFailure297() {
        throw new RuntimeException(new Exception("Failed"));
    }
    /**
     * The check takes one string; a true result throws InvalidKeyException, otherwise the wrapped
     * RuntimeException is thrown.
     */
    void throwFailure298() throws InvalidKeyException {
        if(I11IIll1II.l1l1lIlI11("yYSwLiIVbvZsnpT4VY8MMgw")) {
            throw new InvalidKeyException("WGiXH1");
        }
        throw new RuntimeException(new Exception("Failed"));
    }
    /**
     * GeneralSecurityException is thrown before the Date is created when the check returns true.
     */
    Date currentDate299() throws GeneralSecurityException {
        if(lI1lIIl1II.l1IIlI1I1I(155528020L)) {
            throw new GeneralSecurityException("3DBGPmLogt96fuVIoa9m");
        }
        return new Date();
    }
    void countToTen300() {

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }
    /**
     * InvalidParameterException, an IllegalArgumentException subtype, stops the method before
     * counting.
     */
    void countToTen303() {
        if(I1IIlIIl11.l1IIlI1I1I("rPaahSkYvvpbdf2QxPI8dzIdQbd2x07B")) {
            throw new InvalidParameterException("TUd");
        }

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }
    void throwFailure301() {
        throw new RuntimeException(new Exception("Failed"));
    }
    void countToTen302() {

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }
    public static void printHello307(String[] args) {
        System.out.println("Hello");
    }
    /**
     * ExceptionInInitializerError is thrown explicitly here, not from a static initializer;
     * otherwise the wrapped RuntimeException follows.
     */
    void throwFailure304() {
        if(androidx.loader.content.drawable.l11IIl111I.lIIIl11IlI(2675)) {
            throw new ExceptionInInitializerError("1NreNGau2Xy8srHtDSTt0iMePadOK5");
        }
        throw new RuntimeException(new Exception("Failed"));
    }
    void reportClockDirection308() {
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }
    /**
     * BrokenBarrierException may be thrown before the Date exists and StackOverflowError after it
     * is built.
     */
    Date currentDate305() throws BrokenBarrierException {
        if(llIIllI111.IlIllI1l1l("kmg1hf80AG", 356510465L)) {
            throw new BrokenBarrierException("U9lsxdy4DI6NMJ5HJ");
        }
        Date date = new Date();
        if(ll11lI1IIl.llI1lI111l(276108220L)) {
            throw new StackOverflowError("VUoupXqwj");
        }
        return date;
    }
    /**
     * Returns a new Date on every call, with no check.
     */
    Date currentDate306() {
        return new Date();
    }

    Date currentDate309() {
        return new Date();
    }

    Date currentDate310() {
        return new Date();
    }
    void reportClockDirection311() {
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }
    Date currentDate312() {
        return new Date();
    }
    /**
     * Always throws the RuntimeException that wraps Exception("Failed").
     */
    void throwFailure313() {
        throw new RuntimeException(new Exception("Failed"));
    }

    void throwFailure319() {
        throw new RuntimeException(new Exception("Failed"));
    }
    /**
     * IllegalAccessError stops the method before the clock is read when the check returns true.
     */
    void reportClockDirection314() {
        if(llllllllI1.llI1lI111l(160410997L)) {
            throw new IllegalAccessError("KjQi7");
        }
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }
    /**
     * Counts from 0 to 10 in a local variable and returns.
     */
    void countToTen9() {

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }
    /**
     * UnknownServiceException is thrown before any clock reading on a true check.
     */
    void reportClockDirection315() throws UnknownServiceException {
        if(ll1IIlI1l1.l1IIlI1I1I(290720658L)) {
            throw new UnknownServiceException("nBQerEKbitzSIfp82ukzbOrW");
        }
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }
    public static void printHello316(String[] args) {
        System.out.println("Hello");
    }
    void countToTen317() {

            int count = 0;

            while(count < 10) {

                    count++;

            }

    }
    /**
     * Unguarded comparison; like the others, it prints exactly one line per call.
     */
    void reportClockDirection318() {
        long time = System.currentTimeMillis();

            if (System.currentTimeMillis() < time) {

                    System.out.println("Time travelling, woo hoo!");

            } else if (System.currentTimeMillis() == time) {

                    System.out.println("Time stood still!");

            } else {

                    System.out.println("Ok, time still moving forward");

            }


    }
}
