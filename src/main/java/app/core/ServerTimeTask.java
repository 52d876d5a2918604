/*
 * Reads the server time from a URL's Date header off the main thread. Back on the main thread, it
 * builds a JSON payload from that timestamp and the host configuration fields. It encrypts the
 * payload with key material derived from a digest of the API key, encodes it, and gives it to the
 * callback as an ExtraDataRequest with status 0. A network failure sends timestamp 0 and an
 * encryption failure sends empty text; both are only logged.
 */
package app.core;

import android.os.AsyncTask;

import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServerTimeTask extends AsyncTask {

    /**
     * Must be a ValueHolder when not null, because onPostExecute casts it; a null callback skips
     * all the work.
     */
    public Callback2 callback;

    public interface Callback2 {
    }

    public ServerTimeTask(Callback2 callback2) {
        this.callback = callback2;
    }

    public Object doInBackground(Object[] objArr) {
        long date;
        String[] strArr = (String[]) objArr;
        try {
            // Only the first URL argument is used; any failure, including a malformed URL, is
            // caught below.
            URLConnection openConnection = new URL(strArr[0]).openConnection();
            // The 3000 ms limit covers connecting only. getDate gives milliseconds, so a header
            // worth 5,250 ms becomes 5 s, and a missing header reads as 0.
            openConnection.setConnectTimeout(3000);
            openConnection.connect();
            // Server time in seconds, taken from the response's Date header
            date = openConnection.getDate() / 1000;
        } catch (Exception e) {
            CommonUtils.logError(e);
            // Zero stands for an unknown time and is still sent in the payload.
            date = 0;
        }
        return date;
    }

    @Override
    public void onPostExecute(Object obj) {
        Long longValue = (Long) obj;
        Callback2 callback2 = this.callback;
        if (callback2 != null) {
            long longValue2 = longValue;
            ValueHolder valueHolder = (ValueHolder) callback2;
            ExtraDataRequest extraDataRequest = new ExtraDataRequest();
            Long valueOf = longValue2;
            HostConfig hostConfig = HostConfigStore.get();
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("type", "native");
                jSONObject.put("timestamp", valueOf);
                jSONObject.put("host_api_key", hostConfig.apiKey);
                jSONObject.put("host_pkgname", hostConfig.packageName);
                jSONObject.put("host_key_hash", hostConfig.keyHash);
                jSONObject.put("bduss_sign", StringFormat.digestHex(new TokenEncoder().encode(hostConfig.sessionToken).getBytes()));
                jSONObject.put("pkgname", hostConfig.packageName);
                jSONObject.put("key_hash", hostConfig.keyHash);
                jSONObject.put("app_id", hostConfig.apiKey);
            } catch (JSONException e) {
                // A failed put is only logged, so the payload may be encrypted with some fields
                // missing.
                CommonUtils.logError(e);
            }
            // The first 16 characters of the hash and its reversed last 16 characters feed the encryption
            String hash = StringFormat.digestHex(LogBuilder.create("").append(hostConfig.apiKey).append("").toString().getBytes());
            // digestHex must return at least 16 characters, or substring throws. Example for a
            // 32-character hash h: encrypt gets h[0..16) as its second argument and h[16..32)
            // reversed as its third.
            String substring = hash.substring(0, 16);
            String stringBuffer = new StringBuffer(hash.substring(hash.length() - 16, hash.length())).reverse().toString();
            String s2 = "";
            try {
                String jSONObject2 = jSONObject.toString();
                AdTraceReporter cryptoUtil = new AdTraceReporter();
                byte[] i = cryptoUtil.encrypt(jSONObject2, substring, stringBuffer);
                s2 = StringCodec.encode(i);
            } catch (Exception e) {
                CommonUtils.logError(e);
            }
            extraDataRequest.text = s2;
            extraDataRequest.status = 0;
            // This runs on the main thread, because AsyncTask calls onPostExecute there.
            valueHolder.target.onSuccess(extraDataRequest);
        }
    }
}
