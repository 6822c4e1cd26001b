/*
 * Computes an MD5 fingerprint of an installed package's first signing certificate and returns it
 * as lowercase hex. getMD5Info fetches the signatures, and getMd5 passes the certificate bytes to
 * encryptionMD5, which hashes them and hex-encodes the digest.
 */
package com.talverel.dev.telugu.speechtotext;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class GetMD5Info {

    public static String getMD5Info(Context context, String packageName) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Only the first signature is used. Any failure, including an unknown package or an
            // empty signatures array, is caught and yields "".
            String oktool = getMd5(packageInfo.signatures[0]);
            Log.e("Project MD5 :", oktool.trim());

            return oktool;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Get the md5 value of a signing signature
     *
     * @param signature
     * @return
     */
    private static String getMd5(Signature signature) {
        String gg = encryptionMD5(signature.toByteArray());
        return gg;
    }

    /**
     * MD5 digest as a lowercase hex string
     *
     * @param byteStr byte array
     * @return MD5 string
     */
    public static String encryptionMD5(byte[] byteStr) {
        MessageDigest messageDigest = null;
        StringBuffer md5StrBuff = new StringBuffer();

        try {
            messageDigest = MessageDigest.getInstance("MD5");

            messageDigest.reset();

            messageDigest.update(byteStr);

            byte[] byteArray = messageDigest.digest();

            for (int i = 0; i < byteArray.length; i++) {
                // Integer.toHexString drops leading zeros, so single-digit bytes get a "0" prefix:
                // 0x0A becomes "a" and is written as "0a", while -1 masked with 0xFF becomes 255
                // and is written as "ff". A 16-byte digest therefore always gives 32 characters.
                if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                    md5StrBuff.append("0").append(
                            Integer.toHexString(0xFF & byteArray[i]));
                } else {
                    md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // If MD5 is unavailable, the buffer is still empty and "" is returned.
        return md5StrBuff.toString();
    }

}
