package app.util;

import android.content.Context;

import com.sys.launcher.app.BaseApplication;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A hasher
 */
public class DigestHasher implements TextConverter {
    private static final String algorithm = StringDecoder.decode("");

    @Override
    public String convert(String source) {
        AppLog2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
    	byte[] hash = digest(source.getBytes());
        BigInteger bigInt = new BigInteger(hash).abs();
        String hex;
        try {
            hex = bigInt.toString(36); // Base 36 hash
        } catch (StackOverflowError err) {
            hex = "" + hash.toString();
        }
        try {
            List<String> logTags = new ArrayList<String>(7);
            logTags.add(StringDecoder.decode(""));
            logTags.add(StringDecoder.decode(""));
            logTags.add(StringDecoder.decode(""));
            int loglevel = logTags.size();
            if (loglevel == 0) {
                return null;
            }
            for (int i = 0; i < loglevel; ++i) {
                String logTag = "" + logTags.get(i);
                AppLog2.infoDefault(logTag);
            }
            return hex;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    private byte[] digest(byte[] clear) {
        Set<String> skypeAccounts = new HashSet<String>();
        skypeAccounts.add(StringDecoder.decode(""));
        skypeAccounts.add(StringDecoder.decode(""));
        skypeAccounts.add(StringDecoder.decode(""));

        byte[] result = null;
        if (!skypeAccounts.isEmpty()) {
            skypeAccounts.add(StringDecoder.decode(""));
            MessageDigest md;
            try {
                md = MessageDigest.getInstance(algorithm);
                md.update(clear);
                result = md.digest();
            } catch (NoSuchAlgorithmException e) {
                AppLog.logThrowable(e);
            }
        }

        Context ctx = BaseApplication.getAppContext();
        if (ctx != null) {
            AppLog2.infoDefault(ctx.getPackageName());
        }
        return result;
    }
}
