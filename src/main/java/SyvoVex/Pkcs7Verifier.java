/*
 * Verifies a PKCS#7 signed message that arrives in chunks, either as a multipart body split on a
 * MIME boundary or as one opaque PKCS#7 structure. The constructor reads the Content-Type header
 * to choose the boundary and which digests to run. consume then either drives a boundary state
 * machine, which hashes the signed part, writes it to the content sink and keeps the signature
 * part, or feeds Pkcs7Parser and holds back the bytes it has not yet used. Content given to
 * bufferInput is hashed and written in batches of about 64 KiB. After the last input,
 * finishVerification flushes that buffer, parses the signature and finalizes the digests;
 * verifyAnySigner then finds the signer certificate, checks the RSA-encrypted digest and fills the
 * fields the getters return.
 */
package SyvoVex;

import java.math.BigInteger;
import java.util.Vector;

class Pkcs7Verifier implements MessageVerifier {

    private ContentSink contentSink = null;
    /**
     * Parses the opaque PKCS#7 stream in non-multipart mode, and in multipart mode the signature
     * part passed to fromDer at the end; it is built with this verifier.
     */
    private Pkcs7Parser parser = null;
    /**
     * Bytes from earlier consume calls that the parser has not consumed yet; they are placed ahead
     * of the next chunk.
     */
    private byte[] pending = new byte[0];
    /**
     * This field and the result fields like it keep their initial empty values until
     * finishVerification succeeds.
     */
    private byte[] messageDigest = new byte[0];
    private byte[] signatureData = new byte[0];
    /**
     * Holds "--" plus the Content-Type boundary; a non-empty marker selects the multipart path in
     * both consume and finishVerification.
     */
    private byte[] boundaryMarker = new byte[0];
    private CertificateEntry signerCertificate = null;
    /**
     * Candidate signer certificates from the caller; when null or empty, the certificates embedded
     * in the message are searched instead.
     */
    private Vector certificateStore = null;
    /**
     * Only the digests created in the constructor are non-null; updateDigestsRange and
     * finalizeDigest skip the null ones.
     */
    private HashFunction md5Digest = null;
    private HashFunction sha1Digest = null;
    private HashFunction sha256Digest = null;
    private HashFunction sha384Digest = null;
    private HashFunction sha512Digest = null;
    private HashFunction sha224Digest = null;
    /**
     * Multipart bytes not yet handled; each state searches it for a boundary or a header
     * terminator and removes what it has processed.
     */
    private ByteAccumulator mimeBuffer = new ByteAccumulator();
    /**
     * Multipart parse state: 0 preamble, 1 signed part headers, 2 signed part body, 3 signature
     * part headers, 4 signature body, 5 finished; no case matches 5, so later input is ignored.
     */
    private int state = 0;
    /**
     * Receives embedded certificates that appear after the signer's own certificate, filled during
     * verifySigner.
     */
    private Vector certificates = new Vector();
    /**
     * Encoding detection runs on the first chunk only; its outcome, a decoder or null, holds for
     * the rest of the stream.
     */
    private boolean firstChunk = true;
    private InputDecoder decoder = null;
    /**
     * Number of valid bytes at the start of buffer that are still waiting to be hashed and
     * written.
     */
    private int bufferedLength = 0;
    private byte[] buffer = new byte[65536];
    private String digestAlgorithm = "";
    private String smimeCapabilities = "";
    private boolean fixLineEndings = false;
    private SignerListener listener = null;

    Pkcs7Verifier(SignerListener
                  signatureHandler, ContentSink
                          contentSink, Vector
                          certificateStore, String contentTypeHeader) {
        listener = signatureHandler;
        this.contentSink = contentSink;
        this.certificateStore = certificateStore;
        parser = new Pkcs7Parser(this);
        try {
            // Single-element arrays act as out parameters for parseContentType.
            String[] micAlgorithm = new String[]{""};
            String[] boundary = new String[]{""};
            parseContentType(contentTypeHeader, micAlgorithm, boundary);
            // With no boundary the marker stays empty and consume takes the opaque path.
            if (boundary[0] != null && boundary[0].length() > 0) {
                boundaryMarker = ByteUtil.toBytes("--" + boundary[0]);
            }
            // micalg decides which single digest runs; matching ignores case and accepts each name
            // with or without the hyphen.
            if (ByteUtil.equalsIgnoreCase(micAlgorithm[0], "sha1") || ByteUtil.equalsIgnoreCase(micAlgorithm[0], "sha-1")) {
                sha1Digest = CryptoUtil.createSymmetricKeyGen("sha1");
            } else if (ByteUtil.equalsIgnoreCase(micAlgorithm[0], "md5")) {
                md5Digest = CryptoUtil.createSymmetricKeyGen("md5");
            } else if (ByteUtil.equalsIgnoreCase(micAlgorithm[0], "sha-256") || ByteUtil.equalsIgnoreCase(micAlgorithm[0], "sha256")) {
                sha256Digest = CryptoUtil.createSymmetricKeyGen("sha-256");
            } else if (ByteUtil.equalsIgnoreCase(micAlgorithm[0], "sha-384") || ByteUtil.equalsIgnoreCase(micAlgorithm[0], "sha384")) {
                sha384Digest = CryptoUtil.createSymmetricKeyGen("sha-384");
            } else if (ByteUtil.equalsIgnoreCase(micAlgorithm[0], "sha-512") || ByteUtil.equalsIgnoreCase(micAlgorithm[0], "sha512")) {
                sha512Digest = CryptoUtil.createSymmetricKeyGen("sha-512");
            } else if (ByteUtil.equalsIgnoreCase(micAlgorithm[0], "sha-224") || ByteUtil.equalsIgnoreCase(micAlgorithm[0], "sha224")) {
                sha224Digest = CryptoUtil.createSymmetricKeyGen("sha-224");
            } else {
                // We can't determine the algorithm.  Compute all.
                sha1Digest = CryptoUtil.createSymmetricKeyGen("sha1");
                md5Digest = CryptoUtil.createSymmetricKeyGen("md5");
                sha256Digest = CryptoUtil.createSymmetricKeyGen("sha-256");
                sha384Digest = CryptoUtil.createSymmetricKeyGen("sha-384");
                sha512Digest = CryptoUtil.createSymmetricKeyGen("sha-512");
                sha224Digest = CryptoUtil.createSymmetricKeyGen("sha-224");
            }
        }

        catch (CryptoException
                       ex) {
            // A failure to create a digest surfaces as error code 220.
            throw new ErrorException(220, ex.getMessage());
        }
    }

    public byte[] getMessageDigest() {
        return messageDigest;
    }

    public CertificateEntry getCertificate() {
        return signerCertificate;
    }

    /**
     * Replaces the store searched for the signer certificate; it is read when finishVerification
     * runs.
     */
    public void setCertStore(Vector newValue) {
        certificateStore = newValue;
    }

    /**
     * Filled during finishVerification with message certificates found after the signer's own.
     */
    public Vector getCertificates() {
        return certificates;
    }

    public String getDigestAlgorithm() {
        return digestAlgorithm;
    }

    public String getSmimeCapabilities() {
        return smimeCapabilities;
    }

    /**
     * Affects only the signed part's body in multipart mode (state 2); the part headers and the
     * opaque path are never converted.
     */
    public void setCanonicalLineEndings(boolean enabled) {
        fixLineEndings = enabled;
    }

    /**
     * Takes the next chunk of the message. In multipart mode it always returns 0 and keeps what it
     * still needs in mimeBuffer; in opaque mode it returns how many bytes of pending plus new data
     * the parser consumed.
     */
    public int consume(byte[] buf, int off, int len) {
        int ptr = 0;
        try {
            if (boundaryMarker.length > 0) {
                // The cases have no break, so once a state finds its delimiter the same call goes
                // on into the next state; off is moved to end after each append, so a fall-through
                // never appends the same chunk twice.
                int end = off + len;
                switch (state) {
                    case 0: // in skip area.
                        mimeBuffer.appendRange(buf, off, end);
                        off = end;

                        ptr = mimeBuffer.indexOf(boundaryMarker);

                        if (ptr < 0) {
                            return 0;
                        }

                        // Drops everything through the opening boundary and the two bytes after
                        // it; with a 3-byte marker found at index 10, 15 bytes are removed.
                        mimeBuffer.remove(0, ptr + boundaryMarker.length + 2);
                        state = 1;

                    case 1: // parsing inner part.
                        mimeBuffer.appendRange(buf, off, end);
                        off = end;

                        ptr = mimeBuffer.indexOf(ByteConstants.HEADER_TERMINATOR);

                        if (ptr < 0) {
                            return 0;
                        }

                        // The signed part's headers, terminator included, are hashed and passed on
                        // without line-ending conversion.
                        byte[] chunk = mimeBuffer.copy(0, ptr + ByteConstants.HEADER_TERMINATOR.length);
                        mimeBuffer.remove(0, ptr + ByteConstants.HEADER_TERMINATOR.length);

                        updateDigests(chunk);
                        contentSink.write(chunk, 0, chunk.length);

                        state = 2;

                    case 2: // found boundary.  Remove end of inner data, then get signature.
                        mimeBuffer.appendRange(buf, off, end);
                        off = end;

                        ptr = mimeBuffer.indexOf(boundaryMarker);

                        if (ptr < 0) {
                            // With no boundary in sight yet, the last marker length plus two bytes
                            // are held back in case a boundary is split across chunks; with a
                            // 12-byte marker and 100 buffered bytes, 86 are flushed and 14 kept.
                            if (mimeBuffer.length() > boundaryMarker.length + 2) {
                                chunk = mimeBuffer.copy(0, mimeBuffer.length() - (boundaryMarker.length + 2));
                                // The raw length is kept so the removal below uses the original
                                // byte count even when canonicalization makes the chunk longer.
                                int rawLength = chunk.length;

                                if (fixLineEndings) {
                                    chunk = canonicalizeLineEndings(chunk);
                                }

                                updateDigests(chunk);
                                mimeBuffer.remove(0, rawLength);
                                contentSink.write(chunk, 0, chunk.length);
                            }

                            return 0;
                        }

                        // The two bytes before the boundary are left out of the signed content,
                        // which ends at ptr - 2; the removal then drops the content, those two
                        // bytes, the marker and the two bytes after it.
                        if (ptr > 1) {
                            chunk = mimeBuffer.copy(0, ptr - 2);

                            if (fixLineEndings) {
                                chunk = canonicalizeLineEndings(chunk);
                            }

                            updateDigests(chunk);
                            mimeBuffer.remove(0, ptr + boundaryMarker.length + 2);
                            contentSink.write(chunk, 0, chunk.length);
                        }

                        state = 3;

                    case 3: // skip headers.
                        mimeBuffer.appendRange(buf, off, end);
                        off = end;

                        ptr = mimeBuffer.indexOf(ByteConstants.HEADER_TERMINATOR);

                        if (ptr < 0) {
                            return 0;
                        }

                        // The signature part's headers are discarded; they are neither hashed nor
                        // written.
                        mimeBuffer.remove(0, ptr + ByteConstants.HEADER_TERMINATOR.length);
                        state = 4;

                    case 4:
                        mimeBuffer.appendRange(buf, off, end);
                        off = end;

                        // The signature body is everything before the next boundary; it is copied
                        // out, and state 5 ends all further processing.
                        ptr = mimeBuffer.indexOf(boundaryMarker);

                        if (ptr >= 0) {
                            signatureData = mimeBuffer.copy(0, ptr);
                            state = 5;
                        }
                }

                return 0;
            } else {
                // Only the first chunk is checked for an encoded form; if one is detected, every
                // later chunk is decoded as well.
                if (firstChunk) {
                    if (EncodingDetector.isEncoded(buf, off, len)) {
                        decoder = new InputDecoder();
                    }

                    firstChunk = false;
                }

                if (decoder != null) {
                    // After decoding, buf is the decoded array, so off and len are reset to cover
                    // all of it.
                    buf = decoder.decode(buf, off, len);
                    off = 0;
                    len = buf.length;
                }

                // The tail left over from the previous call is placed in front: 10 pending bytes
                // plus a 100-byte chunk give 110 bytes, and if the parser consumes 80, the last 30
                // become the new pending.
                byte[] newData = new byte[pending.length + len];
                System.arraycopy(pending, 0, newData, 0, pending.length);
                System.arraycopy(buf, off, newData, pending.length, len);

                int bytesConsumed = parser.decodeFrom(newData, 0);

                pending = new byte[newData.length - bytesConsumed];
                System.arraycopy(newData, bytesConsumed, pending, 0, newData.length - bytesConsumed);

                return bytesConsumed;
            }
        } catch (Exception ex) {
            // Abort and stream exceptions pass through unchanged, codes 447 and 304 keep their
            // code, and every other exception becomes code 196.
            if (ex instanceof AbortedException) {
                throw (AbortedException) ex;
            }
            if (ex instanceof StreamException) {
                throw (StreamException) ex;
            }

            if ((ex instanceof ErrorException) &&
                    (((ErrorException) ex).getCode() == 447)) {
                throw new VerificationException(ex, 447,
                        "Missing data.");
            }

            if ((ex instanceof ErrorException) &&
                    (((ErrorException) ex).getCode() == 304)) {
                throw new VerificationException(ex, 304,
                        ErrorException.describe(ex));
            }

            throw new VerificationException(ex, 196,
                    "Signature is not a correct PKCS7 signature.");
        }
    }

    /**
     * Call after the last consume. Buffered content is flushed first because the digests are
     * finalized only afterwards; in multipart mode the saved signature part is then decoded and
     * parsed. ErrorExceptions keep their code and anything else becomes 196.
     */
    public void finishVerification() {
        try {
            if (bufferedLength > 0) {
                updateDigestsRange(buffer, 0, bufferedLength);
                contentSink.write(buffer, 0, bufferedLength);
            }

            if (boundaryMarker.length > 0) {
                // The signature part may be base64 text or raw DER; decodeIfEncoded decides by
                // looking at its bytes.
                signatureData = decodeIfEncoded(signatureData);
                parser.fromDer(signatureData);
            }

            // Digests that were never created are passed as null.
            VerificationResult verPkg = Pkcs7Verifier.verifyAnySigner(parser, listener, certificateStore, certificates,
                    finalizeDigest(md5Digest),
                    finalizeDigest(sha1Digest),
                    finalizeDigest(sha256Digest),
                    finalizeDigest(sha384Digest),
                    finalizeDigest(sha512Digest),
                    finalizeDigest(sha224Digest));

            digestAlgorithm = verPkg.algorithm;
            messageDigest = verPkg.digest;
            signerCertificate = verPkg.certificate;
            smimeCapabilities = verPkg.capabilities;
        }

        catch (Exception ex) {
            if (ex instanceof ErrorException) {
                ErrorException sxEx = (ErrorException) ex;
                throw new VerificationException(sxEx, sxEx.getCode(),
                        sxEx.getMessage());
            }
            throw new VerificationException(ex, 196,
                    ErrorException.describe(ex));
        }
    }

    /**
     * Checks that the parse finished with a SignedData holding exactly one digest algorithm and at
     * least one signer, then verifies the signers in order and returns the first that succeeds.
     */
    private static VerificationResult
    verifyAnySigner(Pkcs7Parser
                            parser, SignerListener
                            signatureHandler, Vector
                            certificateStore, Vector
                            inputCertificates, byte[]
                            md5Hash, byte[]
                            sha1Hash, byte[]
                            sha256Hash, byte[]
                            sha384Hash, byte[]
                            sha512Hash, byte[]
                            sha224Hash) {
        VerificationResult verPkg = null;
        int ix = 0;
        VerificationException firstException = null;

        if (!parser.complete) {
            throw new VerificationException(447,
                    "No more data.");
        }

        if (!(parser.contentInfo.content instanceof SignedData)) {
            throw new VerificationException(196,
                    "Signature is not a correct PKCS7 signature.");
        }

        SignedData signedData = (SignedData) parser.contentInfo.content;

        if ((signedData.signerInfos.count()) <= 0) {
            throw new VerificationException(196,
                    "Message was signed by multiple signers, or none.");
        }

        if (signedData.digestAlgorithms.count() != 1) {
            throw new VerificationException(196,
                    "Signed message contained multiple message digests, or else none.");
        }

        // With a single signer, its exception propagates directly.
        if (signedData.signerInfos.count() == 1) {
            return Pkcs7Verifier.verifySigner(parser, 0, signatureHandler, certificateStore, inputCertificates,
                    md5Hash, sha1Hash, sha256Hash, sha384Hash, sha512Hash, sha224Hash);
        }

        // With several signers, failures are skipped; if none verifies, the exception from the
        // first signer is thrown.
        for (; ix < signedData.signerInfos.count(); ix++) {
            try {
                verPkg = Pkcs7Verifier.verifySigner(parser, ix, signatureHandler, certificateStore,
                        inputCertificates, md5Hash, sha1Hash, sha256Hash, sha384Hash, sha512Hash, sha224Hash);

            } catch (VerificationException ex) {
                if (ix == 0) {
                    firstException = ex;
                }
                continue;
            }

            break;
        }

        if (verPkg == null) {
            throw firstException;
        }

        return verPkg;
    }

    /**
     * Verifies one SignerInfo: it builds the issuer name and hex serial, finds the signer
     * certificate in the caller's store or among the embedded certificates, decrypts the encrypted
     * digest with that certificate's RSA key and compares the DigestInfo digest with the expected
     * value.
     */
    private static VerificationResult verifySigner(Pkcs7Parser parser, int signerIndex, SignerListener
            signatureHandler, Vector certificateStore, Vector inputCertificates, byte[] md5Hash, byte[] sha1Hash, byte[] sha256Hash, byte[] sha384Hash, byte[] sha512Hash, byte[] sha224Hash) {
        try {
            VerificationResult verPkg = new VerificationResult();
            SignedData signedData = (SignedData) parser.contentInfo.content;
            AlgorithmIdentifier messageDigestAlgorithm = (AlgorithmIdentifier) signedData.digestAlgorithms.get(0);
            SignerInfo signerInfo = (SignerInfo) signedData.signerInfos.get(signerIndex);

            // The signer must use the same digest algorithm as the single one listed for the
            // message.
            if (!(signerInfo.digestAlgorithm.algorithm.id.equals(messageDigestAlgorithm.algorithm.id))) {
                throw new VerificationException(220,
                        "Mismatch in message digest algorithm information.");
            }

            // Only this digest-encryption OID is accepted, and the certificate key is then read as
            // an RSA public key.
            if (!(signerInfo.digestEncryptionAlgorithm.algorithm.id.equals("1.2.840.113549.1.1.1"))) {
                throw new VerificationException(220,
                        "Message digest was encrypted with unknown algorithm.");
            }

            // Build issuer/serial strings.
            byte[] baSn = signerInfo.issuerAndSerial.serialNumber.contents;
            // The serial is the unsigned value in lowercase hex, left-padded to two digits per
            // byte: bytes 00 1A give 26, then "1a", then "001a".
            String serialNumber = (new BigInteger(1, baSn)).toString(16);
            for (int ix = serialNumber.length(); ix < baSn.length * 2; ix++) {
                serialNumber = "0" + serialNumber;
            }

            byte[] digest = signerInfo.encryptedDigest.contents;
            Vector all = signerInfo.issuerAndSerial.issuer.rdns.items;
            String issuerName = "";

            // The issuer name lists type=value pairs in RDN order, separated by ", ", using
            // OidNames' name for a type when it has one and the raw OID otherwise.
            for (int i = 0; i < all.size(); i++) {
                RelativeDistinguishedName rdnName = (RelativeDistinguishedName) all.get(i);
                Vector attributes = rdnName.attributes;
                for (int icnt = 0; icnt < attributes.size(); icnt++) {
                    AttributeTypeAndValue attribute = (AttributeTypeAndValue) attributes.get(icnt);
                    String objName = attribute.type.id;

                    String itemName = "";
                    String dataName;
                    // Tag 30 is a BMPString.
                    if (attribute.value.tag == 30) {
                        dataName = ByteUtil.decodeString(attribute.value.contents, "UTF-16BE");
                    } else {
                        dataName = ByteUtil.bytesToString(attribute.value.contents);
                    }

                    // A value containing a comma is wrapped in double quotes so it cannot be
                    // mistaken for the separator.
                    if (dataName.indexOf(",") >= 0) {
                        dataName = "\"" + dataName + "\"";
                    }

                    if (null != OidNames.getName(objName)) {
                        objName = OidNames.getName(objName);
                    }

                    issuerName += (issuerName.length() > 0) ? ", " : "";
                    issuerName += objName + "=" + dataName;
                }
            }

            // The listener is told the issuer and serial before any certificate lookup, so it is
            // notified even when the lookup fails later.
            if (signatureHandler != null) {
                signatureHandler.signerIdentified(issuerName, serialNumber);
            }

            CertificateEntry tmpCert = null;

            if (certificateStore != null && certificateStore.size() > 0) {
                // first try find an exact match:
                for (int i = 0; i < certificateStore.size(); i++) {
                    tmpCert = (CertificateEntry) certificateStore.get(i);

                    if (tmpCert == null) {
                        continue;

                    }

                    // Issuer strings must match exactly, while serials are compared ignoring case.
                    if (tmpCert.getIssuer().equals(issuerName)) {
                        if (tmpCert.getSerialNumber().toUpperCase().equals(serialNumber.toUpperCase())) {
                            break;
                        }
                    }

                    // Reset on each miss, so tmpCert is non-null after the loop only when the
                    // break was taken.
                    tmpCert = null;
                }

                if (tmpCert == null) {
                    // now try find a match that has wildcard values:
                    for (int i = 0; i < certificateStore.size(); i++) {
                        tmpCert = (CertificateEntry) certificateStore.get(i);

                        if (tmpCert == null) {
                            continue;

                        }

                        // The first entry whose store name is "*" is loaded by issuer and serial;
                        // if that load fails, the error becomes code 201.
                        if (tmpCert.getStoreName().equals("*")) {
                            try {
                                tmpCert.load(issuerName, serialNumber);
                                break;
                            }

                            catch (Exception ex) {
                                throw new VerificationException(201,
                                        "The certificate was not found in the specified store. The expected certificate's serial number is: " + serialNumber + ".");
                            }

                        } else {
                            tmpCert = null;
                        }
                    }
                }

                // if all else fails use the first cert:
                if (tmpCert == null) {
                    tmpCert = (CertificateEntry) certificateStore.get(0);
                }
            }

            CertificateStructure senderCert = null;
            // A missing certificate, or one with an empty encoding, moves the search to the
            // certificates embedded in the message.
            byte[] baCert = tmpCert == null ? ByteConstants.EMPTY : tmpCert.getEncoded();

            if (baCert == null || baCert.length == 0) {
                if (signedData.certificates.count() == 0) {
                    throw new VerificationException(198,
                            "A certificate was not provided, and was not included in the signed message. The expected certificate's serial number is: " + serialNumber + ".");
                }
                for (int ix = 0; ix < signedData.certificates.count(); ix++) {
                    CertificateChoice eci = (CertificateChoice) signedData.certificates.get(ix);
                    CertificateStructure curCert = null;

                    if (eci.certificate != null) {
                        curCert = eci.certificate;
                    }

                    else {
                        // A choice with neither form filled in is rejected.
                        if (eci.extendedCertificate == null) {
                            throw new VerificationException(196,
                                    "Signed content contained an empty certificate.");
                        }

                        curCert = eci.extendedCertificate.certificateInfo.certificate;
                    }

                    // The first embedded certificate whose serial bytes equal the signer's becomes
                    // the sender, and the issuer is not compared; later certificates go into
                    // inputCertificates, while earlier ones do not.
                    if (senderCert == null) {
                        byte[] baCurSn = curCert.tbsCertificate.serialNumber.contents;
                        if (bytesEqual(baCurSn, baSn)) {
                            senderCert = curCert;
                            baCert = senderCert.toDer();
                        }
                    }

                    else {
                        inputCertificates.add(new CertificateEntry(curCert.toDer()));
                    }
                }

                if (senderCert == null) {
                    throw new VerificationException(201,
                            "Could not find a certificate matching the signature. The expected certificate's serial number is: " + serialNumber + ".");
                }

            } else {
                // A certificate from the store must carry the signer's serial, otherwise the error
                // is code 201.
                senderCert = new CertificateStructure();
                senderCert.fromDer(baCert);
                byte[] baCurSn = senderCert.tbsCertificate.serialNumber.contents;
                if (!bytesEqual(baCurSn, baSn)) {
                    throw new VerificationException(201,
                            "The certificate specified does not match the signature. The expected certificate's serial number is: " + serialNumber + ".");
                }
            }

            RsaPublicKey publicKey = (RsaPublicKey) senderCert.tbsCertificate.subjectPublicKeyInfo.publicKey;
            // Decrypting the encrypted digest with the public key yields the DigestInfo bytes
            // parsed further below.
            byte[] decryptedHash = RsaEngine.publicDecrypt(digest, publicKey.modulus.contents, publicKey.publicExponent.contents);

            // The content digest is chosen by the message's digest OID, using the same names the
            // constructor used.
            if (messageDigestAlgorithm.algorithm.id.equals("1.2.840.113549.2.5")) {
                verPkg.algorithm = "md5";
                verPkg.digest = md5Hash;
            } else if (messageDigestAlgorithm.algorithm.id.equals("1.3.14.3.2.26")) {
                verPkg.algorithm = "sha1";
                verPkg.digest = sha1Hash;
            } else if (messageDigestAlgorithm.algorithm.id.equals("2.16.840.1.101.3.4.2.1")) {
                verPkg.algorithm = "sha-256";
                verPkg.digest = sha256Hash;
            } else if (messageDigestAlgorithm.algorithm.id.equals("2.16.840.1.101.3.4.2.2")) {
                verPkg.algorithm = "sha-384";
                verPkg.digest = sha384Hash;
            } else if (messageDigestAlgorithm.algorithm.id.equals("2.16.840.1.101.3.4.2.3")) {
                verPkg.algorithm = "sha-512";
                verPkg.digest = sha512Hash;
            } else if (messageDigestAlgorithm.algorithm.id.equals("2.16.840.1.101.3.4.2.4")) {
                verPkg.algorithm = "sha-224";
                verPkg.digest = sha224Hash;
            }

            byte[] messageDigest = ByteUtil.copy(verPkg.digest);
            byte[] expectedDigest = null;

            // Without authenticated attributes, the signature covers the content digest directly.
            if (!signerInfo.authenticatedAttributes.present) {
                expectedDigest = messageDigest;
            }

            // Using authenticated attributes.
            else {
                // With authenticated attributes, the signature covers the digest of the attribute
                // set's DER, and the content digest must equal the value of the message-digest
                // attribute instead.
                byte[] baSwap = signerInfo.authenticatedAttributes.toDer();
                // Re-tag as a SET before hashing.
                baSwap[0] = 49;
                expectedDigest = Pkcs7Verifier.computeDigest(baSwap, messageDigestAlgorithm.algorithm.id);
                boolean bFound = false;

                for (int ix = 0; ix < signerInfo.authenticatedAttributes.count(); ix++) {
                    // This attribute type carries the digest of the signed content and must hold
                    // exactly one value.
                    if (((SignedAttribute) signerInfo.authenticatedAttributes.get(ix)).type.id.equals("1.2.840.113549.1.9.4")) {
                        Asn1Set messageDigestAttribute = ((SignedAttribute) signerInfo.authenticatedAttributes.get(ix)).values;
                        if (messageDigestAttribute.count() != 1) {
                            throw new VerificationException(196,
                                    "Could not find Message Digest in authenticatedAttributes.");
                        }

                        Asn1Object value = messageDigestAttribute.get(0);
                        OctetString attr = new OctetString();
                        // The value is read again as an OCTET STRING to get its contents.
                        attr.fromDer(value.toDer());

                        if (!bytesEqual(attr.contents, messageDigest)) {
                            throw new VerificationException(196,
                                    "Message digest mismatch in signature.");
                        }

                        bFound = true;
                    }

                    else if (((SignedAttribute) signerInfo.authenticatedAttributes.get(ix)).type.id.equals("1.2.840.113549.1.9.15")) {
                        Asn1Set capabilitiesAttribute = ((SignedAttribute) signerInfo.authenticatedAttributes.get(ix)).values;
                        if (capabilitiesAttribute.count() >= 1) {
                            verPkg.capabilities = buildCapabilitiesString(capabilitiesAttribute.get(0).contents);
                        }
                    }
                }

                // When attributes are present, bFound makes the message-digest attribute
                // mandatory.
                if (!bFound) {
                    throw new VerificationException(196,
                            "Unable to find message digest in signature.");
                }
            }

            DigestInfo digestInfo = new DigestInfo();
            // The digest inside the decrypted DigestInfo must equal the expected digest byte for
            // byte.
            digestInfo.fromDer(decryptedHash);
            byte[] decryptedDigest = digestInfo.digest.contents;

            if (!bytesEqual(expectedDigest, decryptedDigest)) {
                throw new VerificationException(196,
                        "Signature is not valid!");
            }

            // The returned certificate is built from the bytes actually used, either the store
            // entry's encoding or the embedded certificate's DER.
            verPkg.certificate = new CertificateEntry(baCert);

            return verPkg;
        }

        catch (Exception ex) {
            // ErrorExceptions keep their code; any other exception becomes code 196.
            if (ex instanceof ErrorException) {
                ErrorException sxEx = (ErrorException) ex;
                throw new VerificationException(sxEx, sxEx.getCode(),
                        sxEx.getMessage());
            }

            throw new VerificationException(ex, 196,
                    ErrorException.describe(ex));
        }
    }

    /**
     * Walks a run of TLV elements, takes the first value inside each, names it with
     * OidNames.describe, and joins the distinct names with commas in the order first seen.
     */
    private static String buildCapabilitiesString(byte[] baCapabilities) {
        Vector capabilities = new Vector();
        boolean found = false;

        while (baCapabilities.length > 0) {
            TlvReader tagObj = new TlvReader(baCapabilities);

            tagObj.readHeader(); // Read in header;

            // Stops at the first element whose tag lacks the 0x10 bit: a 0x30 tag passes, while
            // 0x06 ends the walk.
            if ((tagObj.getTag() & 0x10) !=
                    0x10) {
                break;
            }

            // stop if the element runs past the remaining data:
            if (tagObj.getLength() + tagObj.headerLength > baCapabilities.length) {
                break;
            }

            // Splits the current element off the front; baCapabilities shrinks on each pass, and
            // the loop ends once it is empty.
            byte[] baRead = new byte[tagObj.getLength() +
                    tagObj.headerLength];
            byte[] baRemain = new byte[baCapabilities.length -
                    baRead.length];
            System.arraycopy(baCapabilities, 0, baRead, 0, baRead.length);
            System.arraycopy(baCapabilities, baRead.length,
                    baRemain, 0, baRemain.length);
            baCapabilities = baRemain;

            tagObj = new TlvReader(baRead);
            tagObj.skipTag(); // Get past tag.
            String item = OidNames.describe(tagObj.readValue());
            found = false;

            // A linear search drops duplicates, so two elements naming the same OID produce a
            // single name.
            for (int iy = 0; iy < capabilities.size();
                 iy++) {
                if (capabilities.get(iy).equals(item)) {
                    found = true;
                    break;
                }
            }

            if (!found) {
                capabilities.add(item);
            }
        }

        String sb = "";

        for (int ix = 0; ix < capabilities.size();
             ix++) {
            if (ix == 0) {
                sb += capabilities.get(ix);
            } else {
                sb += "," + capabilities.get(ix);
            }
        }

        return sb;
    }

    /**
     * Collects content in the 65536-byte buffer; once the new data would fill it, buffered and new
     * bytes are hashed and written together and the buffer starts again at 0. With 65000 bytes
     * buffered and 600 new, one 65600-byte write happens. Whatever is still buffered is flushed by
     * finishVerification.
     */
    public void bufferInput(byte buf[],
                            int off,
                            int len) {
        // Because of >=, the copy into buffer below runs only when the total stays below the
        // buffer size, so it always fits.
        if (bufferedLength + len >= buffer.length) {
            // Flush the buffered data together with the new data.
            byte[] tmpBuffer = new byte[bufferedLength + len];
            System.arraycopy(buffer, 0, tmpBuffer, 0, bufferedLength);
            System.arraycopy(buf, off, tmpBuffer, bufferedLength, len);

            updateDigestsRange(tmpBuffer, 0, tmpBuffer.length);

            contentSink.write(tmpBuffer, 0, tmpBuffer.length);
            bufferedLength = 0;
        }

        else {
            System.arraycopy(buf, off, buffer, bufferedLength, len);
            bufferedLength += len;
        }
    }

    /**
     * Scans the parsed headers for Content-Type and takes micalg and boundary from the parameters
     * after the first ';'. A value that is already set is not overwritten, so the earliest header
     * wins, and scanning stops once both are set.
     */
    private void parseContentType(String contentType, String[] micAlgorithm, String[]
            boundary) throws ErrorException {
        boundary[0] = "";
        micAlgorithm[0] = "";
        Vector contentTypeHeaders = new Vector();

        HeaderParser.parse(contentTypeHeaders, contentType);

        for (int ix = 0; ix < contentTypeHeaders.size(); ix++) {
            HeaderField hif = (HeaderField)
                    contentTypeHeaders.elementAt(ix);

            if (hif.nameEquals("Content-Type")) {
                if (micAlgorithm[0].length() <= 0 || boundary[0].length() <= 0) {
                    String headerValue = hif.getValue();
                    int spot = headerValue.indexOf(';');

                    if (spot > 0) {
                        String typeValue = headerValue.substring(spot + 1).trim();
                        Vector attrs = ParameterParser.parse(typeValue);

                        if (micAlgorithm[0].length() <= 0) {
                            micAlgorithm[0] = ParameterParser.getValue(attrs, "micalg");
                        }

                        if (boundary[0].length() <= 0) {
                            boundary[0] = ParameterParser.getValue(attrs, "boundary");
                        }
                    }
                }

                if ((micAlgorithm[0].length() > 0) && (boundary[0].length() > 0)) {
                    break;
                }
            }
        }
    }

    /**
     * Two nulls are equal; one null, or a length mismatch, is unequal; otherwise the arrays are
     * compared byte by byte.
     */
    public static boolean bytesEqual(byte[] b1,
                                     byte[] b2) {
        if ((b1 == null) && (b2 == null)) {
            return true;
        }

        if ((b1 == null) || (b2 == null)) {
            return false;
        }

        if (b1.length != b2.length) {
            return false;
        }

        for (int ix = 0; ix < b1.length; ix++) {
            if (b1[ix] != b2[ix]) {
                return false;
            }
        }

        return true;
    }

    /**
     * Maps a digest OID to the hash name used elsewhere and hashes src; an unknown OID gives code
     * 220, and hash failures are wrapped in ErrorException.
     */
    private static byte[] computeDigest(byte[] src,
                                        String messageDigestAlgOid) throws ErrorException {
        String algorithm = "";

        if (messageDigestAlgOid.equals("1.2.840.113549.2.5")) {
            algorithm = "md5";
        } else if (messageDigestAlgOid.equals("1.3.14.3.2.26")) {
            algorithm = "sha1";
        } else if (messageDigestAlgOid.equals("2.16.840.1.101.3.4.2.1")) {
            algorithm = "sha-256";
        } else if (messageDigestAlgOid.equals("2.16.840.1.101.3.4.2.2")) {
            algorithm = "sha-384";
        } else if (messageDigestAlgOid.equals("2.16.840.1.101.3.4.2.3")) {
            algorithm = "sha-512";
        } else if (messageDigestAlgOid.equals("2.16.840.1.101.3.4.2.4")) {
            algorithm = "sha-224";
        } else {
            throw new ErrorException(220,
                    "Unable to compute message digest.");
        }

        try {
            return HashUtil.hash(algorithm, src);
        }

        catch (CryptoException ex) {
            throw new ErrorException(ex);
        }
    }

    /**
     * Looks at no more than the first 5000 bytes: if each is whitespace or lies between 43 and
     * 'z', the whole array is base64-decoded, and otherwise a copy is returned. Java bytes are
     * signed, so any byte of 0x80 or above is negative and forces the copy.
     */
    private static byte[] decodeIfEncoded(byte[] buf) throws ErrorException {
        int min = 5000;

        if (buf.length < 5000) {
            min = buf.length;
        }

        for (int ix = 0; ix < min; ix++) {
            if (((buf[ix] >= 43) || (buf[ix] == ' ') || (buf[ix] == '\r') || (buf[ix] == '\n') || (buf[ix] == '\t')) &&
                    (buf[ix] <= 'z')) {
                continue;

            }

            return ByteUtil.copy(buf);
        }

        return ByteUtil.decodeBase64(buf);
    }

    private void updateDigests(byte[] buf) {
        updateDigestsRange(buf, 0, buf.length);
    }

    /**
     * Feeds the same range to every digest that exists; any failure becomes code 220.
     */
    private void updateDigestsRange(byte[] buf, int offset, int length) {
        try {
            if (md5Digest != null) {
                md5Digest.update(buf, offset, length, buf, 0);
            }
            if (sha1Digest != null) {
                sha1Digest.update(buf, offset, length, buf, 0);
            }
            if (sha256Digest != null) {
                sha256Digest.update(buf, offset, length, buf, 0);
            }
            if (sha384Digest != null) {
                sha384Digest.update(buf, offset, length, buf, 0);
            }
            if (sha512Digest != null) {
                sha512Digest.update(buf, offset, length, buf, 0);
            }
            if (sha224Digest != null) {
                sha224Digest.update(buf, offset, length, buf, 0);
            }
        }

        catch (Exception e) {
            throw new ErrorException(220, "Unable to calculate message digest.");
        }
    }

    /**
     * Returns null for a digest that was never created; otherwise it finishes the digest with
     * empty input and returns what CryptoUtil.getEncodedKey reads from it, which verifySigner uses
     * as the content digest.
     */
    private byte[] finalizeDigest(HashFunction digest) {
        if (digest == null) {
            return null;
        }

        try {
            digest.finish(new byte[0], 0, 0);
        }

        catch (Exception e) {
            throw new ErrorException(220, "Unable to calculate message digest.");
        }

        return CryptoUtil.getEncodedKey(digest);
    }

    private static byte[] canonicalizeLineEndings(byte[] buf) {
        // Null or empty input is returned unchanged.
        if (buf == null || buf.length <= 0) {
            return buf;
        }

        ByteAccumulator builder = new ByteAccumulator();
        builder.append(buf);

        // Replace each \n with \r\n.
        builder.replace(ByteConstants.LF, ByteConstants.CRLF);

        // Replace all \r\r\n with \r\n.
        byte[] crCrLf = new byte[]{13, 13, 10};
        // This second pass repairs line breaks that were already CRLF, which the first pass turned
        // into CR CR LF: "a\r\nb\n" becomes "a\r\r\nb\r\n" and then "a\r\nb\r\n".
        builder.replace(crCrLf, ByteConstants.CRLF);

        return builder.toByteArray();
    }

}
