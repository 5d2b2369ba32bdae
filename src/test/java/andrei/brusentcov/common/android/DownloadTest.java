/*
 * Robolectric tests for the download helpers against a real local HTTP server: a plain synchronous
 * fetch, a JSON object task, and a multi-file task that saves into the app's files directory. The
 * AsyncTask-based tests run the task, then repeatedly sleep and drain the main looper through
 * finish until the task reports FINISHED. Success and error callbacks append to calls, so each
 * assertion shows which path a download took.
 */
package andrei.brusentcov.common.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import andrei.brusentcov.common.android.tasks.DownloadFilesTask;
import andrei.brusentcov.common.android.tasks.DownloadJsonObject;
import andrei.brusentcov.common.android.tasks.FileInfo;
import andrei.brusentcov.common.android.tasks.IDownloadFilesProvider;
import andrei.brusentcov.common.android.tasks.IDownloadJsonProvider;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    HttpServer server;
    String base;
    final List<String> calls = new ArrayList<String>();
    Activity activity;

    /**
     * Target type for the JSON reply; its field names match the keys in the server's body.
     */
    public static class Item {
        String name;
        int count;
    }

    @Before
    public void setUp() throws Exception {
        // Binds to port 0, so the system picks a free port. Every path gets JSON whose count is
        // the path's length, so '/abc' gives 4, '/json' 5 and '/bb' 3. '/slow' waits 1 s first,
        // and '/missing' gets a 404 with no body.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            // The Cyrillic name makes the assertions fail unless the body is encoded and read back
            // as UTF-8.
            byte[] body = ("{\"name\":\"ракета\",\"count\":" + path.length() + "}").getBytes("UTF-8");
            if (path.equals("/slow"))
                sleep(1000);
            exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, path.equals("/missing") ? -1 : body.length);
            exchange.getResponseBody().write(path.equals("/missing") ? new byte[0] : body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * Polls for up to 100 rounds of 30 ms, about 3 s, running main-looper work each round so that
     * the task's result callbacks are delivered.
     */
    void finish(android.os.AsyncTask<?, ?, ?> task) {
        for (int i = 0; i < 100 && task.getStatus() != android.os.AsyncTask.Status.FINISHED; i++) {
            sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void getFileReturnsTheBodyOrAFailedResult() throws Exception {
        assertEquals("{\"name\":\"ракета\",\"count\":4}", DownloadHelper.GetFile(base + "/abc").GetObject());
        // With the server stopped, GetFile is expected to return a result whose IsOK is false,
        // rather than throw.
        server.stop(0);
        assertFalse(DownloadHelper.GetFile(base + "/abc").IsOK());
    }

    DownloadJsonObject<Item> json(String path, int timeout) {
        DownloadJsonObject<Item> task = new DownloadJsonObject<Item>(activity, base + path, timeout, Item.class, new IDownloadJsonProvider<Item>() {
            public void run(Item result) {
                calls.add(result.name + result.count);
            }

            public void runOnError() {
                calls.add("error");
            }
        });
        task.execute();
        return task;
    }

    @Test
    public void jsonIsParsedOrEndsInRunOnError() {
        finish(json("/json", 5000));
        assertEquals("[ракета5]", calls.toString());
        // The 100 ms timeout is shorter than the 1 s '/slow' reply. After the sleep, 100 ms of
        // looper time fires the timeout, and the task ends in runOnError.
        DownloadJsonObject<Item> slow = json("/slow", 100);
        sleep(300); // the download task posts its timeout as it starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        finish(slow);
        assertEquals("[ракета5, error]", calls.toString());
        // With no active network, the task reports runOnError even for a path that would succeed.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        finish(json("/json", 5000));
        assertEquals("[ракета5, error, error]", calls.toString());
    }

    DownloadFilesTask files(FileInfo... files) {
        DownloadFilesTask task = new DownloadFilesTask(activity, new IDownloadFilesProvider() {
            public void Run() {
                calls.add("done");
            }

            public void RunOnError() {
                calls.add("error");
            }
        });
        task.execute(files);
        // A dialog is showing as soon as the files task is executed; the success test below checks
        // that it is closed again.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return task;
    }

    @Test
    public void filesAreDownloadedIntoTheAppDirectoryOrEndInRunOnError() throws Exception {
        // Both downloads succeed, so Run is called once, and b.json holds the '/bb' reply with
        // count 3. A 404 for '/missing' ends in RunOnError.
        finish(files(FileInfo.n(base + "/a", "a.json"), FileInfo.n(base + "/bb", "b.json")));
        assertEquals("[done]", calls.toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("{\"name\":\"ракета\",\"count\":3}", new String(Files.readAllBytes(new File(activity.getFilesDir(), "b.json").toPath()), "UTF-8"));
        finish(files(FileInfo.n(base + "/missing", "c.json")));
        assertEquals("[done, error]", calls.toString());
    }
}
