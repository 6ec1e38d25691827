/*
 * A Response whose items are KeyValuePair records, plus five public key constants that
 * StringDecoder produces when the class loads.
 */
package app.util;

import java.io.Serializable;

public class AdRequestKeys extends Response<AdRequestKeys.KeyValuePair> {

    public static final String keyFirst = StringDecoder.decode("CA==");
    public static final String keySecond = StringDecoder.decode("CQ==");
    public static final String keyThird = StringDecoder.decode("Cg==");
    public static final String keyFourth = StringDecoder.decode("Cw==");
    public static final String keyFifth = StringDecoder.decode("DA==");

    /**
     * A Serializable record holding a key, a value, a label and an untyped payload. All its fields
     * are public and mutable.
     */
    public static class KeyValuePair implements Serializable {

        public String key;
        public String value;
        public String label;
        public Object payload;
    }
}
