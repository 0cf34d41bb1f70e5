/*
 * Performs one HTTP request on an AsyncTask worker thread, sending the parameter map either as a
 * JSON body or as a URL-encoded form, and delivers the outcome only through the listener, since
 * doInBackground always returns null. Nothing happens at all when ReportManager reports itself
 * disabled. A 200 response with a parser is read line by line, parsed into a JSONObject and turned
 * into a LoadResult by the parser. Failures reach the listener as LoadError code 0 (request or
 * connection exception), 1 (parsing or success-callback exception) or 2 (non-200 status or no
 * parser).
 */
package com.vivo.unionsdk.net;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.vivo.unionsdk.task.ReportManager;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.MapUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import guard.strings.strings.codec.codec.StringDecoder;
import guard.strings.strings.codec.codec.StringDecoder2;

public class DataLoadTask extends AsyncTask {

    /**
     * Optional; every notification is guarded by a null check, so a null listener simply drops all
     * results.
     */
    private LoadCallback listener;

    /**
     * A null map means no request body is written; a non-null map is changed in place, because the
     * extra pair is put into it before sending.
     */
    private HashMap params;

    private String url;

    /**
     * Without a parser, even a 200 response is reported as code 2.
     */
    private BaseDataParser parser;

    private boolean json = false;

    public DataLoadTask(HashMap params, String url, LoadCallback listener, BaseDataParser parser) {
        this.params = params;
        this.url = url;
        this.listener = listener;
        this.parser = parser;
    }

    /**
     * Joins URL-encoded key=value pairs with '&' and keeps a trailing '&', e.g. {a: "1 2"} gives
     * "a=1+2&"; a null value becomes an empty string, an empty charset means UTF-8, and an
     * unsupported charset returns null.
     */
    private String encodeParams(Map<String, String> params, String encoding) {
        if (TextUtils.isEmpty(encoding)) {
            encoding = StandardCharsets.UTF_8.name();
        }

        StringBuilder stringBuilder = new StringBuilder();

        try {

            for(Map.Entry<String,String> entry : params.entrySet()) {

                String encodedName = URLEncoder.encode(entry.getKey(), encoding);
                String value = entry.getValue();
                String encodedValue = (value == null) ? "" : URLEncoder.encode(value, encoding);
                stringBuilder.append(encodedName).append('=').append(encodedValue).append('&');
            }

            return stringBuilder.toString();

        } catch (UnsupportedEncodingException e){
            return null;
        }
    }

    @Override
    public Object doInBackground(Object[] objects) {

        // The check comes before any connection is opened, so a disabled run never calls the
        // listener.
        if(!ReportManager.getInstance().isEnabled()) {
            return null;
        }

        HttpURLConnection conn = null;
        InputStream resultStream = null;
        try {

            URL url = new URL(this.url);

            conn = (HttpURLConnection) url.openConnection();
            String method = StringDecoder.decode(new byte[]{}, 232);
            // POST: the body below is written whenever there are parameters
            conn.setDoOutput(params != null);
            // An empty method string leaves the connection's default request method in place.
            if (!TextUtils.isEmpty(method)) {
                conn.setRequestMethod(method);
            }
            // Only connecting is bounded to 5000 ms; reading uses the connection's default
            // timeout.
            conn.setConnectTimeout(5000);
            conn.setDoInput(true);

            if(json) {
                conn.setRequestProperty(StringDecoder.decode(new byte[]{}, 51), StringDecoder2.decode(new byte[]{}, 88));
            }

            if(params != null) {

                // Add the extra key/value pair supplied for these parameters before sending them
                String[] versionInfoArray = MapUtils.getParamPair(params);
                String versionKey = null;
                String versionValue = null;
                // The pair is used only when at least two elements come back and both are
                // non-empty; it overwrites any existing entry with the same key.
                if(versionInfoArray.length > 1) {
                    versionKey = versionInfoArray[0];
                    versionValue = versionInfoArray[1];
                }
                if(!TextUtils.isEmpty(versionKey) && !TextUtils.isEmpty(versionValue)) {
                    params.put(versionKey, versionValue);
                }

                PrintWriter out = new PrintWriter(conn.getOutputStream());
                // A null result from encodeParams makes write throw, which ends up in the outer
                // catch as code 0.
                String result = json ? new JSONObject(params).toString() : encodeParams(params, StringDecoder.decode(new byte[]{}, 219));
                out.write(result);
                out.flush();
                out.close();
            }

            final int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK && parser != null) {

                resultStream = conn.getInputStream();
                String charset = StringDecoder.decode(new byte[]{}, 160);
                BufferedReader reader = new BufferedReader(new InputStreamReader(resultStream,
                        TextUtils.isEmpty(charset) ? StandardCharsets.UTF_8.name() : charset));
                StringBuffer stringBuffer = new StringBuffer();
                String str;
                // readLine strips line terminators, so a separator is appended after every line,
                // the last one included.
                while ((str = reader.readLine()) != null) {
                    stringBuffer.append(str);
                    stringBuffer.append(StringDecoder.decode(new byte[]{}, 36));
                }
                try {
                    // The success callback sits inside this try, so an exception it throws is also
                    // reported as code 1.
                    LoadResult loadResult = parser.parseData(new JSONObject(stringBuffer.toString()));
                    if(listener != null) {
                        listener.onDataLoadSucceeded(loadResult);
                    }
                } catch (Exception e) {
                    if(listener != null) {
                        listener.onDataLoadFailed(new LoadError(1));
                    }
                    Logger.error(StringDecoder.decode(new byte[]{}, 42), StringDecoder2.decode(new byte[]{}, 254), e);
                }

            } else {

                if(listener != null) {
                    listener.onDataLoadFailed(new LoadError(2));
                }
            }

        } catch (Exception e) {

            // A malformed URL, connect, write or response-code failure ends up here as code 0.
            if(listener != null) {
                listener.onDataLoadFailed(new LoadError(0));
            }
            Logger.error(StringDecoder2.decode(new byte[]{}, 67), StringDecoder.decode(new byte[]{}, 82), e);

        } finally {
            // A close failure notifies the listener again with a null error, possibly after
            // success was already delivered.
            if(resultStream != null) {

                try {
                    resultStream.close();
                } catch (IOException e) {
                    Logger.error(StringDecoder.decode(new byte[]{}, 182), StringDecoder.decode(new byte[]{}, 90), e);
                    if(listener != null) {
                        listener.onDataLoadFailed(null);
                    }
                }
            }

            if(conn != null) {
                conn.disconnect();
            }
        }

        return null;
    }
}
