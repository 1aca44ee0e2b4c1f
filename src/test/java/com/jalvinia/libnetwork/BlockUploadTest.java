package com.jalvinia.libnetwork;

import com.jalvinia.libnetwork.okhttp.upload.block.BlockUploadCallback;
import com.jalvinia.libnetwork.okhttp.upload.block.BlockUploadTask;
import com.sun.net.httpserver.HttpExchange;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * A file sent in blocks as UpLoadUtil sends it: each block is one multipart request with the form
 * fields, the callback moves the fields on for the next block, and a block the server refuses
 * is sent again.
 */
@RunWith(RobolectricTestRunner.class)
public class BlockUploadTest {
    private static final int BLOCK = 4096;
    /**
     * 4096 × 2 + 1000 = 9192 bytes, which is two full blocks and a 1000-byte tail.
     */
    private static final int SIZE = BLOCK * 2 + 1000;

    private LoopbackServer server;
    /**
     * Parts are recorded in arrival order, so index i matches request number n.
     */
    private final List<Map<String, byte[]>> parts = new ArrayList<>();

    @Before
    public void setUp() throws IOException {
        server = new LoopbackServer(new LoopbackServer.Answer() {
            @Override
            public void respond(LoopbackServer.Request request, int n, HttpExchange exchange) throws IOException {
                parts.add(parseMultipart(request));
                // The second request (the second block) is refused once.
                String code = n == 1 ? "9" : "2";
                LoopbackServer.send(exchange, 200, ("{\"resultCode\":\"" + code + "\"}").getBytes(StandardCharsets.UTF_8));
            }
        });
        new NetworkManager.Builder().setContext(RuntimeEnvironment.getApplication()).setTag(server.url()).build();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sendsTheFileInBlocksAndRepeatsARefusedOne() throws Exception {
        byte[] content = new byte[SIZE];
        for (int i = 0; i < SIZE; i++) {
            // 251 does not divide 4096, so the pattern shifts at each block boundary. A block sent
            // from the wrong offset fails the final byte comparison.
            content[i] = (byte) (i % 251);
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "app.apk");
        FileOutputStream out = new FileOutputStream(file);
        out.write(content);
        out.close();

        BlockUploadTask task = new BlockUploadTask.BlockUploadTaskBuilder().setUploadUrl("/upload/resume")
                .setTag("fileData").setFilePath(file.getPath()).setOffset(0).setRetryCount(BLOCK).build();
        final BlockUploadTask[] finished = new BlockUploadTask[1];
        NetworkManager.getInstance().blockUpload().url("/upload/resume").uploadTask(task)
                .addParam("padCode", "P1").addParam("start", "0")
                .setCallback(new BlockUploadCallback() {
                    @Override
                    public void onProgress(BlockUploadTask uploadTask) {
                    }

                    @Override
                    public int onHandleNextBlock(String response, Map<String, String> params, BlockUploadTask uploadTask) {
                        // A response without the quoted "2" repeats the same block, and the start
                        // field stays where it was.
                        if (!response.contains("\"2\"")) {
                            return ACTION_REPEAT;
                        }
                        // start follows the uploaded size: 4096 after block 0, then 8192 after
                        // block 1.
                        params.put("start", String.valueOf(uploadTask.getUploadFile().getUploadedSize()));
                        return ACTION_NEXT;
                    }
                }).upload()
                .subscribe(new Consumer<BlockUploadTask>() {
                    @Override
                    public void accept(BlockUploadTask uploadTask) {
                        finished[0] = uploadTask;
                    }
                });
        LoopbackServer.waitFor(new LoopbackServer.Condition() {
            @Override
            public boolean done() {
                return finished[0] != null;
            }
        });

        assertNotNull(finished[0]);
        assertEquals(SIZE, finished[0].getUploadFile().getUploadedSize());
        // blocks: 0, 1 (refused), 1 again, 2
        assertEquals(4, parts.size());
        // The refused block and its repeat both carry start 4096.
        String[] starts = {"0", String.valueOf(BLOCK), String.valueOf(BLOCK), String.valueOf(2 * BLOCK)};
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        for (int i = 0; i < parts.size(); i++) {
            Map<String, byte[]> request = parts.get(i);
            assertEquals("P1", new String(request.get("padCode"), StandardCharsets.UTF_8));
            assertEquals(starts[i], new String(request.get("start"), StandardCharsets.UTF_8));
            // The refused request (index 1) is left out, so the rest rebuild bytes 0–4095,
            // 4096–8191 and 8192–9191 in order.
            if (i != 1) {
                received.write(request.get("fileData"));
            }
        }
        // The refused block was still sent at full size.
        assertEquals(BLOCK, parts.get(1).get("fileData").length);
        assertArrayEquals(content, received.toByteArray());
    }

    /**
     * The named parts of a multipart/form-data body.
     */
    private static Map<String, byte[]> parseMultipart(LoopbackServer.Request request) {
        // 9 is the length of "boundary=". Sections in the body are separated by "--" plus the
        // boundary.
        String boundary = "--" + request.contentType.substring(request.contentType.indexOf("boundary=") + 9);
        // ISO-8859-1 maps each byte to exactly one char, so binary file data survives the round
        // trip through String.
        String body = new String(request.body, StandardCharsets.ISO_8859_1);
        Map<String, byte[]> result = new LinkedHashMap<>();
        for (String section : body.split(java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = section.indexOf("\r\n\r\n");
            int nameStart = section.indexOf("name=\"");
            // The preamble and the closing "--" section have no headers or name, so they are
            // skipped.
            if (headerEnd < 0 || nameStart < 0) {
                continue;
            }
            String name = section.substring(nameStart + 6, section.indexOf('"', nameStart + 6));
            // The last 2 chars are the CRLF that comes before the next boundary.
            String value = section.substring(headerEnd + 4, section.length() - 2);
            result.put(name, value.getBytes(StandardCharsets.ISO_8859_1));
        }
        return result;
    }
}
