// Stands in for the QQ open SDK's com.tencent.open.utils.HttpUtils (not served): only its two
// nested exceptions, which NetworkErrorCallback takes as parameter types.
package com.tencent.open.utils;

public final class HttpUtils {

    public static class NetworkUnavailableException extends Exception {
        public NetworkUnavailableException(String message) {
            super(message);
        }
    }

    public static class HttpStatusException extends Exception {
        public HttpStatusException(String message) {
            super(message);
        }
    }
}
