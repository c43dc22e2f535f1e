/*
 * Holds string constants that are all produced once, in the static initializer, when the class is
 * first used. Each value comes from UTF-8 bytes that are XORed with a key through
 * StubMediaSupport.xorWithKey and then passed through StubMediaSupport.highNibbles. There are two
 * keys, each built only by highNibbles from its own bytes. The first key feeds the primaryString
 * values, and the second feeds the secondaryString values and every named field after them. Each
 * key is a local variable that must be assigned before the lines that use it.
 */
package app.crypto;

import app.media.StubMediaSupport;

import kotlin.text.Charsets;

import java.nio.charset.Charset;

public abstract class EncodedStrings {

    /**
     * Every field is static final and gets exactly one assignment in the static block, so Java
     * refuses to compile if a field is added without its own decode line there.
     */
    public static final String primaryString1;
    public static final String primaryString3;
    public static final String primaryString4;
    public static final String primaryString5;
    public static final String primaryString7;
    public static final String primaryString9;
    public static final String primaryString10;
    public static final String primaryString2;
    public static final String primaryString8;
    /**
     * Declaration order does not match decode order or key choice: primaryString6 is declared
     * among the second-key fields but is decoded with the first key.
     */
    public static final String secondaryString1;
    public static final String primaryString6;
    public static final String secondaryString2;
    public static final String secondaryString3;
    public static final String bridgeScript;
    public static final String blockScript;
    public static final String unblockScript;
    public static final String iv;
    public static final String password;
    public static final String salt;
    public static final String prefsName;
    public static final String valueKey;
    public static final String altKey;
    public static final String serviceBase;
    public static final String licenseCheckPath;
    public static final String sessionPath;
    public static final String configFieldName;

    // Each value is decoded from bytes with a key that is itself decoded first
    static {
        // One charset turns every byte array into the String passed on, so keys and data are read
        // the same way.
        Charset charset = Charsets.UTF_8;
        byte[] empty = {};
        // The first key goes through highNibbles alone, with no XOR step.
        String keyString = StubMediaSupport.highNibbles(new String(empty, charset));

        // Each value is XORed with the key first and then passed through highNibbles; the order of
        // the two steps is the same for every constant.
        primaryString1 = StubMediaSupport.highNibbles(StubMediaSupport.xorWithKey(new String(new byte[]{}, charset), keyString));

        primaryString2 = StubMediaSupport.highNibbles(StubMediaSupport.xorWithKey(new String(new byte[]{}, charset), keyString));

        primaryString3 = StubMediaSupport.highNibbles(StubMediaSupport.xorWithKey(new String(new byte[]{}, charset), keyString));

        // result discarded
        StubMediaSupport.highNibbles(StubMediaSupport.xorWithKey(new String(new byte[]{}, charset), keyString));

        // Assignment order differs from declaration order; only the keys need to come first, and
        // they are locals set before use.
        primaryString4 = StubMediaSupport.highNibbles(StubMediaSupport.xorWithKey(new String(new byte[]{}, charset), keyString));

        primaryString5 = StubMediaSupport.highNibbles(StubMediaSupport.xorWithKey(new String(new byte[]{}, charset), keyString));

        primaryString6 = StubMediaSupport.highNibbles(StubMediaSupport.xorWithKey(new String(new byte[]{}, charset), keyString));

        primaryString7 = StubMediaSupport.highNibbles(StubMediaSupport.xorWithKey(new String(new byte[]{}, charset), keyString));

        primaryString8 = StubMediaSupport.highNibbles(StubMediaSupport.xorWithKey(new String(new byte[]{}, charset), keyString));

        primaryString9 = StubMediaSupport.highNibbles(StubMediaSupport.xorWithKey(new String(new byte[]{}, charset), keyString));

        primaryString10 = StubMediaSupport.highNibbles(StubMediaSupport.xorWithKey(new String(new byte[]{}, charset), keyString));

        // second key
        byte[] keyBytes2 = {};
        String keyString2 = new String(keyBytes2, charset);
        // The second key is built the same way as the first, from its own bytes.
        String decodedKey2 = StubMediaSupport.highNibbles(keyString2);

        // From here on, every field is decoded with decodedKey2, so switching a line to keyString
        // would change its result.
        secondaryString1 = StubMediaSupport.highNibbles(StubMediaSupport.xorWithKey(new String(new byte[]{}, charset), decodedKey2));

        byte[] encBytes = {};
        secondaryString2 = StubMediaSupport.highNibbles(StubMediaSupport.xorWithKey(new String(encBytes, charset), decodedKey2));

        byte[] encBytes2 = {};
        secondaryString3 = StubMediaSupport.highNibbles(StubMediaSupport.xorWithKey(new String(encBytes2, charset), decodedKey2));

        bridgeScript = StubMediaSupport.highNibbles(StubMediaSupport.xorWithKey(new String(new byte[]{}, charset), decodedKey2));
        blockScript = StubMediaSupport.highNibbles(StubMediaSupport.xorWithKey(new String(new byte[]{}, charset), decodedKey2));
        unblockScript = StubMediaSupport.highNibbles(StubMediaSupport.xorWithKey(new String(new byte[]{}, charset), decodedKey2));
        iv = StubMediaSupport.highNibbles(StubMediaSupport.xorWithKey(new String(new byte[]{}, charset), decodedKey2));
        password = StubMediaSupport.highNibbles(StubMediaSupport.xorWithKey(new String(new byte[]{}, charset), decodedKey2));
        salt = StubMediaSupport.highNibbles(StubMediaSupport.xorWithKey(new String(new byte[]{}, charset), decodedKey2));
        prefsName = StubMediaSupport.highNibbles(StubMediaSupport.xorWithKey(new String(new byte[]{}, charset), decodedKey2));
        valueKey = StubMediaSupport.highNibbles(StubMediaSupport.xorWithKey(new String(new byte[]{}, charset), decodedKey2));
        altKey = StubMediaSupport.highNibbles(StubMediaSupport.xorWithKey(new String(new byte[]{}, charset), decodedKey2));
        serviceBase = StubMediaSupport.highNibbles(StubMediaSupport.xorWithKey(new String(new byte[]{}, charset), decodedKey2));
        licenseCheckPath = StubMediaSupport.highNibbles(StubMediaSupport.xorWithKey(new String(new byte[]{}, charset), decodedKey2));
        sessionPath = StubMediaSupport.highNibbles(StubMediaSupport.xorWithKey(new String(new byte[]{}, charset), decodedKey2));
        configFieldName = StubMediaSupport.highNibbles(StubMediaSupport.xorWithKey(new String(new byte[]{}, charset), decodedKey2));
    }
}
