// Stand-in for the platform's APK Signature Scheme v2 reader that the anti-fraud SDK carried: finds
// the APK Signing Block just before the ZIP central directory, takes its v2 block, and reads each
// signer's X.509 certificates. It reads, it does not verify the signatures.
package com.vivo.mobilead.antifraud.archive.zip;

import android.util.Pair;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

public final class CertificateParser {
    private static final long APK_SIG_BLOCK_MAGIC_LO = 0x20676953204b5041L;
    private static final long APK_SIG_BLOCK_MAGIC_HI = 0x3234206b636f6c42L;
    private static final int V2_BLOCK_ID = 0x7109871a;

    private CertificateParser() {
    }

    /** Where the v2 signature block lies in the APK. */
    public static final class SignatureInfo {
        public final ByteBuffer signatureBlock;

        SignatureInfo(ByteBuffer signatureBlock) {
            this.signatureBlock = signatureBlock;
        }
    }

    /** The signers' certificate chains, one array per signer. */
    public static final class Result {
        public final X509Certificate[][] certificates;

        Result(X509Certificate[][] certificates) {
            this.certificates = certificates;
        }
    }

    public static SignatureInfo locateCentralDirectory(RandomAccessFile apk) throws IOException {
        Pair<ByteBuffer, Long> eocd = ZipCentralDirectory.findEndOfCentralDirectory(apk);
        if (eocd == null) {
            throw new IOException("not a ZIP archive");
        }
        long cdOffset = ZipCentralDirectory.getCentralDirectoryOffset(eocd.first);
        if (cdOffset < 32) {
            throw new IOException("no APK Signing Block");
        }
        ByteBuffer footer = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
        apk.seek(cdOffset - 24);
        apk.readFully(footer.array());
        if (footer.getLong(8) != APK_SIG_BLOCK_MAGIC_LO || footer.getLong(16) != APK_SIG_BLOCK_MAGIC_HI) {
            throw new IOException("no APK Signing Block");
        }
        long blockSize = footer.getLong(0);
        if (blockSize < 24 || blockSize > Integer.MAX_VALUE - 8 || cdOffset - blockSize - 8 < 0) {
            throw new IOException("bad APK Signing Block size");
        }
        ByteBuffer block = ByteBuffer.allocate((int) (blockSize + 8)).order(ByteOrder.LITTLE_ENDIAN);
        apk.seek(cdOffset - blockSize - 8);
        apk.readFully(block.array());
        if (block.getLong(0) != blockSize) {
            throw new IOException("APK Signing Block sizes differ");
        }
        // id-value pairs between the leading size and the footer
        ByteBuffer pairs = slice(block, 8, block.capacity() - 24);
        while (pairs.hasRemaining()) {
            long len = pairs.getLong();
            if (len < 4 || len > pairs.remaining()) {
                throw new IOException("bad APK Signing Block entry");
            }
            int next = pairs.position() + (int) len;
            int id = pairs.getInt();
            if (id == V2_BLOCK_ID) {
                return new SignatureInfo(slice(pairs, pairs.position(), next));
            }
            pairs.position(next);
        }
        throw new IOException("no v2 signature in the APK Signing Block");
    }

    public static Result parseCertificates(RandomAccessFile apk, SignatureInfo info) throws IOException {
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            ByteBuffer signers = lengthPrefixed(info.signatureBlock.duplicate().order(ByteOrder.LITTLE_ENDIAN));
            List<X509Certificate[]> all = new ArrayList<>();
            while (signers.hasRemaining()) {
                // Only the signed data of each signer is read here, and of it only the
                // certificates. The signatures and public key that follow it are skipped. The
                // platform's v2 reader, by contrast, verifies each signature, compares the digests
                // with the APK's contents, and requires the public key to match the first
                // certificate.
                ByteBuffer signer = lengthPrefixed(signers);
                ByteBuffer signedData = lengthPrefixed(signer);
                lengthPrefixed(signedData); // digests
                ByteBuffer certs = lengthPrefixed(signedData);
                List<X509Certificate> chain = new ArrayList<>();
                while (certs.hasRemaining()) {
                    ByteBuffer der = lengthPrefixed(certs);
                    byte[] bytes = new byte[der.remaining()];
                    der.get(bytes);
                    chain.add((X509Certificate) factory.generateCertificate(new ByteArrayInputStream(bytes)));
                }
                if (chain.isEmpty()) {
                    throw new IOException("a signer has no certificate");
                }
                all.add(chain.toArray(new X509Certificate[0]));
            }
            if (all.isEmpty()) {
                throw new IOException("no signers");
            }
            return new Result(all.toArray(new X509Certificate[0][]));
        } catch (CertificateException | BufferUnderflowException e) {
            throw new IOException("bad v2 signature block", e);
        }
    }

    private static ByteBuffer slice(ByteBuffer source, int start, int end) {
        ByteBuffer dup = source.duplicate();
        dup.limit(end);
        dup.position(start);
        return dup.slice().order(ByteOrder.LITTLE_ENDIAN);
    }

    private static ByteBuffer lengthPrefixed(ByteBuffer source) throws IOException {
        if (source.remaining() < 4) {
            throw new IOException("truncated length prefix");
        }
        int len = source.getInt();
        if (len < 0 || len > source.remaining()) {
            throw new IOException("bad length prefix");
        }
        ByteBuffer result = slice(source, source.position(), source.position() + len);
        source.position(source.position() + len);
        return result;
    }
}
