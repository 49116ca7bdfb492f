/*
 * Triple-DES helpers that encrypt a string to Base64 and decrypt it back, plus helpers that fetch
 * a URL's body as text. The three cipher methods rebuild the same key and IV on every call, so
 * decode(encode(s)) returns s.
 */
package com.welvivio.dstmedicine.common.util;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DesUtil {

    private static final String encoding = "utf-8";
    private static final String secretKey = "REPLACE_WITH_32_CHAR_SECRET_KEY_";
    private static final String iv = "23456789";

    public static String encode(String uid) throws Exception {
        byte[] secretKeysBytes = secretKey.getBytes();
        // DESedeKeySpec needs at least 24 key bytes and uses only the first 24; getBytes() uses
        // the platform default charset.
        DESedeKeySpec desedeKeySpec = new DESedeKeySpec(secretKeysBytes);

        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
        SecretKey secretKey = keyFactory.generateSecret(desedeKeySpec);

        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        // CBC with a DESede cipher needs an 8-byte IV, and the IV string is 8 characters long.
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);

        // PKCS5 pads to a multiple of 8 bytes: a 5-byte uid becomes one 8-byte block, which Base64
        // renders as 12 characters; Base64.DEFAULT also wraps long output and adds a trailing
        // newline.
        byte[] encryptData = cipher.doFinal(uid.getBytes(encoding));
        return Base64.encodeToString(encryptData,Base64.DEFAULT);
    }

    public static String decode(String uid) throws Exception{
        byte[] secretKeysBytes = secretKey.getBytes();
        DESedeKeySpec desedeKeySpec = new DESedeKeySpec(secretKeysBytes);

        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
        SecretKey secretKey = keyFactory.generateSecret(desedeKeySpec);

        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);

        // Input not produced with this key and IV fails in doFinal with a padding or block-size
        // exception, which reaches the caller.
        byte[] decryptData = cipher.doFinal(Base64.decode(uid,Base64.DEFAULT));

        return new String(decryptData, encoding);
    }

    public static byte[] decodeByByte(String uid) throws Exception{
        byte[] secretKeysBytes = secretKey.getBytes();
        DESedeKeySpec desedeKeySpec = new DESedeKeySpec(secretKeysBytes);

        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
        SecretKey secretKey = keyFactory.generateSecret(desedeKeySpec);

        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);

        byte[] decryptData = cipher.doFinal(Base64.decode(uid,Base64.DEFAULT));

        return decryptData;
    }
    //读取网页内容
    public static String readJs2Str(final String urlString){
        // Blocks the calling thread on network I/O; returns null on a malformed URL or I/O failure
        // after printing the stack trace.
        try{
            URL url = new URL(urlString);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            InputStream in = conn.getInputStream();
            String htmlContent = readFromStream(in);
            return htmlContent;
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String readFromStream(final InputStream in) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // Copies 1024-byte chunks until read reports the end of the stream.
        for(int len; (len = in.read(buffer)) != -1; ) {
            baos.write(buffer, 0, len);
        }
        in.close();
        // Decodes the collected bytes with the platform default charset.
        String jsonHtml = baos.toString();
        baos.close();
        return jsonHtml;
    }
}
