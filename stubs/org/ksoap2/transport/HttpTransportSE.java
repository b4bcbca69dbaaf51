// Stand-in for HttpTransportSE of ksoap2-android (served only from its own repository): POSTs the
// envelope's SOAP 1.1 request to the URL with java.net.HttpURLConnection and a SOAPAction header, then
// parses the answer into the envelope. A SOAP Fault (usually sent with HTTP 500) is left in bodyIn;
// any other HTTP error throws IOException. With debug, request and response are logged.
package org.ksoap2.transport;

import android.util.Log;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpTransportSE {
    private static final String TAG = "HttpTransportSE";
    private static final int TIMEOUT_MS = 20000;

    private final String url;
    public boolean debug;

    public HttpTransportSE(String url) {
        this.url = url;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        String request = envelope.write();
        // When debug is set, ksoap2 keeps the request and response in its requestDump and
        // responseDump fields; this stub has no such fields and writes both to the log.
        if (debug) {
            Log.d(TAG, "POST " + url + " SOAPAction " + soapAction + "\n" + request);
        }
        byte[] requestBytes = request.getBytes(StandardCharsets.UTF_8);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            // The action is always quoted here, so a null action becomes "null" in quotes; ksoap2
            // sends the string as given, and a null action as an empty quoted string.
            connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            connection.setFixedLengthStreamingMode(requestBytes.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(requestBytes);
            }
            int status = connection.getResponseCode();
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in == null) {
                throw new IOException("HTTP " + status + " without a body from " + url);
            }
            byte[] response = readAll(in);
            if (debug) {
                Log.d(TAG, "HTTP " + status + "\n" + new String(response, StandardCharsets.UTF_8));
            }
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser parser = factory.newPullParser();
            parser.setInput(new ByteArrayInputStream(response), null);
            if (status < 400) {
                envelope.parse(parser);
                return;
            }
            try {
                envelope.parse(parser);
            } catch (XmlPullParserException e) {
                throw new IOException("HTTP " + status + " from " + url, e);
            }
            if (!(envelope.bodyIn instanceof SoapFault)) {
                throw new IOException("HTTP " + status + " from " + url);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n = input.read(buffer); n != -1; n = input.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
