/*
 * Unit tests for the plain-Java helpers: expiry checks, cached properties, the CSV row reader,
 * binary search over a sorted text file, the interval-paced thread, and the retry, wheel and wait
 * utilities. Each test builds a helper directly and counts its calls through AtomicInteger or
 * StringBuilder side effects, so the asserted numbers follow the helper's exact call order.
 */
package andrei.brusentcov.common;

import static org.junit.Assert.*;

import andrei.brusentcov.common.maybe.CSVParserHelper;
import andrei.brusentcov.common.maybe.Condition;
import andrei.brusentcov.common.maybe.CycleThread;
import andrei.brusentcov.common.maybe.DataWeel;
import andrei.brusentcov.common.maybe.TryHelper;
import andrei.brusentcov.common.maybe.Wait;
import andrei.brusentcov.common.search.FlatTextFileBinarySearch;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class CommonTest {
    @Test
    public void expiryComesAfterTheDelayOrARefresh() throws InterruptedException {
        // With a 50 ms delay, Update starts a fresh period and Refresh marks it expired at once.
        // After Update and an 80 ms sleep, the period has run out by itself.
        ExpirationCheck check = new ExpirationCheck(50);
        check.Update();
        assertFalse(check.IsExpired());
        check.Refresh();
        assertTrue(check.IsExpired());
        check.Update();
        Thread.sleep(80);
        assertTrue(check.IsExpired());

        final AtomicInteger updates = new AtomicInteger();
        // The updater returns 1, 2, ... on successive calls, so the values read show when GetData
        // refreshes. A second read within 50 ms still gives the cached 1, and a read after 80 ms
        // gives 2.
        UpdatableProperty<Integer> property = new UpdatableProperty<Integer>(new UpdatableProperty.IUpdate<Integer>() {
            public Integer Update() {
                return updates.incrementAndGet();
            }
        }, 50);
        assertEquals(1, (int) property.GetData());
        assertEquals(1, (int) property.GetData());
        Thread.sleep(80);
        assertEquals(2, (int) property.GetData());
    }

    @Test
    public void csvGivesRowsAndChecksHeaders() {
        // The separator is ';' and rows end with '\n'. A trailing separator yields an empty last
        // field, so 'Anna;7;' gives three fields, and IsParsed turns true only after the final row
        // is read.
        CSVParserHelper parser = new CSVParserHelper(';', '\n', "name;age\nAnna;7;\n");
        assertArrayEquals(new String[]{"name", "age"}, parser.GetNextRow());
        assertFalse(parser.IsParsed());
        assertArrayEquals(new String[]{"Anna", "7", ""}, parser.GetNextRow());
        assertTrue(parser.IsParsed());
        // With ',' as the separator, ';' is plain text, so 'x;y' stays one field; the last row has
        // no row end and is still returned.
        parser = new CSVParserHelper(',', '\n', "a,b\nx;y,z");
        assertArrayEquals(new String[]{"a", "b"}, parser.GetNextRow());
        assertArrayEquals(new String[]{"x;y", "z"}, parser.GetNextRow());
        assertTrue(parser.IsParsed());
        String[] headers = {"name", "age"};
        // The row must start with the expected headers in order, and extra columns after them are
        // allowed. A shorter row fails, and so does a case difference ('Age').
        assertTrue(CSVParserHelper.CheckHeaders(headers, new String[]{"name", "age", "x"}));
        assertFalse(CSVParserHelper.CheckHeaders(headers, new String[]{"name"}));
        assertFalse(CSVParserHelper.CheckHeaders(headers, new String[]{"name", "Age"}));
    }

    @Test
    public void binarySearchFindsWordsOfASortedFile() throws Throwable {
        StringBuilder text = new StringBuilder();
        // Writes word100 to word599, which sort as text because each has three digits. Even
        // numbers are preceded by '\n' and odd numbers by '\r\n'. Each pass of the loop then ends
        // the file with nothing, '\n' or '\r\n'.
        for (int i = 100; i < 600; i++)
            text.append(i == 100 ? "" : i % 2 == 0 ? "\n" : "\r\n").append("word").append(i);
        File file = File.createTempFile("words", ".txt");
        for (String end : new String[]{"", "\n", "\r\n"}) {
            Files.write(file.toPath(), (text + end).getBytes("UTF-8"));
            final List<Boolean> found = new ArrayList<Boolean>();
            FlatTextFileBinarySearch.RunSafe(file, new FlatTextFileBinarySearch.Work() {
                public void Run(FlatTextFileBinarySearch searcher) throws Throwable {
                    // The first and last words are found, and so is 'WORD333', so the test expects
                    // matching to ignore case. Four absent words, lying before, inside and after
                    // the range, are not found.
                    for (String word : new String[]{"word100", "WORD333", "word450", "word599", "a", "word0", "word3335", "zebra"})
                        found.add(searcher.Contains(word));
                }
            });
            assertEquals(Arrays.asList(true, true, true, true, false, false, false, false), found);
        }
        file.delete();
    }

    @Test
    public void cycleThreadRunsOncePerIntervalUntilClosed() throws InterruptedException {
        final AtomicInteger runs = new AtomicInteger();
        // The instance initializer sleeps 100 ms during construction, before start. With a 50 ms
        // interval and about 275 ms of running, the test accepts 3 to 7 runs of Do.
        CycleThread thread = new CycleThread(50) {
            final AtomicInteger counted;
            {
                Thread.sleep(100);
                counted = runs;
            }

            protected void Do() {
                counted.incrementAndGet();
            }
        };
        // The thread must be a daemon, so a thread left running would not keep the JVM alive.
        assertTrue(thread.isDaemon());
        thread.start();
        Thread.sleep(275);
        thread.Close();
        thread.join(1000);
        assertFalse(thread.isAlive());
        assertTrue(runs.get() >= 3 && runs.get() <= 7);
    }

    @Test
    public void wheelRollsRetriesAndWaits() {
        final StringBuilder updated = new StringBuilder();
        DataWeel<String> wheel = new DataWeel<String>(new String[]{"a", "b", "c"}) {
            protected void Update(String s) {
                updated.append(s);
            }
        };
        // Four rolls over three items wrap around: Update sees a, b, c, a, and the current item is
        // then b.
        for (int i = 0; i < 4; i++)
            wheel.Roll();
        assertEquals("abca", updated.toString());
        assertEquals("b", wheel.GetCurrent());

        final AtomicInteger tries = new AtomicInteger();
        TryHelper helper = new TryHelper(new Runnable() {
            public void run() {
                if (tries.incrementAndGet() < 3)
                    throw new IllegalStateException();
            }
        });
        // The task throws on its first two calls, so the third attempt succeeds within the limit
        // of 5. A limit of 0 gives false.
        assertTrue(helper.TryExecute(5));
        assertEquals(3, tries.get());
        assertFalse(helper.TryExecute(0));

        final AtomicInteger polls = new AtomicInteger();
        // The condition first holds on its third poll, and WaitForCondition is expected to return
        // right then, with exactly three polls made.
        Wait.WaitForCondition(new Condition() {
            public boolean is() {
                return polls.incrementAndGet() == 3;
            }
        }, 1);
        assertEquals(3, polls.get());
    }
}
