/*
 * Downloads a URL with a one-off HTTP GET and returns the body decoded as UTF-8, wrapped in a
 * Result.
 */
package andrei.brusentcov.common.android;

import java.io.ByteArrayOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownloadHelper {

    public static Result<String> GetFile(String url) {
        HttpClient httpClient = new DefaultHttpClient();
        HttpResponse httpResponse;
        ByteArrayOutputStream arrayStream = new ByteArrayOutputStream();
        String strResult = null;

        // Any failure, including network errors or a response without an entity, is swallowed,
        // leaving strResult null so the Result reports not OK.
        try {
            httpResponse = httpClient.execute(new HttpGet(url));
            httpResponse.getEntity().writeTo(arrayStream);
            strResult = arrayStream.toString("UTF-8");
        }
        catch (Throwable e) {
            //do nothing
        }
        finally {
            // Runs on success and failure alike, releasing the client's connections.
            httpClient.getConnectionManager().shutdown();
        }

        return new Result<String>(strResult);
    }
}
