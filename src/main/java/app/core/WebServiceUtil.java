/*
 * Posts JSON to web services over HTTP or HTTPS and returns the response body as a string. The
 * postToService variants go through postJsonWithTimeout. Unless told to stay internal, it first
 * calls resolveServiceUrl, which probes the internal host and switches to the external https host
 * if the probe fails. It then picks postHttps or postHttp by whether the URL contains "https".
 * Both post paths check connectivity, set timeouts, JSON headers and optional credentials, and
 * turn failures while sending or reading into text starting "Connection Error:". postHttps also
 * gzips the request and unzips gzip responses.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

public abstract class WebServiceUtil {

    // gets whether have active internet connection
    private static Boolean isNetworkAvailable(Context context) {
        // Counts as online only when an active network reports Wi-Fi, cellular, Ethernet or
        // Bluetooth transport.
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = connectivityManager.getActiveNetwork();
        if (network == null)
            return false;

        NetworkCapabilities activeNetwork = connectivityManager.getNetworkCapabilities(network);
        return activeNetwork != null && (activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
            || activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            || activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            || activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH));
    }

    // if User is inside the network, will check old server to verify if connected to the external or internal network
    // returns the correctly URL that should be used to execute service calls
    public static String resolveServiceUrl(Context context, String serviceUrl) throws IOException {
        // only check for inside closed network
        if (!serviceUrl.contains("intranet.example"))
            return serviceUrl;

        String urlToTest = serviceUrl.substring(0, serviceUrl.indexOf("corp/") + 5);
        Log.d("WebServiceUtl", "URL to check " + urlToTest);
        boolean fail = true;
        if (isNetworkAvailable(context)) {
            URL url = new URL(urlToTest);
            HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            try {
                // old server should have short timeouts
                urlConnection.setConnectTimeout(5000);
                urlConnection.setReadTimeout(10000);
                urlConnection.connect();
                int responseCode = urlConnection.getResponseCode();
                // Either 200 or 403 proves the host answered. Any other code, an IOException, or
                // no network leaves fail true.
                fail = !(responseCode == 403 ||
                        responseCode == 200); //some result returned so we know is correct url, even if it is incorrect permissions
            } catch (IOException ex) {
                Log.d("WebServiceUtl", String.valueOf(ex.getMessage()));
            } finally {
                // Releases the error stream before disconnecting.
                if (urlConnection.getErrorStream() != null)
                    urlConnection.getErrorStream().close();
                urlConnection.disconnect();
            }
        }
        // old server down, return external url
        if (fail)
            return serviceUrl.replace("intranet.example", "services.example").replace("http:", "https:");
        return serviceUrl;
    }

    private static void closeQuietly(InputStream s) {
        try {
            //noinspection ConstantConditions
            s.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static String readStream(InputStream input) throws IOException {
        try {
            try (InputStreamReader inputStream = new InputStreamReader(input)) {
                BufferedReader bufferedReader = new BufferedReader(inputStream);
                StringBuilder stringBuilder =  new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    // Every line gets a trailing "\n", so CRLF bodies come back LF-terminated and
                    // an empty stream gives "".
                    stringBuilder.append(line).append("\n");
                }
                return stringBuilder.toString();
            }
        } finally {
            try {
                //noinspection ConstantConditions
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String postJson(Context context, String urlTo, String data, String user, String pass, boolean stayInternal) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        // The default timeout is 30000 ms, applied separately to connect and to read.
        return postJsonWithTimeout(context, urlTo, data, user, pass, stayInternal, 30000);
    }

    public static String postJsonWithTimeout(Context context, String urlTo, String data, String user, String pass, boolean stayInternal, int timeout) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        Log.d("WebServiceUtl", "Stay Internal is " + stayInternal);
        if (!stayInternal) {
            // When stayInternal is true the probe is skipped and the URL is used exactly as given.
            urlTo = resolveServiceUrl(context, urlTo);
        }
        // The path is chosen by substring, so any URL containing "https" takes the TLS path.
        if (urlTo.contains("https"))
            return postHttps(context, urlTo, data, user, pass, timeout);
        else
            return postHttp(context, urlTo, data, user, pass, timeout);
    }

    public static String postToService(String urlTo, String data, String ws_userId, String ws_password) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        // Uses the application instance as the Context, so MobileApp must already be constructed.
        return postJson(MobileApp.getInstance(), urlTo, data, ws_userId, ws_password, false);
    }

    public static String postToServiceInternal(String urlTo, String data, String ws_userId, String ws_password, boolean stayInternal) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        return postJson(MobileApp.getInstance(), urlTo, data, ws_userId, ws_password, stayInternal);
    }

    private static String postHttp(Context context, String urlTo, String json, String ws_userId, String ws_password, int timeOut) throws IOException {
        if (!isNetworkAvailable(context)) {
            // No network yields the same "Connection Error:" prefix as I/O failures, and no
            // request is made.
            return "Connection Error: There is no data connection.\nPlease check your wifi or cell connection.";
        }
        URL url = new URL(urlTo);
        HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        try {

            urlConnection.setConnectTimeout(timeOut);
            urlConnection.setReadTimeout(timeOut);
            urlConnection.setRequestMethod("POST");

            urlConnection.setRequestProperty("Accept", "application/json");
            urlConnection.setRequestProperty("Content-type", "application/json");

            // Credentials are installed only when both values are non-empty. setDefault is
            // process-wide. The tried flag supplies them once and returns null on a second
            // challenge, so a rejected login is not retried endlessly.
            if (ws_userId != null && ws_userId.length() > 0 && ws_password != null && ws_password.length() > 0) {
                final boolean[] tried = {false};
                Authenticator.setDefault(new Authenticator() {
                    protected PasswordAuthentication getPasswordAuthentication() {
                        if (!tried[0]) {
                            tried[0] = true;
                            return new PasswordAuthentication(ws_userId, ws_password.toCharArray());
                        } else {
                            return null;
                        }
                    }
                });
            }
            urlConnection.setDoOutput(true);
            // the request has to be configured before the output stream connects
            try (OutputStream out = new BufferedOutputStream(urlConnection.getOutputStream())) {
                out.write(json.getBytes());
                out.flush();

                // The response is read while the output stream is still open, and both close after
                // readStream returns.
                try (BufferedInputStream bi = new BufferedInputStream(urlConnection.getInputStream())) {
                    return readStream(bi);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            String err;
            // The exception message is preferred; when it is null, the full stack trace text is
            // returned instead.
            if (e.getMessage() != null) {
                err = e.getMessage();
            } else {
                StringWriter writer = new StringWriter();
                e.printStackTrace(new PrintWriter(writer));
                err = writer.toString();
            }
            return "Connection Error: " + err;
        } finally {
            // Disconnects whether the call returned a body, an error string or threw.
            urlConnection.disconnect();
        }
    }

    private static String postHttps(Context context, String urlTo, String json, final String ws_userId, final String ws_password, int timeOut) throws IOException, KeyManagementException, NoSuchAlgorithmException {
        if (Boolean.FALSE.equals(isNetworkAvailable(context))) {
            return "Connection Error: There is no data connection.\nPlease check your wifi or cell connection.";
        }
        URL url = new URL(urlTo);

        HttpsURLConnection urlConnection = (HttpsURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
        try (ByteArrayOutputStream bo = new ByteArrayOutputStream()) {
            SSLSocketFactory factory = new TlsSocketFactory();
            urlConnection.setSSLSocketFactory(factory);
            urlConnection.setConnectTimeout(timeOut);
            urlConnection.setReadTimeout(timeOut);
            urlConnection.setRequestMethod("POST");

            urlConnection.setRequestProperty("Accept", "application/json");
            urlConnection.setRequestProperty("Content-type", "application/json");

            if (ws_userId != null && ws_userId.length() > 0 && ws_password != null && ws_password.length() > 0) {
                final boolean[] tried = {false};
                Authenticator.setDefault(new Authenticator() {
                    protected PasswordAuthentication getPasswordAuthentication() {
                        if (!tried[0]) {
                            tried[0] = true;
                            return new PasswordAuthentication(ws_userId, ws_password.toCharArray());
                        } else {
                            return null;
                        }
                    }
                });
            }

            urlConnection.setDoOutput(true);
            // Content-Encoding tells the server the body is gzip, and Accept-Encoding asks for a
            // gzip reply.
            urlConnection.setRequestProperty("Content-Encoding", "gzip");
            urlConnection.setRequestProperty("Accept-Encoding", "gzip");
            OutputStream bi = new GZIPOutputStream(bo);
            bi.write(json.getBytes());
            bi.flush();
            // Closing the gzip stream writes its trailer into bo; without this, toByteArray would
            // return an incomplete archive.
            bi.close();
            byte[] bytes = bo.toByteArray();
            OutputStream out = new BufferedOutputStream(urlConnection.getOutputStream());
            out.write(bytes);
            out.flush();
            InputStream in;
            // The response is unzipped only when the server labels it gzip, compared
            // case-insensitively; otherwise it is read as is.
            if (urlConnection.getContentEncoding() != null && urlConnection.getContentEncoding().equalsIgnoreCase("gzip"))
                in = new GZIPInputStream(urlConnection.getInputStream());
            else
                in = new BufferedInputStream(urlConnection.getInputStream());

            return readStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            String err;
            if (e.getMessage() != null) {
                err = e.getMessage();
            } else {
                StringWriter writer = new StringWriter();
                e.printStackTrace(new PrintWriter(writer));
                err = writer.toString();
            }
            return "Connection Error: " + err;
        } finally {
            urlConnection.disconnect();
        }
    }
}
