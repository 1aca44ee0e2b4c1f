package com.jalvinia.libnetwork;

import com.jalvinia.libnetwork.okhttp.download.DownloadInfo;
import com.jalvinia.libnetwork.okhttp.download.db.dao.SqliteDownloadDao;
import com.jalvinia.libnetwork.okhttp.download.listener.DownloadListener;
import com.sun.net.httpserver.HttpExchange;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * A download that stopped part way resumes from the length its SQLite row records: only the rest
 * is requested (Range), appended to the partial file, and the row is removed when complete.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadResumeTest {
    private static final int SIZE = 100_000;
    private static final int PARTIAL = 60_000;

    private final byte[] content = new byte[SIZE];
    private LoopbackServer server;

    @Before
    public void setUp() throws Exception {
        // The DAO singleton keeps the database of an earlier test's application.
        Field dao = SqliteDownloadDao.class.getDeclaredField("instance");
        dao.setAccessible(true);
        dao.set(null, null);
        for (int i = 0; i < SIZE; i++) {
            content[i] = (byte) (i * 31 + 7);
        }
        server = new LoopbackServer(new LoopbackServer.Answer() {
            @Override
            public void respond(LoopbackServer.Request request, int n, HttpExchange exchange) throws IOException {
                int from = 0;
                if (request.range != null && request.range.startsWith("bytes=")) {
                    from = Integer.parseInt(request.range.substring(6, request.range.indexOf('-')));
                }
                exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (SIZE - 1) + "/" + SIZE);
                LoopbackServer.send(exchange, from == 0 ? 200 : 206, Arrays.copyOfRange(content, from, SIZE));
            }
        });
        new NetworkManager.Builder().setContext(RuntimeEnvironment.getApplication()).setTag(server.url()).build();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void resumesFromThePartialFileAndRecord() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "update.apk");
        FileOutputStream out = new FileOutputStream(file);
        out.write(content, 0, PARTIAL);
        out.close();
        String url = server.url() + "/download/update.apk";

        DownloadInfo stopped = new DownloadInfo.Builder().url(url).savePath(file.getPath()).build();
        stopped.setTotalLength(SIZE);
        stopped.setAlreadyLength(PARTIAL);
        SqliteDownloadDao.getInstance(RuntimeEnvironment.getApplication()).save(stopped);

        final DownloadInfo[] done = new DownloadInfo[1];
        final long[] firstProgress = {-1};
        DownloadInfo info = new DownloadInfo.Builder().url(url).savePath(file.getPath()).build();
        NetworkManager.getInstance().download().setDownloadInfo(info)
                .setDownloadCallback(new DownloadListener() {
                    @Override
                    public void onDownloading(DownloadInfo downloadInfo) {
                        if (firstProgress[0] < 0) {
                            firstProgress[0] = downloadInfo.getDownloadLength();
                        }
                    }
                }).build()
                .subscribe(new Consumer<DownloadInfo>() {
                    @Override
                    public void accept(DownloadInfo downloadInfo) {
                        done[0] = downloadInfo;
                    }
                });
        LoopbackServer.waitFor(new LoopbackServer.Condition() {
            @Override
            public boolean done() {
                return done[0] != null;
            }
        });

        assertNotNull(done[0]);
        assertEquals(1, server.requests.size());
        assertEquals("bytes=" + PARTIAL + "-", server.requests.get(0).range);
        assertEquals(SIZE, done[0].getDownloadLength());
        assertEquals(true, firstProgress[0] >= PARTIAL);
        byte[] written = new byte[SIZE];
        FileInputStream in = new FileInputStream(file);
        assertEquals(SIZE, in.read(written));
        assertEquals(-1, in.read());
        in.close();
        assertArrayEquals(content, written);

        final DownloadInfo row = new DownloadInfo.Builder().url(url).savePath(file.getPath()).build();
        LoopbackServer.waitFor(new LoopbackServer.Condition() {
            @Override
            public boolean done() {
                row.setAlreadyLength(0);
                return SqliteDownloadDao.getInstance(RuntimeEnvironment.getApplication()).find(row)
                        .getAlreadyLength() == 0;
            }
        });
        assertEquals(0, row.getAlreadyLength());
    }

    /**
     * Two downloads that get no answer take both running slots and a third waits; cancelling one
     * of the two starts the waiting one.
     */
    @Test
    public void cancellingARunningDownloadStartsTheWaitingOne() throws Exception {
        final ServerSocket silent = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
        final List<Socket> connections = new CopyOnWriteArrayList<>();
        new Thread(() -> {
            try {
                while (true) {
                    connections.add(silent.accept());
                }
            } catch (IOException closed) {
            }
        }).start();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        String silentUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/download/";
        Disposable first = NetworkManager.getInstance().download().setDownloadInfo(new DownloadInfo.Builder()
                .url(silentUrl + "a.apk").savePath(new File(dir, "a.apk").getPath()).build()).build().subscribe();
        Disposable second = NetworkManager.getInstance().download().setDownloadInfo(new DownloadInfo.Builder()
                .url(silentUrl + "b.apk").savePath(new File(dir, "b.apk").getPath()).build()).build().subscribe();
        LoopbackServer.waitFor(() -> connections.size() == 2);

        final boolean[] queued = new boolean[1];
        final DownloadInfo[] done = new DownloadInfo[1];
        NetworkManager.getInstance().download().setDownloadInfo(new DownloadInfo.Builder()
                .url(server.url() + "/download/next.apk").savePath(new File(dir, "next.apk").getPath()).build())
                .setDownloadCallback(new DownloadListener() {
                    @Override
                    public void onAdded(DownloadInfo downloadInfo) {
                        queued[0] = true;
                    }

                    @Override
                    public void onDownloading(DownloadInfo downloadInfo) {
                    }
                }).build()
                .subscribe(downloadInfo -> done[0] = downloadInfo);
        LoopbackServer.waitFor(() -> queued[0]);
        assertEquals(0, server.requests.size());

        first.dispose();
        LoopbackServer.waitFor(() -> done[0] != null);
        second.dispose();
        silent.close();
        for (Socket connection : connections) {
            connection.close();
        }
        assertNotNull(done[0]);
        assertEquals(SIZE, new File(dir, "next.apk").length());
    }
}
