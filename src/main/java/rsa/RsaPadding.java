package rsa;

import static app.strings.StringLookup.lookup;

import java.security.DigestException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.MGF1ParameterSpec;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.spec.OAEPParameterSpec;
import javax.crypto.spec.PSource;

public final class RsaPadding {
    private static final int PKCS1_BLOCK_TYPE_01 = 1;
    private static final int PKCS1_BLOCK_TYPE_02 = 2;

    private static final int NO_PADDING = 3;
    private static final int OAEP_PADDING = 4;
    private final int paddingType;
    private final int maxDataSize;
    private final int keySize;

    private byte[] labelHash;
    private MessageDigest hashDigest;
    private MessageDigest mgfDigest;
    private SecureRandom random;

    private RsaPadding(int in_paddingType, int in_keySize,
                       SecureRandom in_random,
                       OAEPParameterSpec in_igspec)
            throws InvalidAlgorithmParameterException, InvalidKeyException {
        paddingType = in_paddingType;
        this.keySize = in_keySize;
        random = in_random;
        if (in_keySize < 64) {
            throw new InvalidKeyException(lookup("",""));
        }
        switch (in_paddingType) {
            case PKCS1_BLOCK_TYPE_01:
            case PKCS1_BLOCK_TYPE_02:
                maxDataSize = in_keySize - 11;
                break;
            case NO_PADDING:
                maxDataSize = in_keySize;
                break;
            case OAEP_PADDING:
                String digestName = lookup("","");
                String mgfName = lookup("","");
                String labelString = "";
                byte[] labelBytes = null;
                try
                {
                    if(in_igspec != null)
                    {
                        digestName = in_igspec.getDigestAlgorithm();
                        labelString = in_igspec.getMGFAlgorithm();
                        if(!labelString.equalsIgnoreCase(lookup("","")))
                        {
                            throw new InvalidAlgorithmParameterException(lookup("","")+labelString);
                        }
                        MGF1ParameterSpec igp = (MGF1ParameterSpec) in_igspec.getMGFParameters();
                        mgfName = igp.getDigestAlgorithm();
                        PSource psrc = in_igspec.getPSource();
                        labelString = psrc.getAlgorithm();
                        if(!labelString.equalsIgnoreCase(lookup("","")))
                        {
                            throw new InvalidAlgorithmParameterException(lookup("","")+labelString);
                        }
                        PSource.PSpecified pss = (PSource.PSpecified) psrc;
                        labelBytes = pss.getValue();
                    }
                    hashDigest = MessageDigest.getInstance(digestName);
                    mgfDigest = MessageDigest.getInstance(mgfName);
                }catch(NoSuchAlgorithmException nask) {
                    throw new InvalidKeyException(lookup("","")+
                            digestName+lookup("",""),nask);
                }
                labelHash = digestLabel(hashDigest,labelBytes);
                int hlen = labelHash.length;
                maxDataSize = in_keySize - (2+(hlen*2));
                if(maxDataSize <= 0)
                {
                    throw new InvalidKeyException(lookup("","")+
                            digestName+lookup("","")+
                            mgfName);
                }
                break;
            default:
                throw new InvalidKeyException(lookup("","")+in_paddingType);
        }
    }
    public static RsaPadding create(int type, int keySize, SecureRandom inrandom)
        throws InvalidAlgorithmParameterException, InvalidKeyException
    {
        return new RsaPadding(type,keySize,inrandom,null);
    }
    public static RsaPadding create(int type, int keySize, SecureRandom inrandom,
                           OAEPParameterSpec spec)
        throws InvalidAlgorithmParameterException, InvalidKeyException
    {
        return new RsaPadding(type,keySize,inrandom,spec);
    }
    // Hashes of empty labels, cached per digest algorithm.
    private static final Map<String, byte[]> digestCache = Collections.synchronizedMap(new HashMap<String,byte[]>());
    private static byte[] digestLabel(MessageDigest digest, byte[] label) {
        byte[] labelHash;
        if ((label == null) || (label.length == 0)) {
            String digestAlg = digest.getAlgorithm();
            labelHash = digestCache.get(digestAlg);
            if (labelHash == null) {
                labelHash = digest.digest();
                digestCache.put(digestAlg, labelHash);
            }
        } else {
            labelHash = digest.digest(label);
        }
        return labelHash;
    }
    private byte[] encodePkcs1(byte[] decodedkey) {
        byte[] preEnc = new byte[this.keySize];
        System.arraycopy(decodedkey, 0, preEnc, keySize - decodedkey.length, decodedkey.length);
        int padLength = keySize - 3 - decodedkey.length;
        preEnc[0] = 0;
        preEnc[1] = (byte) paddingType;
        int index = 2;
        if (paddingType == PKCS1_BLOCK_TYPE_02) {
            if (random == null) {
                random = CryptoUtils.secureRandom;
            }
            // Non-zero random padding bytes, taken from the end of a 64-byte buffer downwards.
            byte[] rndBuf = new byte[64];
            int rndIndex = -1;
            while (padLength > 0) {
                if (rndIndex < 0) {
                    random.nextBytes(rndBuf);
                    rndIndex = rndBuf.length - 1;
                }
                int rnd = rndBuf[rndIndex--] & 0xFF;
                if (rnd != 0) {
                    preEnc[index++] = (byte) rnd;
                    padLength--;
                }
            }
        } else {
            while (padLength > 0) {
                preEnc[index++] = (byte) 0xFF;
                padLength --;
            }
        }
        return preEnc;
    }
    private byte[] decodePkcs1(byte[] decodedkey) throws BadPaddingException {
        // Every byte is examined and all checks are combined, so that the
        // outcome does not depend on where the padding first goes wrong.
        int bad = (decodedkey[0] & 0xFF) | ((decodedkey[1] & 0xFF) ^ this.paddingType);
        int zeroIndex = 0;
        int found = 0;
        for (int i = 2; i < decodedkey.length; i++) {
            int b = decodedkey[i] & 0xFF;
            int notFound = found ^ 1;
            int isZero = ((b - 1) >>> 31) & notFound;
            if (paddingType == PKCS1_BLOCK_TYPE_01) {
                bad |= notFound & (1 - isZero) & ((((b ^ 0xFF) - 1) >>> 31) ^ 1);
            }
            zeroIndex |= (-isZero) & i;
            found |= isZero;
        }
        bad |= found ^ 1;
        int pos = zeroIndex + 1;
        int len = decodedkey.length - pos;
        bad |= (maxDataSize - len) >>> 31;
        if (bad != 0) {
            throw new BadPaddingException(lookup("",""));
        }
        byte[] result = new byte[len];
        System.arraycopy(decodedkey, decodedkey.length - len, result, 0, len);
        return result;
    }
    private byte[] encodeOaep(byte[] decodedkey) throws BadPaddingException {
        if (random == null) {
            random = CryptoUtils.secureRandom;
        }
        int hlen = labelHash.length;
        byte[] seed = new byte[hlen];
        random.nextBytes(seed);
        byte[] pg = new byte[keySize];
        System.arraycopy(seed, 0, pg, 1, hlen);
        int dbLen = keySize - (1 + hlen);
        int stpos = keySize - decodedkey.length;
        System.arraycopy(labelHash, 0, pg, hlen + 1, hlen);
        pg[stpos - 1] = 1;
        System.arraycopy(decodedkey, 0, pg, stpos, decodedkey.length);

        // Mask the data block with the seed, then the seed with the masked data block.
        applyMgf1(pg, 1, hlen, pg, hlen + 1, dbLen);
        applyMgf1(pg, hlen + 1, dbLen, pg, 1, hlen);
        return pg;
    }
    private byte[] decodeOaep(byte[] decodedkey) throws BadPaddingException {
        int hlen = labelHash.length;
        int bad = decodedkey[0] & 0xFF;
        int dbLen = decodedkey.length - (1 + hlen);
        applyMgf1(decodedkey, 1 + hlen, dbLen,
                decodedkey, 1, hlen);
        applyMgf1(decodedkey, 1, hlen,
                decodedkey, 1 + hlen, dbLen);
        for (int i = 0; i < hlen; i++) {
            bad |= (labelHash[i] ^ decodedkey[1 + hlen + i]) & 0xFF;
        }
        int oneIndex = 0;
        int found = 0;
        for (int i = 1 + hlen + hlen; i < decodedkey.length; i++) {
            int b = decodedkey[i] & 0xFF;
            int notFound = found ^ 1;
            int isOne = (((b ^ 1) - 1) >>> 31) & notFound;
            int isZero = (b - 1) >>> 31;
            bad |= notFound & (1 - isOne) & (isZero ^ 1);
            oneIndex |= (-isOne) & i;
            found |= isOne;
        }
        bad |= found ^ 1;
        if (bad != 0)
            throw new BadPaddingException(lookup("",""));
        int pos = oneIndex + 1;
        int len = decodedkey.length - pos;
        byte[] result = new byte[len];
        System.arraycopy(decodedkey, pos, result, 0, len);
        return result;
    }
    // MGF1: XORs dstLen bytes of dst with the mask generated from the src range.
    private void applyMgf1(byte[] src, int srcOfs, int srcLen,
                           byte[] dst, int dstOfs, int dstLen) throws BadPaddingException {
        byte[] C = new byte[4];
        byte[] digest = new byte[20];
        while (dstLen > 0) {
            mgfDigest.update(src, srcOfs, srcLen);
            mgfDigest.update(C);
            try {
                mgfDigest.digest(digest, 0, digest.length);
            } catch (DigestException e) {
                throw new BadPaddingException(e.toString());
            }
            for (int i = 0; (i < digest.length) && (dstLen > 0); i++) {
                int outByte = (dst[dstOfs] ^ digest[i]);
                dst[dstOfs] = (byte) outByte;
                dstLen--;
                dstOfs++;
            }
            if (dstLen > 0) {
                for (int i = 3; (++C[i]) == 0 && (i > 0); i--) ;
            }
        }
    }
    public byte[] padRange(byte[] decodedrange,int offset,int count) throws BadPaddingException {
        byte[] prepped = CryptoUtils.copyRange(decodedrange,offset,count);
        return pad(prepped);
    }
    public byte[] pad(byte[] decodedkey) throws BadPaddingException {
        if (decodedkey.length > this.maxDataSize) {
            throw new BadPaddingException(lookup("","")+
                    (maxDataSize+1)+lookup("",""));
        }
        switch (paddingType) {
            case PKCS1_BLOCK_TYPE_01:
            case PKCS1_BLOCK_TYPE_02:
                return encodePkcs1(decodedkey);
            case NO_PADDING:
                return decodedkey;
            case OAEP_PADDING:
                return encodeOaep(decodedkey);
            default:
                throw new AssertionError();
        }
    }
    public int getMaxDataSize() {
        return maxDataSize;
    }

    public byte[] unpad(byte[] decodedkey) throws BadPaddingException {
        if (decodedkey.length != this.keySize) {
            throw new BadPaddingException(lookup("","")+keySize);
        }
        switch (paddingType) {
            case PKCS1_BLOCK_TYPE_01:
            case PKCS1_BLOCK_TYPE_02:
                return decodePkcs1(decodedkey);
            case NO_PADDING:
                return decodedkey;
            case OAEP_PADDING:
                return decodeOaep(decodedkey);
            default:
                throw new AssertionError();
        }
    }
}
