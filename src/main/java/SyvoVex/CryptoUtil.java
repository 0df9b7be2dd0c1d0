package SyvoVex;

import java.math.BigInteger;
import java.util.Random;

/**
 * Utility class for wrapping crypto API calls.
 */
public class CryptoUtil {
    /**
     * Case-insensitive match of a cipher name with an optional key size, variant or mode suffix;
     * group 1 holds the base algorithm name.
     */
    private static RegexReplacer CIPHER_PATTERN =
        new RegexReplacer("((?:3|triple)?des|aes|rc2|cast5|cast128|(?:blow|two)fish|rc4|idea|arcfour|(?:xx|x)?tea)((?<=aes)128|192|256)?((?<=arcfour)[128|256])?(?:(?<=(?:3|triple)des)-ede)?(?:-(cbc|ecb))?", 4);

    /**
     * Set cipher parameter value.
     * @param cipher Cipher.
     * @param param Parameter value.
     */
    public static void setCipherParam(SymmetricCipher cipher, int param) {
        cipher.setParam(param);
    }

    /**
     * Set cipher flag.
     * @param cipher Cipher.
     * @param flag Flag value.
     */
    public static void setCipherFlag(SymmetricCipher cipher, int flag) {
        cipher.setFlag(flag);
    }

    /**
     * Set cipher key.
     * @param key Byte array of key.
     * @throws CryptoException Throws CryptoException if key cannot be set for specified algorithm.
     */
    public static void setCipherKey(SymmetricCipher cipher, byte[] key)
            throws CryptoException
    {
        cipher.setKey(key);
    }

    /**
     * Set input initialization vector.
     * @param iv Initialization vector.
     */
    public static void setCipherIv(SymmetricCipher cipher, byte[] iv)
            throws CryptoException
    {
        cipher.setIv(iv);
    }

    /**
     * Set cipher mode.
     * @param mode Mode to set for this cipher.
     */
    public static void setCipherMode(SymmetricCipher cipher, int mode)
            throws CryptoException
    {
        cipher.setMode(mode);
    }

    /**
     * Get block size.
     * @return Cipher block size.
     */
    public static int getCipherBlockSize(SymmetricCipher cipher) throws CryptoException {
        return cipher.getBlockSize();
    }

    /**
     * Get output size of a cipher update.
     * @return Output size of cipher operation.
     */
    public static int getCipherOutputSize(SymmetricCipher cipher)
    {
        return cipher.getOutputSize();
    }

    /**
     * Set parameter value.
     * @param param Parameter object.
     * @param value Parameter value.
     * @throws CryptoException If value is invalid in the
     *        parameter object.
     */
    public static void setParamValue(AsymmetricKeyGen param, int value)
            throws CryptoException
    {
        param.setParam(value);
    }

    /**
     * Get parameter value.
     * @param param Parameter object.
     * @return Parameter value.
     */
    public static int getParamValue(AsymmetricKeyGen param)
            throws CryptoException
    {
        return param.getParam();
    }

    /**
     * Get key length.
     * @return Key length.
     */
    public static int getKeyLength(HashFunction keyGen)
    {
        return keyGen.getKeyLength();
    }

    /**
     * Get generated key.
     * @return Key.
     */
    public static byte[] getEncodedKey(HashFunction keyGen)
    {
        return keyGen.getKey();
    }

    /**
     * Pass data to a key generator.
     * @param keyGen Key generator.
     * @param data Data to pass.
     */
    public static void setKeyGenData(KeyGen keyGen, byte[] data)
            throws CryptoException
    {
        keyGen.setData(data);
    }

    /**
     * Create instance of Symmetric cipher engine.
     * @param algorithm Name of algorithm.
     * @throws CryptoException Thrown if algorithm is not supported.
     */
    public static SymmetricCipher createSymmetricCipher(String algorithm)
            throws CryptoException
    {
        RegexMatch m = CIPHER_PATTERN.matcher(algorithm);

        if (m.success())
            return CryptoProvider.getInstance().createCipher(m.group(1));
        else
            throw new CryptoException("Symmetric algorithm \"" + algorithm + "\" is not supported.");
    }

    /**
     * Find algorithm provider for given name.
     * @param algorithm Algorithm name.
     * @return Algorithm instance, or null if it cannot be created.
     */
    public static RandomSource findAlgorithm(String algorithm) {
        // Returns null instead of throwing when the provider cannot create the generator.
        RandomSource algorithmInstance = null;
        try {
            algorithmInstance = CryptoProvider.getInstance().createRandom(algorithm);
        } catch (CryptoException cnf) {}
        return algorithmInstance;
    }

    /**
     * Create instance of Symmetric encryption key generator.
     * @param algorithm Name of algorithm.
     */
    public static HashFunction createSymmetricKeyGen(String algorithm)
            throws CryptoException
    {
        return CryptoProvider.getInstance().createSymmetricKeyGenerator(algorithm);
    }

    /**
     * Create a key generator instance for an algorithm.
     * @param algorithm Algorithm name.
     * @return Key generator.
     */
    public static KeyGen createKeyGenerator(String algorithm)
            throws CryptoException
    {
        return CryptoProvider.getInstance().createKeyGenerator(algorithm);
    }

    /**
     * Create instance of KeyPair generator.
     * @param algorithm Name of algorithm.
     * @return KeyPair generator.
     */
    public static AsymmetricKeyGen createKeyPairGen(String algorithm)
            throws CryptoException
    {
        return CryptoProvider.getInstance().createKeyPairGenerator(algorithm);
    }

    /**
     * Create random sequence of bytes.
     * @param size Length of random data in bytes.
     * @return Array containing random bytes.
     */
    public static byte[] randomBytes(int size) {
        byte[] buffer = new byte[size];
        fillRandom(buffer, 0, size);
        return buffer;
    }

    /**
     * Create random sequence of bytes based on supplied algorithm.
     * @param algorithm Algorithm to use for random generation.
     * @param size Length of random data in bytes.
     * @return Array containing random bytes.
     */
    public static byte[] randomBytes(RandomSource algorithm, int size) {
        byte[] buffer = new byte[size];
        fillRandomWith(algorithm, buffer, 0, size);
        return buffer;
    }

    /**
     * Fill buffer with random-generated bytes.
     * @param buffer Buffer to fill with random data.
     */
    public static void fillRandom(byte[] buffer) {
        fillRandom(buffer, 0, buffer.length);
    }

    /**
     * Fill buffer with random-generated bytes.
     * @param buffer Buffer to fill with random data.
     * @param offset Placement offset.
     * @param size Number of bytes to place.
     */
    public static void fillRandom(byte[] buffer, int offset, int size) {
        // If no "RNG" generator is found, fillRandomWith fails on the null algorithm.
        fillRandomWith(findAlgorithm("RNG"), buffer, offset, size);
    }

    /**
     * Fill buffer with random-generated bytes based on supplied algorithm.
     * @param algorithm Algorithm to use for random generation.
     * @param buffer Buffer to fill with random data.
     * @param offset Placement offset.
     * @param size Number of bytes to place.
     */
    public static void fillRandomWith(RandomSource algorithm, byte[] buffer, int offset, int size) {
        // Clamps the count to the space left after the offset: size 10 at offset 4 of an 8-byte
        // buffer fills 4 bytes.
        int length = Math.min(size, buffer.length - offset);
        byte[] randomBytes = new byte[length];
        algorithm.fillBytes(randomBytes);
        System.arraycopy(randomBytes, 0, buffer, offset, length);
    }

    /**
     * Sign data with key.
     * @param key Key used for signing.
     * @param data Data to sign.
     * @param algorithm Algorithm to use for signing.
     * @return Signature.
     * @throws CryptoException Data could not be signed.
     */
    public static byte[] signData(Object key, byte[] data, String algorithm) throws CryptoException {
        // Only RSA and DSA keys can sign; any other key type, or null, throws.
        if (key instanceof KeyParameters) {
            RsaKeyPairGen rsaKpg =
                    (RsaKeyPairGen)createKeyPairGen("RSA");

            rsaKpg.setKey((KeyParameters)key);
            return rsaKpg.sign(data, algorithm);
        }
        else if (key instanceof DsaKeyBase) {
            DsaKeyPairGen dsaKpg = (DsaKeyPairGen)createKeyPairGen("DSA");
            dsaKpg.setKey((DsaKeyBase)key);
            return dsaKpg.sign(data, algorithm);
        }
        else {
            throw new CryptoException("Cannot use \"" + key.toString() + "\" algorithm for data signing.");
        }
    }

    /**
     * Verify signature.
     * @param key Key used for signing.
     * @param signature Signature.
     * @param data Signed data.
     * @param algorithm Algorithm to use for verification.
     * @return True if signature is valid.
     */
    public static boolean verifySignature(Object key, byte[] signature, byte[] data, String algorithm) {
        try {
            if (key instanceof KeyParameters) {
                RsaKeyPairGen rsaKpg =
                        (RsaKeyPairGen)createKeyPairGen("RSA");

                rsaKpg.setKey((KeyParameters)key);
                return rsaKpg.verify(data, algorithm, signature);
            }

            // Any key that is not RSA is treated as DSA; a key of neither kind cannot verify, so its
            // cast failure becomes false like a CryptoException.
            DsaKeyPairGen dsaKpg = (DsaKeyPairGen)createKeyPairGen("DSA");
            dsaKpg.setKey((DsaKeyBase)key);
            return dsaKpg.verify(data, algorithm, signature);
        }
        catch (CryptoException | ClassCastException e) {
            return false;
        }
    }

    public static byte[] toUnsignedBytes(BigInteger bi) {
        // toByteArray adds a zero sign byte when the top bit is set; dropping it gives the plain
        // magnitude, for example 128 gives {0x00, 0x80} and becomes {0x80}.
        return stripLeadingZero(bi.toByteArray());
    }

    public static byte[] stripLeadingZero(byte[] bytes) {
        // An empty array throws here, and a one-byte {0} becomes an empty array.
        if (bytes[0] == 0) {
            byte[] temp = new byte[bytes.length - 1];
            System.arraycopy(bytes, 1, temp, 0, temp.length);
            return temp;
        }

        return bytes;
    }

    public static int getMinKeySize(KeySizeRange range) {
        return range.getMin();
    }

    public static int getMaxKeySize(KeySizeRange range) {
        return range.getMax();
    }

    public static int getKeyStep(KeySizeRange range) {
        return range.getStep();
    }

    public static boolean isValidKeySize(KeySizeRange[] ranges, int size) {
        for (int i = 0; i < ranges.length; i++) {
            KeySizeRange range = ranges[i];

            // A size is valid when it lies in a range and sits on its step: range 512 to 1024,
            // step 64, accepts 576 but not 600.
            if ((size >= getMinKeySize(range)) && (size <= getMaxKeySize(range))) {
                // A zero step makes the remainder divide by zero.
                if (((size - getMinKeySize(range)) % getKeyStep(range)) == 0)
                    return true;
            }
        }

        return false;
    }

    public static void throwInvalidKeySize(KeySizeRange[] ranges) throws CryptoException {
        int minKeySize = 0;
        int maxKeySize = 0;
        int keyStep = 0;

        for (int i = 0; i < ranges.length; i++) {
            KeySizeRange range = ranges[i];

            // Zero stands for "not set yet", so the message shows the lowest minimum, the highest
            // maximum and the first range's step.
            if ((minKeySize == 0) || (getMinKeySize(range) < minKeySize))
                minKeySize = getMinKeySize(range);
            if ((maxKeySize == 0) || (getMaxKeySize(range) > maxKeySize))
                maxKeySize = getMaxKeySize(range);
            if (keyStep == 0)
                keyStep = getKeyStep(range);
        }

        throw new CryptoException("Invalid key size: must be a multiple of " + keyStep + " bits between " + minKeySize + " and " + maxKeySize + ".");
    }

    /**
     * Finds a probable prime in [start, end] that is congruent to r modulo the modulus.
     */
    private static BigInteger findPrimeInRange(BigInteger start, BigInteger end, BigInteger r, BigInteger modulus)
            throws CryptoException
    {
        // When r and the modulus share a divisor greater than one, every candidate is a multiple
        // of it.
        BigInteger rPrime = r.gcd(modulus);
        BigInteger two = BigInteger.valueOf(2);

        if (!rPrime.equals(BigInteger.ONE)) {
            // Every candidate is divisible by the common divisor, so only the divisor itself can be prime,
            // when it is prime and lies on the progression.
            if ((start.compareTo(rPrime) <= 0) && (rPrime.compareTo(end) <= 0) && rPrime.isProbablePrime(20)
                    && rPrime.mod(modulus).equals(r.mod(modulus)))
                return rPrime;
            else
                return null;
        }

        if (modulus.testBit(0)) {
            // Odd modulus: switch to the odd residue modulo twice the modulus.
            return findPrimeInRange(start, end,
                    (BigInteger.ONE.subtract(r)).mod(two).multiply(modulus).add(r),
                    modulus.multiply(two));
        }

        // First candidate not below the start.
        BigInteger lowerBound = r.subtract(start).mod(modulus).add(start);

        if (lowerBound.compareTo(end) == 1) {
            return null;
        }

        StepIterator it = new StepIterator(lowerBound, end, modulus);

        for (BigInteger cPrime = it.next();
             cPrime != null;
             cPrime = it.next()) {
            // Certainty 20 allows a composite with probability at most 2^-20.
            if (cPrime.isProbablePrime(20))
                return cPrime;
        }

        return null;
    }

    /**
     * Picks a random start in [p1, p2] and searches a window of num times the bit length of p2 for
     * a prime congruent to x modulo num.
     */
    public static BigInteger generatePrime(BigInteger p1, BigInteger p2, BigInteger x, BigInteger num, Random rand)
            throws CryptoException
    {
        BigInteger p = null;
        int maxTries = 16;
        int triesMade = 0;

        do {
            // On the 16th try the search falls back to scanning the whole range from p1.
            if (++triesMade == maxTries) {
                BigInteger knownP1 = findPrimeInRange(p1, p2, x, num);
                if (knownP1 != null) {
                    // The second scan starts at the first prime, so it can return that same prime;
                    // the first is returned only when the second finds nothing.
                    p = findPrimeInRange(knownP1, p2, x, num);
                    if (p == null)
                        return knownP1;
                    return p;
                }
                else
                    return null;
            }

            BigInteger subseqP2 = p2.subtract(p1);
            BigInteger val = null;
            do {
                // Rejection sampling keeps the offset uniform over [0, p2 - p1].
                val = new BigInteger(subseqP2.bitLength(), rand);
            } while (val.compareTo(subseqP2) > 0);
            val = val.add(p1);

            // Caps the window at p2 so no candidate goes past the range.
            BigInteger upperBound = val.add(num.multiply(BigInteger.valueOf(p2.bitLength())));
            if (upperBound.compareTo(p2) > 0)
                upperBound = p2;

            p = findPrimeInRange(val, upperBound, x, num);
        } while (p == null);

        return p;
    }
}
