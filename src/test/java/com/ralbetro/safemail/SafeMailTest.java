/*
 * Runs SafeMail's sending against a local HTTP server that is started for each test, whose address
 * reaches SafeMail through the system property safemail.url. Each test sets the static key with
 * init, sends, and then blocks on a one-shot latch until the shared callback records either
 * success or an error. It then checks the files the server wrote into a temporary outbox folder.
 * setUp must run before any send so that the property points at this test's server, and tearDown
 * stops that server.
 */
package com.ralbetro.safemail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubs.SafeMailServer;

/**
 * SafeMail against the SafeMail stand-in on this machine, which accepts the key "key-1".
 */
@RunWith(RobolectricTestRunner.class)
public class SafeMailTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    File outbox;
    HttpServer server;
    /**
     * Counted down once by whichever callback method fires, so await returns on the first outcome.
     * JUnit builds a new test instance per method, so each test gets an unused latch.
     */
    final CountDownLatch done = new CountDownLatch(1);
    /**
     * Set on the thread that runs the callback and read after await; the countDown/await pair
     * makes these plain fields visible to the test thread.
     */
    boolean succeeded;
    Throwable failure;
    final SafeMail.SafeMailCallback callback = new SafeMail.SafeMailCallback() {
        @Override
        public void onSuccess() {
            succeeded = true;
            done.countDown();
        }

        @Override
        public void onFailed(Throwable error) {
            failure = error;
            done.countDown();
        }
    };

    @Before
    public void setUp() throws IOException {
        outbox = folder.newFolder();
        // Port 0 is passed here, and the port actually bound is read back from the server's
        // address on the next line.
        server = SafeMailServer.start(0, "key-1", outbox);
        System.setProperty("safemail.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/safemail/v1/sendMail");
    }

    @After
    public void tearDown() {
        // A delay of 0 stops the server at once.
        server.stop(0);
    }

    @Test
    public void sendsOneMailPerRecipient() throws Exception {
        SafeMail.init("key-1");
        SafeMail.sendMail("Shop", new String[]{"ann@example.com", "bob@example.com"}, "Hi", "Body", callback);
        // await returns false after ten seconds, so a callback that never fires fails this
        // assertion instead of hanging the run.
        assertTrue(done.await(10, TimeUnit.SECONDS));

        assertTrue(succeeded);
        List<String> mails = new ArrayList<>();
        for (File mail : outbox.listFiles()) {
            mails.add(new String(Files.readAllBytes(mail.toPath())));
        }
        // listFiles returns files in no fixed order, so sorting by natural order makes the
        // comparison with the expected list independent of file naming.
        mails.sort(null);
        assertEquals(List.of("From: Shop\nTo: ann@example.com\nSubject: Hi\n\nBody\n",
                "From: Shop\nTo: bob@example.com\nSubject: Hi\n\nBody\n"), mails);
    }

    @Test
    public void failsWithTheServersMessageOnAWrongKey() throws Exception {
        SafeMail.init("key-2");
        SafeMail.sendMail("Shop", "ann@example.com", "Hi", "Body", callback);
        assertTrue(done.await(10, TimeUnit.SECONDS));

        // The message is the one the server sent back, and the check below shows that a rejected
        // key leaves the outbox empty.
        assertEquals("Invalid Authorization key", failure.getMessage());
        assertEquals(0, outbox.listFiles().length);
    }

    @Test(expected = IllegalArgumentException.class)
    public void refusesToSendBeforeInit() {
        // The key is static: this puts it back as it is before any init.
        SafeMail.init(null);
        SafeMail.sendMail("Shop", "ann@example.com", "Hi", "Body");
    }

    @Test
    public void failsWhenNoServerListens() throws Exception {
        // With the server stopped before the send, nothing listens on the port, so the send cannot
        // connect and the callback receives an IOException.
        server.stop(0);
        SafeMail.init("key-1");
        SafeMail.sendMail("Shop", "ann@example.com", "Hi", "Body", callback);
        assertTrue(done.await(10, TimeUnit.SECONDS));

        assertTrue(failure instanceof IOException);
    }
}
