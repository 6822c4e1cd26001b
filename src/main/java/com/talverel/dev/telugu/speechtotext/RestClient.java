/*
 * Sends one HTTP request from the pairs given to addParam: execute URL-encodes them as UTF-8, puts
 * them in the URL query or the POST body, and keeps the reply text for getResponse, which is null
 * until an execute call completes.
 */
package com.talverel.dev.telugu.speechtotext;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A plain HTTP call to one URL with form parameters; execute(0) sends them as a GET query, any
 * other value as a POST form body. The reply body is kept for getResponse.
 */
public class RestClient {
    private final String url;
    /**
     * Insertion order fixes the order of pairs in the query; adding a name again replaces its
     * value but keeps its first position.
     */
    private final Map<String, String> params = new LinkedHashMap<>();
    private String response;

    public RestClient(String url) {
        this.url = url;
    }

    public void addParam(String name, String value) {
        params.put(name, value);
    }

    public void execute(int method) throws IOException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            // For example q="a b" then to="te" gives q=a+b&to=te; a null name or value makes
            // URLEncoder throw a NullPointerException.
            query.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        boolean is_get = method == 0;
        // With no parameters a GET uses the bare URL, with no trailing question mark.
        String target = is_get && query.length() > 0 ? url + "?" + query : url;
        HttpURLConnection connection = (HttpURLConnection) new URL(target).openConnection();
        try {
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(60000);
            if (!is_get) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(query.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            // Codes of 400 and up are read from the error stream, so a failed call still yields
            // its body; when that stream is null the response becomes an empty string.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[4096];
                    int length;
                    while ((length = stream.read(buffer)) != -1) {
                        body.write(buffer, 0, length);
                    }
                }
            }
            response = body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    public String getResponse() {
        return response;
    }
}
