/*
 * Stand-in for Fabric's HTTP helper (io.fabric.sdk.android.services.network): only its Base64
 * encoder is used.
 */
package io.fabric.sdk.android.services.network;

public class HttpRequest {

    public static class Base64 {

        /** Standard Base64 with padding, no line breaks. */
        public static String encodeBytes(byte[] source) {
            return java.util.Base64.getEncoder().encodeToString(source);
        }
    }
}
