/*
 * Groups many independent methods, each doing one small thing. One kind counts through an empty
 * ten-pass loop, another throws a RuntimeException wrapping an Exception with the message
 * "Failed", another prints Hello to System.out, another returns a new Date, and another prints
 * which way the wall clock moved between readings. Many of them also call a boolean static method
 * on another class before or after that action. When that call returns true they throw a named
 * exception or Error, write an android.util.Log entry and return early, or hand back null instead
 * of a Date. The class has no fields and no method calls another, so there is no shared state and
 * no required call order. Where the check comes after the main action, the print or Date creation
 * has already happened by the time the exception leaves the method.
 */
package app.debug.checks;

import android.content.res.I11IIll1II;
import android.content.res.I11lllI11I;
import android.content.res.I1IIl1IIlI;
import android.content.res.I1Il1l1lIl;
import android.content.res.II1ll1II1l;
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
import androidx.cursoradapter.content.graphics.IlII1llIll;
import androidx.cursoradapter.content.graphics.l11IIl111I;
import androidx.cursoradapter.content.graphics.l1I111I1Il;
import androidx.cursoradapter.content.graphics.lIIl1llII1;
import androidx.cursoradapter.content.graphics.lIllllllII;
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
import java.io.NotSerializableException;
import java.io.SyncFailedException;
import java.io.UTFDataFormatException;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.security.DigestException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.KeyException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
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
 * Declares no fields and no constructor, so every instance from the default constructor behaves
 * the same, and the instance methods read no instance state.
 */
public class FaultProbes {

    /**
     * Runs the empty loop, then throws PortUnreachableException only if I1IIlIIl11.ll11111I1l
     * returns true for its string argument. The exception is a checked type listed in the throws
     * clause. Otherwise it returns having changed nothing.
     */
    void idleLoop0() throws PortUnreachableException {
        // The counter i exists only inside the loop and the body is empty, so the ten passes leave
        // no value that any later line reads; the same holds for every loop of this shape below.
        for (int i = 0; i < 10; i++) {
        }
        if (I1IIlIIl11.ll11111I1l("BrEReFZ1nAbr0a4iMT1AYlW")) {
            throw new PortUnreachableException("hYea9Dumi1cYu2FRstH3iReTFvIQP0u");
        }
    }

    /**
     * Never returns normally. The try block throws a plain Exception with the message "Failed",
     * the catch receives it, and a RuntimeException wrapping it leaves the method.
     */
    void rethrowFailure1() {
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            // Wrapping in the unchecked RuntimeException lets the signature omit a throws clause.
            // The wrapper's message is the cause's toString(), so a caller wanting just "Failed"
            // must call getCause().getMessage().
            throw new RuntimeException(_e);
        }
    }

    /**
     * Static, so no instance is needed; it writes Hello to System.out. A null or empty args
     * changes nothing. The signature has the shape of main, but the Java launcher looks only for a
     * method named main.
     */
    public static void printGreeting2(final String[] args) {
        System.out.println("Hello");
    }

    /**
     * Throws OutOfMemoryError when ll1IIlI1l1.ll11111I1l returns true, before any Date exists.
     * Otherwise it returns the current time. Being an Error, the throw passes through caller
     * blocks that catch only Exception.
     */
    Date currentDate3() {
        if (ll1IIlI1l1.ll11111I1l("USndnSsO7TjUTMWoPzyHRzzv5HM132Rg")) {
            throw new OutOfMemoryError("usp0");
        }
        return new Date();
    }

    /**
     * Reads the wall clock into _curr, then compares later readings against it and prints one of
     * three lines; it returns nothing and writes only to System.out.
     */
    void reportClockDirection4() {
        long _curr = System.currentTimeMillis();
        // Each condition calls System.currentTimeMillis() again, so the if and the else-if compare
        // _curr with two different later readings. This branch runs only when the second reading
        // is earlier than _curr, as after a wall-clock adjustment.
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same path as rethrowFailure1: every call ends with a RuntimeException whose cause carries
     * "Failed".
     */
    void rethrowFailure5() {
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Unguarded greeting identical in effect to printGreeting2.
     */
    public static void printGreeting6(final String[] args) {
        System.out.println("Hello");
    }

    /**
     * Another unguarded greeting; the output is one Hello line per call whatever args holds.
     */
    public static void printGreeting7(final String[] args) {
        System.out.println("Hello");
    }

    /**
     * Returns a Date for the instant of the call; each call allocates a new mutable Date, so a
     * caller changing it affects no other caller.
     */
    Date currentDate8() {
        return new Date();
    }

    /**
     * The Date is built before I1lIlIIl1I.Il11I1I1ll runs, so its timestamp precedes the check.
     * When the check returns true that Date is dropped and the unchecked NumberFormatException is
     * thrown instead.
     */
    Date currentDate9() {
        final Date date = new Date();
        if (I1lIlIIl1I.Il11I1I1ll(813623836L)) {
            throw new NumberFormatException("1mQI6Hj5EEECKo");
        }
        return date;
    }

    /**
     * Its only possible effect is an IllegalAccessError, thrown when l1lIl1II11.I1Illlllll returns
     * true for its string and long arguments; as an Error it is not stopped by catch (Exception).
     */
    void idleLoop10() {
        for (int i = 0; i < 10; i++) {
        }
        if (l1lIl1II11.I1Illlllll("gzuj", 726424739L)) {
            throw new IllegalAccessError("Lf9NZHTIFmNLOsGOlU");
        }
    }

    /**
     * Unconditional wrapped-"Failed" throw, as in rethrowFailure1.
     */
    void rethrowFailure11() {
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Both exits throw. If l11l1l1I11.IlllllIlIl returns true, the RuntimeException carries its
     * own message and no cause. Otherwise the catch below throws one wrapping the "Failed"
     * Exception. A caller can tell them apart by whether getCause() is null.
     */
    void rethrowFailure12() {
        if (l11l1l1I11.IlllllIlIl("hCruW078UMbsL9cn9ZrS71jG")) {
            throw new RuntimeException("CS22AeFfpx6a9J7lmVPFG8jycK");
        }
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Unguarded greeting: one println per call.
     */
    public static void printGreeting13(final String[] args) {
        System.out.println("Hello");
    }

    /**
     * Unguarded current-time factory; its result is never null.
     */
    Date currentDate14() {
        return new Date();
    }

    /**
     * Two checks bracket the Date creation. A true result from Illll1lIll.ll1l1I1lI1 throws
     * IllegalMonitorStateException before any Date exists. A true result from
     * lIlllIlll1.IlIllI1l1l then throws the checked BindException after one was made. The caller
     * gets the Date only when both return false.
     */
    Date currentDate16() throws BindException {
        if (Illll1lIll.ll1l1I1lI1("iCFMqO", 10230)) {
            throw new IllegalMonitorStateException("sc");
        }
        final Date date = new Date();
        if (lIlllIlll1.IlIllI1l1l(2542)) {
            throw new BindException("1UPlSVmKyhDE");
        }
        return date;
    }

    /**
     * Throws the checked CertPathValidatorException when
     * android.media.audiofx.IIIllII1Il.l1IIlI1I1I returns true, and the wrapped-"Failed"
     * RuntimeException otherwise, so no call returns normally.
     */
    void rethrowFailure17() throws CertPathValidatorException {
        if (android.media.audiofx.IIIllII1Il.l1IIlI1I1I(663618968L)) {
            throw new CertPathValidatorException("IycIQw9GXVPDKax7APqe9hgi");
        }
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Unguarded; returns a new Date for the time of the call.
     */
    Date currentDate18() {
        return new Date();
    }

    /**
     * I1Il1l1lIl.l1IIlI1I1I is checked before the clock is read. A true result throws
     * InvalidAlgorithmParameterException with nothing printed; otherwise it prints the same
     * three-way report as reportClockDirection4.
     */
    void reportClockDirection19() throws InvalidAlgorithmParameterException {
        if (I1Il1l1lIl.l1IIlI1I1I(7124)) {
            throw new InvalidAlgorithmParameterException("F3CZdo8wUciOQH4Dnc");
        }
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Plain Date factory with the same behaviour as currentDate8.
     */
    Date currentDate20() {
        return new Date();
    }

    /**
     * Plain Date factory; each call yields a distinct object.
     */
    Date currentDate22() {
        return new Date();
    }

    /**
     * The check runs after the empty loop. A true result from l11IIl111I.lIIIl11IlI throws the
     * checked UnrecoverableKeyException; otherwise the call returns with no effect.
     */
    void idleLoop23() throws UnrecoverableKeyException {
        for (int i = 0; i < 10; i++) {
        }
        if (l11IIl111I.lIIIl11IlI(250700499L)) {
            throw new UnrecoverableKeyException("H3UaIz5bHbho");
        }
    }

    /**
     * Every call throws the wrapped "Failed" RuntimeException.
     */
    void rethrowFailure24() {
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Builds the Date, then throws IndexOutOfBoundsException if Illl11IIl1.l1IIlI1I1I returns
     * true; no index or collection is read in this method.
     */
    Date currentDate25() {
        final Date date = new Date();
        if (Illl11IIl1.l1IIlI1I1I(9166)) {
            throw new IndexOutOfBoundsException("m4Nm4eKOvN8s2Bad0apJXDHCA2FgqpE");
        }
        return date;
    }

    /**
     * Unguarded wrapped-"Failed" throw.
     */
    void rethrowFailure26() {
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Unguarded greeting.
     */
    public static void printGreeting27(final String[] args) {
        System.out.println("Hello");
    }

    /**
     * Unguarded wrapped-"Failed" throw; the catch sees only the Exception made two lines earlier.
     */
    void rethrowFailure28() {
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Unguarded Date factory.
     */
    Date currentDate29() {
        return new Date();
    }

    /**
     * Same throw path as rethrowFailure1, with no check in front.
     */
    void rethrowFailure30() {
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Unguarded clock report; because it reads no fields, any instance gives the same behaviour.
     */
    void reportClockDirection31() {
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Checks run both before and after the print. A true result from ll1IIlI1l1.l1IIlI1I1I throws
     * BrokenBarrierException with nothing printed. A true result from llIIllI111.Il11I1I1ll throws
     * CertStoreException after Hello is already on System.out, so output can appear even when the
     * call fails.
     */
    public static void printGreeting32(final String[] args) throws CertStoreException, BrokenBarrierException {
        if (ll1IIlI1l1.l1IIlI1I1I(402140393L)) {
            throw new BrokenBarrierException("GXvLfj865PhzOKm");
        }
        System.out.println("Hello");
        if (llIIllI111.Il11I1I1ll(156308987L)) {
            throw new CertStoreException("Z");
        }
    }

    /**
     * Builds the Date, then throws ClassCircularityError, an Error subclass, when
     * l1lIl1II11.IlIllI1l1l returns true; otherwise returns that Date.
     */
    Date currentDate33() {
        final Date date = new Date();
        if (l1lIl1II11.IlIllI1l1l("cbiQS8B2SKSL")) {
            throw new ClassCircularityError("9Dt8X0wEhlf1vKnmZg4RZvcxbcpd7U8");
        }
        return date;
    }

    /**
     * Prints first, then may throw the checked UnsupportedEncodingException if
     * lIllI11l11.III11111I1 returns true for its two strings; no text encoding takes place here.
     */
    public static void printGreeting34(final String[] args) throws UnsupportedEncodingException {
        System.out.println("Hello");
        if (lIllI11l11.III11111I1("UONjT7RCkZeNBmlrrTopcjlOvLF6", "dckrO5AQdVXM9MV")) {
            throw new UnsupportedEncodingException("Is");
        }
    }

    /**
     * Unguarded Date factory.
     */
    Date currentDate36() {
        return new Date();
    }

    /**
     * Unguarded wrapped-"Failed" throw.
     */
    void rethrowFailure37() {
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Declares two checked types, one per check. ReflectiveOperationException comes before the
     * Date exists and CertificateEncodingException after it. Callers must catch or declare both.
     */
    Date currentDate38() throws ReflectiveOperationException, CertificateEncodingException {
        if (l1lIl1II11.I11lIll1lI("8n6Z0AcU3QJsYMadaVK5IUmuczh6R", 608818126L)) {
            throw new ReflectiveOperationException("tP3p");
        }
        final Date date = new Date();
        if (llllllllI1.III1I111I1(165496391L)) {
            throw new CertificateEncodingException("qHLANm2OR3emEFnQhLoaUiLtyCJfZ41A");
        }
        return date;
    }

    /**
     * Check, print, check. The checked InvalidKeyException can stop the greeting from printing.
     * The unchecked IllegalThreadStateException, absent from the throws clause, can follow it once
     * Hello is printed.
     */
    public static void printGreeting39(final String[] args) throws InvalidKeyException {
        if (l1l1lI1Ill.ll11111I1l("b194YRgaMDXjA8Guv14JAbPk", 512952959L)) {
            throw new InvalidKeyException("adcyZFPGsXB52IMtcchRaX");
        }
        System.out.println("Hello");
        if (II1ll1II1l.III1lIlIl1("LNRKrNnLTSsit5c1wDQMqZbUOBN", "P4zufoNcTOXR4XNeprO")) {
            throw new IllegalThreadStateException("T0Z6Qi80AOOJZC8");
        }
    }

    /**
     * If IIll11l11l.Il11I1I1ll returns true, writes an info-level android.util.Log entry and
     * returns early, so the clock report is skipped and no exception leaves the method.
     */
    void reportClockDirection40() {
        if (IIll11l11l.Il11I1I1ll(290972277L)) {
            Log.i("ki9XV5wjWzoLd6pFB5N21NJ", "NWzsnnCGLEB1qs86pNk");
            return;
        }
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Either the guard's IllegalStateException or the wrapped-"Failed" RuntimeException leaves the
     * method; both are unchecked, so the signature lists neither.
     */
    void rethrowFailure41() {
        if (android.icu.util.I1Il1Il1ll.IlIllI1l1l(4698)) {
            throw new IllegalStateException("MNsiICUQHXgMthUaK");
        }
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Unguarded wrapped-"Failed" throw.
     */
    void rethrowFailure43() {
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * The checked InterruptedIOException, a subclass of IOException, ends the call before any
     * clock read when l1I111I1Il.II1lIllI1I returns true.
     */
    void reportClockDirection44() throws InterruptedIOException {
        if (l1I111I1Il.II1lIllI1I(547361395L)) {
            throw new InterruptedIOException("v");
        }
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Unguarded wrapped-"Failed" throw.
     */
    void rethrowFailure46() {
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * After the loop, throws NumberFormatException if I11111I1ll.II11I11ll1 returns true; nothing
     * is parsed here.
     */
    void idleLoop47() {
        for (int i = 0; i < 10; i++) {
        }
        if (I11111I1ll.II11I11ll1(418041991L)) {
            throw new NumberFormatException("QBqPAYSNjYTd8I0d1NhCJu7");
        }
    }

    /**
     * A VerifyError can come before printing, when IlII11I1lI.II1l11l1Il is true, and a
     * TimeoutException after it, when I1IIl1IIlI.l1IIlI1I1I is true. Only the TimeoutException is
     * checked and declared.
     */
    public static void printGreeting48(final String[] args) throws TimeoutException {
        if (IlII11I1lI.II1l11l1Il("d8wyuEgebPWNRyfoPNKDtmRzD7G", 4268)) {
            throw new VerifyError("3D7moxqHeZ");
        }
        System.out.println("Hello");
        if (I1IIl1IIlI.l1IIlI1I1I(210381332L)) {
            throw new TimeoutException("5YRN4K4QF5B");
        }
    }

    /**
     * Throws UnknownError when I11lllI11I.ll11111I1l returns true; otherwise returns the current
     * time.
     */
    Date currentDate49() {
        if (I11lllI11I.ll11111I1l("SWUsYZizxgJhmbA", 217908587L)) {
            throw new UnknownError("FvSwvSLdBikC");
        }
        return new Date();
    }

    /**
     * Throws IndexOutOfBoundsException after the loop if llIIlI111l.ll11IIII11 returns true for
     * its two strings.
     */
    void idleLoop50() {
        for (int i = 0; i < 10; i++) {
        }
        if (llIIlI111l.ll11IIII11("41qyPBFlVQ", "0I")) {
            throw new IndexOutOfBoundsException("jri6SmlgJfmjDZAI9cKhMZFb");
        }
    }

    /**
     * Unguarded wrapped-"Failed" throw.
     */
    void rethrowFailure51() {
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Unguarded Date factory.
     */
    Date currentDate52() {
        return new Date();
    }

    /**
     * Can return null. If the first check is false and II11I1IIl1.llI1lI111l returns true, it logs
     * at verbose level and clears date before returning. Callers must test the result before use.
     */
    Date currentDate53() {
        if (Il1llll11l.l1l1lIlI11("QZG")) {
            throw new UnknownError("L0i6IpojMX92YXvM9X1FrMhG3");
        }
        // Not final because the second branch reassigns it to null.
        Date date = new Date();
        if (II11I1IIl1.llI1lI111l(371315848L)) {
            Log.v("eclvwP50uGUY", "xV4Ac");
            // The Date built above is dropped here; the caller sees only null, since the log entry
            // goes to the Android log and not back to the caller.
            date = null;
        }
        return date;
    }

    /**
     * Unguarded wrapped-"Failed" throw.
     */
    void rethrowFailure55() {
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Returns normally only through the early branch: when lIllI11l11.ll11IIII11 returns true it
     * writes a debug log entry and skips the throw below. Any other outcome throws the wrapped
     * "Failed" RuntimeException.
     */
    void rethrowFailure56() {
        if (lIllI11l11.ll11IIII11("LF5zkDjCDX1kRq3i4d75c1V6rmFTS", 192504219L)) {
            Log.d("4O9EWWlV4ugJAjJ0CR57E8xMxeGw2jvf", "gIJnoBZXcE00pJ8abmXBDTgIv4tYMz62");
            return;
        }
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Throws InvalidParameterException, which extends IllegalArgumentException and so needs no
     * throws clause, when android.icu.util.l11IIl111I.l111Ill1lI returns true.
     */
    void idleLoop58() {
        for (int i = 0; i < 10; i++) {
        }
        if (android.icu.util.l11IIl111I.l111Ill1lI(7190)) {
            throw new InvalidParameterException("AmpLR");
        }
    }

    /**
     * The package is written out because the bare name l11IIl111I in this class resolves to the
     * androidx.cursoradapter.content.graphics class from the imports. A true result throws the
     * checked InvalidClassException; otherwise the wrapped "Failed" throw follows.
     */
    void rethrowFailure59() throws InvalidClassException {
        if (androidx.appcompat.view.l11IIl111I.lIIll11ll1(898902057L)) {
            throw new InvalidClassException("9hBW5KUUL02aL");
        }
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Unguarded greeting.
     */
    public static void printGreeting60(final String[] args) {
        System.out.println("Hello");
    }

    /**
     * LinkageError may be thrown before the Date is built and SecurityException after; each
     * depends on its own Il1llll11l or IlII11I1lI call returning true.
     */
    Date currentDate62() {
        if (IlII11I1lI.l1lll1IlII("hFQrjb6O5Ehryv8dldcm", 1177)) {
            throw new LinkageError("7CTrOMZ97VgAGV3eebJWrbgNrp8");
        }
        final Date date = new Date();
        if (Il1llll11l.ll11IIII11("iTPbyoXMOuCb2zEmMw0d5fQB", 270814700L)) {
            throw new SecurityException("OWeSKottYxEELPn260e13W5ax");
        }
        return date;
    }

    /**
     * Unguarded greeting.
     */
    public static void printGreeting63(final String[] args) {
        System.out.println("Hello");
    }

    /**
     * Unguarded clock report with the same three-way outcome as reportClockDirection4.
     */
    void reportClockDirection64() {
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Unguarded Date factory.
     */
    Date currentDate66() {
        return new Date();
    }

    /**
     * Unguarded greeting.
     */
    public static void printGreeting68(final String[] args) {
        System.out.println("Hello");
    }

    /**
     * Unguarded greeting.
     */
    public static void printGreeting69(final String[] args) {
        System.out.println("Hello");
    }

    /**
     * After the loop, throws the checked InvalidClassException when I1IIlIIl11.lI1III111l returns
     * true.
     */
    void idleLoop70() throws InvalidClassException {
        for (int i = 0; i < 10; i++) {
        }
        if (I1IIlIIl11.lI1III111l("1iu73PaTjPtT")) {
            throw new InvalidClassException("c7aKVIXZtHKavADHHiA");
        }
    }

    /**
     * Unguarded clock report.
     */
    void reportClockDirection71() {
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Unguarded greeting.
     */
    public static void printGreeting72(final String[] args) {
        System.out.println("Hello");
    }

    /**
     * Unguarded clock report.
     */
    void reportClockDirection74() {
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Unguarded clock report; the three printed lines are the method's only effect.
     */
    void reportClockDirection75() {
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Both possible throws are Errors, UnsatisfiedLinkError before the print and
     * ExceptionInInitializerError after it, so the signature declares nothing.
     */
    public static void printGreeting76(final String[] args) {
        if (IlII1llIll.ll11111I1l(7257)) {
            throw new UnsatisfiedLinkError("xxP6pYPPlkObU4");
        }
        System.out.println("Hello");
        if (I1IIIl1l1l.ll11IIII11("zDa12Vvz0uG20eAUMPryAr", 171507687L)) {
            throw new ExceptionInInitializerError("dlr9seu7djAqu3bYM0cLbfwn1XyRWL");
        }
    }

    /**
     * Unguarded clock report.
     */
    void reportClockDirection79() {
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Throws the checked NoSuchFieldException, a ReflectiveOperationException, when
     * I11lllI11I.l1IIlI1I1I returns true; no reflection is done here.
     */
    void idleLoop80() throws NoSuchFieldException {
        for (int i = 0; i < 10; i++) {
        }
        if (I11lllI11I.l1IIlI1I1I("GLZ80Ne", 314666201L)) {
            throw new NoSuchFieldException("s8nIL");
        }
    }

    /**
     * IncompatibleClassChangeError can come before the Date exists, and the checked
     * CertificateEncodingException after it is built.
     */
    Date currentDate81() throws CertificateEncodingException {
        if (android.media.audiofx.l11IIl111I.lll1lI1III(271426908L)) {
            throw new IncompatibleClassChangeError("thFbVDPfrNBIslFTZIJaP0Lv7t");
        }
        final Date date = new Date();
        if (lllllIlIII.ll11111I1l(3857)) {
            throw new CertificateEncodingException("TyvHKTggI8bw2wvKv5v93AUMJCgK");
        }
        return date;
    }

    /**
     * Builds the Date, then throws ClassCastException if lll11III1l.IIIlI1lI1I returns true; no
     * cast occurs in the method.
     */
    Date currentDate82() {
        final Date date = new Date();
        if (lll11III1l.IIIlI1lI1I("djMW", 174263616L)) {
            throw new ClassCastException("6Fdf3kN9XtPeSQWWS5Xbwyl6Ij901p8");
        }
        return date;
    }

    /**
     * Unguarded Date factory.
     */
    Date currentDate83() {
        return new Date();
    }

    /**
     * Prints the clock message before checking lll11III1l.llI1lI111l. A NoSuchAlgorithmException
     * thrown here therefore comes after one line of output.
     */
    void reportClockDirection84() throws NoSuchAlgorithmException {
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        if (lll11III1l.llI1lI111l(385892297L)) {
            throw new NoSuchAlgorithmException("iVLiPVplLUGKxjWyNWaI");
        }
    }

    /**
     * Unguarded wrapped-"Failed" throw.
     */
    void rethrowFailure85() {
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Calls the same Illl11IIl1.l1IIlI1I1I used by currentDate25 and currentDate201, here with
     * 3857. A true result throws NumberFormatException before Hello is printed.
     */
    public static void printGreeting86(final String[] args) {
        if (Illl11IIl1.l1IIlI1I1I(3857)) {
            throw new NumberFormatException("KkeVxdx2Jt4");
        }
        System.out.println("Hello");
    }

    /**
     * Unguarded wrapped-"Failed" throw.
     */
    void rethrowFailure87() {
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * The checked NotActiveException can prevent the greeting when lIl1l11IlI.l1IIlI1I1I returns
     * true.
     */
    public static void printGreeting88(final String[] args) throws NotActiveException {
        if (lIl1l11IlI.l1IIlI1I1I(155801913L)) {
            throw new NotActiveException("VkXbhOSbX1g1Vonq");
        }
        System.out.println("Hello");
    }

    /**
     * Throws ClassCastException after the loop if IIll11l11l.ll11IIII11 returns true for its two
     * strings.
     */
    void idleLoop89() {
        for (int i = 0; i < 10; i++) {
        }
        if (IIll11l11l.ll11IIII11("8odUoUUy3XWkXl0SxDumMbp", "iXPcVNLtYB2eoYkURGLuIiAl")) {
            throw new ClassCastException("6oTzZsQ");
        }
    }

    /**
     * Unguarded greeting.
     */
    public static void printGreeting90(final String[] args) {
        System.out.println("Hello");
    }

    /**
     * Throws the unchecked RejectedExecutionException when the imported l11IIl111I's lIIll11ll1
     * returns true; otherwise the wrapped "Failed" throw follows. No executor is involved.
     */
    void rethrowFailure91() {
        if (l11IIl111I.lIIll11ll1(214269833L)) {
            throw new RejectedExecutionException("vJBhWumDDDZwLCY1wzpaiekr");
        }
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Throws the checked SocketTimeoutException before creating a Date when IlII1llIll.IlIllI1l1l
     * returns true; no socket is opened.
     */
    Date currentDate92() throws SocketTimeoutException {
        if (IlII1llIll.IlIllI1l1l("PeuubiwlWO", 2339)) {
            throw new SocketTimeoutException("7DHQVep3Tx");
        }
        return new Date();
    }

    /**
     * Throws the checked UTFDataFormatException after the loop when l1l1lI1Ill.l1IIlI1I1I returns
     * true.
     */
    void idleLoop93() throws UTFDataFormatException {
        for (int i = 0; i < 10; i++) {
        }
        if (l1l1lI1Ill.l1IIlI1I1I(504032037L)) {
            throw new UTFDataFormatException("lvqPMNfx4F1xP29BLUcCMWGFI4sW");
        }
    }

    /**
     * Unguarded clock report.
     */
    void reportClockDirection94() {
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * android.icu.util.I1Il1Il1ll is not among the imports, hence the full name. A true result
     * throws CertPathValidatorException before the wrapped "Failed" throw can run.
     */
    void rethrowFailure95() throws CertPathValidatorException {
        if (android.icu.util.I1Il1Il1ll.Il11I1I1ll("uOGWiSjnPEEQl7r")) {
            throw new CertPathValidatorException("CZ");
        }
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Throws the checked CertPathValidatorException when ll11lI1IIl.l1IIlI1I1I returns true,
     * before any clock read.
     */
    void reportClockDirection96() throws CertPathValidatorException {
        if (ll11lI1IIl.l1IIlI1I1I(364)) {
            throw new CertPathValidatorException("oN8tm2JNy");
        }
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Unguarded clock report.
     */
    void reportClockDirection99() {
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Builds the Date, then throws the checked NotSerializableException if IlII11I1lI.ll1l1I1lI1
     * returns true; no serialization happens.
     */
    Date currentDate101() throws NotSerializableException {
        final Date date = new Date();
        if (IlII11I1lI.ll1l1I1lI1(1021231377L)) {
            throw new NotSerializableException("gy6YHDKGx1tnRu3Wz");
        }
        return date;
    }

    /**
     * Unguarded clock report.
     */
    void reportClockDirection102() {
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Unguarded wrapped-"Failed" throw.
     */
    void rethrowFailure104() {
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Unguarded Date factory.
     */
    Date currentDate105() {
        return new Date();
    }

    /**
     * Throws AbstractMethodError after the Date is built when I1IIlIIl11.lIl1I1II1I returns true.
     */
    Date currentDate106() {
        final Date date = new Date();
        if (I1IIlIIl11.lIl1I1II1I(269296194L)) {
            throw new AbstractMethodError("BdrkVS");
        }
        return date;
    }

    /**
     * The checked UnrecoverableEntryException comes from llIIlI111l.llI1lI111l; otherwise the call
     * ends in the wrapped "Failed" RuntimeException.
     */
    void rethrowFailure107() throws UnrecoverableEntryException {
        if (llIIlI111l.llI1lI111l(210065839L)) {
            throw new UnrecoverableEntryException("mmarhshVZv");
        }
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Unguarded clock report.
     */
    void reportClockDirection108() {
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Throws SecurityException before any Date is built when ll1IIlI1l1.ll11111I1l returns true.
     */
    Date currentDate109() {
        if (ll1IIlI1l1.ll11111I1l("0nnG9OAJtBA8Ev")) {
            throw new SecurityException("zSEO");
        }
        return new Date();
    }

    /**
     * Unguarded wrapped-"Failed" throw.
     */
    void rethrowFailure110() {
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Unguarded clock report.
     */
    void reportClockDirection111() {
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Unguarded clock report.
     */
    void reportClockDirection112() {
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The check after the loop only writes a warning-level log entry, so the method returns
     * normally whichever way android.media.audiofx.IIIllII1Il.l1IIlI1I1I answers.
     */
    void idleLoop113() {
        for (int i = 0; i < 10; i++) {
        }
        if (android.media.audiofx.IIIllII1Il.l1IIlI1I1I(406222050L)) {
            Log.w("cZg3QMGfFDNiZAPEENLDQzc", "oNkuXzHKEr");
        }
    }

    /**
     * Unguarded wrapped-"Failed" throw.
     */
    void rethrowFailure114() {
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Unguarded wrapped-"Failed" throw.
     */
    void rethrowFailure115() {
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Throws InvalidAlgorithmParameterException before any clock read when l1I1Il1IlI.ll11lIlIlI
     * returns true for its string and long.
     */
    void reportClockDirection116() throws InvalidAlgorithmParameterException {
        if (l1I1Il1IlI.ll11lIlIlI("8DswhhRhhBSRq70xeGSQj7P", 191779446L)) {
            throw new InvalidAlgorithmParameterException("CGpVN");
        }
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Unguarded Date factory.
     */
    Date currentDate117() {
        return new Date();
    }

    /**
     * The report is printed first; a TimeoutException from the I1IIl1IIlI.IlIllI1l1l check can
     * only follow it.
     */
    void reportClockDirection118() throws TimeoutException {
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        if (I1IIl1IIlI.IlIllI1l1l(352547576L)) {
            throw new TimeoutException("FBSRbX7YnaVjabY");
        }
    }

    /**
     * Unguarded wrapped-"Failed" throw.
     */
    void rethrowFailure119() {
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Shares android.media.audiofx.IIIllII1Il.l1IIlI1I1I with rethrowFailure17, idleLoop113 and
     * currentDate201, each passing its own argument. A true result throws the checked
     * KeyStoreException before the Date exists.
     */
    Date currentDate120() throws KeyStoreException {
        if (android.media.audiofx.IIIllII1Il.l1IIlI1I1I(199827252L)) {
            throw new KeyStoreException("NTnEg");
        }
        return new Date();
    }

    /**
     * Hello is printed before I1lIlIIl1I.II11I11ll1 is checked, so an
     * UnsupportedOperationException here follows visible output.
     */
    public static void printGreeting121(final String[] args) {
        System.out.println("Hello");
        if (I1lIlIIl1I.II11I11ll1("lLJl5kDnAflidFPgqFIttfR0")) {
            throw new UnsupportedOperationException("h00bb3PeOgQYamgzP");
        }
    }

    /**
     * Throws the checked DigestException instead of a Date when lllllIlIII.II11I11ll1 returns
     * true.
     */
    Date currentDate122() throws DigestException {
        if (lllllIlIII.II11I11ll1(175372649L)) {
            throw new DigestException("IvgvY9ahVkZzs25t");
        }
        return new Date();
    }

    /**
     * Unguarded wrapped-"Failed" throw.
     */
    void rethrowFailure123() {
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Unguarded greeting.
     */
    public static void printGreeting124(final String[] args) {
        System.out.println("Hello");
    }

    /**
     * Throws ClassFormatError before the Date when I11IIll1II.lI1III111l returns true.
     */
    Date currentDate125() {
        if (I11IIll1II.lI1III111l(221702301L)) {
            throw new ClassFormatError("KLZ0010RYG7xESuPF");
        }
        return new Date();
    }

    /**
     * Unguarded wrapped-"Failed" throw.
     */
    void rethrowFailure126() {
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Throws StringIndexOutOfBoundsException before printing when I1IIIl1l1l.I1Illlllll returns
     * true; no string is indexed.
     */
    public static void printGreeting127(final String[] args) {
        if (I1IIIl1l1l.I1Illlllll("soL3pIG3")) {
            throw new StringIndexOutOfBoundsException("AjwDq8eBb");
        }
        System.out.println("Hello");
    }

    /**
     * Two checked throws bracket the Date creation: UTFDataFormatException before it and
     * NoRouteToHostException after it.
     */
    Date currentDate128() throws UTFDataFormatException, NoRouteToHostException {
        if (llIIlI111l.IlllllIlIl("rYyCHck4GIHoYrUD", 163595800L)) {
            throw new UTFDataFormatException("OUC");
        }
        final Date date = new Date();
        if (I11lllI11I.l1IIlI1I1I("veKen9ERzWm99pplYiG3A", 164090867L)) {
            throw new NoRouteToHostException("FuYxO");
        }
        return date;
    }

    /**
     * Unguarded greeting.
     */
    public static void printGreeting129(final String[] args) {
        System.out.println("Hello");
    }

    /**
     * Unguarded greeting.
     */
    public static void printGreeting131(final String[] args) {
        System.out.println("Hello");
    }

    /**
     * The checked InvalidKeyException comes from l1I111I1Il.lI1III111l; otherwise the call ends in
     * the wrapped "Failed" throw.
     */
    void rethrowFailure132() throws InvalidKeyException {
        if (l1I111I1Il.lI1III111l(201070196L)) {
            throw new InvalidKeyException("uCOu1YKiQowgjrQgcNrQ73");
        }
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Throws UnknownError before the clock report when l11IIl111I.Il1II1lIlI returns true for 512.
     */
    void reportClockDirection133() {
        if (l11IIl111I.Il1II1lIlI(512)) {
            throw new UnknownError("3yW");
        }
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Unguarded clock report.
     */
    void reportClockDirection134() {
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Unguarded clock report.
     */
    void reportClockDirection135() {
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Throws the checked ClassNotFoundException before printing when I111llI1I1.ll11111I1l returns
     * true; no class is loaded.
     */
    public static void printGreeting136(final String[] args) throws ClassNotFoundException {
        if (I111llI1I1.ll11111I1l(7077)) {
            throw new ClassNotFoundException("1pOjnPj42abmOYCImxsJahlIENMfr");
        }
        System.out.println("Hello");
    }

    /**
     * Unguarded Date factory.
     */
    Date currentDate137() {
        return new Date();
    }

    /**
     * The report prints first; a BrokenBarrierException from II11I1IIl1.llIII1III1 can only come
     * after it.
     */
    void reportClockDirection138() throws BrokenBarrierException {
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        if (II11I1IIl1.llIII1III1("htx59DPXL27uYvrlOhsb", 546827211L)) {
            throw new BrokenBarrierException("OH0ERPD9ndcjeRpiJI6U7l0Pmd");
        }
    }

    /**
     * The clock report prints first, then ll1IIlI1l1.l1IIlI1I1I may lead to an unchecked
     * StringIndexOutOfBoundsException.
     */
    void reportClockDirection139() {
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        if (ll1IIlI1l1.l1IIlI1I1I(153077756L)) {
            throw new StringIndexOutOfBoundsException("IGlkTyhxcN3GNBataFQZ8HMx");
        }
    }

    /**
     * Unguarded wrapped-"Failed" throw.
     */
    void rethrowFailure140() {
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * VerifyError may be thrown before the loop and NullPointerException after it; no reference is
     * dereferenced here, so the NullPointerException comes only from the ll11lI1IIl.lI1III111l
     * check.
     */
    void idleLoop141() {
        if (androidx.collection.util.core.l11IIl111I.IIIIl111II(272659666L)) {
            throw new VerifyError("kfd");
        }
        for (int i = 0; i < 10; i++) {
        }
        if (ll11lI1IIl.lI1III111l(934898134L)) {
            throw new NullPointerException("ecpMTp71TSWt6Pm");
        }
    }

    /**
     * Unguarded wrapped-"Failed" throw.
     */
    void rethrowFailure143() {
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * ExceptionInInitializerError can be thrown before the Date is built and ClassCastException
     * after, depending on llIIllI111.I1Illlllll and IIIl1IllIl.Il11I1I1ll.
     */
    Date currentDate145() {
        if (llIIllI111.I1Illlllll("9swlgn84qDtcJl7UZP", 364235503L)) {
            throw new ExceptionInInitializerError("UtK5xCaq");
        }
        final Date date = new Date();
        if (IIIl1IllIl.Il11I1I1ll("uBrt5tb8m2MO")) {
            throw new ClassCastException("OxWnjpt0X9iJ3X9Z9cnCXSi36qKWS1Cg");
        }
        return date;
    }

    /**
     * Unguarded wrapped-"Failed" throw.
     */
    void rethrowFailure146() {
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Unguarded Date factory.
     */
    Date currentDate147() {
        return new Date();
    }

    /**
     * Unguarded wrapped-"Failed" throw.
     */
    void rethrowFailure148() {
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Throws the checked UnrecoverableEntryException after the loop when l1l1lI1Ill.ll11111I1l
     * returns true.
     */
    void idleLoop149() throws UnrecoverableEntryException {
        for (int i = 0; i < 10; i++) {
        }
        if (l1l1lI1Ill.ll11111I1l("2mPKsxE", 284616804L)) {
            throw new UnrecoverableEntryException("vGtVi8IBNmJpZ");
        }
    }

    /**
     * Throws InstantiationError when I111llI1I1.lIl1I1II1I returns true, otherwise the wrapped
     * "Failed" RuntimeException; no call returns normally.
     */
    void rethrowFailure150() {
        if (I111llI1I1.lIl1I1II1I(8885)) {
            throw new InstantiationError("4UGpjr2wBkWEpmBGBCXBbYGbf1");
        }
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Unguarded greeting.
     */
    public static void printGreeting151(final String[] args) {
        System.out.println("Hello");
    }

    /**
     * Unguarded greeting.
     */
    public static void printGreeting152(final String[] args) {
        System.out.println("Hello");
    }

    /**
     * Builds the Date, then throws the checked TimeoutException if lllllIlIII.IlIllI1l1l returns
     * true; nothing waits here.
     */
    Date currentDate153() throws TimeoutException {
        final Date date = new Date();
        if (lllllIlIII.IlIllI1l1l(9113)) {
            throw new TimeoutException("XaVYRR0S");
        }
        return date;
    }

    /**
     * Unguarded greeting.
     */
    public static void printGreeting154(final String[] args) {
        System.out.println("Hello");
    }

    /**
     * Unguarded wrapped-"Failed" throw.
     */
    void rethrowFailure155() {
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * The checked ReflectiveOperationException is possible before the loop and the unchecked
     * IllegalArgumentException after it, each decided by its own call.
     */
    void idleLoop156() throws ReflectiveOperationException {
        if (lIllI11l11.ll11lIlIlI("MFuTMAzY9aye", 222730468L)) {
            throw new ReflectiveOperationException("q");
        }
        for (int i = 0; i < 10; i++) {
        }
        if (lIllllllII.III1I111I1(416385149L)) {
            throw new IllegalArgumentException("F5YmSa2G");
        }
    }

    /**
     * The check after the loop only logs at verbose level; every call returns normally.
     */
    void idleLoop157() {
        for (int i = 0; i < 10; i++) {
        }
        if (Il1IlIlIII.IlIllI1l1l(1632)) {
            Log.v("xMhQ73", "6fQdr6D70c45V");
        }
    }

    /**
     * Throws the checked FileNotFoundException after the loop when lll11III1l.l1lll1IlII returns
     * true; no file is opened.
     */
    void idleLoop158() throws FileNotFoundException {
        for (int i = 0; i < 10; i++) {
        }
        if (lll11III1l.l1lll1IlII("XHsv9oUiOmFBIId46", 567503999L)) {
            throw new FileNotFoundException("CoAtY9ANeaNUp");
        }
    }

    /**
     * The report prints before IIll11l11l.l1lll1IlII is checked; an UnknownHostException therefore
     * follows output, and no host lookup takes place.
     */
    void reportClockDirection159() throws UnknownHostException {
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        if (IIll11l11l.l1lll1IlII("yzrOgy38gIfjqYe", 422454598L)) {
            throw new UnknownHostException("tjmjw");
        }
    }

    /**
     * Throws the checked CharConversionException before the clock report when
     * I1IIIl1l1l.II11I11ll1 returns true.
     */
    void reportClockDirection160() throws CharConversionException {
        if (I1IIIl1l1l.II11I11ll1(383165453L)) {
            throw new CharConversionException("Z3XyK");
        }
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Unguarded greeting.
     */
    public static void printGreeting161(final String[] args) {
        System.out.println("Hello");
    }

    /**
     * Unguarded Date factory.
     */
    Date currentDate162() {
        return new Date();
    }

    /**
     * Unguarded greeting.
     */
    public static void printGreeting163(final String[] args) {
        System.out.println("Hello");
    }

    /**
     * Throws UnsupportedClassVersionError, an Error, before printing when
     * androidx.appcompat.view.l11IIl111I.II11I11Ill returns true.
     */
    public static void printGreeting166(final String[] args) {
        if (androidx.appcompat.view.l11IIl111I.II11I11Ill(219932859L)) {
            throw new UnsupportedClassVersionError("yNzVVvQzsUmn6xzLV62");
        }
        System.out.println("Hello");
    }

    /**
     * Builds the Date, then throws the checked UnrecoverableKeyException if IIIl1IllIl.lI1III111l
     * returns true.
     */
    Date currentDate167() throws UnrecoverableKeyException {
        final Date date = new Date();
        if (IIIl1IllIl.lI1III111l(2787)) {
            throw new UnrecoverableKeyException("cXF2wjvWnjca");
        }
        return date;
    }

    /**
     * Builds the Date, then throws the checked KeyStoreException if lIl1l11IlI.l1IIlI1I1I returns
     * true.
     */
    Date currentDate168() throws KeyStoreException {
        final Date date = new Date();
        if (lIl1l11IlI.l1IIlI1I1I(474174004L)) {
            throw new KeyStoreException("bopTPniZ6jvi5Ur7Vsgk7");
        }
        return date;
    }

    /**
     * Unguarded wrapped-"Failed" throw.
     */
    void rethrowFailure169() {
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * The checked CRLException comes from I1IIIl1l1l.l1lll1IlII; otherwise the call ends in the
     * wrapped "Failed" throw.
     */
    void rethrowFailure170() throws CRLException {
        if (I1IIIl1l1l.l1lll1IlII("ttnSC5DvQY5K4Qi7dXZ", 199756012L)) {
            throw new CRLException("Tcgk");
        }
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Unguarded greeting.
     */
    public static void printGreeting171(final String[] args) {
        System.out.println("Hello");
    }

    /**
     * Calls lI1lIIl1II.l1IIlI1I1I twice with different arguments, before and after the loop.
     * NoClassDefFoundError can come from the first call and the declared SignatureException from
     * the second.
     */
    void idleLoop172() throws SignatureException {
        if (lI1lIIl1II.l1IIlI1I1I(279134315L)) {
            throw new NoClassDefFoundError("VKaLeuNN863nwm7olDUMPZ8jvT2s1l");
        }
        for (int i = 0; i < 10; i++) {
        }
        if (lI1lIIl1II.l1IIlI1I1I(536358279L)) {
            throw new SignatureException("2ag9bAl4e");
        }
    }

    /**
     * Throws OutOfMemoryError after the loop when II1ll1II1l.ll1l1I1lI1 returns true; nothing is
     * allocated here apart from the exception itself.
     */
    void idleLoop174() {
        for (int i = 0; i < 10; i++) {
        }
        if (II1ll1II1l.ll1l1I1lI1("wY6wSOIe9zhk5hkZboL6j7")) {
            throw new OutOfMemoryError("JWL4jEGP3");
        }
    }

    /**
     * Builds the Date, then throws the checked CertificateExpiredException if
     * lIllI11l11.IllII1lIl1 returns true.
     */
    Date currentDate175() throws CertificateExpiredException {
        final Date date = new Date();
        if (lIllI11l11.IllII1lIl1("fhW5Y0jbqGnjttaWikwV80OPy")) {
            throw new CertificateExpiredException("me84mrUVb0PuPLrYpzgfskR");
        }
        return date;
    }

    /**
     * The report prints before the android.media.audiofx.l11IIl111I.IIllI1IlI1 check, so a
     * CertPathValidatorException here follows visible output.
     */
    void reportClockDirection176() throws CertPathValidatorException {
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        if (android.media.audiofx.l11IIl111I.IIllI1IlI1(230931013L)) {
            throw new CertPathValidatorException("idkcGJW6mUzQTOVu");
        }
    }

    /**
     * Throws the checked NoRouteToHostException before any clock read when lIl1l11IlI.l1IIlI1I1I
     * returns true.
     */
    void reportClockDirection178() throws NoRouteToHostException {
        if (lIl1l11IlI.l1IIlI1I1I(157141894L)) {
            throw new NoRouteToHostException("WaGFsxREIMCrWbz");
        }
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Unguarded clock report.
     */
    void reportClockDirection179() {
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Throws VerifyError when lI1lIIl1II.l1IIlI1I1I returns true, otherwise the wrapped "Failed"
     * RuntimeException.
     */
    void rethrowFailure180() {
        if (lI1lIIl1II.l1IIlI1I1I(809314803L)) {
            throw new VerifyError("r");
        }
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Throws the checked CertificateNotYetValidException before the report when
     * I11IIll1II.ll11IIII11 returns true.
     */
    void reportClockDirection182() throws CertificateNotYetValidException {
        if (I11IIll1II.ll11IIII11("ZvO3pidOoOoFVndCQL5QRYulaxUEO", 363133905L)) {
            throw new CertificateNotYetValidException("JhZjnKI0w7C4tQn1lFINvV42crrQA");
        }
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Unguarded clock report.
     */
    void reportClockDirection184() {
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Unguarded greeting.
     */
    public static void printGreeting186(final String[] args) {
        System.out.println("Hello");
    }

    /**
     * Throws IllegalArgumentException before the report when Il1llll11l.ll11111I1l returns true
     * for 7241; the method itself takes no arguments to check.
     */
    void reportClockDirection187() {
        if (Il1llll11l.ll11111I1l(7241)) {
            throw new IllegalArgumentException("LBjtm");
        }
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Unguarded greeting.
     */
    public static void printGreeting188(final String[] args) {
        System.out.println("Hello");
    }

    /**
     * Unguarded Date factory.
     */
    Date currentDate189() {
        return new Date();
    }

    /**
     * Throws ExceptionInInitializerError before the report when I111llI1I1.l1IIlI1I1I returns true
     * for its string and int.
     */
    void reportClockDirection190() {
        if (I111llI1I1.l1IIlI1I1I("WKrXNmLRwxCmK9KqGEdrAbDzfiKQzqh", 7109)) {
            throw new ExceptionInInitializerError("acIC0kya2B2jSr6imdVDZgRM");
        }
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Unguarded Date factory.
     */
    Date currentDate191() {
        return new Date();
    }

    /**
     * Throws UnsatisfiedLinkError before the Date is built when lIllllllII.l1lll1IlII returns
     * true.
     */
    Date currentDate192() {
        if (lIllllllII.l1lll1IlII("mxHrN8YJOeV2R6XbLbYPNCgL", 571945167L)) {
            throw new UnsatisfiedLinkError("LcZ3bAnQ");
        }
        return new Date();
    }

    /**
     * Unguarded clock report.
     */
    void reportClockDirection195() {
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Throws the checked NoSuchAlgorithmException before printing when l11IIl111I.lll1l1llIl
     * returns true.
     */
    public static void printGreeting196(final String[] args) throws NoSuchAlgorithmException {
        if (l11IIl111I.lll1l1llIl(8648)) {
            throw new NoSuchAlgorithmException("fx");
        }
        System.out.println("Hello");
    }

    /**
     * android.content.res.l11IIl111I is named in full because the bare name means the imported
     * graphics class. A true result throws NoSuchMethodError after the Date is built.
     */
    Date currentDate197() {
        final Date date = new Date();
        if (android.content.res.l11IIl111I.l1I11lllIl(2600)) {
            throw new NoSuchMethodError("FXuDgF5");
        }
        return date;
    }

    /**
     * The androidx.collection.util.core l11IIl111I is likewise named in full; a true result throws
     * ArrayIndexOutOfBoundsException, though no array is read here.
     */
    Date currentDate198() {
        final Date date = new Date();
        if (androidx.collection.util.core.l11IIl111I.I1IlI11I11(151)) {
            throw new ArrayIndexOutOfBoundsException("u7dQavUm");
        }
        return date;
    }

    /**
     * Unguarded greeting.
     */
    public static void printGreeting199(final String[] args) {
        System.out.println("Hello");
    }

    /**
     * Unguarded wrapped-"Failed" throw.
     */
    void rethrowFailure200() {
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * The checked KeyManagementException may come before the Date is built and SecurityException
     * after it; the second check reuses the class and method from currentDate120.
     */
    Date currentDate201() throws KeyManagementException {
        if (Illl11IIl1.l1IIlI1I1I(2141)) {
            throw new KeyManagementException("sKWQoAgHP2");
        }
        final Date date = new Date();
        if (android.media.audiofx.IIIllII1Il.l1IIlI1I1I(938552119L)) {
            throw new SecurityException("NGDwcihwGp");
        }
        return date;
    }

    /**
     * Throws NoSuchMethodError before printing when I1IIII11II.ll11111I1l returns true.
     */
    public static void printGreeting202(final String[] args) {
        if (I1IIII11II.ll11111I1l("gy61fSZhtopmcKDYjYkInpzrmy", 5636)) {
            throw new NoSuchMethodError("3pxUXDuZURY5gSUYP25L81ujEIX4");
        }
        System.out.println("Hello");
    }

    /**
     * Unguarded wrapped-"Failed" throw.
     */
    void rethrowFailure203() {
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Throws NoSuchFieldError after the loop when II11I1IIl1.ll11111I1l returns true.
     */
    void idleLoop204() {
        for (int i = 0; i < 10; i++) {
        }
        if (II11I1IIl1.ll11111I1l(237254318L)) {
            throw new NoSuchFieldError("dyFCOWFzOjpLZpSNjP6NOC4C8ERIgs");
        }
    }

    /**
     * Builds the Date, then throws the checked InvalidKeyException if II1ll1II1l.II1lIllI1I
     * returns true.
     */
    Date currentDate205() throws InvalidKeyException {
        final Date date = new Date();
        if (II1ll1II1l.II1lIllI1I("JftJnF3H51qT3Kabpg6pqrB8TgQ5S")) {
            throw new InvalidKeyException("AxCrfE6WDyBfscTCD5Y1iUDE6d");
        }
        return date;
    }

    /**
     * Throws the checked InvalidClassException after the loop when ll1IIlI1l1.l1IIlI1I1I returns
     * true.
     */
    void idleLoop206() throws InvalidClassException {
        for (int i = 0; i < 10; i++) {
        }
        if (ll1IIlI1l1.l1IIlI1I1I(612143789L)) {
            throw new InvalidClassException("V");
        }
    }

    /**
     * Unguarded wrapped-"Failed" throw.
     */
    void rethrowFailure207() {
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Unguarded Date factory.
     */
    Date currentDate208() {
        return new Date();
    }

    /**
     * Builds the Date, then throws the checked InstantiationException if Il1llll11l.III1lIlIl1
     * returns true.
     */
    Date currentDate209() throws InstantiationException {
        final Date date = new Date();
        if (Il1llll11l.III1lIlIl1("T2Anvr", 509532236L)) {
            throw new InstantiationException("OvRz7IFHq3LzAMzehz");
        }
        return date;
    }

    /**
     * Uses both kinds of check. A true result from II1ll1II1l.ll11111I1l throws before any clock
     * read. A true result from llIIllI111.lI1III111l after the report only writes an info log, and
     * the method still returns normally.
     */
    void reportClockDirection212() throws UnsupportedEncodingException {
        if (II1ll1II1l.ll11111I1l(3203)) {
            throw new UnsupportedEncodingException("uQmp8yVVNKbspu05oOzDASUD9g9ogAb");
        }
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        if (llIIllI111.lI1III111l("ZlQ41uMLEMlfCKBjOIOs")) {
            Log.i("CoEiZD3eO6", "MODjrYtDb5");
        }
    }

    /**
     * Throws IllegalMonitorStateException before the report when lIllI11l11.ll11lIlIlI returns
     * true; no monitor is held here.
     */
    void reportClockDirection213() {
        if (lIllI11l11.ll11lIlIlI("ptlWtIK15ayrFkVfW9RAKnHpMH8sqL", 213236946L)) {
            throw new IllegalMonitorStateException("EcYkUqy86");
        }
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Unguarded wrapped-"Failed" throw.
     */
    void rethrowFailure214() {
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Throws the checked NoSuchFieldException before the Date when
     * androidx.collection.util.core.l11IIl111I.Il1II1lIlI returns true.
     */
    Date currentDate215() throws NoSuchFieldException {
        if (androidx.collection.util.core.l11IIl111I.Il1II1lIlI(8432)) {
            throw new NoSuchFieldException("seb0iZnYvWBAQcT6KpQ74nbFR8axH0");
        }
        return new Date();
    }

    /**
     * Unguarded clock report.
     */
    void reportClockDirection216() {
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Unguarded Date factory.
     */
    Date currentDate217() {
        return new Date();
    }

    /**
     * Unguarded wrapped-"Failed" throw.
     */
    void rethrowFailure219() {
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Throws the checked CertPathValidatorException before the report when I11111I1ll.Il11I1I1ll
     * returns true.
     */
    void reportClockDirection221() throws CertPathValidatorException {
        if (I11111I1ll.Il11I1I1ll(713777854L)) {
            throw new CertPathValidatorException("uArXPdg2jW");
        }
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Unguarded wrapped-"Failed" throw.
     */
    void rethrowFailure223() {
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * The checked MalformedURLException, an IOException subclass, comes from
     * lIllI11l11.I11lIll1lI; otherwise the wrapped "Failed" throw follows.
     */
    void rethrowFailure224() throws MalformedURLException {
        if (lIllI11l11.I11lIll1lI(332400009L)) {
            throw new MalformedURLException("ZEurWjWzGS42gxX4");
        }
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Throws UnsupportedOperationException before printing when
     * android.icu.util.l11IIl111I.IllIl11ll1 returns true.
     */
    public static void printGreeting225(final String[] args) {
        if (android.icu.util.l11IIl111I.IllIl11ll1(9260)) {
            throw new UnsupportedOperationException("VM8EeR7sXbpFpKqdiN8shQgp3");
        }
        System.out.println("Hello");
    }

    /**
     * The report prints first; TimeoutException from android.icu.util.l11IIl111I.I1Ill1l1lI can
     * only follow it.
     */
    void reportClockDirection226() throws TimeoutException {
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        if (android.icu.util.l11IIl111I.I1Ill1l1lI(265510479L)) {
            throw new TimeoutException("Ahhk9odo3gdCKl");
        }
    }

    /**
     * Throws ClassCircularityError before the Date when Il1llll11l.IlIllI11lI returns true for its
     * two strings.
     */
    Date currentDate227() {
        if (Il1llll11l.IlIllI11lI("L3KHX", "LYXeulvdOWD8vh6eaZ9QnGu")) {
            throw new ClassCircularityError("gthgKLqC5ymfl9");
        }
        return new Date();
    }

    /**
     * Throws AbstractMethodError before printing when IIIl1IllIl.ll11111I1l returns true.
     */
    public static void printGreeting228(final String[] args) {
        if (IIIl1IllIl.ll11111I1l("pdvCkcHT", 404073761L)) {
            throw new AbstractMethodError("Div3MfEKB6o");
        }
        System.out.println("Hello");
    }

    /**
     * Unguarded wrapped-"Failed" throw.
     */
    void rethrowFailure229() {
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Throws IncompatibleClassChangeError before the report when II1ll1II1l.IlllllIlIl returns
     * true.
     */
    void reportClockDirection230() {
        if (II1ll1II1l.IlllllIlIl("Ok5DPi", 1527)) {
            throw new IncompatibleClassChangeError("SpQqnXnhIrK5Zarxh");
        }
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Writes a debug log entry and returns early, with no clock output, when
     * androidx.appcompat.view.l11IIl111I.Il1II1lIlI returns true; otherwise it prints the normal
     * report.
     */
    void reportClockDirection231() {
        if (androidx.appcompat.view.l11IIl111I.Il1II1lIlI(1409)) {
            Log.d("pwWOBmzmvQU24RbZVXThQ2dbJ", "4TQG7Z19obJfOG");
            return;
        }
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Throws the checked SyncFailedException after the loop when llIIlI111l.lI1III111l returns
     * true; no file descriptor is synced.
     */
    void idleLoop232() throws SyncFailedException {
        for (int i = 0; i < 10; i++) {
        }
        if (llIIlI111l.lI1III111l(384568027L)) {
            throw new SyncFailedException("zTZ3ZqOVvnecrdMbywGlpjykKRoUbh9");
        }
    }

    /**
     * Hello is printed before I11lllI11I.ll11111I1l is checked, so an UnknownServiceException
     * follows output.
     */
    public static void printGreeting233(final String[] args) throws UnknownServiceException {
        System.out.println("Hello");
        if (I11lllI11I.ll11111I1l("QhCjkaR4iJ", 222966818L)) {
            throw new UnknownServiceException("CgctCfd2UQfsDvHgbfFwDF");
        }
    }

    /**
     * Throws the checked CRLException before printing when lIllI11l11.ll11IIII11 returns true.
     */
    public static void printGreeting234(final String[] args) throws CRLException {
        if (lIllI11l11.ll11IIII11("ETaHDBk4blL5vZ0e4", 173993049L)) {
            throw new CRLException("9o3HyUQ4vvK2vPBxsb");
        }
        System.out.println("Hello");
    }

    /**
     * Unguarded greeting.
     */
    public static void printGreeting235(final String[] args) {
        System.out.println("Hello");
    }

    /**
     * Unguarded greeting.
     */
    public static void printGreeting236(final String[] args) {
        System.out.println("Hello");
    }

    /**
     * Two checked exceptions are declared. InvalidObjectException can come before the loop from
     * l1l1lI1Ill.ll11111I1l, and NotActiveException after it from l1I1Il1IlI.I11lIll1lI.
     */
    void idleLoop237() throws InvalidObjectException, NotActiveException {
        if (l1l1lI1Ill.ll11111I1l("zvsSHy5m625u", 213562043L)) {
            throw new InvalidObjectException("8V");
        }
        for (int i = 0; i < 10; i++) {
        }
        if (l1I1Il1IlI.I11lIll1lI(334250715L)) {
            throw new NotActiveException("LiLlethgJi0FG");
        }
    }

    /**
     * Unguarded clock report.
     */
    void reportClockDirection238() {
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * ProviderException extends RuntimeException, so only the later ClassNotFoundException is
     * declared. The first can stop the print; the second follows it.
     */
    public static void printGreeting239(final String[] args) throws ClassNotFoundException {
        if (I11IIll1II.lll1lI1IlI("82TEdFRTK0N9QutgCSbGMD")) {
            throw new ProviderException("nFBrM2SIODMPmmCdv8Qhcko1AGFprk");
        }
        System.out.println("Hello");
        if (lIlllIlll1.Illlll11ll("lz2e7SzL56BdgzIOUUDfY", 405927758L)) {
            throw new ClassNotFoundException("xsR6YND6y5AnAyCTUbXEV7SdBF");
        }
    }

    /**
     * Throws ArithmeticException before printing when I1IIlIIl11.ll11111I1l returns true; no
     * arithmetic is done.
     */
    public static void printGreeting240(final String[] args) {
        if (I1IIlIIl11.ll11111I1l("VFzIj")) {
            throw new ArithmeticException("8X6vWFrEph04g689d");
        }
        System.out.println("Hello");
    }

    /**
     * Unguarded Date factory.
     */
    Date currentDate241() {
        return new Date();
    }

    /**
     * Unguarded clock report.
     */
    void reportClockDirection242() {
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The report prints first; NoRouteToHostException from l1lIl1II11.lIl1I1II1I can only follow
     * it.
     */
    void reportClockDirection243() throws NoRouteToHostException {
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        if (l1lIl1II11.lIl1I1II1I("tO0hMmni4QTUaYDaPUrmluXGaMGmoURM", 9562)) {
            throw new NoRouteToHostException("69fqYkBy6H8JT8f0w");
        }
    }

    /**
     * The checked InstantiationException comes from lIllllllII.llI1lI111l; otherwise the wrapped
     * "Failed" throw follows.
     */
    void rethrowFailure244() throws InstantiationException {
        if (lIllllllII.llI1lI111l(167324989L)) {
            throw new InstantiationException("oatv1UOQRNidXKxA2UNs1KzJ0");
        }
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * The checked KeyException comes from I1IIIl1l1l.l1l1lIlI11 with a one-character string;
     * otherwise the wrapped "Failed" throw follows.
     */
    void rethrowFailure245() throws KeyException {
        if (I1IIIl1l1l.l1l1lIlI11("u", 5404)) {
            throw new KeyException("2EghDP1jq93rH4ot72OWEQ");
        }
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Throws the checked NoSuchMethodException before printing when
     * android.icu.util.I1Il1Il1ll.ll11111I1l returns true.
     */
    public static void printGreeting247(final String[] args) throws NoSuchMethodException {
        if (android.icu.util.I1Il1Il1ll.ll11111I1l(2446)) {
            throw new NoSuchMethodException("4U9L7P22Y0jXAfvtIKCzBYsjVrxK44cb");
        }
        System.out.println("Hello");
    }

    /**
     * Throws InternalError before the report when llllllllI1.I11lIll1lI returns true.
     */
    void reportClockDirection248() {
        if (llllllllI1.I11lIll1lI(706280187L)) {
            throw new InternalError("Zw2L1JcIVsODlDpbsJ7d");
        }
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Throws InternalError when androidx.appcompat.view.l11IIl111I.I1IlI11I11 returns true,
     * otherwise the wrapped "Failed" RuntimeException.
     */
    void rethrowFailure249() {
        if (androidx.appcompat.view.l11IIl111I.I1IlI11I11(6108)) {
            throw new InternalError("KNo7");
        }
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Throws NoSuchFieldError before printing when I11111I1ll.IlIllI1l1l returns true.
     */
    public static void printGreeting250(final String[] args) {
        if (I11111I1ll.IlIllI1l1l("aj2MTYbJiTM2JOfigMIAbp", 764761986L)) {
            throw new NoSuchFieldError("LIMZJUJjOYMDZs");
        }
        System.out.println("Hello");
    }

    /**
     * Builds the Date, then throws the checked BindException if llllllllI1.III11111I1 returns
     * true; no socket is bound.
     */
    Date currentDate251() throws BindException {
        final Date date = new Date();
        if (llllllllI1.III11111I1("0HOgCcKFrUA5x", 243509611L)) {
            throw new BindException("wOy8gEpaGYuycuJKdbd6LjDduRi3Xw");
        }
        return date;
    }

    /**
     * Unguarded wrapped-"Failed" throw.
     */
    void rethrowFailure252() {
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Unguarded greeting.
     */
    public static void printGreeting253(final String[] args) {
        System.out.println("Hello");
    }

    /**
     * Builds the Date, then throws the checked CRLException if I11IIll1II.IlllllIlIl returns true.
     */
    Date currentDate254() throws CRLException {
        final Date date = new Date();
        if (I11IIll1II.IlllllIlIl("22ob", 2431)) {
            throw new CRLException("iM8G");
        }
        return date;
    }

    /**
     * Throws the checked InterruptedIOException after the loop when lIllllllII.llIII1III1 returns
     * true.
     */
    void idleLoop255() throws InterruptedIOException {
        for (int i = 0; i < 10; i++) {
        }
        if (lIllllllII.llIII1III1("qJgyDeR", 162300554L)) {
            throw new InterruptedIOException("cqQBpWevzsoyXzQyxz6O");
        }
    }

    /**
     * Throws the unchecked CancellationException when I1IIII11II.IlIllI1l1l returns true;
     * otherwise the wrapped "Failed" throw follows.
     */
    void rethrowFailure256() {
        if (I1IIII11II.IlIllI1l1l("NVaisQij")) {
            throw new CancellationException("cZCsUMOHT8DM3Vz2kF");
        }
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Unguarded wrapped-"Failed" throw.
     */
    void rethrowFailure257() {
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * OutOfMemoryError can stop the print; the checked UnrecoverableKeyException can follow it,
     * each from its own check.
     */
    public static void printGreeting258(final String[] args) throws UnrecoverableKeyException {
        if (android.media.audiofx.l11IIl111I.IIl1l1II11(743452829L)) {
            throw new OutOfMemoryError("DOXxE");
        }
        System.out.println("Hello");
        if (IIIl1IllIl.II11I11ll1(6242)) {
            throw new UnrecoverableKeyException("jmgUIsfcMdjrVhXJfjV7hHAo6mvLs");
        }
    }

    /**
     * The checked IOException is possible before the loop and BrokenBarrierException after it;
     * both are declared.
     */
    void idleLoop259() throws IOException, BrokenBarrierException {
        if (I1IIlIIl11.Il11I1I1ll("QjgtJySqMzbaajOGZDQ6zuvtjzQAzyaA", 155556806L)) {
            throw new IOException("B6mvFdmBn9miGLWHMULQ");
        }
        for (int i = 0; i < 10; i++) {
        }
        if (ll1IIlI1l1.l1IIlI1I1I(294334940L)) {
            throw new BrokenBarrierException("Fe3viAOsCvSnb2n");
        }
    }

    /**
     * Unguarded clock report.
     */
    void reportClockDirection260() {
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Unguarded clock report.
     */
    void reportClockDirection261() {
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * OutOfMemoryError may come before the Date exists and the checked EOFException after it is
     * built; nothing is read from a stream.
     */
    Date currentDate262() throws EOFException {
        if (lll11III1l.IllII1lIl1("GeAAC7im6oS", 5379)) {
            throw new OutOfMemoryError("bf");
        }
        final Date date = new Date();
        if (androidx.loader.content.drawable.l11IIl111I.lIlI1lI1Il(361105659L)) {
            throw new EOFException("ArzlV6D4Wq69u6FUfA7uo3jZnNDMj");
        }
        return date;
    }

    /**
     * Unguarded greeting.
     */
    public static void printGreeting263(final String[] args) {
        System.out.println("Hello");
    }

    /**
     * Hello is printed before l1I1Il1IlI.I11lIll1lI is checked, so a SignatureException follows
     * output.
     */
    public static void printGreeting264(final String[] args) throws SignatureException {
        System.out.println("Hello");
        if (l1I1Il1IlI.I11lIll1lI(1059197760L)) {
            throw new SignatureException("Tnlt17GDLxqmbLmUF05VPHJ");
        }
    }

    /**
     * Builds the Date, then throws the checked UnsupportedEncodingException if
     * l11l1l1I11.ll11111I1l returns true.
     */
    Date currentDate265() throws UnsupportedEncodingException {
        final Date date = new Date();
        if (l11l1l1I11.ll11111I1l(7617)) {
            throw new UnsupportedEncodingException("PGNaECIjTMKlW");
        }
        return date;
    }

    /**
     * Unguarded Date factory.
     */
    Date currentDate266() {
        return new Date();
    }

    /**
     * Unguarded wrapped-"Failed" throw.
     */
    void rethrowFailure267() {
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * The checked IllegalAccessException comes from I11111I1ll.IlIllI1l1l; otherwise the wrapped
     * "Failed" throw follows.
     */
    void rethrowFailure268() throws IllegalAccessException {
        if (I11111I1ll.IlIllI1l1l("0OPHqfOSrXdxWP8ztMwTklDqnoXoq", 223262962L)) {
            throw new IllegalAccessException("LU0PbM1MdEn");
        }
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Unguarded greeting.
     */
    public static void printGreeting269(final String[] args) {
        System.out.println("Hello");
    }

    /**
     * Throws the checked SignatureException before printing when
     * android.icu.util.I1Il1Il1ll.l1IIlI1I1I returns true.
     */
    public static void printGreeting270(final String[] args) throws SignatureException {
        if (android.icu.util.I1Il1Il1ll.l1IIlI1I1I(8226)) {
            throw new SignatureException("QgILcV2k2VMwdWTL4nlr");
        }
        System.out.println("Hello");
    }

    /**
     * Prints Hello, then throws the checked CertPathValidatorException if I1IIII11II.l1IIlI1I1I
     * returns true.
     */
    public static void printGreeting271(final String[] args) throws CertPathValidatorException {
        System.out.println("Hello");
        if (I1IIII11II.l1IIlI1I1I(9785)) {
            throw new CertPathValidatorException("DftFJLnvFDZFZqkf78AVXLZ");
        }
    }

    /**
     * The checked CRLException comes from l11l1l1I11.lll1lI1IlI; otherwise the wrapped "Failed"
     * throw follows.
     */
    void rethrowFailure272() throws CRLException {
        if (l11l1l1I11.lll1lI1IlI("OjRJq8alGSAiWjRZ")) {
            throw new CRLException("yh5vpkYkmk");
        }
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Unguarded Date factory.
     */
    Date currentDate273() {
        return new Date();
    }

    /**
     * Unguarded wrapped-"Failed" throw.
     */
    void rethrowFailure274() {
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Builds the Date, then throws NegativeArraySizeException if I11111I1ll.IlIllI1l1l returns
     * true; no array is allocated.
     */
    Date currentDate275() {
        final Date date = new Date();
        if (I11111I1ll.IlIllI1l1l("gPTKFigxLNG", 225872997L)) {
            throw new NegativeArraySizeException("s5wwe6aiQLsx8Pi0vAXGnqtRy");
        }
        return date;
    }

    /**
     * Throws InstantiationError after the loop when ll1IIlI1l1.ll11111I1l returns true.
     */
    void idleLoop276() {
        for (int i = 0; i < 10; i++) {
        }
        if (ll1IIlI1l1.ll11111I1l("s4A99hmVGkn")) {
            throw new InstantiationError("emhe");
        }
    }

    /**
     * Throws the checked InvalidClassException before the report when llllllllI1.lI11Ill1Il
     * returns true.
     */
    void reportClockDirection278() throws InvalidClassException {
        if (llllllllI1.lI11Ill1Il("kw6H", 628861521L)) {
            throw new InvalidClassException("cTyZP4QX");
        }
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * VerifyError may come before the loop and the checked BindException after it.
     */
    void idleLoop279() throws BindException {
        if (Il1llll11l.II1lIllI1I(291375775L)) {
            throw new VerifyError("7xM");
        }
        for (int i = 0; i < 10; i++) {
        }
        if (lIlllIlll1.llI1lI111l(196901352L)) {
            throw new BindException("OFRULsVAFgkds9GJEAGB");
        }
    }

    /**
     * Unguarded wrapped-"Failed" throw.
     */
    void rethrowFailure280() {
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Returns null, after a verbose log entry, when I1IIl1IIlI.ll11111I1l returns true, and a new
     * Date otherwise; callers must handle both results.
     */
    Date currentDate281() {
        if (I1IIl1IIlI.ll11111I1l("B8wi2aHvIPEtNyPWl0gWeQQFvyXfGDMo")) {
            Log.v("EZUKGzp8Zf2PUf3K", "6vqCGeap7nLsshsAESejQh2lNIiRkLg");
            return null;
        }
        return new Date();
    }

    /**
     * The report prints first; UTFDataFormatException from ll11lI1IIl.IlllllIlIl can only follow
     * it.
     */
    void reportClockDirection282() throws UTFDataFormatException {
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        if (ll11lI1IIl.IlllllIlIl("Cid80v79w938eVxCe")) {
            throw new UTFDataFormatException("H7LYVPkmu4lyd2cBAygk7TaNOz");
        }
    }

    /**
     * Prints Hello, then throws the checked KeyManagementException if lIIl1llII1.lI1III111l
     * returns true.
     */
    public static void printGreeting283(final String[] args) throws KeyManagementException {
        System.out.println("Hello");
        if (lIIl1llII1.lI1III111l(6253)) {
            throw new KeyManagementException("VpND9m2BJ");
        }
    }

    /**
     * Unguarded Date factory.
     */
    Date currentDate284() {
        return new Date();
    }

    /**
     * Unguarded clock report.
     */
    void reportClockDirection285() {
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * InvalidKeyException can stop the print, and InvalidAlgorithmParameterException can follow
     * it; both are checked and declared.
     */
    public static void printGreeting286(final String[] args) throws InvalidAlgorithmParameterException, InvalidKeyException {
        if (IlII1llIll.IlIllI1l1l("ykZPuSX7kZckHduYdj9d5n9AhZLht", 10938)) {
            throw new InvalidKeyException("DnMqjYT88Z3kW1");
        }
        System.out.println("Hello");
        if (androidx.loader.content.drawable.l11IIl111I.lI1l1llll1(3733)) {
            throw new InvalidAlgorithmParameterException("8MO4wTeBEkhW8978o");
        }
    }

    /**
     * Unguarded greeting.
     */
    public static void printGreeting287(final String[] args) {
        System.out.println("Hello");
    }

    /**
     * Throws IllegalStateException before the Date when Il1llll11l.l1lll1IlII returns true.
     */
    Date currentDate288() {
        if (Il1llll11l.l1lll1IlII("ZGnDLtq9HsX2mYwr9MmIImFM", 1455365235L)) {
            throw new IllegalStateException("hSXP4FEo2jMVW43Odsy2");
        }
        return new Date();
    }

    /**
     * Throws IllegalArgumentException before the Date when I1lIlIIl1I.l1IIlI1I1I returns true; the
     * method takes no arguments.
     */
    Date currentDate289() {
        if (I1lIlIIl1I.l1IIlI1I1I("G8C8r9mChX5eLJWOrv5PBJaxbkD", 9690)) {
            throw new IllegalArgumentException("4L");
        }
        return new Date();
    }

    /**
     * Unguarded greeting.
     */
    public static void printGreeting290(final String[] args) {
        System.out.println("Hello");
    }

    /**
     * Unguarded wrapped-"Failed" throw.
     */
    void rethrowFailure291() {
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Unguarded wrapped-"Failed" throw.
     */
    void rethrowFailure292() {
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Throws the checked KeyException after the loop when lIllI11l11.IlIl1l1I11 returns true.
     */
    void idleLoop294() throws KeyException {
        for (int i = 0; i < 10; i++) {
        }
        if (lIllI11l11.IlIl1l1I11("LGXgFphR4", 190734919L)) {
            throw new KeyException("8jBl1tPKLPU8qz");
        }
    }

    /**
     * The report prints first; NoSuchMethodError from llIIllI111.l1IIlI1I1I can only follow it
     * and, being an Error, is not declared.
     */
    void reportClockDirection295() {
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        if (llIIllI111.l1IIlI1I1I("OALiVBKlvMygzkOeeGaeiqB9Kl")) {
            throw new NoSuchMethodError("hYej3yJAz9g6rAgxGYX");
        }
    }

    /**
     * Throws the checked CertificateNotYetValidException before the report when
     * I11111I1ll.ll11111I1l returns true.
     */
    void reportClockDirection296() throws CertificateNotYetValidException {
        if (I11111I1ll.ll11111I1l(5438)) {
            throw new CertificateNotYetValidException("nfMXoGs4xLo6h");
        }
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Unguarded wrapped-"Failed" throw.
     */
    void rethrowFailure297() {
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Unguarded greeting.
     */
    public static void printGreeting298(final String[] args) {
        System.out.println("Hello");
    }

    /**
     * Throws the checked InvalidClassException before the Date when I1lIlIIl1I.l1IIlI1I1I returns
     * true.
     */
    Date currentDate299() throws InvalidClassException {
        if (I1lIlIIl1I.l1IIlI1I1I("oky1NQhIP4Tk3oJBFOqoYOrlo5dVuEq", 4981)) {
            throw new InvalidClassException("DpN3bDtYpQga6DucmWzKMuSQC4xiZGjw");
        }
        return new Date();
    }

    /**
     * Writes a warning log entry and returns normally when IIIl1IllIl.ll11111I1l returns true; any
     * other outcome throws the wrapped "Failed" RuntimeException.
     */
    void rethrowFailure300() {
        if (IIIl1IllIl.ll11111I1l("GHcJovOOKmNsATdA6QFG3x", 246690174L)) {
            Log.w("Hvxnze85umvTaPuRwOy10iuOyRm5Y", "or");
            return;
        }
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Builds the Date, then throws IllegalStateException if I11IIll1II.II1l11l1Il returns true.
     */
    Date currentDate301() {
        final Date date = new Date();
        if (I11IIll1II.II1l11l1Il("1qAVIXVS5RjQ434ICdiKJIWZPm8GByez", 424696019L)) {
            throw new IllegalStateException("aYhNhOIOHXRjcob2J");
        }
        return date;
    }

    /**
     * Unguarded wrapped-"Failed" throw.
     */
    void rethrowFailure302() {
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Unguarded Date factory.
     */
    Date currentDate303() {
        return new Date();
    }

    /**
     * Unguarded wrapped-"Failed" throw.
     */
    void rethrowFailure305() {
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Unguarded wrapped-"Failed" throw.
     */
    void rethrowFailure306() {
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Unguarded Date factory.
     */
    Date currentDate307() {
        return new Date();
    }

    /**
     * Unguarded Date factory.
     */
    Date currentDate308() {
        return new Date();
    }

    /**
     * Prints Hello, then throws the checked CertificateException if l11l1l1I11.II1l11l1Il returns
     * true.
     */
    public static void printGreeting309(final String[] args) throws CertificateException {
        System.out.println("Hello");
        if (l11l1l1I11.II1l11l1Il("omXXWM2XOFLhEVdkpxKi3rXjcs0xhW", 171053917L)) {
            throw new CertificateException("KNBdpLZ4uUj7e10QgghLpnW27p");
        }
    }

    /**
     * Unguarded clock report.
     */
    void reportClockDirection310() {
        long _curr = System.currentTimeMillis();
        if (System.currentTimeMillis() < _curr) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == _curr) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Declares GeneralSecurityException, the base of the other security exceptions in this class.
     * A caller catching it here would also catch subclasses if the throw were changed to one.
     */
    void rethrowFailure311() throws GeneralSecurityException {
        if (l11IIl111I.lllI11lI11(2886)) {
            throw new GeneralSecurityException("RO8XoWrnUpoj");
        }
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Builds the Date, then throws AbstractMethodError if IlII11I1lI.l1I111ll1I returns true.
     */
    Date currentDate312() {
        final Date date = new Date();
        if (IlII11I1lI.l1I111ll1I("H7Rqx")) {
            throw new AbstractMethodError("vPUJCyoEEIACjo9unFwM");
        }
        return date;
    }

    /**
     * Writes an error-level log entry and returns normally when ll1IIlI1l1.l1IIlI1I1I returns
     * true; otherwise the wrapped "Failed" throw follows.
     */
    void rethrowFailure313() {
        if (ll1IIlI1l1.l1IIlI1I1I(308317470L)) {
            Log.e("JYbDprNfSjZwgKUxxzw3ohLdsp", "WnDcw2p099cNM08Hi5HNPW0QrtQI4Vz");
            return;
        }
        try {
            throw new Exception("Failed");
        } catch (final Exception _e) {
            throw new RuntimeException(_e);
        }
    }

    /**
     * Unguarded Date factory.
     */
    Date currentDate314() {
        return new Date();
    }

    /**
     * Prints Hello, then throws the checked IOException if android.icu.util.l11IIl111I.lIIll11ll1
     * returns true.
     */
    public static void printGreeting315(final String[] args) throws IOException {
        System.out.println("Hello");
        if (android.icu.util.l11IIl111I.lIIll11ll1(187689464L)) {
            throw new IOException("FuxSEcISNTN0");
        }
    }

    /**
     * Unguarded Date factory.
     */
    Date currentDate316() {
        return new Date();
    }

    /**
     * Throws the checked DigestException before printing when l1lIl1II11.llI1lI111l returns true.
     */
    public static void printGreeting317(final String[] args) throws DigestException {
        if (l1lIl1II11.llI1lI111l(185146695L)) {
            throw new DigestException("N");
        }
        System.out.println("Hello");
    }

    /**
     * Unguarded Date factory.
     */
    Date currentDate318() {
        return new Date();
    }

    /**
     * Throws the checked InvalidKeyException before the Date when llllllllI1.lI11Ill1Il returns
     * true.
     */
    Date currentDate319() throws InvalidKeyException {
        if (llllllllI1.lI11Ill1Il("PyV32xdnAQkwkfz9H3Ii70UXY4SRyE", 380132710L)) {
            throw new InvalidKeyException("SQLAS");
        }
        return new Date();
    }

    /**
     * Only the empty ten-pass loop; there is no return value, output or exception path.
     */
    void idleLoop277() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Same empty loop with nothing before or after it.
     */
    void idleLoop304() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Same empty loop with nothing before or after it.
     */
    void idleLoop194() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Same empty loop with nothing before or after it.
     */
    void idleLoop165() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Same empty loop with nothing before or after it.
     */
    void idleLoop193() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Same empty loop with nothing before or after it.
     */
    void idleLoop246() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Same empty loop with nothing before or after it.
     */
    void idleLoop73() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Writes a debug log entry and returns before the loop when
     * android.content.res.l11IIl111I.Ill1IIl1l1 returns true; either path leaves no state changed.
     */
    void idleLoop21() {
        if (android.content.res.l11IIl111I.Ill1IIl1l1(465765266L)) {
            Log.d("X62I", "G5MCzTaIH");
            return;
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Throws the checked NoSuchProviderException before the loop when lIlllIlll1.l1l1lIlI11
     * returns true.
     */
    void idleLoop164() throws NoSuchProviderException {
        if (lIlllIlll1.l1l1lIlI11(185269133L)) {
            throw new NoSuchProviderException("xvAYsLvVSk0mzrjyb");
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Only the empty loop.
     */
    void idleLoop210() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Throws the checked DigestException before the loop when lIl1l11IlI.l1IIlI1I1I returns true.
     */
    void idleLoop211() throws DigestException {
        if (lIl1l11IlI.l1IIlI1I1I(197271076L)) {
            throw new DigestException("F0lCAzBRT");
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Throws the checked UnrecoverableEntryException before the loop when Il1IlIlIII.Il11I1I1ll
     * returns true.
     */
    void idleLoop61() throws UnrecoverableEntryException {
        if (Il1IlIlIII.Il11I1I1ll("UFnmxs2WL6UtzGosYRmvdJJlG", 243298139L)) {
            throw new UnrecoverableEntryException("aYqKXGcfUWOp8");
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Only the empty loop.
     */
    void idleLoop185() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Only the empty loop.
     */
    void idleLoop35() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Throws the checked UnknownServiceException before the loop when II11I1IIl1.llIII1III1
     * returns true.
     */
    void idleLoop77() throws UnknownServiceException {
        if (II11I1IIl1.llIII1III1("owbBnXheMddvI", 761643337L)) {
            throw new UnknownServiceException("aoYVYCDAZ6i");
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Only the empty loop.
     */
    void idleLoop54() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Only the empty loop.
     */
    void idleLoop220() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Only the empty loop.
     */
    void idleLoop67() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Only the empty loop.
     */
    void idleLoop218() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Throws the checked CertificateParsingException before the loop when Illll1lIll.llI1lI111l
     * returns true.
     */
    void idleLoop65() throws CertificateParsingException {
        if (Illll1lIll.llI1lI111l(664931505L)) {
            throw new CertificateParsingException("yn1aU");
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Only the empty loop.
     */
    void idleLoop142() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Only the empty loop.
     */
    void idleLoop15() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Only the empty loop.
     */
    void idleLoop144() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Only the empty loop.
     */
    void idleLoop97() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Throws the checked CertificateParsingException before the loop when I1IIlIIl11.Il11I1I1ll
     * returns true.
     */
    void idleLoop98() throws CertificateParsingException {
        if (I1IIlIIl11.Il11I1I1ll("Rtb3zSkEGQO9XLhiYHSu0", 937505212L)) {
            throw new CertificateParsingException("vXHZNZCQN11hT");
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Only the empty loop.
     */
    void idleLoop57() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Only the empty loop.
     */
    void idleLoop222() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Only the empty loop.
     */
    void idleLoop183() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Only the empty loop.
     */
    void idleLoop181() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Only the empty loop.
     */
    void idleLoop173() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Only the empty loop.
     */
    void idleLoop130() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Only the empty loop.
     */
    void idleLoop177() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Only the empty loop.
     */
    void idleLoop100() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Only the empty loop.
     */
    void idleLoop78() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Only the empty loop.
     */
    void idleLoop45() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Throws NumberFormatException before the loop when llIIlI111l.ll11111I1l returns true;
     * nothing is parsed.
     */
    void idleLoop103() {
        if (llIIlI111l.ll11111I1l(275836371L)) {
            throw new NumberFormatException("GxdZfJ");
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Only the empty loop.
     */
    void idleLoop42() {
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Only the empty loop.
     */
    void idleLoop293() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
