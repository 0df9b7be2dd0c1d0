/*
 * Generates and checks six-digit one-time codes from a key held in passwordBuffer. The key text is
 * decoded through the converter, and an HMAC is computed over an 8-byte counter and truncated. In
 * clock mode the counter is the current time in seconds divided by timeStep. In fixed-time mode it
 * is the counter field. generate writes the code into secretBuffer, and validate compares
 * secretBuffer against freshly computed codes. Initialize resets the buffers and modes, but not
 * lookAhead or clockOverride.
 */
package SyvoVex;

public class OtpGenerator extends ComponentBase
{
    /**
     * Holds the encoded key text that computeHotp decodes; generate fills it with a random encoded
     * key when it is empty.
     */
    private TextBuffer passwordBuffer = new TextBuffer();
    /**
     * Holds the six-digit code, which generate writes and validate checks.
     */
    private TextBuffer secretBuffer = new TextBuffer();
    /**
     * When true, the counter field drives codes instead of the clock.
     */
    private boolean fixedTime;
    /**
     * Gives the counter used in fixed-time mode. generate increments it after every call in either
     * mode, and validate leaves it unchanged.
     */
    private long counter;
    private int timeStep;
    /**
     * Gives how many consecutive counters validate tries in fixed-time mode.
     */
    private int lookAhead;
    private EncodingConverter base32Converter;
    private long lastGenerationTime;
    private int secretLength;
    /**
     * A positive value replaces the platform clock and is read as milliseconds; generate resets it
     * to 0, so it applies to one generation.
     */
    private long clockOverride;
    private ComponentListener callback = null;
    
    public OtpGenerator(final Object callback, final Object logger) {
        super(logger);
        if (callback instanceof ComponentListener) {
            this.callback = (ComponentListener)callback;
        }
        this.base32Converter = new EncodingConverter(null, logger);
        this.lookAhead = 1;
        // lookAhead and clockOverride are set here because Initialize does not touch them.
        this.clockOverride = 0L;
        this.Initialize();
    }
    
    public String getPassword() {
        return this.passwordBuffer.getText();
    }
    
    public void setPassword(final String password) {
        this.passwordBuffer.setText(password);
    }
    
    public long getCounter() {
        return this.counter;
    }
    
    public void setCounter(final long counter) {
        this.counter = counter;
    }
    
    public int getTimeStep() {
        return this.timeStep;
    }
    
    public void setTimeStep(final int timeStep) {
        this.timeStep = timeStep;
    }
    
    public int getSecretLength() {
        return this.secretLength;
    }
    
    public String getSecret() {
        return this.secretBuffer.getText();
    }
    
    public void setSecret(final String secret) {
        this.secretBuffer.setText(secret);
    }
    
    public void setFixedTime(final int fixedTime) {
        // Any nonzero value turns fixed-time mode on.
        this.fixedTime = (fixedTime != 0);
    }
    
    public int getFixedTime() {
        return fixedTime ? 1 : 0;
    }
    
    /**
     * Returns the seconds left in the current step, but only while the clock is still inside the
     * step of the last generate(). For example, with timeStep 30 and last generation at 100, leftInStep is
     * 20, so from 100 to 119 it returns 30 - now % 30, and 0 after that.
     */
    public int getValidityRemaining() {
        if (this.fixedTime) {
            return 0;
        }
        final long elapsed = this.getCurrentTime() - this.lastGenerationTime;
        final int leftInStep = this.timeStep - (int)(this.lastGenerationTime % this.timeStep);
        // A lastGenerationTime of 0 means nothing has been generated since Initialize, so 0 is
        // returned.
        if (this.lastGenerationTime != 0L && elapsed >= 0L && elapsed < leftInStep) {
            return this.timeStep - (int)(this.getCurrentTime() % this.timeStep);
        }
        return 0;
    }
    
    public void reset() {
        this.Initialize();
    }
    
    public void generate() {
        try {
            if (this.passwordBuffer.length() == 0) {
                this.fillRandomKey(this.passwordBuffer);
            }
            // In clock mode the counter is whole seconds divided by timeStep, so 95 seconds with a
            // step of 30 gives 3. computeHotp keeps only the last six characters of secretBuffer,
            // so earlier content is dropped.
            this.computeHotp(this.passwordBuffer, this.fixedTime ? this.counter : this.getCurrentCounter(), this.secretBuffer);
        }
        catch (CryptoException ex) {
            throw new EngineException(114, "CreatePassword failed.");
        }
        // The time is stored in seconds for getValidityRemaining, and then the counter advances
        // even in clock mode.
        this.lastGenerationTime = this.getCurrentTime();
        ++this.counter;
        if (this.clockOverride != 0L) {
            this.clockOverride = 0L;
        }
    }
    
    public boolean validate() {
        try {
            // A code longer than six characters or containing a non-digit fails at once.
            if (!this.isNumericCode(this.secretBuffer)) {
                return false;
            }
            final TextBuffer candidate = new TextBuffer();
            final long start = this.fixedTime ? this.counter : this.getCurrentCounter();
            // Fixed-time mode tries counter up to counter + lookAhead - 1, so counter 5 with
            // lookAhead 1 tries only 5. Clock mode tries only the current step.
            for (long end = start + (this.fixedTime ? lookAhead : 1), current = start; current < end; ++current) {
                candidate.clear();
                this.computeHotp(this.passwordBuffer, current, candidate);
                if (candidate.contentEquals(this.secretBuffer.getBytes(), this.secretBuffer.length())) {
                    return true;
                }
            }
            return false;
        }
        catch (CryptoException ex) {
            throw new EngineException(115, "Cannot validate password.");
        }
    }
    
    @Override
    protected String handleProperty(final PropertyRequest request) throws EngineException {
        if (request.isName("CurrentTime")) {
            if (request.isGet()) {
                return "" + this.clockOverride;
            }
            this.clockOverride = request.getLong();
        }
        else if (request.isName("ValidityTime")) {
            if (request.isGet()) {
                return "" + this.getValidityRemaining();
            }
        }
        else {
            if (!request.isName("SecretLength")) {
                return super.handleProperty(request);
            }
            if (request.isGet()) {
                return "" + this.secretLength;
            }
            this.secretLength = request.getInt();
        }
        return "";
    }
    
    /**
     * Restores the defaults: empty buffers, clock mode, counter 0, a 30-second step, no previous
     * generation and a secret length of 32.
     */
    protected void Initialize() throws EngineException {
        this.secretBuffer.clear();
        this.passwordBuffer.clear();
        this.fixedTime = false;
        this.counter = 0L;
        this.timeStep = 30;
        this.lastGenerationTime = 0L;
        this.secretLength = 32;
    }
    
    private void computeHotp(final TextBuffer key, long counterValue, final TextBuffer output) throws CryptoException {
        final TextBuffer keyBuffer = new TextBuffer();
        // The shared converter is reset before each use because fillRandomKey drives it too.
        this.base32Converter.reset();
        this.base32Converter.setFormat(13);
        this.base32Converter.setEncodedInput(key.getBytes(), 0, key.length());
        this.base32Converter.decode();
        keyBuffer.setBytes(this.base32Converter.getDecodedOutput());
        Platform.writeLong(new TextBuffer(), counterValue, 8);
        // counter as 8 bytes, big-endian
        final byte[] counterBytes = new byte[8];
        int i = counterBytes.length - 1;
        while (i >= 0) {
            counterBytes[i] = (byte)(counterValue & 0xFFL);
            counterValue >>>= 8;
            --i;
        }
        final MacFunction mac = new HmacFunction();
        mac.setKey(keyBuffer.getBytes());
        mac.update(counterBytes, 0, counterBytes.length);
        final byte[] digest = mac.doFinal();
        // dynamic truncation to a 31-bit value, keeping the last six digits
        final int offset = digest[digest.length - 1] & 0xF;
        // offset is the low four bits of the last byte, so it ranges from 0 to 15 and reads up to
        // index 18. The top byte is masked with 0x7F so the value stays non-negative.
        final int code = (digest[offset] & 0x7F) << 24 | (digest[offset + 1] & 0xFF) << 16 | (digest[offset + 2] & 0xFF) << 8 | (digest[offset + 3] & 0xFF);
        // Six zeros are written before the number, then all but the last six characters are
        // removed. Code 1234 gives 0000001234 trimmed to 001234, and code 1234567890 gives
        // 0000001234567890 trimmed to 567890.
        output.appendRepeated(6, '0');
        output.append(code);
        output.removeLeading(output.length() - 6);
    }
    
    private boolean isNumericCode(final TextBuffer code) {
        // An empty code passes, since the digit loop never runs.
        if (code.length() > 6) {
            return false;
        }
        for (int i = 0; i < code.length(); ++i) {
            final char c = code.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }
    
    private long getCurrentCounter() {
        return this.getCurrentTime() / this.timeStep;
    }
    
    private long getCurrentTime() {
        // clockOverride and the platform clock are both read as milliseconds and cut down to whole
        // seconds.
        return ((this.clockOverride > 0L) ? this.clockOverride : Platform.currentTimeMillis()) / 1000L;
    }
    
    private void fillRandomKey(final TextBuffer target) {
        final TextBuffer randomBuffer = new TextBuffer();
        // secretLength random bytes are drawn and encoded, and only the first secretLength bytes
        // of the encoded output are kept as the key text.
        Platform.fillRandom(randomBuffer, this.getSecretLength());
        this.base32Converter.reset();
        this.base32Converter.setFormat(13);
        this.base32Converter.setDecodedInput(randomBuffer.getBytes(), 0, randomBuffer.length());
        this.base32Converter.encode();
        final byte[] encoded = this.base32Converter.getEncodedOutput();
        target.setBytes(encoded, this.getSecretLength());
    }
}
