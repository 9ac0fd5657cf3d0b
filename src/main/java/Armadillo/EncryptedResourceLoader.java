/*
 * Returns named entries from one bundled encrypted resource as input streams. of reads the
 * resource header and walks the entries in order until a name matches. It then decrypts that entry
 * with AES in CBC mode through decrypt and stores the plaintext in a static map shared by every
 * call. The key and IV come from md5 of a fixed string, so all entries share them.
 */
package Armadillo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptedResourceLoader {
    private static final String pass = "Armadillo";
    private static final String transformation = "AES/CBC/PKCS5Padding";
    /**
     * Maps each entry name to its decrypted bytes. An entry is added only when a scan finds its
     * name, and nothing here removes entries.
     */
    private static HashMap<String, byte[]> cache = new HashMap<>();

    /**
     * Streams the ciphertext through a CipherOutputStream in 1024-byte chunks. The output holds
     * the complete plaintext only after close, which finishes the cipher and strips the PKCS5
     * padding. Any failure is printed and null is returned.
     */
    private static byte[] decrypt(byte[] encrypted)  {
        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(encrypted);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // key and IV are both the middle 16 characters of the derived hash
            String key = md5(pass).substring(8, 24);
            // Sixteen hex characters give 16 bytes under an ASCII-compatible charset, which is
            // both an AES-128 key and the 16-byte IV that CBC requires.
            IvParameterSpec iv = new IvParameterSpec(key.getBytes());
            SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "AES");
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
            CipherOutputStream cipherOutputStream= new CipherOutputStream(byteArrayOutputStream, cipher);
            byte[] buf = new byte[1024];
            int r;
            while ((r = byteArrayInputStream.read(buf)) >= 0) {
                cipherOutputStream.write(buf, 0, r);
            }
            cipherOutputStream.close();
            return byteArrayOutputStream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // Each digest byte is written in octal, read back as decimal and printed as hex
    private static String md5(String s) {
        String result = "";
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] bytes = md.digest(s.getBytes());
            for (byte b : bytes) {
                // For example, byte 0xFF gives octal 377, which is parsed as decimal 377 and
                // printed as hex 179. Each piece is one to three characters long, so the string
                // length depends on the digest.
                result += Integer.toHexString(Integer.parseInt(Integer.toOctalString(b & 0xFF)));
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Resource layout: 9-byte tag, entry count, entry sizes, then for each entry
     * its name length, UTF-8 name and encrypted data.
     */
    public static InputStream of(String name) {
        InputStream inputStream = null;
        // A cache hit never opens the resource, and a fresh stream is built each time so every
        // caller starts reading at position zero.
        if (cache.containsKey(name)) {
            inputStream = new ByteArrayInputStream(cache.get(name));
        } else {
            DataInputStream dataInputStream = null;
            try {
                dataInputStream = new DataInputStream(EncryptedResourceLoader.class.getResourceAsStream("/Armadillo.res"));
                byte[] tagBytes = new byte[9];
                dataInputStream.readFully(tagBytes);
                String tag = new String(tagBytes);
                // Nine bytes is the length of pass. With any other header the method falls through
                // and returns null.
                if (pass.equals(tag)) {
                    // The first int is the entry count. The sizes follow in the same order as the
                    // entries, so each loop pass pairs one size with the next name read.
                    int[] sizes = readIntArray(dataInputStream, dataInputStream.readInt());
                    for (int size : sizes) {
                        int nameSize = dataInputStream.readInt();
                        byte[] nameBytes = new byte[nameSize];
                        dataInputStream.readFully(nameBytes);
                        String fileName = new String(nameBytes, "UTF-8");
                        if (fileName.equals(name)) {
                            byte[] bytes = new byte[size];
                            dataInputStream.readFully(bytes);
                            byte[] decryptData = decrypt(bytes);
                            // Later calls for this name are served from the cache without reopening
                            // the resource.
                            cache.put(fileName, decryptData);
                            return new ByteArrayInputStream(decryptData);
                        }
                        // Skipping the data of a non-matching entry leaves the stream at the next
                        // entry's name length.
                        dataInputStream.skip(size);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    dataInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Null here means the name was not cached and the scan either did not find it or failed.
        return inputStream;
    }

    private static int[] readIntArray(DataInputStream dataInputStream, int length)
            throws IOException {
        int[] result = new int[length];
        for (int i = 0; i < length; i++) {
            result[i] = dataInputStream.readInt();
        }
        return result;
    }
}
