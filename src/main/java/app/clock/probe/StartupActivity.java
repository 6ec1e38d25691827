package app.clock.probe;

import android.app.Activity;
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
import android.icu.util.lI1lIIl1II;
import android.icu.util.ll1IIlI1l1;
import android.media.audiofx.I1IIII11II;
import android.media.audiofx.I1IIIl1l1l;
import android.media.audiofx.IIIllII1Il;
import android.media.audiofx.l1lIl1II11;
import android.media.audiofx.llIIllI111;
import android.os.Bundle;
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
import androidx.cursoradapter.content.graphics.llI11I1l1l;
import androidx.loader.content.drawable.Illll1lIll;
import androidx.loader.content.drawable.lll11III1l;

import com.clean.fast.launcher.R;

import java.io.CharConversionException;
import java.io.EOFException;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.InvalidClassException;
import java.io.NotActiveException;
import java.io.NotSerializableException;
import java.io.StreamCorruptedException;
import java.io.SyncFailedException;
import java.net.BindException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownServiceException;
import java.security.AccessControlException;
import java.security.DigestException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.KeyException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.ProviderException;
import java.security.SignatureException;
import java.security.UnrecoverableEntryException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CRLException;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertPathValidatorException;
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
 * Launcher activity whose only lifecycle work is in onCreate. The other methods are
 * package-private or public static helpers, and none of them reads or writes instance state. Each
 * helper either prints, logs, returns a fresh Date or throws, and which one happens depends on the
 * boolean the named static check returns.
 */
public class StartupActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The superclass must run first. The platform throws if an Activity subclass returns from
        // onCreate without calling through, and setContentView relies on the window it sets up.
        super.onCreate(savedInstanceState);
        // The layout is inflated before the check below. If that check throws, the activity dies
        // after its view was already set, so nothing the layout starts in its constructors is
        // undone.
        setContentView(R.layout.ih);
        // A true result aborts creation with an unchecked SecurityException. Since onCreate cannot
        // declare checked exceptions, this type lets it leave without a throws clause and reaches
        // the framework as a crash of this activity.
        if(I1IIlIIl11.lI1III111l("OeYuUx2ID2LBEbyrXcjL9Zw0V5d56")){
            throw new SecurityException("GOsD");
        }
    }

    /**
     * Both declared checked exceptions come only from the two guards. The clock comparison in
     * between can print but never throws. A true first guard skips the clock reading entirely.
     */
    void checkClockAndTimeout() throws KeyException, TimeoutException {
        if(I1IIIl1l1l.ll11111I1l(224096366L)){
            throw new TimeoutException("YPTjNGu");
        }
        // The wall clock, not a monotonic one, is sampled here. It can step backwards when the
        // user or the network changes the time, which is why the first branch below is reachable
        // at all.
        long before = System.currentTimeMillis();
        // Every branch condition takes a fresh reading, so the equality test compares a third
        // sample with the first, not with the second. The second sample could be one millisecond
        // behind and the third equal, so the first branch failing and the second succeeding is not
        // the same as a single comparison.
        if (System.currentTimeMillis() < before) {
            // Output goes to standard out. On Android that ends up in the system log rather than a
            // console, so nothing here is visible to the user.
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            // Reached whenever two reads fall in the same millisecond, which is the usual case on
            // a fast device. The message does not mean the clock is stuck.
            System.out.println("Time stood still!");
        } else {
            // Reached only if the third reading is later than the first, after the second reading
            // was not earlier. A backward step between the first and second read goes to the first
            // branch instead.
            System.out.println("Ok, time still moving forward");
        }
        // Evaluated only after the clock output. A caller that catches KeyException still gets one
        // of the three lines printed first.
        if(Illl11IIl1.l1IIlI1I1I(3284)){
            throw new KeyException("tIaN84lXFcD");
        }
    }

    /**
     * The argument array is never read, so null or empty input behaves the same as any other.
     * Being static, it can be called without an activity instance.
     */
    public static void printGreetingOne(String[] args){
        System.out.println("Hello");
    }

    /**
     * The greeting is printed before the guard. When the guard is true, callers see both the
     * output and a StreamCorruptedException.
     */
    public static void printGreetingTwo(String[] args) throws StreamCorruptedException{
        System.out.println("Hello");
        // Both string arguments are literals, so the outcome depends only on the state that
        // l11l1l1I11.IllIl11ll1 consults, never on args.
        if(l11l1l1I11.IllIl11ll1("l8MHAyqeJVe", "BDGihhkkJkC27iK3CE0nWQpEo")){
            throw new StreamCorruptedException("1uGfJzmRIvRGYQ7X3wx1KkIvgIGcyz");
        }
    }

    public static void printGreetingThree(String[] args){
        System.out.println("Hello");
    }

    /**
     * Same three-way clock comparison as in checkClockAndTimeout, without any guard. It always
     * completes normally and returns nothing the caller can inspect.
     */
    void checkClockBeat() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * This method never returns normally. Either the guard throws NumberFormatException or the
     * wrapper below is thrown.
     */
    void checkFieldErrorAndWrap() {
        if(lI1lIIl1II.l1IIlI1I1I(214762596L)){
            throw new NumberFormatException("KbxgM3RrEK44UfMkebUnoVeRO3yEY");
        }
        // Declared without an initializer. The compiler accepts the throw at the end only because
        // every path through the try/catch assigns it: the try block always throws, so the catch
        // always runs.
        RuntimeException e;
        try{
            // Thrown and caught on the spot so that the checked Exception becomes the cause of an
            // unchecked RuntimeException. That lets the method throw it without declaring any
            // checked exception.
            throw new Exception("Failed");
        }catch(Exception e1){
            // The cause keeps the "Failed" message and its stack trace, so getCause() on what the
            // caller receives returns that original Exception.
            e = new RuntimeException(e1);
        }
        // Thrown after the try/catch, so the stack trace of the wrapper points here while the
        // cause's trace points at the inner throw.
        throw e;
    }

    /**
     * Two independent guards surround the print. A true first guard throws before anything is
     * printed, and a true second guard throws after "Hello" appears.
     */
    public static void printGreetingFour(String[] args) throws CloneNotSupportedException, NoSuchFieldException{
        if(l11IIl111I.lIIll11ll1(192857600L)){
            throw new CloneNotSupportedException("Tz");
        }
        System.out.println("Hello");
        if(Il1llll11l.III1lIlIl1("Fd3osoYjfNudvAL5POMwkpe9xjUxuC", 232463953L)){
            throw new NoSuchFieldException("3GmVzJdCohDhx");
        }
    }

    /**
     * The clock output always precedes the file check, so a FileNotFoundException from this method
     * is never seen without one of the three lines printed first.
     */
    void checkClockAndFileError() throws FileNotFoundException {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        // The guard takes a string literal and an int, so its result cannot vary with anything
        // this method receives.
        if(llI11I1l1l.II11I11ll1("ztDqrysm7Bcv2eidNjlDtVqlxXhtuJp", 1151)){
            throw new FileNotFoundException("YcIP3ePvICHRMYFElpqqcqbY0a5htRj");
        }
    }

    /**
     * Always throws a RuntimeException whose cause is an Exception with message "Failed". No input
     * or state changes that, and nothing after a call to it runs unless the caller catches it.
     */
    void failWithRuntimeWrap() {
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    /**
     * IllegalAccessError is an Error, not an Exception, so a caller catching Exception will not
     * stop it. It is also why the signature needs no throws clause.
     */
    void checkClockAndIllegalAccess() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        if(I1IIIl1l1l.I11lIll1lI("8WTxU5htaXQtt5N")){
            throw new IllegalAccessError("gklHlsfw");
        }
    }

    /**
     * Pure clock comparison with no guard. It always completes normally and only writes to
     * standard out.
     */
    void checkClockOnly() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The guard is checked before the greeting, so a true result means nothing is printed.
     * UnsupportedClassVersionError is an Error and escapes ordinary catch (Exception) blocks.
     */
    public static void checkUnsupportedClassGreet(String[] args){
        // Called through its fully qualified name because several imported packages define a class
        // with this simple name, and an import would be ambiguous.
        if(androidx.collection.util.core.l11IIl111I.I11Il1I11l(218106506L)){
            throw new UnsupportedClassVersionError("ouUegSeZ");
        }
        System.out.println("Hello");
    }

    /**
     * Returns a new Date for the current time on each call. It never returns null, since the only
     * other exit is the IllegalAccessError.
     */
    Date dateIllegalAccess() {
        if(I1Il1Il1ll.Il11I1I1ll("MWwNaZsadHq6wmiVPsQ1OYbDToIZUN5")){
            throw new IllegalAccessError("7TDYkFRmtbrX505GPYN3LUwKTdufWR");
        }
        return new Date();
    }

    /**
     * A true guard logs a warning and returns early. In that case neither the clock comparison nor
     * the IndexOutOfBoundsException check runs.
     */
    void checkClockLog() {
        if(I1IIl1IIlI.ll11111I1l("VeEjDuDx45wUJnjZybEOXD7NXNPHbNY")) {
            // The first argument is the log tag. Android limits tag length on older API levels and
            // may reject an overlong tag; this one is kept as written.
            Log.w("EIOBzHoB8UFJYTDLzzccP", "dmHZZ39Di7no7NYEBDldD");
            return;
        }
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        // Reached only when the first guard was false, so the early-return path can never throw.
        if(I11111I1ll.IlIllI1l1l("6KW7y454cLYvE", 222406304L)){
            throw new IndexOutOfBoundsException("5nkbC1YY3uPmmzZdyHZiW");
        }
    }

    public static void printGreetingSix(String[] args){
        System.out.println("Hello");
    }

    /**
     * GeneralSecurityException is the checked supertype of the security exceptions used elsewhere
     * in this class. Declaring it is broad enough for callers catching any of them.
     */
    void checkCertBuilderLoop() throws GeneralSecurityException {
        if(I1IIIl1l1l.III11111I1("T", "5tO4eQWCSM45GelzYMi")){
            throw new GeneralSecurityException("0OmbdwIV9spi4dze6sHHZbz2u");
        }
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Same three-sample clock comparison. A backward step of the wall clock between the first two
     * reads selects the first message, and nothing else changes.
     */
    void checkClockSnap() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Unconditionally throws the wrapped RuntimeException. Any code placed after the throw would
     * be unreachable and rejected by the compiler.
     */
    void failWithWrappedException() {
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    /**
     * The guard is evaluated exactly once, after the loop finishes, so the loop does not repeat
     * the check.
     */
    void checkInvalidKeyLoop() throws InvalidKeyException {
        // The trailing semicolon is the whole loop body. Statements added after it run once, not
        // ten times, and i is out of scope once the loop ends.
        for(int i = 0; i<10; i++);
        // Fully qualified because the simple name Il1IlIlIII is not imported and would otherwise
        // not resolve.
        if(android.icu.util.Il1IlIlIII.ll11111I1l(363998884L)){
            throw new InvalidKeyException("e");
        }
    }

    /**
     * BindException is declared because the final guard can throw it. The clock output always
     * comes first.
     */
    void checkBindClock() throws BindException {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        if(lIIl1llII1.ll11111I1l(2014)){
            throw new BindException("UN2LUy8HfALbh0zdw3Fgh");
        }
    }

    /**
     * Two outcomes, both abnormal: NotActiveException when the guard is true, otherwise the
     * wrapped RuntimeException. Callers handling only NotActiveException will still see the
     * unchecked one on the other path.
     */
    void checkNotActive() throws NotActiveException {
        if(I1lIlIIl1I.ll11111I1l(3383)){
            throw new NotActiveException("QuGJ5p5nnqbsYVqqTqAcanJbM");
        }
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    /**
     * IOException is declared, but the second failure is an unchecked IndexOutOfBoundsException,
     * so catching IOException alone does not cover every exit.
     */
    void checkIoAndIndex() throws IOException {
        if(IIIllII1Il.l1IIlI1I1I(254920662L)){
            throw new IOException("jnjE3Xli1MvGnuhW9JKEtNA");
        }
        // The loop sits between the two guards with an empty body. It does not change the
        // arguments of either call.
        for(int i = 0; i<10; i++);
        if(lll11III1l.III11111I1("J7Yutf", 320180351L)){
            throw new IndexOutOfBoundsException("4Hw2d31");
        }
    }

    public static void printGreetingSeven(String[] args){
        System.out.println("Hello");
    }

    void checkClockPing() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The declared NoSuchFieldException comes from the guard. Every other path ends in the
     * unchecked wrapper, so this method never returns.
     */
    void checkFieldErrorAndWrapTwo() throws NoSuchFieldException {
        if(II11I1IIl1.ll11IIII11("lHEKlhuHrik4BvtF", "0XHyOYYP67P")){
            throw new NoSuchFieldException("B7Q");
        }
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    /**
     * Each call allocates a new, mutable Date. Callers can modify the result without affecting
     * other callers.
     */
    Date newDateTwo() {
        return new Date();
    }

    /**
     * The print happens before the CRLException check, so a failed call has still written its
     * greeting.
     */
    public static void printGreetingEight(String[] args) throws CRLException{
        System.out.println("Hello");
        if(IIIl1IllIl.ll11111I1l("ku6u5g3I", 622112082L)){
            throw new CRLException("xyH");
        }
    }

    /**
     * IllegalAccessError is thrown before printing and is not a checked exception, so the
     * signature stays without a throws clause.
     */
    public static void printGreetingNine(String[] args){
        if(IIIllII1Il.l1IIlI1I1I(369276547L)){
            throw new IllegalAccessError("O5oQp");
        }
        System.out.println("Hello");
    }

    Date newDateThree() {
        return new Date();
    }

    Date newDateFour() {
        return new Date();
    }

    /**
     * The only method here that can return null. Callers must check the result before use.
     */
    Date logErrorAndNullDate() {
        // The Date is created before the guard, so when it is kept it reflects the time before the
        // check ran.
        Date d = new Date();
        if(l1lIl1II11.II11I11ll1(155183423L)){
            Log.e("kBqY4TXKRoAK0Mdb3amrpfD8u8L7", "pMbMqF0F6OVHRYiuXE9");
            // Dropping the reference makes the method signal failure through its return value
            // instead of an exception. The error is logged first so the null has a matching log
            // entry.
            d = null;
        }
        return d;
    }

    /**
     * The Date is captured before the check. A NoRouteToHostException discards it, and the caller
     * gets the exception instead of a timestamp.
     */
    Date dateOrRouteError() throws NoRouteToHostException {
        Date d = new Date();
        if(android.icu.util.Il1IlIlIII.lIl1I1II1I("RreD07p", 5266)){
            throw new NoRouteToHostException("Ns5YZlp");
        }
        return d;
    }

    /**
     * The guard runs before allocation, so a throwing call creates no Date.
     */
    Date dateOrCloneError() throws CloneNotSupportedException {
        if(ll11lI1IIl.llI1lI111l(494832748L)){
            throw new CloneNotSupportedException("S9VTS");
        }
        return new Date();
    }

    /**
     * NoClassDefFoundError on the true path, the wrapped RuntimeException otherwise. Neither is a
     * checked exception, so the signature declares nothing.
     */
    void checkNoClassDef() {
        if(l1lIl1II11.ll11111I1l(172830233L)){
            throw new NoClassDefFoundError("Hs");
        }
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    /**
     * Always throws the same kind of wrapper as failWithRuntimeWrap. Only the stack trace differs,
     * pointing into this method.
     */
    void failWrapOnly() {
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    void checkClockTock() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void printGreetingTen(String[] args){
        System.out.println("Hello");
    }

    public static void printGreetingEleven(String[] args){
        System.out.println("Hello");
    }

    void failWrapTwo() {
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    /**
     * UnrecoverableKeyException is checked and declared. It comes only from the guard; the
     * fall-through path still ends in an unchecked throw.
     */
    void checkUnrecoverableKey() throws UnrecoverableKeyException {
        if(android.icu.util.l11IIl111I.IIIIl11lIl(253002234L)){
            throw new UnrecoverableKeyException("8MiK5beRds6HTf4rdvuPo7BRg7VY8jms");
        }
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    void checkClockSpin() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Logs at verbose level only when the guard is true. It never throws and never prints to
     * standard out.
     */
    void logVerboseIfFlag() {
        for(int i = 0; i<10; i++);
        // Fully qualified because several packages in this file provide a class named l11IIl111I.
        if(androidx.loader.content.drawable.l11IIl111I.I11Il1I11l(6917)){
            // Verbose messages are usually filtered out of release builds' log views, so this
            // entry may not appear even when the branch runs.
            Log.v("E7w", "X8BKixtFtYDCkObHjKdtULUsoc9aL");
        }
    }

    void failWrapThree() {
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    public static void printGreetingTwelve(String[] args){
        System.out.println("Hello");
    }

    /**
     * Fully qualified receiver again. The guard throws before any clock reading, so a failed call
     * prints nothing.
     */
    void checkBindAndClock() throws BindException {
        if(android.content.res.l11IIl111I.lI1l1llll1(3876)){
            throw new BindException("xit1AQOV0");
        }
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * NoClassDefFoundError is an Error and the fallback is a RuntimeException, so catch
     * (Exception) sees only the second outcome.
     */
    void checkNoClassDefAndWrap() {
        if(ll11lI1IIl.IlIl1l1I11("SD60AQMYemmlyagEFAQ0zOl7r", 207115185L)){
            throw new NoClassDefFoundError("YrTW6ZnkuCNtiJw");
        }
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    /**
     * A NullPointerException thrown explicitly here does not come from dereferencing null. Its
     * message is the literal string, not a runtime-generated one.
     */
    void checkNullAndWrap() {
        if(I1lIlIIl1I.lI1III111l("LUbw76z8zBUAQPMp")){
            throw new NullPointerException("6LCUTdodtVOcPJiTY6L9KafIt7CggobK");
        }
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    /**
     * Same shape as checkUnrecoverableKey but guarded by llIIllI111.II11I11ll1. The declared
     * exception is the only checked one that can escape.
     */
    void checkUnrecoverableAndWrap() throws UnrecoverableKeyException {
        if(llIIllI111.II11I11ll1("KOJs3ve1BjgNvnPcQ9ib", 735000807L)){
            throw new UnrecoverableKeyException("9zXFVgIUXShqmvRBFoq2Om9N");
        }
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    void checkClockBeat2() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void printGreetingThirteen(String[] args){
        System.out.println("Hello");
    }

    /**
     * Two guards around the clock output: IllegalAccessError before it and InstantiationError
     * after it. Both are Errors, so no throws clause is required.
     */
    void checkClockAndBind() {
        if(I1IIIl1l1l.llI1lI111l("R1vFhrka")){
            throw new IllegalAccessError("Ljk7w");
        }
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        // Reached only after the first guard was false and the clock output was written.
        if(Illll1lIll.II11I11ll1(371233844L)){
            throw new InstantiationError("KG9Pqu4HVjkfDenyaOder");
        }
    }

    void checkClockSweep() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Prints first, then may throw IndexOutOfBoundsException, so output and exception can both
     * occur in one call.
     */
    public static void printGreetingFourteen(String[] args){
        System.out.println("Hello");
        if(lIllllllII.llIII1III1("s2y4qV5nzKpLIE", 179799641L)){
            throw new IndexOutOfBoundsException("uOQ3bS64x4OxaFlrKARnrrxBeTJkfL");
        }
    }

    /**
     * BrokenBarrierException is checked and declared. The guard throws it before any clock
     * reading.
     */
    void checkBrokenBarrierClock() throws BrokenBarrierException {
        if(lIllllllII.ll11111I1l(9483)){
            throw new BrokenBarrierException("txUE8CU3Ss6WSeEK4Hb4YzrhntR9");
        }
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date newDateFive() {
        return new Date();
    }

    /**
     * The declared UnrecoverableEntryException comes only from the second guard. The first guard
     * throws an unchecked ProviderException, which callers do not have to catch.
     */
    void checkUnrecoverableEntry() throws UnrecoverableEntryException {
        if(l1I111I1Il.III1I111I1(662311602L)){
            throw new ProviderException("iRFUYibHm0wWva364rFijU");
        }
        for(int i = 0; i<10; i++);
        // Uses the imported androidx.cursoradapter.content.graphics.l11IIl111I, not the same-named
        // classes referenced by full name elsewhere.
        if(l11IIl111I.lIIll11ll1(210144623L)){
            throw new UnrecoverableEntryException("Ps0DQKgWsTDud01AedwAN1sAZy");
        }
    }

    void failWrapSix() {
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    /**
     * The info log is written only after the clock output and only when the guard holds. The
     * method never throws.
     */
    void checkClockLog2() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        if(ll11lI1IIl.I1l11l1llI("hIHhIoyiGPgTJeX4tApVrsp2ZRknY", "sw8eDls0PBAYbnZ086GcgMt")) {
            Log.i("F8CQFrMf8H8k", "qYZSY7CZyfeHt5JCY");
        }
    }

    public static void printGreetingSixteen(String[] args){
        System.out.println("Hello");
    }

    /**
     * The IllegalMonitorStateException has nothing to do with object monitors in this method. No
     * lock is held, and the exception is thrown directly.
     */
    void checkClockMonitor() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        if(I1Il1l1lIl.ll11111I1l("vfB")){
            throw new IllegalMonitorStateException("kDQB238Iu6e7teuX");
        }
    }

    /**
     * IllegalStateException before the clock, VerifyError after it. The VerifyError is an Error
     * and is thrown explicitly, not raised by the runtime verifier.
     */
    void checkClockWink() {
        if(I1IIl1IIlI.l1IIlI1I1I(306574292L)){
            throw new IllegalStateException("TGziTyTHnKJ1dzXChPelcyE");
        }
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        if(llIIlI111l.IllII1lIl1("UDWMxcdJxhgYMS8YOHd3Xja8cO7J", 161365733L)){
            throw new VerifyError("EreVbe5wm");
        }
    }

    /**
     * GeneralSecurityException on the true path, wrapped RuntimeException otherwise. This method
     * never returns normally.
     */
    void checkSecurityAndWrap() throws GeneralSecurityException {
        if(lIllI11l11.llI1lI111l(212482220L)){
            throw new GeneralSecurityException("z7zFzNivtwJ");
        }
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    /**
     * The guard runs before allocation. A single-character message is still a valid exception
     * detail.
     */
    Date dateOrKeyError() throws UnrecoverableKeyException {
        if(android.content.res.l11IIl111I.IlI1lIlI11(8288)){
            throw new UnrecoverableKeyException("h");
        }
        return new Date();
    }

    /**
     * The Date is taken before the guard, so the returned value predates the check by however long
     * it took.
     */
    Date dateOrParamError() throws InvalidAlgorithmParameterException {
        Date d = new Date();
        if(lll11III1l.ll11IIII11("RqHbw3JdgTqrSwlt", 574682682L)){
            throw new InvalidAlgorithmParameterException("n6");
        }
        return d;
    }

    /**
     * NoSuchMethodError is thrown explicitly, not produced by a failed link. Callers catching
     * Exception will not intercept it.
     */
    void checkMethodAndClock() {
        if(Illl11IIl1.l1IIlI1I1I(8570)){
            throw new NoSuchMethodError("897ibwKmS2Q35D2i");
        }
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date newDateSix() {
        return new Date();
    }

    void failWrapFive() {
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    Date newDateSeven() {
        return new Date();
    }

    /**
     * InterruptedException is thrown directly without checking or clearing the thread's interrupt
     * flag. Callers that rely on the flag will not see it set by this method.
     */
    void checkInterruptAndActive() throws NotActiveException, InterruptedException {
        if(androidx.appcompat.view.l11IIl111I.ll11I1llIl(4640)){
            throw new InterruptedException("syQwePstggH3iFm0lgIpuldZH");
        }
        // Empty loop between the guards. It does not affect the second call, whose argument is a
        // literal.
        for(int i = 0; i<10; i++);
        if(android.content.res.l11IIl111I.lllI11lI11(460912214L)){
            throw new NotActiveException("MKQrkPXpkHoFiQAEQGgpe");
        }
    }

    /**
     * AbstractMethodError is an Error thrown after the greeting has already been printed.
     */
    public static void printGreetingSeventeen(String[] args){
        System.out.println("Hello");
        if(lll11III1l.lI11Ill1Il("2tGzRzHAQ2dzldOZ", "r96PB60iC4vU")){
            throw new AbstractMethodError("HWevJAh993cwcn8ohT3MjwzY");
        }
    }

    /**
     * Checks before printing, so NoSuchFieldException means no output was written.
     */
    public static void printGreetingEighteen(String[] args) throws NoSuchFieldException{
        if(androidx.loader.content.drawable.l11IIl111I.II11I11Ill(1064564183L)){
            throw new NoSuchFieldException("M5gYvwdWLjIn");
        }
        System.out.println("Hello");
    }

    Date newDateEight() {
        return new Date();
    }

    void checkClockHum() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Two checked exceptions are declared. KeyStoreException can only happen before the greeting,
     * and KeyManagementException only after it.
     */
    public static void checkSecurityGreet(String[] args) throws KeyManagementException, KeyStoreException{
        if(ll11lI1IIl.IllII1lIl1("tOU4Ap77AB9nrsU3KLH", 8866)){
            throw new KeyStoreException("1Ygu1YmwsL5Zg9U0gPuZaPmcuOYNSequ");
        }
        System.out.println("Hello");
        if(I1Il1l1lIl.l1IIlI1I1I(3893)){
            throw new KeyManagementException("G2I92UD7");
        }
    }

    void failWrapSeven() {
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    Date newDateTen() {
        return new Date();
    }

    /**
     * A true guard logs at verbose level and returns before sampling the clock. Otherwise the
     * three-way comparison runs and the method ends normally.
     */
    void checkClockAndBound() {
        if(android.media.audiofx.l11IIl111I.lllI11lI11(8766)){
            Log.v("zLpdCzk0qu", "CaypSSabbJJ6kuPxKF2WU9Jtz51d");
            return;
        }
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Checks before printing. InvalidAlgorithmParameterException is declared, so callers must
     * handle it.
     */
    public static void checkInvalidAlgGreet(String[] args) throws InvalidAlgorithmParameterException{
        if(I111llI1I1.ll11111I1l(8749)){
            throw new InvalidAlgorithmParameterException("ZjsscRLpnSXbV5sPJO2GCljiOLuNlR");
        }
        System.out.println("Hello");
    }

    /**
     * ClassNotFoundException is checked. Only the guard raises it, before any clock reading.
     */
    void checkClassNotFound() throws ClassNotFoundException {
        if(ll1IIlI1l1.ll11111I1l("Ej6G50H8sj")){
            throw new ClassNotFoundException("u7z3JisLUsPy2dcKQ5CBJDW2p");
        }
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Prints, then may throw CloneNotSupportedException, so the output appears even on failure.
     */
    public static void printCloneError(String[] args) throws CloneNotSupportedException{
        System.out.println("Hello");
        if(II11I1IIl1.I11lIll1lI("s7jqoifyUR309oaY3kSjEGqmG")){
            throw new CloneNotSupportedException("TKbxNU42kiVYTDM280aeoqZaUZX");
        }
    }

    /**
     * OutOfMemoryError is thrown explicitly, not because memory ran out. Handlers that try to free
     * memory on it would be reacting to a condition that did not occur.
     */
    public static void checkOutOfMemory(String[] args){
        if(Illll1lIll.IIIlI1lI1I("yHNqicu5y6Cf", 373129155L)){
            throw new OutOfMemoryError("rNZdLLyLd");
        }
        System.out.println("Hello");
    }

    /**
     * Fully qualified receiver. BindException is thrown before the clock output, so a failed call
     * prints nothing.
     */
    void checkBindClock2() throws BindException {
        if(androidx.loader.content.drawable.l11IIl111I.lI1l1llll1(1327)){
            throw new BindException("zNC3F5EGXv4");
        }
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * NotSerializableException before the greeting, UnsupportedOperationException after it. Only
     * the first is checked and declared.
     */
    public static void checkSerializable(String[] args) throws NotSerializableException{
        if(l1lIl1II11.ll11111I1l(313258823L)){
            throw new NotSerializableException("lxXwkEezPCunQcj2JxW0DkSY");
        }
        System.out.println("Hello");
        if(lIl1l11IlI.l1IIlI1I1I(241376629L)){
            throw new UnsupportedOperationException("pc4LLu6tr1ob4xt0mTbjR7x6KXtBnpI1");
        }
    }

    public static void printGreetingNineteen(String[] args){
        System.out.println("Hello");
    }

    public static void printGreetingTwenty(String[] args){
        System.out.println("Hello");
    }

    Date newDateTwelve() {
        return new Date();
    }

    /**
     * UnrecoverableKeyException if the guard holds, otherwise the wrapped RuntimeException. No
     * normal return.
     */
    void checkUnrecoverableWrap() throws UnrecoverableKeyException {
        if(Illll1lIll.II1lIllI1I("5aOodXLXNtAJwOZwC9LAqAuCSI8za8Nn")){
            throw new UnrecoverableKeyException("5yzNgvcuf");
        }
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    Date newDateThirteen() {
        return new Date();
    }

    void failWrapEight() {
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    void checkClockTwo() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * InternalError is thrown explicitly after the empty loop. It is an Error and bypasses catch
     * (Exception).
     */
    void checkInternalError() {
        for(int i = 0; i<10; i++);
        if(lIl1l11IlI.l1IIlI1I1I(159391887L)){
            throw new InternalError("HecnQ6");
        }
    }

    /**
     * UnknownError after the clock output. It is raised directly and does not signal an actual
     * fault in the runtime.
     */
    void checkClockTwist() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        if(IIll11l11l.III1I111I1("HBZY5XFt", 231790795L)){
            throw new UnknownError("CBTV6ciw8Db");
        }
    }

    /**
     * DigestException is checked and declared. The empty loop before the guard has no effect on
     * it.
     */
    void checkDigestError() throws DigestException {
        for(int i = 0; i<10; i++);
        if(l1l1lI1Ill.ll11111I1l("XKcK7mM55Pd7n7hvf7h", 437291063L)){
            throw new DigestException("0cA93qcIBPwu6");
        }
    }

    void failWrapNine() {
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    /**
     * NoSuchMethodError or the wrapped RuntimeException. Neither requires a throws clause.
     */
    void checkNoSuchMethod() {
        if(lIllI11l11.lIl1I1II1I(291022653L)){
            throw new NoSuchMethodError("EI1UNoD1");
        }
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    void failWrapTen() {
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    public static void printGreetingTwentyOne(String[] args){
        System.out.println("Hello");
    }

    /**
     * MalformedURLException is thrown before printing, although no URL is parsed here.
     */
    public static void checkMalformedUrl(String[] args) throws MalformedURLException{
        if(IIIllII1Il.l1IIlI1I1I(409787139L)){
            throw new MalformedURLException("shTkO7zg7X0mTc7DljSISZfJw5X");
        }
        System.out.println("Hello");
    }

    Date dateNotActiveLoopOne() {
        return new Date();
    }

    void checkClockRing() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockBell() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date newDateThirteen2() {
        return new Date();
    }

    public static void printGreetingTwentyTwo(String[] args){
        System.out.println("Hello");
    }

    /**
     * Explicit NullPointerException before printing, independent of whether args is null.
     */
    public static void checkNullGreet(String[] args){
        if(I11IIll1II.III1I111I1(546649380L)){
            throw new NullPointerException("5NuIaC000BsrOCZo");
        }
        System.out.println("Hello");
    }

    public static void printGreetingTwentyFour(String[] args){
        System.out.println("Hello");
    }

    /**
     * Prints, then may throw CertPathValidatorException, which is checked and declared.
     */
    public static void checkCertPathGreet(String[] args) throws CertPathValidatorException{
        System.out.println("Hello");
        if(IlII11I1lI.I11lIll1lI(311228818L)){
            throw new CertPathValidatorException("KJRMrrycjbGePVTOBERF1fd");
        }
    }

    /**
     * CertificateException is the checked supertype of the certificate exceptions used elsewhere
     * in this class. Only the guard can throw it.
     */
    void checkCertificate() throws CertificateException {
        for(int i = 0; i<10; i++);
        if(IIll11l11l.I1Illlllll("YOUntp59OzrezYeRbE5v")){
            throw new CertificateException("CJyQnj5IxQT1darshT7ilG");
        }
    }

    /**
     * SecurityException on the true path, the wrapper otherwise. Both are unchecked, so the method
     * declares nothing.
     */
    void checkSecurityAndWrapTwo() {
        if(android.icu.util.Il1IlIlIII.Il11I1I1ll("JYSuS3zrRl0cdO6HIrH6QBz4URP", 255657315L)){
            throw new SecurityException("OSpFqRF9BvwfmJ2csgBZFad");
        }
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    public static void printGreetingTwentyThree(String[] args){
        System.out.println("Hello");
    }

    /**
     * The ArrayStoreException guard runs before the greeting and the InvalidClassException guard
     * after it. Only the latter is checked and declared.
     */
    public static void checkInvalidClass(String[] args) throws InvalidClassException{
        if(I1lIlIIl1I.Il11I1I1ll(261544553L)){
            throw new ArrayStoreException("LMj6EugQOaQNsNsXvx9M");
        }
        System.out.println("Hello");
        if(l11IIl111I.l11ll1I1II(1086)){
            throw new InvalidClassException("KjNAUlj5bXvCcyGa");
        }
    }

    public static void printGreetingTwentyFive(String[] args){
        System.out.println("Hello");
    }

    Date newDateFourteen() {
        return new Date();
    }

    /**
     * The debug log follows the clock output and depends on a guard with a single string argument.
     * The method never throws.
     */
    void logDebugAndClock() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        if(I111llI1I1.Il11I1I1ll("BFs4")) {
            Log.d("QG0BDysPi4", "RdTpcQFjpNg2Xu6dLKi");
        }
    }

    /**
     * The Date is created and then discarded if the guard throws, so on success the timestamp
     * predates the check.
     */
    Date checkRuntimeDate() {
        Date d = new Date();
        if(android.content.res.l11IIl111I.lI1ll1II11(672109894L)){
            throw new RuntimeException("MQ3IxEdaBH4mT");
        }
        return d;
    }

    /**
     * ProviderException is unchecked and thrown before any clock reading.
     */
    void checkClockBlank() {
        if(I1IIlIIl11.lIl1I1II1I(502074924L)){
            throw new ProviderException("0PEa5MSbOfN");
        }
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * IncompatibleClassChangeError before the greeting, NoSuchFieldException after it. Only the
     * latter must be caught.
     */
    public static void checkIncompatibleGreet(String[] args) throws NoSuchFieldException{
        if(lIIl1llII1.l1IIlI1I1I(7069)){
            throw new IncompatibleClassChangeError("esgzarsbu5GW3Y891iboxwrs5Dr");
        }
        System.out.println("Hello");
        if(I1Il1l1lIl.ll11111I1l("myyzGL7Zz5ljescLIg8H")){
            throw new NoSuchFieldException("lONSfpU76WWCoHPMQ");
        }
    }

    void failWrapEleven() {
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    void checkClockFlip() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockBlink2() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockWink2() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Guard before allocation. The UnsupportedClassVersionError is thrown explicitly, not by the
     * class loader.
     */
    Date checkFileDate() {
        if(androidx.appcompat.view.l11IIl111I.lI1ll1II11(6939)){
            throw new UnsupportedClassVersionError("h6");
        }
        return new Date();
    }

    /**
     * BrokenBarrierException after the clock output. No barrier is involved; it is raised
     * directly.
     */
    void checkClockBrokenLoop() throws BrokenBarrierException {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        if(llIIlI111l.IIIlI1lI1I("aMIIzLwAzNvicNRGx2O", 257261531L)){
            throw new BrokenBarrierException("rYb66hWpohXOBtXcyR");
        }
    }

    /**
     * UnsupportedOperationException after the Date is created. The timestamp is lost on that path.
     */
    Date dateUnsupportedOperation() {
        Date d = new Date();
        if(IIIl1IllIl.ll11111I1l("8dVc2tOjZvdEzq6Wo2B2lV", 909111328L)){
            throw new UnsupportedOperationException("1PEnkBIc2CionRWMJmHKbgc7uuaJgl");
        }
        return d;
    }

    /**
     * CRLException is checked and declared. The Date is allocated before the guard either way.
     */
    Date dateCrlCheck() throws CRLException {
        Date d = new Date();
        if(l11IIl111I.Ill1IIl1l1(5890)){
            throw new CRLException("Yp3yd83SmW3IdjS");
        }
        return d;
    }

    void failWrapFourteen() {
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    /**
     * IllegalAccessException is checked and declared. Callers must still expect the unchecked
     * wrapper on the other path.
     */
    void checkIllegalAccessWrap() throws IllegalAccessException {
        if(I111llI1I1.lIl1I1II1I(7169)){
            throw new IllegalAccessException("BfC");
        }
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    public static void printGreetingTwentySix(String[] args){
        System.out.println("Hello");
    }

    void checkClockFade2() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void printGreetingTwentySeven(String[] args){
        System.out.println("Hello");
    }

    public static void printGreetingTwentyEight(String[] args){
        System.out.println("Hello");
    }

    void failWrapTwelve() {
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    void checkClockSnap2() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Two guards around the allocation. A true first guard means no Date is created, and a true
     * second guard discards the one just made.
     */
    Date dateInterruptedIo() throws InterruptedIOException {
        if(androidx.loader.content.drawable.l11IIl111I.lI1ll1II11(3892)){
            // InterruptedIOException is checked and declared, and it is thrown without touching
            // the interrupt flag.
            throw new InterruptedIOException("4SiBXurfPfSn89wP");
        }
        Date d = new Date();
        // IllegalThreadStateException is unchecked and undeclared, so callers handling only
        // InterruptedIOException can still see it.
        if(android.icu.util.Il1IlIlIII.lIl1I1II1I("iIZxJS2Vi4KLUh8TU0rpkduyG4P", 6671)){
            throw new IllegalThreadStateException("y5xgk4lmyytt04qgY");
        }
        return d;
    }

    /**
     * CertificateEncodingException before allocation, ArrayIndexOutOfBoundsException after it.
     * Only the first is declared.
     */
    Date dateCertEncoding() throws CertificateEncodingException {
        if(Il1llll11l.ll11lIlIlI("37k9", 250887589L)){
            throw new CertificateEncodingException("jnPpIA85pK5KgXp9egHhRi7IZzz1I");
        }
        Date d = new Date();
        if(android.media.audiofx.l11IIl111I.ll1Ill1IlI(561)){
            throw new ArrayIndexOutOfBoundsException("mM5lzD");
        }
        return d;
    }

    Date newDateFifteen() {
        return new Date();
    }

    void failWrapThirteen() {
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    Date newDateSixteen() {
        return new Date();
    }

    /**
     * UnsupportedOperationException before the Date, RejectedExecutionException after it. Both are
     * unchecked, and no executor is involved.
     */
    Date dateExecution() {
        if(I11111I1ll.II11I11ll1(482199324L)){
            throw new UnsupportedOperationException("3gUSZD6G4zf0QG4V83bpAR5T1mwMuZ");
        }
        Date d = new Date();
        if(lI1lIIl1II.ll11111I1l("HtW827CC2lc9jHeJrCWYa4ygdk8sK8cu", 2773)){
            throw new RejectedExecutionException("IuV");
        }
        return d;
    }

    void failWrapFourteen2() {
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    /**
     * CertificateExpiredException is checked. It is thrown before any clock reading and compares
     * no dates.
     */
    void checkCertExpiredAndClock() throws CertificateExpiredException {
        if(ll1IIlI1l1.ll11111I1l("o9dhH92Od5nNIemXXCNND")){
            throw new CertificateExpiredException("qPa82MGazrUF4ew4cJguSPfNGUcYGfrV");
        }
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The SecurityException guard runs before allocation, so a failed call creates no Date.
     */
    Date dateSecurity() {
        if(ll1IIlI1l1.l1IIlI1I1I(203135570L)){
            throw new SecurityException("iCeBym2JLcnKe");
        }
        return new Date();
    }

    /**
     * Checks before printing. The two-character message is a plain detail string.
     */
    public static void checkCertExpiredGreet(String[] args) throws CertificateExpiredException{
        if(l11l1l1I11.ll1l1I1lI1("1BlSRvySKS2voMWFgnDXbY3")){
            throw new CertificateExpiredException("lD");
        }
        System.out.println("Hello");
    }

    public static void printGreetingThirtyEight(String[] args){
        System.out.println("Hello");
    }

    /**
     * ReflectiveOperationException is the checked supertype of the reflection exceptions.
     * Declaring it covers them all, but only this one is thrown.
     */
    public static void checkReflectiveGreet(String[] args) throws ReflectiveOperationException{
        if(llIIlI111l.ll11111I1l(165187386L)){
            throw new ReflectiveOperationException("QCCt2pVS7t0mcUYmKkJE49CagvHBPm");
        }
        System.out.println("Hello");
    }

    /**
     * Prints, then may throw ArrayIndexOutOfBoundsException although no array is indexed.
     */
    public static void checkArrayIndexGreet(String[] args){
        System.out.println("Hello");
        if(I1IIIl1l1l.llIII1III1("hfXt4xaqDexCq8x4wz1eeybxv", 1553555310L)){
            throw new ArrayIndexOutOfBoundsException("koQzUmbgs7zldMIs4SvFlBI8xGPCaCV");
        }
    }

    /**
     * SocketTimeoutException is checked and declared. No socket is used, and the guard alone
     * decides.
     */
    Date dateSocketTimeout() throws SocketTimeoutException {
        if(I11111I1ll.Il11I1I1ll(199779753L)){
            throw new SocketTimeoutException("V2nnCay38S7JE1SW2YxNA");
        }
        return new Date();
    }

    /**
     * UnknownError after the allocation. When it fires, the Date is discarded.
     */
    Date dateUnknown() {
        Date d = new Date();
        if(lIllI11l11.IlIl1l1I11("9csGm1LcnJpYMQQfLgoRD58", 225600167L)){
            throw new UnknownError("Iv");
        }
        return d;
    }

    Date newDateSeventeen() {
        return new Date();
    }

    /**
     * The empty loop runs before the guard, so the NoRouteToHostException check happens once.
     */
    void checkRouteAndLoop() throws NoRouteToHostException {
        for(int i = 0; i<10; i++);
        if(II11I1IIl1.ll1l1I1lI1("eTTSPpdm6aVCBnSZRSoPCQk", 212939808L)){
            throw new NoRouteToHostException("a7OFBKnaShyNLoOZ4JW5laNs");
        }
    }

    void failWrapFifteen() {
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    public static void printGreetingThirtyFour(String[] args){
        System.out.println("Hello");
    }

    /**
     * CertPathValidatorException (checked) before the loop, NullPointerException (unchecked) after
     * it. Only the first is declared.
     */
    void checkCertPathLoop() throws CertPathValidatorException {
        if(android.icu.util.Il1IlIlIII.lIl1I1II1I("hAETwOKmxampiW0YcQw5BoYoBU", 4551)){
            throw new CertPathValidatorException("AWUm4LewORmDGDUJig0vbbq6am");
        }
        for(int i = 0; i<10; i++);
        if(lIlllIlll1.ll1l1I1lI1(389739588L)){
            throw new NullPointerException("rWb4WHiqGyjSEhTYimlepfEQFdhE");
        }
    }

    /**
     * StackOverflowError is thrown explicitly at shallow depth, not because the stack overflowed.
     */
    Date dateStackOverflow() {
        if(IlII11I1lI.II1lIllI1I(187167002L)){
            throw new StackOverflowError("RuLHbxzmStcZUG2");
        }
        return new Date();
    }

    void failWrapSixteen() {
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    /**
     * AccessControlException is unchecked, a subtype of SecurityException, and thrown after the
     * Date is created.
     */
    Date dateAccessControl() {
        Date d = new Date();
        if(android.icu.util.Il1IlIlIII.II11I11ll1(606)){
            throw new AccessControlException("EEvWM78NBTa56MwpNgHPwX");
        }
        return d;
    }

    void failWrapSeventeen() {
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    Date newDateEighteen() {
        return new Date();
    }

    Date newDateNineteen() {
        return new Date();
    }

    /**
     * Prints, then may throw NoClassDefFoundError, so output precedes the failure.
     */
    public static void checkCertBuilderGreet(String[] args){
        System.out.println("Hello");
        if(lll11III1l.I1l11l1llI("XsQ27DAEuP", "oJSgz5bqGYhxCUi0LelEvx7OA8RV2")){
            throw new NoClassDefFoundError("PXTKeQN6vBTVCUkuu63KxbAaEnOytdv6");
        }
    }

    /**
     * RuntimeException before printing. A failed call writes nothing.
     */
    public static void checkRuntimeGreet(String[] args){
        if(I11111I1ll.lI1III111l("eRP", 5676)){
            throw new RuntimeException("wMzxJCQyu6vfvpwNP");
        }
        System.out.println("Hello");
    }

    void failWrapEighteen() {
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    /**
     * The Date is allocated before the guard and discarded if it fires.
     */
    Date dateUnsupportedClass() {
        Date d = new Date();
        if(androidx.collection.util.core.l11IIl111I.IlI1lIlI11(4431)){
            throw new UnsupportedClassVersionError("HockiFwup1gmPQwd99BGC7VulLQM");
        }
        return d;
    }

    void checkClockHiss() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Prints, then may throw ClassFormatError. That is an Error, so catch (Exception) does not
     * stop it.
     */
    public static void checkClassFormatGreet(String[] args){
        System.out.println("Hello");
        if(I1IIlIIl11.IlIllI1l1l(324319283L)){
            throw new ClassFormatError("dX1yM0JTeS5cYyIY");
        }
    }

    void checkClockFlap() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockBlink() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * IllegalAccessError after the clock output. The three-way comparison always runs first.
     */
    void checkClockPulse() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        if(lIl1l11IlI.l1IIlI1I1I(232463953L)){
            throw new IllegalAccessError("asPdIRrl5NND");
        }
    }

    /**
     * Prints first. CertPathBuilderException is checked and declared.
     */
    public static void checkCertBuilderLoop2(String[] args) throws CertPathBuilderException{
        System.out.println("Hello");
        if(I1IIlIIl11.IlIllI1l1l(201891285L)){
            throw new CertPathBuilderException("1Bq6RYLuwKvs7wFeOSem");
        }
    }

    /**
     * InvalidKeyException follows the clock output and uses the same guard method as
     * checkClockAndTimeout with a different argument.
     */
    void checkInvalidKeyClock() throws InvalidKeyException {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        if(Illl11IIl1.l1IIlI1I1I(7380)){
            throw new InvalidKeyException("YjxGUf1EX6oHxASwBXh5vWsg");
        }
    }

    Date newDateTwenty() {
        return new Date();
    }

    /**
     * The empty loop runs before the guard. ArrayIndexOutOfBoundsException is unchecked.
     */
    void checkArrayIndexLoop() {
        for(int i = 0; i<10; i++);
        if(I1IIII11II.ll11111I1l("rdA40koCRdSb8GK", 7064)){
            throw new ArrayIndexOutOfBoundsException("nrSERdO0rou9zUmZPFzykoGGCvOPya5j");
        }
    }

    void failWrapNineteen() {
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    /**
     * The Date is captured before the guard. The NoRouteToHostException path discards it.
     */
    Date dateRouteTwo() throws NoRouteToHostException {
        Date d = new Date();
        if(ll11lI1IIl.III11111I1("d", 238770858L)){
            throw new NoRouteToHostException("Q7Aikuiv89NdqbrVgknXMt3ubWF5w");
        }
        return d;
    }

    /**
     * SecurityException after the empty loop. It is unchecked and undeclared.
     */
    void checkSecurityLoop() {
        for(int i = 0; i<10; i++);
        if(I11IIll1II.IlIl1l1I11("d2YMGcAunhPT", 173759235L)){
            throw new SecurityException("3zRvK14pFx");
        }
    }

    /**
     * InterruptedException after the clock output. The thread's interrupt status is not consulted
     * or changed.
     */
    void checkClockTwistLoop() throws InterruptedException {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        if(androidx.appcompat.view.l11IIl111I.lIlll1I1l1(6251)){
            throw new InterruptedException("qsgycwZSglJ");
        }
    }

    /**
     * CertPathBuilderException is checked. The loop before it has an empty body.
     */
    void checkCertBuilderLoopTwo() throws CertPathBuilderException {
        for(int i = 0; i<10; i++);
        if(I111llI1I1.lI1III111l("etaCxRmWuwg6pSdBQ17q3A7lj", 1434254988L)){
            throw new CertPathBuilderException("ffhDZV6m2");
        }
    }

    Date newDateTwentyOne() {
        return new Date();
    }

    /**
     * FileNotFoundException can only happen before the clock output and EOFException only after
     * it. FileNotFoundException and EOFException are both IOExceptions, so a single IOException
     * catch covers both.
     */
    void checkFileAndClock() throws EOFException, FileNotFoundException {
        if(android.icu.util.Il1IlIlIII.Il11I1I1ll("eYjHfcyG4EQkyPWb7oPgrrEHtU0TMeD", 230203621L)){
            throw new FileNotFoundException("qX3iJJUnT");
        }
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        if(I1Il1Il1ll.l1IIlI1I1I(774)){
            throw new EOFException("opObp5TfiqLb5t7rtxTeaU84mCn87bg");
        }
    }

    /**
     * InvalidAlgorithmParameterException after an empty loop. The guard shares its method with
     * other callers but takes its own argument.
     */
    void checkAlgorithmLoop() throws InvalidAlgorithmParameterException {
        for(int i = 0; i<10; i++);
        if(Illl11IIl1.l1IIlI1I1I(6701)){
            throw new InvalidAlgorithmParameterException("oV3ZCBxTYN6NvQTjlEqm3AEyybNN");
        }
    }

    /**
     * NoSuchFieldError is thrown after allocation, so the Date is lost on that path.
     */
    Date dateMissingField() {
        Date d = new Date();
        if(Illl11IIl1.l1IIlI1I1I(8923)){
            throw new NoSuchFieldError("t1iWbq6RHOT1");
        }
        return d;
    }

    /**
     * BootstrapMethodError before printing and AccessControlException after it. Both are
     * unchecked.
     */
    public static void checkAccessControlGreet(String[] args){
        if(IIIllII1Il.l1IIlI1I1I(359560822L)){
            throw new BootstrapMethodError("spG9pXSV9IheK5U0");
        }
        System.out.println("Hello");
        if(I11IIll1II.ll11lIlIlI("gQS7e5uAaFgYH3k1", 187083677L)){
            throw new AccessControlException("elB0Ct");
        }
    }

    /**
     * UnknownError or the wrapped RuntimeException. There is no normal return.
     */
    void checkUnknownWrap() {
        if(IIll11l11l.lll1lI1IlI("hUTPbbzY", 349106302L)){
            throw new UnknownError("w8lU");
        }
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    void checkClockGlow2() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Prints, then may throw the unchecked ProviderException.
     */
    public static void checkProviderGreet(String[] args){
        System.out.println("Hello");
        if(lI1lIIl1II.ll11111I1l("m", 8010)){
            throw new ProviderException("IC1d9uMA99");
        }
    }

    void checkClockGlow() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * CancellationException is unchecked and not declared. CertificateParsingException is checked
     * and declared; it can only happen after the Date is created.
     */
    Date dateCertParsing() throws CertificateParsingException {
        if(android.content.res.l11IIl111I.lI1l1llll1(8910)){
            throw new CancellationException("mR0sRLzsg26QSuQ4r5ruWr");
        }
        Date d = new Date();
        if(android.media.audiofx.l11IIl111I.ll1llll1Il(239655951L)){
            throw new CertificateParsingException("7jNbWpUAiGfNXFL5YZX4");
        }
        return d;
    }

    public static void printGreetingThirty(String[] args){
        System.out.println("Hello");
    }

    /**
     * CertificateNotYetValidException before allocation, unchecked ProviderException after it.
     */
    Date dateNotYetValid() throws CertificateNotYetValidException {
        if(lIIl1llII1.II11I11ll1(889)){
            throw new CertificateNotYetValidException("TWlenEi2BI2rn59YjGayzWdyUDG");
        }
        Date d = new Date();
        if(I11111I1ll.IlIllI1l1l("Q", 396449727L)){
            throw new ProviderException("uFB8hg961opBK9DZ6gt6H6dKsNVb3");
        }
        return d;
    }

    /**
     * Prints, then may throw UnknownServiceException, which is checked and declared.
     */
    public static void checkUnknownServiceGreet(String[] args) throws UnknownServiceException{
        System.out.println("Hello");
        if(android.icu.util.l11IIl111I.IIIIl11lIl(681096777L)){
            throw new UnknownServiceException("1qVNPLLuDHa");
        }
    }

    public static void printGreetingThirtyOne(String[] args){
        System.out.println("Hello");
    }

    void checkClockRest() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void printGreetingThirtyTwo(String[] args){
        System.out.println("Hello");
    }

    Date newDateTwentyTwo() {
        return new Date();
    }

    /**
     * The ArithmeticException carries the message "0" but comes from no division; it is thrown
     * explicitly.
     */
    Date dateArithmetic() {
        Date d = new Date();
        if(androidx.loader.content.drawable.l11IIl111I.lIlll1I1l1(6373)){
            throw new ArithmeticException("0");
        }
        return d;
    }

    /**
     * CancellationException before allocation. No future or task is cancelled.
     */
    Date dateCancellation() {
        if(lI1lIIl1II.l1IIlI1I1I(643055411L)){
            throw new CancellationException("VdO56S3woIs01GX");
        }
        return new Date();
    }

    Date newDateTwentyThree() {
        return new Date();
    }

    /**
     * UnrecoverableKeyException before the clock output. A failed call prints nothing.
     */
    void checkUnrecoverableKeyClock() throws UnrecoverableKeyException {
        if(lIl1l11IlI.l1IIlI1I1I(263388725L)){
            throw new UnrecoverableKeyException("44i27wohX");
        }
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date newDateTwentyFour() {
        return new Date();
    }

    public static void printGreetingThirtyThree(String[] args){
        System.out.println("Hello");
    }

    /**
     * InterruptedException before the Date, NoSuchAlgorithmException after it. Both are checked
     * and declared.
     */
    Date dateInterruptedAlgorithm() throws InterruptedException, NoSuchAlgorithmException{
        if(I1IIlIIl11.lIl1I1II1I(185453094L)){
            throw new InterruptedException("7e0O41YXP9o54TD5sJMZUGLzPJ");
        }
        Date d = new Date();
        if(l1lIl1II11.lI1III111l("jGTxE73wDk53Fwu1oAds5w", 169758316L)){
            throw new NoSuchAlgorithmException("KPq1V");
        }
        return d;
    }

    /**
     * UnsupportedClassVersionError before allocation, InvalidClassException after it. Only the
     * latter is declared.
     */
    Date dateUnsupportedInvalid() throws InvalidClassException {
        if(l1lIl1II11.lI1III111l("ZWJ0s0n8JK4ba4hgIXek4", 187501042L)){
            throw new UnsupportedClassVersionError("Iqr5dc9SIuY5u");
        }
        Date d = new Date();
        if(llIIlI111l.l1l1lIlI11("i3Q7OERFecA4ONq", 8579)){
            throw new InvalidClassException("RpFeDTwCKtasddXD");
        }
        return d;
    }

    /**
     * CharConversionException before the loop and NoSuchMethodException after it. Both are
     * checked.
     */
    void checkCharConversion() throws CharConversionException, NoSuchMethodException {
        if(IIIllII1Il.l1IIlI1I1I(557343118L)){
            throw new CharConversionException("gWtB545Q4ma");
        }
        for(int i = 0; i<10; i++);
        if(Il1llll11l.IlIllI11lI("F6dkPp9tmhxjoNswG2EKNdPiiEmqn", "vY")){
            throw new NoSuchMethodException("P3T26xeq");
        }
    }

    /**
     * NotActiveException before allocation. It is checked and declared.
     */
    Date dateNotActive() throws NotActiveException {
        if(l1I111I1Il.l1IIlI1I1I(4314)){
            throw new NotActiveException("TLZSlUZ6K8CxpDGTnX");
        }
        return new Date();
    }

    /**
     * LinkageError before the clock output. It is the supertype of several class-loading Errors
     * thrown elsewhere here.
     */
    void checkLinkageClock() {
        if(l1l1lI1Ill.l1IIlI1I1I(420026698L)){
            throw new LinkageError("Q5yq9GFasf13gFWmly9NJBIU");
        }
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * MalformedURLException after an empty loop. No URL is parsed.
     */
    void checkMalformedLoop() throws MalformedURLException {
        for(int i = 0; i<10; i++);
        if(l11IIl111I.lI1l1llll1(2679)){
            throw new MalformedURLException("3OiFWN");
        }
    }

    /**
     * InterruptedIOException before the greeting, NegativeArraySizeException after it. Only the
     * first is declared.
     */
    public static void checkInterruptedGreet(String[] args) throws InterruptedIOException{
        if(IIIllII1Il.l1IIlI1I1I(1131188994L)){
            throw new InterruptedIOException("ubgvME");
        }
        System.out.println("Hello");
        if(I11111I1ll.IlIllI1l1l("U322XIF", 647015722L)){
            throw new NegativeArraySizeException("NjXsgdg86vaSUaQpfFupiTr5");
        }
    }

    void failWrapTwenty() {
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    /**
     * Prints, then may throw IllegalArgumentException. The exception does not depend on args.
     */
    public static void checkIllegalArgGreet(String[] args){
        System.out.println("Hello");
        if(I1Il1l1lIl.ll11111I1l("RwShvqw4PBQM7NTvrd")){
            throw new IllegalArgumentException("9X44nxA3Gh");
        }
    }

    public static void printGreetingThirtyFive(String[] args){
        System.out.println("Hello");
    }

    Date newDateTwentyFive() {
        return new Date();
    }

    /**
     * Prints, then may throw StreamCorruptedException, which is checked.
     */
    public static void checkStreamCorruptedGreet(String[] args) throws StreamCorruptedException{
        System.out.println("Hello");
        if(l11IIl111I.IlIll1IIl1(191604564L)){
            throw new StreamCorruptedException("Di7p7VblRslpd");
        }
    }

    void failWrapTwentyOne() {
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    /**
     * IllegalArgumentException before the clock output. A failed call writes nothing.
     */
    void checkIllegalArgClock() {
        if(I1Il1l1lIl.IlIllI1l1l("O1XjU1HE5rRiriDhCcI", 2900)){
            throw new IllegalArgumentException("xkEa5KyenYOIMIodkvVDwLHQ4zK6E0");
        }
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void printGreetingThirtyFour2(String[] args){
        System.out.println("Hello");
    }

    void failWrapTwentyTwo() {
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    /**
     * InstantiationError on the true path, the wrapped RuntimeException otherwise.
     */
    void checkInstantiationWrap() {
        if(Illl11IIl1.l1IIlI1I1I(9330)){
            throw new InstantiationError("Mva0MXpR3DBLakOz9GrN4");
        }
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    /**
     * Prints, then may throw SignatureException, which is checked and declared.
     */
    public static void checkSignatureGreet(String[] args) throws SignatureException{
        System.out.println("Hello");
        if(android.icu.util.l11IIl111I.l1IIIIllII(391464100L)){
            throw new SignatureException("Tz8azlwTW3q73u4IV1Q");
        }
    }

    /**
     * The first guard can throw before the clock output. The second only adds a verbose log entry
     * after it, so the method can end normally with or without that entry.
     */
    void checkInvalidParamClock() {
        if(l11IIl111I.I11Il1I11l(1567)){
            throw new InvalidParameterException("YzsMmkurckPEP0HR2FpheMZ0WPJlLiJ");
        }
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        if(IIIllII1Il.l1IIlI1I1I(546294067L)) {
            Log.v("LJS3IWKAcNJhybiMZOqTzw2dQiiTX", "KPeXODsF3GMKN");
        }
    }

    public static void printGreetingThirtySix(String[] args){
        System.out.println("Hello");
    }

    public static void printGreetingThirtySeven(String[] args){
        System.out.println("Hello");
    }

    /**
     * ArithmeticException or the wrapped RuntimeException. Both are unchecked and neither comes
     * from arithmetic.
     */
    void checkArithmeticWrap() {
        if(l11l1l1I11.II11I11ll1(356661753L)){
            throw new ArithmeticException("3RnABeU34Iek9bSTlpp");
        }
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    /**
     * InterruptedIOException before allocation. A failed call creates no Date.
     */
    Date dateInterruptedIo2() throws InterruptedIOException {
        if(II1ll1II1l.I11lIll1lI(228700251L)){
            throw new InterruptedIOException("1f");
        }
        return new Date();
    }

    /**
     * NumberFormatException before printing. Nothing is parsed.
     */
    public static void checkNumberFormatGreet(String[] args){
        if(lll11III1l.l1IIlI1I1I(3532)){
            throw new NumberFormatException("zX4j");
        }
        System.out.println("Hello");
    }

    /**
     * BindException before printing. No socket is bound.
     */
    public static void checkBindGreet(String[] args) throws BindException{
        if(IlII1llIll.II11I11ll1("r75w80zSUYAqDibyVEvnvowY7IiWf")){
            throw new BindException("i1P0tkhENr");
        }
        System.out.println("Hello");
    }

    void checkClockSnuff() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * UnsupportedClassVersionError or the wrapped RuntimeException. There is no normal return.
     */
    void checkUnsupportedWrap() {
        if(IlII11I1lI.l1l1lIlI11(277429748L)){
            throw new UnsupportedClassVersionError("nkjklAeH9K9iQo");
        }
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    /**
     * NegativeArraySizeException before allocation. No array is created.
     */
    Date dateNegativeSize() {
        if(lIlllIlll1.ll11lIlIlI("15xFufkrU2GDN66", 293001019L)){
            throw new NegativeArraySizeException("bluNf8NCXyP3NMeSPZ83O");
        }
        return new Date();
    }

    Date newDateTwentySix() {
        return new Date();
    }

    public static void printGreetingFortyOne(String[] args){
        System.out.println("Hello");
    }

    Date newDateTwentySeven() {
        return new Date();
    }

    /**
     * SecurityException before printing.
     */
    public static void checkSecurityGreetTwo(String[] args){
        if(I111llI1I1.Il11I1I1ll("oX1HShC5oGptEuxBxGJ5erxmZw9js2l8")){
            throw new SecurityException("JRRIU");
        }
        System.out.println("Hello");
    }

    public static void printGreetingFortyTwo(String[] args){
        System.out.println("Hello");
    }

    Date newDateTwentyEight() {
        return new Date();
    }

    /**
     * The NullPointerException is thrown explicitly. Nothing is dereferenced.
     */
    Date dateNoSuchField() {
        if(android.icu.util.Il1IlIlIII.l1IIlI1I1I(540845188L)){
            throw new NullPointerException("RXiQEOUbr");
        }
        return new Date();
    }

    /**
     * DigestException is declared and can only come from the second guard. The first guard throws
     * an unchecked NullPointerException before the clock output.
     */
    void checkDigestClock() throws DigestException {
        if(lIllllllII.IlIllI1l1l(2754)){
            throw new NullPointerException("Cq4TvuObPXRXrt429Ei9Zvtw5GKm6");
        }
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
        if(I11lllI11I.IlIllI1l1l("2BeI21SHrryP", 6791)){
            throw new DigestException("EIicJy0P7s9PEu9E22Koh24c0UAbB1C");
        }
    }

    /**
     * SyncFailedException is checked. It is thrown before allocation and no file descriptor is
     * synced.
     */
    Date dateSyncFailed() throws SyncFailedException {
        if(I1lIlIIl1I.l1IIlI1I1I("CSv3MfzzxuFR09SfPYk", 5442)){
            throw new SyncFailedException("NZBZMG20QHSoEnkvoDFQzE84FvZqDCfO");
        }
        return new Date();
    }

    void failWrapTwentyThree() {
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    /**
     * CancellationException after allocation. The Date is discarded on that path.
     */
    Date dateCancellation2() {
        Date d = new Date();
        if(android.icu.util.l11IIl111I.lll1l1llIl(3078)){
            throw new CancellationException("mvAnmdaKKpI98AaYRArOdq0fW");
        }
        return d;
    }

    /**
     * IllegalArgumentException before allocation.
     */
    Date checkIllegalArgDate() {
        if(llIIlI111l.lI1III111l(266986474L)){
            throw new IllegalArgumentException("VvBljeNM2GnPDR0Isaw34mAnXnxSlH");
        }
        return new Date();
    }

    void failWrapTwentyFour() {
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    void failWrapTwentyFive() {
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    /**
     * IndexOutOfBoundsException before printing.
     */
    public static void checkIndexGreet(String[] args){
        if(I11111I1ll.ll11111I1l(6482)){
            throw new IndexOutOfBoundsException("AgFZwfKnAxfMW5");
        }
        System.out.println("Hello");
    }

    void failWrapTwentySix() {
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    /**
     * CertificateParsingException after an empty loop. Nothing is parsed.
     */
    void checkCertParsingLoop() throws CertificateParsingException {
        for(int i = 0; i<10; i++);
        if(androidx.loader.content.drawable.l11IIl111I.I1IlI11I11(9593)){
            throw new CertificateParsingException("yZ44jLRDPoj");
        }
    }

    /**
     * The Date is captured before the guard. FileNotFoundException discards it.
     */
    Date dateFileNotFound() throws FileNotFoundException {
        Date d = new Date();
        if(lIlllIlll1.l1I111ll1I("M", 173168522L)){
            throw new FileNotFoundException("ntAcfdwtTnIk7jME9efoZc1ITqY");
        }
        return d;
    }

    /**
     * CertificateExpiredException before the clock output. A failed call prints nothing.
     */
    void checkCertExpiredClock() throws CertificateExpiredException {
        if(lIllllllII.Il11I1I1ll(465894358L)){
            throw new CertificateExpiredException("UQqmg");
        }
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClockNod2() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void printGreetingForty(String[] args){
        System.out.println("Hello");
    }

    Date newDateTwentyNine() {
        return new Date();
    }

    Date newDateThirty() {
        return new Date();
    }

    /**
     * UnrecoverableEntryException after an empty loop. It is checked and declared.
     */
    void checkUnrecoverableEntryLoop() throws UnrecoverableEntryException {
        for(int i = 0; i<10; i++);
        if(l1lIl1II11.ll11111I1l(188806789L)){
            throw new UnrecoverableEntryException("aOsahlnBm4ErkpnRmQU3l050H9kQd5y");
        }
    }

    Date newDateThirtyOne() {
        return new Date();
    }

    /**
     * IllegalMonitorStateException or the wrapped RuntimeException. No monitor is involved.
     */
    void checkIllegalMonitorWrap() {
        if(lIllllllII.ll11IIII11("0HMDPjqa", "Ku")){
            throw new IllegalMonitorStateException("qDDZYcN6dFTYkphUF9JkWg");
        }
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    /**
     * Prints, then may throw ArrayStoreException.
     */
    public static void checkArrayStoreGreet(String[] args){
        System.out.println("Hello");
        if(IIIllII1Il.l1IIlI1I1I(197247928L)){
            throw new ArrayStoreException("5TbliTFvJPWC2mNvjcmXaEQg5LtS");
        }
    }

    public static void printGreetingFortyOne2(String[] args){
        System.out.println("Hello");
    }

    void checkClockSlide() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * UnsupportedOperationException before printing.
     */
    public static void checkBootstrapGreet(String[] args){
        if(llllllllI1.l1IIlI1I1I(6975)){
            throw new UnsupportedOperationException("qEpBjNuaz2mfJFnjCB25");
        }
        System.out.println("Hello");
    }

    /**
     * BootstrapMethodError before the loop and UnsupportedOperationException after it. Both are
     * unchecked.
     */
    void checkBootstrapLoop() {
        if(IIIllII1Il.l1IIlI1I1I(167158596L)){
            throw new BootstrapMethodError("HgTytYfMWxnTyTdMqKOn4");
        }
        for(int i = 0; i<10; i++);
        if(android.icu.util.Il1IlIlIII.ll11111I1l(296515584L)){
            throw new UnsupportedOperationException("RoyZ1I2wm2jALuC");
        }
    }

    void checkClockFade() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void failWrapFive2() {
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    void checkClockFade3() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void printGreetingFortyFive(String[] args){
        System.out.println("Hello");
    }

    public static void printGreetingFortyThree(String[] args){
        System.out.println("Hello");
    }

    void failWrapTwentyEight() {
        RuntimeException e;
        try{
            throw new Exception("Failed");
        }catch(Exception e1){
            e = new RuntimeException(e1);
        }
        throw e;
    }

    public static void printGreetingFortyFour(String[] args){
        System.out.println("Hello");
    }

    /**
     * LinkageError after allocation. The Date is lost on that path.
     */
    Date checkLinkageDate() {
        Date d = new Date();
        if(I1IIII11II.lI1III111l("wohbwPYJ")){
            throw new LinkageError("KvYAnKlT");
        }
        return d;
    }

    /**
     * StackOverflowError after an empty loop, thrown directly at shallow stack depth.
     */
    void stackOverflowLoop() {
        for(int i = 0; i<10; i++);
        if(IIll11l11l.lll1lI1IlI("o9SZ", 202548119L)){
            throw new StackOverflowError("zyjYKVkwsJgHj9nCuh64qnT74");
        }
    }

    /**
     * StackOverflowError before allocation. A failed call creates no Date.
     */
    Date checkStackOverflowDate() {
        if(androidx.loader.content.drawable.l11IIl111I.I11Il1I11l(3878)){
            throw new StackOverflowError("8MVlmtT3");
        }
        return new Date();
    }

    Date newDateThirtyTwo() {
        return new Date();
    }

    void checkClockRelax() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Runs an empty ten-step loop and returns. It has no observable effect and never throws.
     */
    void checkDate() {
        for(int i = 0; i<10; i++);
    }

    void loopOnlyTwo() {
        for(int i = 0; i<10; i++);
    }

    void loopOnlyThree() {
        for(int i = 0; i<10; i++);
    }

    void loopOnlyFour() {
        for(int i = 0; i<10; i++);
    }

    /**
     * The FileNotFoundException guard runs first. The loop afterwards has an empty body.
     */
    void checkFileLoop() throws FileNotFoundException {
        if(llIIlI111l.ll11lIlIlI("Hu", 572529579L)){
            throw new FileNotFoundException("hMIPXwwrR");
        }
        for(int i = 0; i<10; i++);
    }

    /**
     * ClassCastException before the loop. No cast is performed.
     */
    void checkClassCastLoop() {
        if(llllllllI1.II1lIllI1I(195504401L)){
            throw new ClassCastException("wwBKFyI6i36c2B0NYO3dBM");
        }
        for(int i = 0; i<10; i++);
    }

    void loopOnlyFive() {
        for(int i = 0; i<10; i++);
    }

    void loopOnlyEight() {
        for(int i = 0; i<10; i++);
    }

    void loopOnlySeven() {
        for(int i = 0; i<10; i++);
    }

    void loopOnlyNine() {
        for(int i = 0; i<10; i++);
    }

    void loopOnlyFour2() {
        for(int i = 0; i<10; i++);
    }

    /**
     * NotActiveException before the loop. It is checked and declared.
     */
    void checkNotActiveLoop() throws NotActiveException {
        if(l1l1lI1Ill.l1IIlI1I1I(410387413L)){
            throw new NotActiveException("eB1jLwMZttGCCVy");
        }
        for(int i = 0; i<10; i++);
    }

    /**
     * SecurityException before the loop.
     */
    void checkSecurityLoop2() {
        if(ll11lI1IIl.ll1l1I1lI1("THw0gA0")){
            throw new SecurityException("sUeEDgnOLL6pCbv4atAkavDh");
        }
        for(int i = 0; i<10; i++);
    }

    void loopOnlyTen() {
        for(int i = 0; i<10; i++);
    }

    /**
     * NoSuchFieldException before the loop. It is checked and declared.
     */
    void checkNoSuchFieldLoop() throws NoSuchFieldException {
        if(llIIllI111.I1Illlllll("7pkAf2AszY5V8907c5nzjWsLBIv", 227493144L)){
            throw new NoSuchFieldException("XUDV");
        }
        for(int i = 0; i<10; i++);
    }

    /**
     * InvalidAlgorithmParameterException before the loop.
     */
    void checkInvalidAlgLoop() throws InvalidAlgorithmParameterException {
        if(I1Il1l1lIl.IlIllI1l1l("JLb0EuiPvkTCOFEykzJq64kou", 7200)){
            throw new InvalidAlgorithmParameterException("iefvunY3crvotI");
        }
        for(int i = 0; i<10; i++);
    }

    void loopOnlyEleven() {
        for(int i = 0; i<10; i++);
    }

    void loopOnlyTwelve() {
        for(int i = 0; i<10; i++);
    }

    void loopOnlyThirteen() {
        for(int i = 0; i<10; i++);
    }

    void loopOnlyFourteen() {
        for(int i = 0; i<10; i++);
    }

    void loopOnlyFifteen() {
        for(int i = 0; i<10; i++);
    }

    void loopOnlySixteen() {
        for(int i = 0; i<10; i++);
    }

    void loopOnlySeventeen() {
        for(int i = 0; i<10; i++);
    }

    /**
     * NegativeArraySizeException before the loop.
     */
    void checkNegativeLoop() {
        if(l1I11l1l1l.I1Illlllll(291679133L)){
            throw new NegativeArraySizeException("RAqcsyO211cR3jXmB");
        }
        for(int i = 0; i<10; i++);
    }

    void loopOnlyEighteen() {
        for(int i = 0; i<10; i++);
    }

    void loopOnlyNineteen() {
        for(int i = 0; i<10; i++);
    }

    void loopOnlyTwenty() {
        for(int i = 0; i<10; i++);
    }

    void loopOnlyTwentyOne() {
        for(int i = 0; i<10; i++);
    }

    void loopOnlyTwentyTwo() {
        for(int i = 0; i<10; i++);
    }

    /**
     * IndexOutOfBoundsException before the loop.
     */
    void checkIndexLoop() {
        if(llI11I1l1l.IlIllI1l1l(714)){
            throw new IndexOutOfBoundsException("UpJkFLwfSlHc5mgcABpzMQ889JH");
        }
        for(int i = 0; i<10; i++);
    }

    void checkNegativeLoop2() {
        if(I111llI1I1.l1IIlI1I1I("ARcSnEzM8YQzS3l0x8pQEnSAXzdvzf71", 5060)){
            throw new NegativeArraySizeException("wRGXCCbqctYF0y7aS5ERnv8lq");
        }
        for(int i = 0; i<10; i++);
    }

    void loopOnlyTwentyThree() {
        for(int i = 0; i<10; i++);
    }

    void loopOnlyThirtyNine() {
        for(int i = 0; i<10; i++);
    }

    void loopOnlyTwentyFive() {
        for(int i = 0; i<10; i++);
    }

    void checkNegativeLoop3() {
        if(l1I1Il1IlI.l1IIlI1I1I(583)){
            throw new NegativeArraySizeException("bAwFnSq7sOOh");
        }
        for(int i = 0; i<10; i++);
    }

    void loopOnlyTwentySix() {
        for(int i = 0; i<10; i++);
    }

    void loopOnlyTwentySeven() {
        for(int i = 0; i<10; i++);
    }

    /**
     * IncompatibleClassChangeError before the loop. Despite the method name, no clock is read.
     */
    void checkIncompatibleClockSpin() {
        if(android.content.res.l11IIl111I.Ill1IIl1l1(205872240L)){
            throw new IncompatibleClassChangeError("j5wbuw");
        }
        for(int i = 0; i<10; i++);
    }

    void loopOnlyTwentyEight() {
        for(int i = 0; i<10; i++);
    }

    void loopOnlyTwentyNine() {
        for(int i = 0; i<10; i++);
    }

    void loopOnlyThirty() {
        for(int i = 0; i<10; i++);
    }

    void loopOnlyThirtyOne() {
        for(int i = 0; i<10; i++);
    }

    void loopOnlyForty() {
        for(int i = 0; i<10; i++);
    }

    /**
     * ReflectiveOperationException before the loop. It is checked and declared.
     */
    void checkReflectiveLoop() throws ReflectiveOperationException {
        if(llI11I1l1l.l1IIlI1I1I(3743)){
            throw new ReflectiveOperationException("M7x");
        }
        for(int i = 0; i<10; i++);
    }

    void loopOnlyThirtyThree() {
        for(int i = 0; i<10; i++);
    }

    void loopOnlyThirtyFour() {
        for(int i = 0; i<10; i++);
    }

    void loopOnlyThirtyFive() {
        for(int i = 0; i<10; i++);
    }

    void loopOnlyThirtySix() {
        for(int i = 0; i<10; i++);
    }

    void loopOnlyThirtySeven() {
        for(int i = 0; i<10; i++);
    }

    void loopOnlyThirtyEight() {
        for(int i = 0; i<10; i++);
    }
}
