/*
 * Receives the outcome of an HTTP request: one method per failure kind, from an unavailable
 * network, timeouts and I/O errors to bad JSON, malformed URLs and HTTP status errors, plus
 * onJsonResponse for success and onError taking any Exception.
 */
package app.net.callback;

import com.tencent.open.utils.HttpUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public interface NetworkErrorCallback {
    void onNetworkUnavailable(HttpUtils.NetworkUnavailableException e);
    void onJsonError(JSONException e);
    void onMalformedUrl(MalformedURLException e);
    void onConnectTimeout(ConnectTimeoutException e);
    void onSocketTimeout(SocketTimeoutException e);
    void onIoError(IOException e);
    void onHttpStatusError(HttpUtils.HttpStatusException e);
    void onJsonResponse(JSONObject response);
    void onError(Exception e);
}
