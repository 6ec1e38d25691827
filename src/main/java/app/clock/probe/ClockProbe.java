/*
 * Collects small standalone routines: comparing successive wall-clock readings and printing one of
 * three lines, printing a greeting, returning a new Date, running an empty ten-step loop, or
 * throwing a wrapped failure. Many of them also consult boolean calls on helper classes, and a
 * true result makes the method throw, log or return early. The class has no fields, so calls can
 * come in any order and never affect one another; the only shared effects are standard out and the
 * Android log. A guard placed before the work stops the work and its output. A guard placed after
 * the work lets the output happen first, so a caller can see printed text and an exception from
 * one call.
 */
package app.clock.probe;

import android.content.res.I11IIll1II;
import android.content.res.I11lllI11I;
import android.content.res.I1IIl1IIlI;
import android.content.res.I1Il1l1lIl;
import android.content.res.II1ll1II1l;
import android.content.res.l1I11l1l1l;
import android.content.res.l1l1lI1Ill;
import android.content.res.lIl1l11IlI;
import android.content.res.lIllI11l11;
import android.content.res.llIIlI111l;
import android.content.res.llllllllI1;
import android.icu.util.I1Il1Il1ll;
import android.icu.util.I1lIlIIl1I;
import android.icu.util.IIll11l11l;
import android.icu.util.l11IIl111I;
import android.icu.util.lI1lIIl1II;
import android.icu.util.ll1IIlI1l1;
import android.media.audiofx.I1IIII11II;
import android.media.audiofx.I1IIIl1l1l;
import android.media.audiofx.IIIllII1Il;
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
import java.io.InvalidClassException;
import java.io.InvalidObjectException;
import java.io.NotActiveException;
import java.io.NotSerializableException;
import java.io.StreamCorruptedException;
import java.io.SyncFailedException;
import java.io.UTFDataFormatException;
import java.io.UnsupportedEncodingException;
import java.net.BindException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.security.AccessControlException;
import java.security.DigestException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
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
import java.util.concurrent.TimeoutException;

/**
 * Declares no fields and no constructor, so only the implicit no-argument one exists. Every
 * instance behaves the same, and no instance method reads or changes object state.
 */
public class ClockProbe {
/**
 * The guard runs first, so when it throws NotActiveException nothing is printed. Otherwise the
 * clock is read and exactly one of three lines is printed.
 */
void checkClockMonotonic() throws NotActiveException {
        if (I11111I1ll.l1IIlI1I1I(217429420L)) {
            throw new NotActiveException("7crvzvHWXFcozcKIcxJ8hjhM47");
        }
        // Wall-clock milliseconds since the epoch. This value can move backwards if the system
        // clock is set back, which is the case the first branch detects.
        long start = System.currentTimeMillis();
        // Each comparison reads the clock again. With start at 5000, a read of 4999 prints the
        // first line. A read of 5000 falls through to another read: if that read is still 5000 the
        // standstill line prints, and if it is 5001 the forward line prints.
        if (System.currentTimeMillis() < start) {
            // println adds a line separator. Nothing is returned, so a caller learns the outcome
            // only from standard out.
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
/**
 * The guard follows the clock check here, so one of the three lines is printed before a
 * TimeoutException can be thrown.
 */
void verifyClockAndTimeout() throws TimeoutException {
        // Captured once. Both later comparisons are against this value, never against the previous
        // read.
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        // Both arguments are literals, so nothing from a caller affects the outcome. A true result
        // ends the method with a checked TimeoutException that callers must catch or declare.
        if (I111llI1I1.IlIllI1l1l("VH9e", 335518332L)) {
            throw new TimeoutException("g");
        }
    }
/**
 * The loop runs ten iterations, with i from 0 to 9, and has no body, so it changes nothing. Only
 * the following guard can affect the caller.
 */
void runEmptyLoopUtf() throws UTFDataFormatException {
        for (int i = 0; i < 10; i++) {
        }
        // A true result throws UTFDataFormatException, a checked IOException subtype; the throws
        // clause is what lets it leave the method.
        if (II11I1IIl1.II11I11ll1(262360987L)) {
            throw new UTFDataFormatException("D");
        }
    }
/**
 * Never returns normally. The Exception is thrown and caught in the same block, then thrown again
 * wrapped in an unchecked RuntimeException whose getCause() is that Exception with the message
 * "Failed".
 */
void rethrowAsRuntime() {
        try {
            // Thrown inside its own try, so the catch below always receives it; nothing else in
            // the block can throw.
            throw new Exception("Failed");
        } catch (Exception e) {
            // Wrapping turns the checked Exception into an unchecked one, which is why the method
            // has no throws clause.
            throw new RuntimeException(e);
        }
    }
/**
 * Throws CertificateNotYetValidException before any clock read when the guard is true; otherwise
 * it runs the plain three-way clock check.
 */
void checkClockNotYetValid() throws CertificateNotYetValidException {
        if (II11I1IIl1.I11lIll1lI("WEzk3kHlCujqiXLEbsplUX8kSdpcjV")) {
            throw new CertificateNotYetValidException("WqR7j97fHaE1t3AKaMOHJIKC");
        }
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
/**
 * Plain clock check with no guard and no declared exceptions. It prints exactly one of the three
 * lines and returns.
 */
void checkClockOnly() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
/**
 * NoSuchFieldError is an Error, not an Exception, so a caller's catch (Exception) will not stop
 * it. No field lookup takes place.
 */
void checkClockNoSuchField() {
        if (Illl11IIl1.l1IIlI1I1I(4601)) {
            throw new NoSuchFieldError("HujTD2jo5GrOOnGcbsTtnEf6golQ");
        }
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
/**
 * The declared UnrecoverableKeyException comes only from the guard. When the guard is false the
 * method still fails, with the wrapped RuntimeException from the block below.
 */
void rethrowUnrecoverableKey() throws UnrecoverableKeyException {
        if (lll11III1l.lll1lI1IlI("rxeLj7Dy0SAekFVLunB20QLhe0B")) {
            throw new UnrecoverableKeyException("vHL3YbuS71UqVTfb0ezW");
        }
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
/**
 * Ignores args, so null or an empty array is accepted. A true first guard throws before anything
 * is printed. A true second guard throws after "Hello" is already on standard out.
 */
public static void sayHelloSync(String[] args) throws SyncFailedException {
        if (l11IIl111I.l1IIIIllII(191604564L)) {
            throw new SyncFailedException("yCGA1HOJXH4YpQE2QSHWp");
        }
        System.out.println("Hello");
        if (Illl11IIl1.l1IIlI1I1I(9830)) {
            throw new SyncFailedException("fbDM9v7PMuR0Xan");
        }
    }
/**
 * The Date is created before the guard is tested, so the returned timestamp comes from before the
 * guard call. If the guard is true the Date is dropped and the unchecked
 * StringIndexOutOfBoundsException is thrown.
 */
Date getDateChecked() {
        // Date() records the current wall-clock time in milliseconds when it is constructed.
        Date r = new Date();
        if (I11111I1ll.ll11111I1l(6555)) {
            throw new StringIndexOutOfBoundsException("F6pvhbqd8nv9gzEJdEH");
        }
        return r;
    }
/**
 * Each call returns a new mutable Date holding the current time, so a caller can change its copy
 * without affecting other callers.
 */
Date getNewDate() {
        return new Date();
    }
/**
 * Guard first, then the clock check. CharConversionException is a checked IOException subtype,
 * declared only for the guard path.
 */
void checkClockCharConversion() throws CharConversionException {
        if (l1l1lI1Ill.ll11111I1l("YW3FuF3SqsVx2jcjHXX4wJVQG64rx", 558083282L)) {
            throw new CharConversionException("Kt5iL1vqgGY");
        }
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
/**
 * InstantiationException is a checked ReflectiveOperationException. Here it is thrown only by the
 * guard; nothing is instantiated.
 */
public static void sayHelloInstantiation(String[] args) throws InstantiationException {
        if (Illl11IIl1.l1IIlI1I1I(9576)) {
            throw new InstantiationException("s23mftqzhyx2Mis9rt6EnrId9Hu");
        }
        System.out.println("Hello");
    }
/**
 * The three printed messages are the only observable result. Nothing is returned or stored, so
 * repeated calls are independent.
 */
void checkClockVgj() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
/**
 * Prints the clock result first, then may throw NotSerializableException. No serialization takes
 * place.
 */
void checkClockNotSerializable() throws NotSerializableException {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        if (IlII11I1lI.ll1l1I1lI1(554951088L)) {
            throw new NotSerializableException("qqS61Rrw48HZ15ipb9EnlR3lwe4");
        }
    }
/**
 * Declares two checked exceptions, one per guard. UnrecoverableEntryException ends the call before
 * the greeting; CertPathValidatorException ends it after the greeting.
 */
public static void sayHelloUnrecoverableEntry(String[] args) throws UnrecoverableEntryException, CertPathValidatorException {
        if (IlII1llIll.ll11111I1l(2339)) {
            throw new UnrecoverableEntryException("q4InPNUb5");
        }
        System.out.println("Hello");
        if (l1l1lI1Ill.l1IIlI1I1I(1095793250L)) {
            throw new CertPathValidatorException("tSxwt0W2J");
        }
    }
/**
 * No encoding work is done. The guard alone decides between returning a new Date and throwing
 * UnsupportedEncodingException.
 */
Date getDateUnsupportedEncoding() throws UnsupportedEncodingException {
        if (Illll1lIll.lll1lI1IlI("Skmd4KuSVpdx87rLQwGXakX", 3101)) {
            throw new UnsupportedEncodingException("8A0FtyLs");
        }
        // Each call allocates a separate Date, so two results must be compared with equals, not
        // ==.
        return new Date();
    }
/**
 * Example: start is 2000. Later reads of 2000 and 2000 print the standstill line. Reads of 2000
 * then 2001 print the forward line, even though the first comparison saw no change.
 */
void checkClockYdo() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
/**
 * Only IOException is declared, but the first guard throws IncompatibleClassChangeError, an
 * unchecked Error that needs no declaration. The IOException can come only from the second guard,
 * after the greeting.
 */
public static void sayHelloIo(String[] args) throws IOException {
        if (IlII11I1lI.ll11IIII11("XE50G0JwA", 4536)) {
            throw new IncompatibleClassChangeError("Y1QrE0n2Pf3");
        }
        System.out.println("Hello");
        if (IlII11I1lI.IlIl1l1I11("6RkI2Z", 1080300029L)) {
            throw new IOException("9XwOOG7q96GIcBgXfSMZc6dKldPOTYq");
        }
    }
/**
 * Has no input and no failure path, and returns a new Date on every call.
 */
Date getDateKannu() {
        return new Date();
    }
/**
 * Prints one line and returns. args is never read, so any array or null is accepted.
 */
public static void sayHelloPlain(String[] args) {
        System.out.println("Hello");
    }
/**
 * EOFException is thrown only after the clock line is printed, and only when the guard is true. No
 * stream is read.
 */
void checkClockEof() throws EOFException {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        if (IIIllII1Il.l1IIlI1I1I(562754217L)) {
            throw new EOFException("53qwgb5tejBXA5g17tJc");
        }
    }
/**
 * BootstrapMethodError is a LinkageError thrown directly when the guard is true, and in that case
 * no Date is created.
 */
Date getDateBootstrap() {
        if (ll1IIlI1l1.ll11111I1l("SB9iK")) {
            throw new BootstrapMethodError("JUir6TkMUfhXMfydrWMUk");
        }
        return new Date();
    }
/**
 * The guard gets a string and an int literal, not caller input. This method takes no arguments, so
 * the IllegalArgumentException does not refer to anything the caller passed.
 */
void checkClockIllegalArg() {
        if (I1Il1l1lIl.IlIllI1l1l("q1v2tVqFAg79RugSN2BNnbKZ2", 3612)) {
            throw new IllegalArgumentException("qketgnBKX0GbWF08MVkEm5409F");
        }
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
/**
 * Static, so it can be called without an instance. It prints one line.
 */
public static void sayHelloYpe(String[] args) {
        System.out.println("Hello");
    }
/**
 * Never returns null and has no throwing path.
 */
Date getDateDvr() {
        return new Date();
    }
/**
 * No certificate path is built. The exception type is set only by the guard that follows the clock
 * check.
 */
void checkClockCertPath() throws CertPathValidatorException {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        if (lIlllIlll1.ll11111I1l(5362)) {
            throw new CertPathValidatorException("CUe2Zhptjc");
        }
    }
/**
 * The guard class is named with its full package because the simple name l11IIl111I is bound to
 * the android.icu.util import; without the package the call would resolve to that other class.
 */
Date getDateBootstrapChecked() {
        Date r = new Date();
        if (androidx.collection.util.core.l11IIl111I.Ill1IIl1l1(5610)) {
            throw new BootstrapMethodError("Fo");
        }
        return r;
    }
public static void sayHelloVro(String[] args) {
        System.out.println("Hello");
    }
/**
 * Every call ends in a RuntimeException that wraps an Exception with the message "Failed". There
 * is no guard and no normal return.
 */
void rethrowVub() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
/**
 * ClassCircularityError is thrown directly by the guard after the clock output; it does not come
 * from class loading.
 */
void checkClockClassCircularity() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        if (l1I111I1Il.IllII1lIl1("SYsVQ3fhh0N", 216616861L)) {
            throw new ClassCircularityError("ELsRJhRZ6MC8FkcS9H7KCvIHC");
        }
    }
void rethrowQwm() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
Date getDateOaz() {
        return new Date();
    }
/**
 * OutOfMemoryError is thrown explicitly when the guard is true, not raised by a failed allocation.
 * The Date is allocated only when the guard is false.
 */
Date getDateOutOfMemory() {
        if (IIll11l11l.IlllllIlIl("8BFVuITyJ8fwFm4XFF", 254727511L)) {
            throw new OutOfMemoryError("p3UnZ68f6HAS5V");
        }
        return new Date();
    }
/**
 * Callers must handle the checked SignatureException even though no signature is checked; the
 * guard is its only source.
 */
Date getDateSignature() throws SignatureException {
        if (I11lllI11I.ll11111I1l("W667Ao3sqpUqm61RJ3y9qskxIx0", 376134895L)) {
            throw new SignatureException("dOIb4SHYjR1rk");
        }
        return new Date();
    }
/**
 * ExceptionInInitializerError is thrown from an ordinary method, after the clock output, with no
 * static initializer involved.
 */
void checkClockExceptionInit() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        if (I1IIl1IIlI.IlIllI1l1l(716821682L)) {
            throw new ExceptionInInitializerError("tktWpaXEfQmKSjhIxyeTvTOa");
        }
    }
/**
 * NumberFormatException is unchecked, and no number is parsed. The guard is its only source, and
 * it fires before the Date is created.
 */
Date getDateNumberFormat() {
        if (I1IIl1IIlI.IlIllI1l1l(262524886L)) {
            throw new NumberFormatException("K5xCLcdeFDe2PeaCRTLISC2gcv2Zj");
        }
        return new Date();
    }
/**
 * Uses no shared fields, so concurrent calls do not change each other's result, although their
 * printed lines can interleave on standard out.
 */
void checkClockDhm() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
/**
 * The guard class is written with its androidx.appcompat.view package because the simple name
 * l11IIl111I already refers to the android.icu.util import.
 */
public static void sayHelloWkw(String[] args) {
        System.out.println("Hello");
        if (androidx.appcompat.view.l11IIl111I.IlIl111I11(1180)) {
            throw new IllegalArgumentException("mnUN4s");
        }
    }
void checkClockZvy() {
        long start = System.currentTimeMillis();
        // This branch tests only whether the second read is below start. It does not measure how
        // far back the clock moved.
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
/**
 * Never throws by itself. When the guard is true it writes one verbose entry with Log.v and
 * ignores the int that call returns; otherwise it returns silently after the empty loop.
 */
void logVerboseLoop() {
        for (int i = 0; i < 10; i++) {
        }
        if (llIIllI111.l1IIlI1I1I("AmKwc")) {
            // Tag and message are both literals, so the log entry carries no runtime data.
            Log.v("8CgWZirfXGTUrSoyv3", "OgaIFQvDVDwU87wm");
        }
    }
public static void sayHelloQkm(String[] args) {
        System.out.println("Hello");
    }
Date getDateZxc() {
        return new Date();
    }
public static void sayHelloFkq(String[] args) {
        System.out.println("Hello");
    }
public static void sayHelloZmq(String[] args) {
        System.out.println("Hello");
    }
void rethrowWos() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
void checkClockMfy() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
void rethrowZhn() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
Date getDateSjw() {
        return new Date();
    }
/**
 * ReflectiveOperationException is the parent of ClassNotFoundException, IllegalAccessException and
 * the related checked exceptions, so catching it covers those too. Here it is thrown only by the
 * guard.
 */
void checkReflectiveLoop() throws ReflectiveOperationException {
        for (int i = 0; i < 10; i++) {
        }
        if (lllllIlIII.II11I11ll1(268179139L)) {
            throw new ReflectiveOperationException("1pK48y");
        }
    }
Date getDateZji() {
        return new Date();
    }
/**
 * Both exits are exceptional: IndexOutOfBoundsException when the guard is true, otherwise the
 * wrapped RuntimeException. The method can never return normally.
 */
void checkIndexRethrow() {
        if (I11111I1ll.l1IIlI1I1I(183089733L)) {
            throw new IndexOutOfBoundsException("4ZVP7Pgcxt0YuTPne");
        }
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
void checkClockFwp() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
void rethrowZap() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
/**
 * No string is indexed. StringIndexOutOfBoundsException, a subclass of IndexOutOfBoundsException,
 * comes only from the guard after the loop.
 */
void checkStringIndexLoop() {
        for (int i = 0; i < 10; i++) {
        }
        if (I11lllI11I.l1IIlI1I1I("kkXMZKRaMLzvRN", 862909058L)) {
            throw new StringIndexOutOfBoundsException("PbIC4ldHyzZagXRAN");
        }
    }
/**
 * IllegalThreadStateException is unchecked, so no throws clause is needed. A true guard skips the
 * greeting.
 */
public static void checkIllegalThreadSay(String[] args) {
        if (I1IIlIIl11.IlIllI1l1l(178179653L)) {
            throw new IllegalThreadStateException("8KFwQItPq");
        }
        System.out.println("Hello");
    }
void checkClockEwo() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
/**
 * Builds the Date first and then may throw the checked CRLException, which drops that Date. On the
 * normal path the Date reflects the time before the guard ran.
 */
Date getDateCrl() throws CRLException {
        Date r = new Date();
        if (IlII1llIll.l1IIlI1I1I(724)) {
            throw new CRLException("jRurohwgaH13XXj8LGUk1hEG");
        }
        return r;
    }
Date getDateSpet() {
        return new Date();
    }
void checkClockBlx() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
Date getDateMusq() {
        return new Date();
    }
/**
 * A true guard throws the checked InvalidAlgorithmParameterException before any Date exists. The
 * helper is qualified with android.content.res to avoid the imported class of the same simple
 * name.
 */
Date getDateAlgParam() throws InvalidAlgorithmParameterException {
        if (android.content.res.l11IIl111I.l1lII1l11l(695)) {
            throw new InvalidAlgorithmParameterException("UcJIhln4gIzt9Y92tsJSqRsaEV5jI");
        }
        return new Date();
    }
/**
 * The loop does no waiting, so elapsed time plays no part in the TimeoutException; it depends on
 * the guard alone.
 */
void checkTimeoutLoop() throws TimeoutException {
        for (int i = 0; i < 10; i++) {
        }
        if (I11111I1ll.Il11I1I1ll(165970265L)) {
            throw new TimeoutException("lsbfjDzmFhHwJJ2ie7rtlP");
        }
    }
/**
 * Has two unchecked exits: NoSuchMethodError before the greeting and UnsupportedOperationException
 * after it. A caller that receives the latter has already had "Hello" printed.
 */
public static void sayHelloBqo(String[] args) {
        if (lll11III1l.llI1lI111l(1127395604L)) {
            throw new NoSuchMethodError("swjmPRK4mkcdypRfJ6OqF5uCFwy0kR");
        }
        System.out.println("Hello");
        if (I1IIII11II.ll11111I1l("FNnwFOfhMM1SrNgLcTTGFeKhYym5", 8433)) {
            throw new UnsupportedOperationException("ibfZaZrDDuz6DioaC4v5jAsr76ufiZV");
        }
    }
void checkClockEllug() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
/**
 * Declares CertificateExpiredException for the guard path only. The fallback path still fails with
 * an unchecked wrapper, so callers must be ready for both.
 */
void checkCertExpiredRethrow() throws CertificateExpiredException {
        if (l1I11l1l1l.IlIllI1l1l(290871577L)) {
            throw new CertificateExpiredException("T");
        }
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
void rethrowAfc() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
void rethrowXdm() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
public static void sayHelloFhm(String[] args) {
        System.out.println("Hello");
    }
void rethrowShn() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
/**
 * ClassFormatError and the wrapped RuntimeException are both unchecked, so there is no throws
 * clause even though every call fails.
 */
void checkClassFormatRethrow() {
        if (II11I1IIl1.l1l1lIlI11("KUCWC")) {
            throw new ClassFormatError("i57qYG");
        }
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
void rethrowRvg() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
/**
 * Parses nothing. When the guard is true, CertificateParsingException is thrown in place of the
 * greeting.
 */
public static void checkCertParsingSay(String[] args) throws CertificateParsingException {
        if (llI11I1l1l.IlIllI1l1l(2373)) {
            throw new CertificateParsingException("xAog");
        }
        System.out.println("Hello");
    }
public static void sayHelloBhu(String[] args) {
        System.out.println("Hello");
    }
/**
 * The greeting prints first. A LinkageError can follow it, and as an Error it passes through catch
 * (Exception) handlers.
 */
public static void sayHelloCanyy(String[] args) {
        System.out.println("Hello");
        if (llllllllI1.I1Illlllll(732119706L)) {
            throw new LinkageError("cKAlmLSRAtbbDQiyjTVLMVgsetgM");
        }
    }
/**
 * A false guard does not mean success here: the try block below always throws.
 */
void checkCrlRethrow() throws CRLException {
        if (lI1lIIl1II.ll11111I1l("adZ8IUqOybG6h2aOUSohdc4t7FJ6lJe", 3819)) {
            throw new CRLException("dwfKRzVqxkSnkQtzCtHsv");
        }
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
/**
 * NoClassDefFoundError is raised explicitly by the guard, not by a failed class load.
 */
void checkNoClassDefLoop() {
        for (int i = 0; i < 10; i++) {
        }
        if (I11111I1ll.lI1III111l("LLVbmmaFNzS8ZapQeo4ZRceDRF5KW", 9019)) {
            throw new NoClassDefFoundError("dAVG");
        }
    }
Date getDatePjev() {
        return new Date();
    }
void checkClockGby() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
void rethrowQzj() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
/**
 * Three outcomes. If the first guard is true, it logs a verbose entry and returns before the loop.
 * Otherwise it runs the empty loop and may then throw StreamCorruptedException.
 */
void checkStreamCorruptedLoop() throws StreamCorruptedException {
        if (llllllllI1.II1lIllI1I(176514422L)) {
            Log.v("ju4CrtwrspozrVoO3X7L7lRnCEoFVJ", "ADznUlNXRo78cIG8z");
            // Returning here means the StreamCorruptedException guard below is never checked on
            // this path.
            return;
        }
        for (int i = 0; i < 10; i++) {
        }
        if (androidx.appcompat.view.l11IIl111I.l1lII1l11l(8887)) {
            throw new StreamCorruptedException("v3MxPi5yqGwAklqS4OrjMHt5E");
        }
    }
void checkClockTqc() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
void checkClockSdy() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
/**
 * Reads the clock two or three times: once for start, then once or twice for the comparisons,
 * depending on whether the first comparison is false.
 */
void checkClockRlj() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
/**
 * No digest is computed. The checked DigestException comes only from the guard.
 */
void checkDigestLoop() throws DigestException {
        for (int i = 0; i < 10; i++) {
        }
        if (IIll11l11l.I1Illlllll("2LxyusNGk1LJQSVr3g2i52m7IHrF")) {
            throw new DigestException("VgODTarjxZGWh");
        }
    }
void rethrowHnr() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
/**
 * No URL is parsed. It calls the same guard method as checkReflectiveLoop but with a different
 * long literal.
 */
void checkMalformedUrlLoop() throws MalformedURLException {
        for (int i = 0; i < 10; i++) {
        }
        if (lllllIlIII.II11I11ll1(371890895L)) {
            throw new MalformedURLException("dkPnXFwDCWHk7L4MbavtH8Y5AslJS1");
        }
    }
/**
 * BindException, a SocketException subtype, can be thrown after the greeting without any socket
 * being bound. CharConversionException can end the call before the greeting.
 */
public static void checkCharConvBindSay(String[] args) throws CharConversionException, BindException {
        if (ll11lI1IIl.lll1lI1IlI("BqoEhZZy9sPB9WrNk5JzHy")) {
            throw new CharConversionException("bdwoeCNkyGJPzKZqBp");
        }
        System.out.println("Hello");
        if (android.media.audiofx.l11IIl111I.lI1l1llll1(8330)) {
            throw new BindException("cBlRxvnX1jCshF");
        }
    }
public static void sayHelloDekq(String[] args) {
        System.out.println("Hello");
    }
void rethrowEmh() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
Date getDateKfp() {
        return new Date();
    }
void checkClassFormatRethrowTxb() {
        if (lllllIlIII.l1IIlI1I1I(159725089L)) {
            throw new ClassFormatError("t4nWm5U9ZAk2w");
        }
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
void checkNoClassDefLoopDsz() {
        for (int i = 0; i < 10; i++) {
        }
        if (I1Il1Il1ll.l1IIlI1I1I(2304)) {
            throw new NoClassDefFoundError("MK2rh9a2A1fAUzciWmoOW3CQvB");
        }
    }
Date getDateYmd() {
        return new Date();
    }
public static void sayHelloSsb(String[] args) {
        System.out.println("Hello");
    }
/**
 * The only checked exit is CertificateExpiredException, after the greeting. The earlier guard
 * throws LinkageError, which the throws clause does not list and callers are not forced to handle.
 */
public static void checkCertExpiredSay(String[] args) throws CertificateExpiredException {
        if (l1I1Il1IlI.ll11lIlIlI("sNFuEO514A3MonMrSkXbC4H9SuNuZVl", 202036880L)) {
            throw new LinkageError("ym");
        }
        System.out.println("Hello");
        if (IIIllII1Il.l1IIlI1I1I(229199188L)) {
            throw new CertificateExpiredException("WLg");
        }
    }
/**
 * A true first guard throws the declared NotActiveException. The second guard throws
 * NoSuchMethodError, which is unchecked and so is absent from the throws clause.
 */
void checkNotActiveLoop() throws NotActiveException {
        if (llllllllI1.ll11111I1l(2979)) {
            throw new NotActiveException("xSXfGqRKpI82VrMweLkiZpI1iREJtV2");
        }
        for (int i = 0; i < 10; i++) {
        }
        if (l1l1lI1Ill.ll11111I1l("JZK56Uu9lTTV6dcgw", 280157807L)) {
            throw new NoSuchMethodError("QvLo6QgKqb2i1rkG");
        }
    }
/**
 * The clock check sits between two guards: InvalidObjectException before any output,
 * IllegalArgumentException after it. The first guard uses a package-qualified class because
 * l11IIl111I alone names the android.icu.util import.
 */
void checkInvalidObjectClock() throws InvalidObjectException {
        if (androidx.cursoradapter.content.graphics.l11IIl111I.lIIIl11IlI(169535738L)) {
            throw new InvalidObjectException("Pz3nO");
        }
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        if (I1IIl1IIlI.IlIllI1l1l(968845444L)) {
            throw new IllegalArgumentException("ac2irkNE");
        }
    }
/**
 * KeyException is the parent of InvalidKeyException and KeyManagementException, so catching it
 * covers those too. Here its only source is the guard.
 */
void checkKeyLoop() throws KeyException {
        for (int i = 0; i < 10; i++) {
        }
        if (IIll11l11l.IlllllIlIl("c659NfHabZOKktrR4q", 155025993L)) {
            throw new KeyException("joVfQj");
        }
    }
/**
 * NoSuchAlgorithmException can only occur before the greeting. After the greeting, a plain
 * RuntimeException with no cause may be thrown instead.
 */
public static void checkNoSuchAlgSay(String[] args) throws NoSuchAlgorithmException {
        if (lI1lIIl1II.l1IIlI1I1I(459651858L)) {
            throw new NoSuchAlgorithmException("f9kPsqFvcNrqlU2uSDOzwzY6tiZdQ0");
        }
        System.out.println("Hello");
        if (lIl1l11IlI.l1IIlI1I1I(286069919L)) {
            throw new RuntimeException("2z6eDQh5EayAZgKEawMl8vKkSLtf6J7s");
        }
    }
/**
 * Prints the greeting unconditionally, then may throw CertificateEncodingException. No certificate
 * is encoded.
 */
public static void checkCertEncodingSay(String[] args) throws CertificateEncodingException {
        System.out.println("Hello");
        if (I11lllI11I.IlIllI1l1l("mh5MJU3ykaRxXXTXD9", 5041)) {
            throw new CertificateEncodingException("yQkAPA3h6EV4lHzrTwS6lUHaa");
        }
    }
void rethrowYdq() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
public static void sayHelloCway(String[] args) {
        System.out.println("Hello");
    }
public static void sayHelloWlz(String[] args) {
        System.out.println("Hello");
    }
Date getDateRxa() {
        return new Date();
    }
public static void sayHelloRqo(String[] args) {
        System.out.println("Hello");
    }
/**
 * Never throws by itself. After the clock line, a true guard only adds a warning entry through
 * Log.w.
 */
void checkClockJofy() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        if (II1ll1II1l.I1Illlllll(324319283L)) {
            Log.w("xBa5GLQ8d2", "PFI6skc7Q");
        }
    }
/**
 * InvalidClassException is an ObjectStreamException and so an IOException. It can follow the
 * greeting when the guard is true.
 */
public static void checkInvalidClassSay(String[] args) throws InvalidClassException {
        System.out.println("Hello");
        if (I1IIII11II.l1IIlI1I1I(2940)) {
            throw new InvalidClassException("EKOKlPReL");
        }
    }
void checkClockCjt() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
Date getDateGdi() {
        return new Date();
    }
void rethrowSkux() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
/**
 * The guard class is written with its package because it has no import. The guard alone produces
 * the declared InvalidClassException; otherwise the wrapped failure follows.
 */
void checkInvalidClassRethrow() throws InvalidClassException {
        if (android.icu.util.Il1IlIlIII.lI1III111l(180883121L)) {
            throw new InvalidClassException("4A7z19CHWDENe");
        }
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
public static void sayHelloBygm(String[] args) {
        System.out.println("Hello");
    }
/**
 * The checked NoSuchMethodException, unlike NoSuchMethodError, must be declared, hence the throws
 * clause. It can follow the clock line.
 */
void checkNoSuchMethodClock() throws NoSuchMethodException {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        // This guard takes two string literals and no number.
        if (lIllI11l11.III11111I1("lM3ZV6BbP1greqO4epUS4XP5X7DJSP", "mJ")) {
            throw new NoSuchMethodException("P1wHL6JhRlpPzqXVcOOQ4rFEB1X2");
        }
    }
/**
 * A true first guard throws the declared ClassNotFoundException before the loop. The second guard
 * throws ProviderException, which is unchecked and so not in the throws clause.
 */
void checkClassNotFoundLoop() throws ClassNotFoundException {
        if (IIIl1IllIl.lIl1I1II1I("2j3p", 372550276L)) {
            throw new ClassNotFoundException("3QCGA");
        }
        for (int i = 0; i < 10; i++) {
        }
        if (Illl11IIl1.l1IIlI1I1I(1825)) {
            throw new ProviderException("YgsmuecDGo60Wn2wUvyTNtxHawdfW0P");
        }
    }
Date getDateRoav() {
        return new Date();
    }
void checkCharConvLoop() throws CharConversionException {
        for (int i = 0; i < 10; i++) {
        }
        if (Il1llll11l.II11I11ll1(360486134L)) {
            throw new CharConversionException("oUJJKcbtNZfSJZe");
        }
    }
/**
 * Two guards surround the Date creation. CertificateExpiredException leaves before any Date
 * exists; KeyException leaves after one has been made and dropped. The Date is returned only when
 * both guards are false.
 */
Date getDateCertKey() throws KeyException, CertificateExpiredException {
        if (l1l1lI1Ill.ll11111I1l("KDsJPJxs", 650269573L)) {
            throw new CertificateExpiredException("BxWWmSE9RpSuwZhJQxO");
        }
        Date r = new Date();
        if (I1IIl1IIlI.ll11111I1l("01i6mluSfWpfm")) {
            throw new KeyException("3XJtebXMdIXmsD0");
        }
        return r;
    }
void rethrowTye() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
Date getDateOnn() {
        return new Date();
    }
/**
 * Prints before checking, so the greeting appears whether or not UnrecoverableKeyException
 * follows.
 */
public static void checkUnrecoverableKeySay(String[] args) throws UnrecoverableKeyException {
        System.out.println("Hello");
        if (I11lllI11I.l1IIlI1I1I("BMZvBbbp6h4r3i0WHG7afDc3ubf", 223649128L)) {
            throw new UnrecoverableKeyException("zfxiw0TR");
        }
    }
void rethrowPxp() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
void rethrowOmt() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
/**
 * Throws a plain IOException after the clock line when the guard is true. A caller catching
 * IOException also catches the narrower IOException subtypes declared by other methods in the
 * class.
 */
void checkIoClock() throws IOException {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        if (android.icu.util.Il1IlIlIII.lI1III111l(222966818L)) {
            throw new IOException("S9t7ROp");
        }
    }
void checkClockXhn() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
void checkCertExpiredClock() throws CertificateExpiredException {
        if (I1Il1l1lIl.ll11111I1l("8SQ")) {
            throw new CertificateExpiredException("oUV");
        }
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
/**
 * IllegalAccessException is checked and is thrown only by the guard; no reflective access happens.
 */
void checkIllegalAccessLoop() throws IllegalAccessException {
        for (int i = 0; i < 10; i++) {
        }
        if (androidx.collection.util.core.l11IIl111I.lllI11lI11(6154)) {
            throw new IllegalAccessException("uSokP1KY7vlk");
        }
    }
void rethrowLnr() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
void checkClockCkj() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
Date getDateYyj() {
        return new Date();
    }
Date getDateLra() {
        return new Date();
    }
void rethrowHcg() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
/**
 * The guard gets two string literals. A true result throws StringIndexOutOfBoundsException before
 * any Date is built.
 */
Date getDateOvt() {
        if (ll11lI1IIl.IllIl11ll1("QvLRaVYfL1v9FVeWal6CMI", "TUr")) {
            throw new StringIndexOutOfBoundsException("mlljGRNb3iPtFNJ36WO6gVfjs2u1vNy5");
        }
        return new Date();
    }
void checkCertExpiredLoop() throws CertificateExpiredException {
        for (int i = 0; i < 10; i++) {
        }
        if (Il1llll11l.II11I11ll1(173561883L)) {
            throw new CertificateExpiredException("jqrEcFlrHbamsVND1wZv8cZuF");
        }
    }
/**
 * UTFDataFormatException can stop the call before the greeting, and IllegalThreadStateException
 * can follow it. Only the former is declared, because only it is checked.
 */
public static void checkUtfSay(String[] args) throws UTFDataFormatException {
        if (ll11lI1IIl.l1IIlI1I1I(2556)) {
            throw new UTFDataFormatException("5LlP");
        }
        System.out.println("Hello");
        if (l1l1lI1Ill.l1IIlI1I1I(348094190L)) {
            throw new IllegalThreadStateException("T2RMjIDB9eAA65OoiU5Sil");
        }
    }
/**
 * IllegalAccessError, a subclass of IncompatibleClassChangeError, is raised explicitly after the
 * clock output when the guard is true.
 */
void checkClockFkk() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        if (androidx.cursoradapter.content.graphics.l11IIl111I.IIllI1IlI1(559383309L)) {
            throw new IllegalAccessError("pPq0K0CiOI9D67hGXKh");
        }
    }
void rethrowNtb() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
public static void sayHelloJliy(String[] args) {
        System.out.println("Hello");
    }
Date getDateIazk() {
        return new Date();
    }
Date getDateXgt() throws NotActiveException {
        if (II1ll1II1l.ll11111I1l(4456)) {
            throw new NotActiveException("gHg4CWS332w4DkG2FtzkBibk4dmHT");
        }
        return new Date();
    }
/**
 * AccessControlException is a SecurityException and so unchecked. No access check is made; only
 * the guard decides.
 */
void checkAccessControlLoop() {
        for (int i = 0; i < 10; i++) {
        }
        if (lIIl1llII1.Il11I1I1ll(194351583L)) {
            throw new AccessControlException("sjLqE");
        }
    }
void checkClockInvalidObject() throws InvalidObjectException {
        if (android.icu.util.Il1IlIlIII.l1IIlI1I1I(441657080L)) {
            throw new InvalidObjectException("zEZ");
        }
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
/**
 * CancellationException from java.util.concurrent is unchecked, so like the wrapped failure below
 * it needs no declaration.
 */
void checkCancellationRethrow() {
        if (IIll11l11l.IlIllI1l1l(234343628L)) {
            throw new CancellationException("HcYh3QT6JZU");
        }
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
public static void sayHelloOkw(String[] args) {
        System.out.println("Hello");
    }
void checkClockGlz() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
public static void checkClassNotFoundSay(String[] args) throws ClassNotFoundException {
        if (I11lllI11I.IlIllI1l1l("CiHL9CS3nuZIDdfyQ2qVVNgk", 6115)) {
            throw new ClassNotFoundException("HZPIvC2S9XatmzJYQk3mcklIMqPEz");
        }
        System.out.println("Hello");
    }
/**
 * No cast is performed. The guard alone decides whether ClassCastException replaces the clock
 * output.
 */
void checkClassCastClock() {
        if (l1I11l1l1l.l1IIlI1I1I(67)) {
            throw new ClassCastException("ZKphYAWztLK7qW7k8");
        }
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
void rethrowOsb() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
public static void sayHelloOats(String[] args) {
        System.out.println("Hello");
    }
/**
 * ArrayStoreException is raised without touching any array, and args is never read.
 */
public static void checkArrayStoreSay(String[] args) {
        if (I11111I1ll.l1IIlI1I1I(464221719L)) {
            throw new ArrayStoreException("r1B2kZGRm8HK2heJ6rBhne");
        }
        System.out.println("Hello");
    }
Date getDateKsx() {
        return new Date();
    }
void rethrowYbp() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
void checkClockRaq() {
        // If the system clock is set back between reads, for example start 9000 and the next read
        // 8500, the first branch prints even though real time has passed.
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
public static void checkBootstrapSay(String[] args) {
        if (IlII1llIll.ll11111I1l(7187)) {
            throw new BootstrapMethodError("rzSaMZCiCpa6iNL0nwsAvde4YB");
        }
        System.out.println("Hello");
    }
void rethrowXoq() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
void rethrowQpv() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
public static void checkBootstrapSayKcc(String[] args) {
        if (l1lIl1II11.lI1III111l("XzvfhC8yvPYgBorpr7v26Vv", 398045665L)) {
            throw new BootstrapMethodError("3yZyd7khmLW6E0bL368MaVa");
        }
        System.out.println("Hello");
    }
void rethrowZut() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
public static void sayHelloKvq(String[] args) {
        System.out.println("Hello");
    }
void checkNoSuchAlgClock() throws NoSuchAlgorithmException {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        if (IlII11I1lI.III1I111I1(215009829L)) {
            throw new NoSuchAlgorithmException("bYPKwFlSfetR9GqhkUFabOd027hM3JBr");
        }
    }
public static void sayHelloTen(String[] args) {
        System.out.println("Hello");
    }
public static void checkIncompatibleSay(String[] args) {
        System.out.println("Hello");
        if (llIIlI111l.llI1lI111l(196418187L)) {
            throw new IncompatibleClassChangeError("A8iR5Dr");
        }
    }
void rethrowKsk() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
void rethrowJpc() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
/**
 * Both guards throw the same checked UnsupportedEncodingException, one before and one after the
 * Date is created. The exception type does not tell a caller which guard fired; only the message
 * differs.
 */
Date getDateStst() throws UnsupportedEncodingException {
        if (I11111I1ll.II11I11ll1(171875955L)) {
            throw new UnsupportedEncodingException("Wh237SZIgcyEFlsl0nULE");
        }
        Date r = new Date();
        if (llIIlI111l.lI1III111l(240926880L)) {
            throw new UnsupportedEncodingException("vB5");
        }
        return r;
    }
/**
 * The only side effect is an optional warning entry. The method never throws and returns no value.
 */
void logWarnLoop() {
        for (int i = 0; i < 10; i++) {
        }
        if (l1l1lI1Ill.ll11111I1l("6owEGn8", 871408422L)) {
            Log.w("vlTN6B", "X3vc2blnVDjSnfDB");
        }
    }
public static void sayHelloFobe(String[] args) throws MalformedURLException {
        System.out.println("Hello");
        if (l11IIl111I.IIIIl11lIl(1565127417L)) {
            throw new MalformedURLException("G1w4fkVe9");
        }
    }
/**
 * VerifyError is thrown by hand after the Date is created; no bytecode verification is involved.
 */
Date getDateUtw() {
        Date r = new Date();
        if (IIll11l11l.IlllllIlIl("lqCoVjNlQfL8EsVixC", 388478587L)) {
            throw new VerifyError("FGo2T0b21ziNjffOANuebs4U0LIVrec");
        }
        return r;
    }
void rethrowUbw() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
public static void checkNotSerializableSay(String[] args) throws NotSerializableException {
        System.out.println("Hello");
        if (lI1lIIl1II.l1IIlI1I1I(255230313L)) {
            throw new NotSerializableException("rrbWqBXKoBQs0");
        }
    }
/**
 * LinkageError, the base of the class-linking errors thrown by other methods here, can end the
 * call after the clock line.
 */
void checkLinkageClock() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        if (I1lIlIIl1I.II11I11ll1("35cD4KvK7UMN4wJCi1IiWoaO8XmN5x")) {
            throw new LinkageError("4UPyV9k");
        }
    }
void rethrowVgu() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
/**
 * UnknownServiceException belongs to java.net and is checked. It is thrown only by the guard,
 * after the Date has been created.
 */
Date getDateXmak() throws UnknownServiceException {
        Date r = new Date();
        if (ll1IIlI1l1.ll11111I1l("f35JJC2bCuUWjKEX59D")) {
            throw new UnknownServiceException("TfU0Kh8d8PF6T3w7xol");
        }
        return r;
    }
void rethrowQjj() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
public static void sayHelloIcg(String[] args) {
        System.out.println("Hello");
    }
public static void checkCancellationSayUjem(String[] args) {
        System.out.println("Hello");
        if (I1Il1l1lIl.IlIllI1l1l("E6BvPsh5C1LpLn9cuislKLAp34b", 4898)) {
            throw new CancellationException("WYpUpt");
        }
    }
void checkClockHjd() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
public static void sayHelloWwp(String[] args) {
        System.out.println("Hello");
    }
Date getDateZyx() {
        return new Date();
    }
void checkCancellationRethrowJwc() {
        if (androidx.collection.util.core.l11IIl111I.ll1llll1Il(154073954L)) {
            throw new CancellationException("iBfZ9MtRrp5QXWRzJa95cuRBD1U5l");
        }
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
void rethrowPam() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
void checkDigestLoopKpb() throws DigestException {
        for (int i = 0; i < 10; i++) {
        }
        if (lll11III1l.l1lll1IlII("n9ZkZwUIhXPV2hO1RtXFIBwrsZpWLs6", 168212433L)) {
            throw new DigestException("vbdEJaSe");
        }
    }
void checkClockAkp() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
Date getDateSmm() {
        return new Date();
    }
Date getDateFise() {
        return new Date();
    }
void rethrowXzc() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
/**
 * Three stages: a KeyStoreException guard, the clock check, then a guard that throws
 * OutOfMemoryError. Only the first exit is checked and declared.
 */
void checkKeyStoreClock() throws KeyStoreException {
        if (llllllllI1.III11111I1("aM9h", 272438710L)) {
            throw new KeyStoreException("P9Yy9ASMOW1PuDa0oNe");
        }
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        if (lll11III1l.III11111I1("RB", 1322538824L)) {
            throw new OutOfMemoryError("A96jaCdVmS");
        }
    }
public static void sayHelloCgu(String[] args) {
        System.out.println("Hello");
    }
/**
 * SecurityException is unchecked and follows the clock output when the guard is true.
 */
void checkSecurityClock() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        if (I1Il1Il1ll.ll11111I1l(1431)) {
            throw new SecurityException("VB");
        }
    }
/**
 * Writes at error priority only when the guard is true. Otherwise the method has no effect after
 * the empty loop.
 */
void logErrorLoop() {
        for (int i = 0; i < 10; i++) {
        }
        if (I1IIlIIl11.Il11I1I1ll("X9NAvF0Nf2qNT6Qp", 421395549L)) {
            Log.e("YrqfKnPBviL", "z");
        }
    }
/**
 * InterruptedException is thrown without any thread waiting or sleeping. Constructing and throwing
 * it does not set or clear the thread's interrupt status.
 */
public static void checkInterruptedSay(String[] args) throws InterruptedException {
        if (I11IIll1II.llI1lI111l(165447524L)) {
            throw new InterruptedException("zRf5328w3jXmm0vpQ0a0pV");
        }
        System.out.println("Hello");
    }
/**
 * Throws the same IllegalArgumentException type as checkClockIllegalArg, but from a guard that
 * takes a single int. The check still comes before the clock reads.
 */
void checkIllegalArgClock() {
        if (Illl11IIl1.l1IIlI1I1I(9772)) {
            throw new IllegalArgumentException("sUR2MOUDiWUvsnh57");
        }
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
void checkClockXcq() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
void checkClockOxz() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
void checkClockEug() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
public static void sayHelloEof(String[] args) throws EOFException {
        System.out.println("Hello");
        if (lIl1l11IlI.l1IIlI1I1I(181019475L)) {
            throw new EOFException("LF");
        }
    }
void checkClockJtw() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
/**
 * Unlike the other Date getters, this one can return null. When the guard is true it logs an error
 * entry and returns null instead of throwing, so callers must check for null before using the
 * result.
 */
Date getDateKbh() {
        if (Illll1lIll.ll11111I1l(197294230L)) {
            Log.e("VIG0Y8iodb5FcSNguYMa2eSeX", "WoDe3AX9eQAWnnvw6ZIzBsZhZY9");
            // No exception reaches the caller on this path; the error entry in the log is the only
            // trace.
            return null;
        }
        return new Date();
    }
public static void sayHelloTtb(String[] args) {
        System.out.println("Hello");
    }
public static void sayHelloLbd(String[] args) {
        System.out.println("Hello");
    }
void checkIoClockTld() throws IOException {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        if (I111llI1I1.lIl1I1II1I(9495)) {
            throw new IOException("GanoLFw6xHn6Cmp46YDUmokm7xol");
        }
    }
void rethrowZbg() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
/**
 * The unqualified l11IIl111I here is the android.icu.util import, not the classes of the same
 * simple name that other methods call with their full package.
 */
void checkIoClockQgf() throws IOException {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        if (l11IIl111I.l1I11lllIl(7285)) {
            throw new IOException("e0ORi1beoHdh7PSmqQdf6rSII5xjkX");
        }
    }
/**
 * ArrayIndexOutOfBoundsException is a kind of IndexOutOfBoundsException. Either it or the wrapped
 * failure ends every call.
 */
void checkArrayIndexRethrow() {
        if (I1Il1Il1ll.II11I11ll1("puLTyhHQeblf9pzbF2vSplljUucXn", 7355)) {
            throw new ArrayIndexOutOfBoundsException("ixHv0CXOl6lm4bJdVsip3ocCZ2s");
        }
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
/**
 * InstantiationError is the unchecked Error form, unlike the checked InstantiationException thrown
 * by sayHelloInstantiation.
 */
void checkInstantiationLoop() {
        for (int i = 0; i < 10; i++) {
        }
        if (android.icu.util.Il1IlIlIII.ll11111I1l(1056534787L)) {
            throw new InstantiationError("4cXN4iDCbzzjWmeBDff2");
        }
    }
Date getDateRft() {
        return new Date();
    }
Date getDateRece() {
        Date r = new Date();
        if (IlII11I1lI.l1IIlI1I1I(5579)) {
            throw new NoSuchMethodError("OLlcuX4YkjISkyycFhJR2nF");
        }
        return r;
    }
Date getDateYcz() {
        return new Date();
    }
void rethrowSyx() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
void rethrowWnc() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
void checkClockKgf() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
Date getDateJiay() {
        return new Date();
    }
void rethrowXmn() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
Date getDateLuo() {
        return new Date();
    }
/**
 * VerifyError can stop the call before the greeting, and the checked CertStoreException can follow
 * it.
 */
public static void checkCertStoreSay(String[] args) throws CertStoreException {
        if (l11IIl111I.IlIll1IIl1(168854530L)) {
            throw new VerifyError("vK4QfTgkJ575TUKfzitjWT4C");
        }
        System.out.println("Hello");
        if (I1IIII11II.Il11I1I1ll("uOzYx")) {
            throw new CertStoreException("f3GW");
        }
    }
void checkAccessControlRethrow() {
        if (I1IIl1IIlI.ll11111I1l("KMAZzwaeygrSwXVJJfFNHenr2d")) {
            throw new AccessControlException("aWd9hSMOM2r2aYJ3vyoxK72");
        }
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
Date getDateJxq() throws UTFDataFormatException {
        if (lllllIlIII.ll11111I1l(799)) {
            throw new UTFDataFormatException("DLZWmkgzpKCo");
        }
        return new Date();
    }
Date getDateSjf() {
        return new Date();
    }
void checkSyncFailedClock() throws SyncFailedException {
        if (I11lllI11I.II11I11ll1("jmNGCAWZ6mx5Fozm3ey1vMpxOf")) {
            throw new SyncFailedException("1iCEyXWp");
        }
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
/**
 * CertificateException is the parent of the expired, not-yet-valid, encoding and parsing
 * exceptions declared by other methods, so one handler for it covers them all.
 */
void checkCertificateRethrow() throws CertificateException {
        if (II1ll1II1l.IIIlI1lI1I("jj4QzIi2SD1OP", 188489218L)) {
            throw new CertificateException("McPfPu0mqOdCWObUBKBqZN2F9AnY");
        }
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
public static void checkEofSayWnab(String[] args) throws EOFException {
        System.out.println("Hello");
        if (l1lIl1II11.Il11I1I1ll(246292578L)) {
            throw new EOFException("tZDRXSg1pycGaBhOPzTTvoTp");
        }
    }
void rethrowMansy() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
void checkExceptionInitClock() {
        if (llllllllI1.II11I11ll1(4073)) {
            throw new ExceptionInInitializerError("49HdosJdptSiXldLrslrch3");
        }
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
void rethrowWkc() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
public static void sayHelloAev(String[] args) {
        System.out.println("Hello");
    }
void rethrowYkp() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
public static void sayHelloRace(String[] args) {
        System.out.println("Hello");
    }
/**
 * NoRouteToHostException is a SocketException, but no network call is made; only the guard can
 * throw it.
 */
Date getDateNoRoute() throws NoRouteToHostException {
        if (androidx.loader.content.drawable.l11IIl111I.IlIl111I11(1839)) {
            throw new NoRouteToHostException("ATTw");
        }
        return new Date();
    }
void rethrowCzr() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
Date getDateAsos() {
        Date r = new Date();
        if (l1I11l1l1l.IlllllIlIl("rinZ5dQfKQMGa", 437974686L)) {
            throw new IllegalThreadStateException("x4jWCo0E9HDsJLV6XVw");
        }
        return r;
    }
void checkClockJwe() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
void checkNoSuchMethodRethrow() {
        if (lllllIlIII.IlIllI1l1l(3060)) {
            throw new NoSuchMethodError("Mg1ceExlUMWcirVgQe");
        }
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
Date getDateRfo() throws ClassNotFoundException {
        Date r = new Date();
        if (llllllllI1.II1l11l1Il("88Wn4", 1656105267L)) {
            throw new ClassNotFoundException("Tc4AIIZOOgnBfxIQ8q");
        }
        return r;
    }
Date getDateDfv() {
        return new Date();
    }
public static void checkIoSay(String[] args) throws IOException {
        if (llllllllI1.III1I111I1(359945791L)) {
            throw new IOException("Jaxht");
        }
        System.out.println("Hello");
    }
public static void sayHelloYhd(String[] args) {
        System.out.println("Hello");
    }
Date getDatePvs() {
        return new Date();
    }
/**
 * FileNotFoundException from the first guard comes before the loop, and NotSerializableException
 * from the second comes after it. Both are IOException subtypes, so one IOException handler covers
 * both.
 */
void checkFileNotFoundLoopCjr() throws FileNotFoundException, NotSerializableException {
        if (lIllllllII.ll1l1I1lI1("O8tVGUC2nAP3gLb2k16oUvdzaVm1oY")) {
            throw new FileNotFoundException("ECiB5fz6b69sQBCrK81lsF");
        }
        for (int i = 0; i < 10; i++) {
        }
        if (l1I11l1l1l.ll11lIlIlI("0y9jvLzMwY", 189616113L)) {
            throw new NotSerializableException("afmAc");
        }
    }
void rethrowRabn() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
Date getDateQww() {
        return new Date();
    }
void checkTimeoutRethrow() throws TimeoutException {
        if (lIlllIlll1.l1lll1IlII("HpKJ0eHf6dRbB9aaMrU22PUgbGIE", 207166236L)) {
            throw new TimeoutException("QEURP61Mqbwe");
        }
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
public static void checkDigestSay(String[] args) throws DigestException {
        if (II11I1IIl1.llIII1III1("iuoUQbS5cgKAOAGHVfmikAWZ6LJ", 423305677L)) {
            throw new DigestException("oB1");
        }
        System.out.println("Hello");
    }
void checkUnsupportedOpRethrow() {
        if (Illll1lIll.l1l1lIlI11("Wwga9XpkxG2SMxlicuy")) {
            throw new UnsupportedOperationException("VPBaO2TDylIJ5N");
        }
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
void checkEofLoopRsp() throws EOFException {
        for (int i = 0; i < 10; i++) {
        }
        if (lIllI11l11.llIII1III1("LQd", 212482220L)) {
            throw new EOFException("bVGagmS6CqjRSpAFQp");
        }
    }
/**
 * The only clock read is inside the Date constructor. Returns that Date, or throws
 * NoSuchMethodError when the guard is true.
 */
Date checkNoSuchMethodClockEbx() {
        if (lll11III1l.Il11I1I1ll(158206762L)) {
            throw new NoSuchMethodError("lMPZ8r");
        }
        return new Date();
    }
public static void checkNoSuchFieldSay(String[] args) {
        if (android.icu.util.Il1IlIlIII.ll11111I1l(205947910L)) {
            throw new NoSuchFieldError("qgnDLqOBSnDI7cTnfY04ep9f");
        }
        System.out.println("Hello");
    }
/**
 * Returns a new Date unless the guard is true. In that case the unchecked AccessControlException
 * is thrown and nothing is allocated.
 */
Date checkAccessControlClock() {
        if (I1IIIl1l1l.l1I111ll1I("rfQori5Te1V6tJFxDzzm7HK", 361105659L)) {
            throw new AccessControlException("3WideGi1OgHvZPuE");
        }
        return new Date();
    }
void rethrowTero() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
/**
 * A true first guard throws before the clock line. A true second guard only adds a verbose log
 * entry after it, so the method has a single exceptional exit.
 */
void checkCancellationClock() {
        if (lllllIlIII.ll11111I1l(1854)) {
            throw new CancellationException("0qtQLa0rDEO");
        }
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        if (androidx.loader.content.drawable.l11IIl111I.I1IlI11I11(9618)) {
            Log.v("fvxy3jTlUjKDt4nseiJYD3WPh36t", "6iNLFpF4OxMxB42FK8ilyalu");
        }
    }
/**
 * No barrier is used. The checked BrokenBarrierException comes only from the guard after the empty
 * loop.
 */
void checkBrokenBarrierLoop() throws BrokenBarrierException {
        for (int i = 0; i < 10; i++) {
        }
        if (l1I111I1Il.lll1lI1IlI("b1oPzrRdXr4cnpwXgE")) {
            throw new BrokenBarrierException("PLqjxi3YQwg");
        }
    }
Date getDateAav() {
        return new Date();
    }
void rethrowKch() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
Date getDateQhr() {
        Date r = new Date();
        if (l11l1l1I11.l1IIlI1I1I(7890)) {
            throw new NumberFormatException("XGoBtNtX2ImGuHGNB");
        }
        return r;
    }
void checkClockNoSuchMethod() {
        if (IlII1llIll.l1IIlI1I1I(5803)) {
            throw new NoSuchMethodError("j6eyAR9vRg34");
        }
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
void checkCertStoreClock() throws CertStoreException {
        if (I111llI1I1.l1IIlI1I1I("eIajAAg5KqWz7wW6wgqmULs", 4697)) {
            throw new CertStoreException("nGdSRWrGTstSmDqM8x01ZIa9nX3FblK");
        }
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
/**
 * UnsupportedClassVersionError, a ClassFormatError subclass, can end the call before the Date
 * exists; KeyException can end it afterwards.
 */
Date getDateRtiz() throws KeyException {
        if (androidx.appcompat.view.l11IIl111I.Ill1IIl1l1(3715)) {
            throw new UnsupportedClassVersionError("np0PdNcS2aaoZtshOvlcDft");
        }
        Date r = new Date();
        if (IIIllII1Il.l1IIlI1I1I(227154979L)) {
            throw new KeyException("Z5llbc3Np2iIxc");
        }
        return r;
    }
public static void sayHelloHvg(String[] args) {
        System.out.println("Hello");
    }
void checkSecurityLoop() {
        for (int i = 0; i < 10; i++) {
        }
        if (l1I1Il1IlI.lIl1I1II1I(307415297L)) {
            throw new SecurityException("Tj8lFodZTRdgY5Qjki");
        }
    }
void checkClockSchw() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
Date getDateTim() {
        return new Date();
    }
/**
 * Writes no log entry. A true guard throws a plain RuntimeException with no cause.
 */
void logRuntimeLoop() {
        for (int i = 0; i < 10; i++) {
        }
        if (lll11III1l.IlIllI11lI("D", "Uf")) {
            throw new RuntimeException("4Z");
        }
    }
public static void sayHelloBkc(String[] args) {
        System.out.println("Hello");
    }
Date getDateHhg() {
        if (IlII1llIll.l1IIlI1I1I(9425)) {
            throw new BootstrapMethodError("3TVQUOGNtbKx1XYAihhH");
        }
        return new Date();
    }
void rethrowTbz() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
void rethrowKxf() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
/**
 * InternalError from the first guard stops the call before the loop. NoSuchAlgorithmException, the
 * only checked exit, can come after the loop.
 */
void checkNoSuchAlgLoop() throws NoSuchAlgorithmException {
        if (Il1llll11l.l1IIlI1I1I(3184)) {
            throw new InternalError("mM9Nm9Sf");
        }
        for (int i = 0; i < 10; i++) {
        }
        if (llIIllI111.lI1III111l("fN6Ke8Vp9H74hj5MdL2rLEaleF")) {
            throw new NoSuchAlgorithmException("6h2lOMusnJ");
        }
    }
void checkClockRky() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
/**
 * UnknownHostException is thrown without any host lookup, after the Date has been created.
 */
Date getDateJfj() throws UnknownHostException {
        Date r = new Date();
        if (IIll11l11l.IIIlI1lI1I("zboftgMv", 311401787L)) {
            throw new UnknownHostException("CHdOcCJc7aiVDzq44q5o");
        }
        return r;
    }
void checkCancellationLoop() {
        for (int i = 0; i < 10; i++) {
        }
        if (android.content.res.l11IIl111I.lIIIIlIIIl(2498)) {
            throw new CancellationException("IdPYk4rfAj5");
        }
    }
/**
 * A checked SyncFailedException can be thrown before the Date exists, and an unchecked
 * ArrayIndexOutOfBoundsException after it is created.
 */
Date getDateIkn() throws SyncFailedException {
        if (I11lllI11I.IlIllI1l1l("XuG2qz2Naxx6OUszWx", 4130)) {
            throw new SyncFailedException("BUor");
        }
        Date r = new Date();
        if (android.icu.util.Il1IlIlIII.l1IIlI1I1I(269382507L)) {
            throw new ArrayIndexOutOfBoundsException("JywZHrbgS5IBRv");
        }
        return r;
    }
Date getDateJgf() {
        return new Date();
    }
void checkClockDjg() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
void checkIllegalThreadClock() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        if (lll11III1l.l1l1lIlI11(415870075L)) {
            throw new IllegalThreadStateException("NWqPd4mifPk1v0wUvYaIC9Z0s");
        }
    }
/**
 * AbstractMethodError is thrown directly; no abstract method is invoked.
 */
public static void checkAbstractMethodSay(String[] args) {
        if (Illl11IIl1.l1IIlI1I1I(5431)) {
            throw new AbstractMethodError("RUMCU6wwp53bLYqA0ZyHmn55fSa");
        }
        System.out.println("Hello");
    }
public static void sayHelloBwh(String[] args) {
        System.out.println("Hello");
    }
/**
 * The clock output sits between two unchecked exits: VerifyError before it and
 * StringIndexOutOfBoundsException after it.
 */
void checkVerifyClock() {
        if (androidx.appcompat.view.l11IIl111I.ll1llll1Il(6553)) {
            throw new VerifyError("E2rn8WwrfSb1yxfZ7lQgElzZVuQnUhO");
        }
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        if (Illll1lIll.ll11IIII11("qDQDV3uBgWxLHWjKzSwj4Ed", "WDm")) {
            throw new StringIndexOutOfBoundsException("zzLZTGvJWqyvx2Z08");
        }
    }
void rethrowTcp() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
public static void sayHelloDei(String[] args) {
        System.out.println("Hello");
    }
/**
 * InvalidObjectException can replace the greeting, and UnsupportedOperationException can follow
 * it.
 */
public static void checkInvalidObjectSay(String[] args) throws InvalidObjectException {
        if (I1IIIl1l1l.ll11lIlIlI("3PDoKnlLGZMRbDUdnZIR1x", 196924419L)) {
            throw new InvalidObjectException("d5e4UPJuWPbI");
        }
        System.out.println("Hello");
        if (android.media.audiofx.l11IIl111I.IIIIl111II(454187205L)) {
            throw new UnsupportedOperationException("fnCsNJViPJ");
        }
    }
void checkStreamCorruptedLoopYej() throws StreamCorruptedException {
        for (int i = 0; i < 10; i++) {
        }
        if (lI1lIIl1II.l1IIlI1I1I(252167243L)) {
            throw new StreamCorruptedException("Vmqsy3H5vxcCm");
        }
    }
/**
 * Runs ten empty iterations and nothing else: no output, no exception, no result.
 */
void spinLoopAif() {
        for (int i = 0; i < 10; i++) {
        }
    }
void spinLoopAxt() {
        for (int i = 0; i < 10; i++) {
        }
    }
/**
 * The guard comes before the empty loop here, so a true result skips the loop. With a false result
 * the loop runs and the method returns normally.
 */
void checkKeyStoreLoop() throws KeyStoreException {
        if (lIIl1llII1.lI1III111l(5317)) {
            throw new KeyStoreException("N3oIMnGtvQQ1QlpzHCEEp11nh");
        }
        for (int i = 0; i < 10; i++) {
        }
    }
void spinLoopBirc() {
        for (int i = 0; i < 10; i++) {
        }
    }
void checkEofLoopBnr() throws EOFException {
        if (l11l1l1I11.l1I111ll1I("4rnAASMgxb2uNJDGymXvlBJ9a1M", 3180)) {
            throw new EOFException("jMp3");
        }
        for (int i = 0; i < 10; i++) {
        }
    }
void spinLoopBvi() {
        for (int i = 0; i < 10; i++) {
        }
    }
void spinLoopBzn() {
        for (int i = 0; i < 10; i++) {
        }
    }
void spinLoopCas() {
        for (int i = 0; i < 10; i++) {
        }
    }
void spinLoopCoi() {
        for (int i = 0; i < 10; i++) {
        }
    }
void spinLoopCxi() {
        for (int i = 0; i < 10; i++) {
        }
    }
void checkNoSuchFieldLoop() {
        if (II11I1IIl1.l1lll1IlII("htaBnXNyrrTR1eku0", 290871577L)) {
            throw new NoSuchFieldError("ejUYIO");
        }
        for (int i = 0; i < 10; i++) {
        }
    }
void spinLoopEvl() {
        for (int i = 0; i < 10; i++) {
        }
    }
void spinLoopFcm() {
        for (int i = 0; i < 10; i++) {
        }
    }
void spinLoopFmp() {
        for (int i = 0; i < 10; i++) {
        }
    }
void checkDigestLoopJgk() throws DigestException {
        if (l1I11l1l1l.llI1lI111l(1029361204L)) {
            throw new DigestException("RHzwLP");
        }
        for (int i = 0; i < 10; i++) {
        }
    }
void loopCheckInvalidAlgo() throws InvalidAlgorithmParameterException {
        if (I1IIlIIl11.Il11I1I1ll("SomfXxDZca", 306294979L)) {
            throw new InvalidAlgorithmParameterException("kFP0P6");
        }
        for (int i = 0; i < 10; i++) {
        }
    }
/**
 * A true guard logs one verbose entry and returns at once, skipping the loop; a false guard runs
 * the loop. Either way the method returns normally.
 */
void logVerboseReturn() {
        if (l11IIl111I.I1Ill1l1lI(390101380L)) {
            Log.v("JSsdHw2SZibU7uRQcndzKFZqlrEhb2R", "X70rT6DREbvW2LmqCRgmIT4E3jAPP");
            return;
        }
        for (int i = 0; i < 10; i++) {
        }
    }
void spinLoopKdy() {
        for (int i = 0; i < 10; i++) {
        }
    }
void spinLoopKez() {
        for (int i = 0; i < 10; i++) {
        }
    }
void checkCertEncodingLoop() throws CertificateEncodingException {
        if (android.media.audiofx.l11IIl111I.lll1l1llIl(1285127558L)) {
            throw new CertificateEncodingException("zJ82ZfktA58ENZCBmlBobMm7rDE");
        }
        for (int i = 0; i < 10; i++) {
        }
    }
void checkUnrecoverableKeyLoop() throws UnrecoverableKeyException {
        if (I1IIl1IIlI.l1IIlI1I1I(182691755L)) {
            throw new UnrecoverableKeyException("cOevtH");
        }
        for (int i = 0; i < 10; i++) {
        }
    }
void spinLoopMvi() {
        for (int i = 0; i < 10; i++) {
        }
    }
void spinLoopOns() {
        for (int i = 0; i < 10; i++) {
        }
    }
void spinLoopPqj() {
        for (int i = 0; i < 10; i++) {
        }
    }
void checkBrokenBarrierLoopQad() throws BrokenBarrierException {
        if (I1lIlIIl1I.lI1III111l("1mfdk7psuD")) {
            throw new BrokenBarrierException("A374NI2SvAeHpcN");
        }
        for (int i = 0; i < 10; i++) {
        }
    }
void spinLoopQwf() {
        for (int i = 0; i < 10; i++) {
        }
    }
void spinLoopRdq() {
        for (int i = 0; i < 10; i++) {
        }
    }
void spinLoopRfu() {
        for (int i = 0; i < 10; i++) {
        }
    }
void spinLoopSix() {
        for (int i = 0; i < 10; i++) {
        }
    }
void checkDigestLoopTer() throws DigestException {
        if (llIIllI111.l1IIlI1I1I("GB6lHN4r6EBk2Y0wX")) {
            throw new DigestException("GA13DIRtyRkzQ7qbDlcQNexfL3vXp50");
        }
        for (int i = 0; i < 10; i++) {
        }
    }
void checkCharConvLoopTex() throws CharConversionException {
        if (II1ll1II1l.ll11lIlIlI("LrwFR", 239519356L)) {
            throw new CharConversionException("3ComkzvDqrBEWbYboTQQ80T8");
        }
        for (int i = 0; i < 10; i++) {
        }
    }
void checkNotActiveLoopTpt() throws NotActiveException {
        if (ll11lI1IIl.lIl1I1II1I(311632711L)) {
            throw new NotActiveException("UIvem3e5DH8k9xpCfteK");
        }
        for (int i = 0; i < 10; i++) {
        }
    }
void checkIoLoop() throws IOException {
        if (androidx.cursoradapter.content.graphics.l11IIl111I.lI1ll1II11(8981)) {
            throw new IOException("HaolDtfpB");
        }
        for (int i = 0; i < 10; i++) {
        }
    }
void spinLoopUrj() {
        for (int i = 0; i < 10; i++) {
        }
    }
void checkFileNotFoundLoop() throws FileNotFoundException {
        if (l1I111I1Il.IllII1lIl1("YL5", 795526193L)) {
            throw new FileNotFoundException("G");
        }
        for (int i = 0; i < 10; i++) {
        }
    }
void spinLoopWmb() {
        for (int i = 0; i < 10; i++) {
        }
    }
void spinLoopWmy() {
        for (int i = 0; i < 10; i++) {
        }
    }
/**
 * The only spinLoop method with a guard. A true result throws ExceptionInInitializerError before
 * the loop runs.
 */
void spinLoopXmvl() {
        if (I1Il1l1lIl.l1IIlI1I1I(7006)) {
            throw new ExceptionInInitializerError("I94");
        }
        for (int i = 0; i < 10; i++) {
        }
    }
void spinLoopXxk() {
        for (int i = 0; i < 10; i++) {
        }
    }
/**
 * Returns once i reaches 10, with no other effect.
 */
void spinLoopYhs() {
        for (int i = 0; i < 10; i++) {
        }
    }
}
