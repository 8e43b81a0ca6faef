/*
 * Builds the multipart body by hand around the raw bytes, using HttpClient for the timed
 * connection and for the reply check.
 */
package ru.nordavan.taxi.support;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import app.util.HttpClient;

/**
 * Uploads a JPEG as a multipart/form-data POST (field "file", file name "photo.jpg") and returns the
 * reply text.
 */
public final class MultipartUploader {

    public static String upload(String url, byte[] data) throws IOException {
        // The boundary carries the current time in milliseconds; it must not occur inside the JPEG
        // bytes.
        String boundary = "----TaxiBoundary" + System.currentTimeMillis();
        HttpURLConnection conn = HttpClient.open(url);
        try {
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream out = conn.getOutputStream();
            out.write(("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"file\"; filename=\"photo.jpg\"\r\n"
                    + "Content-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
            out.write(data);
            // The closing boundary ends in "--" to mark the last part.
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            out.close();
            // A non-2xx status comes back as IOException, and disconnect in finally runs either
            // way.
            return HttpClient.readReply(conn);
        } finally {
            conn.disconnect();
        }
    }
}
