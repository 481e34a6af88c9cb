package crypto;

/**
 * One mixing round over a shared CipherState. The rounds update the state words in place; the
 * byte arrays are part of the signature that they share.
 */
interface BlockTransform {
    void transform(byte[] input, byte[] output);
}
