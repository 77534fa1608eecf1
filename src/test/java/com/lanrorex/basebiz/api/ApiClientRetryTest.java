/*
 * Tests the API client against a local relay and against a port with no listener. The relay is a
 * local HttpServer placed between the client and the backend started in setUp. It records each
 * request body and answers the first request with status 503 and the text "busy". It forwards
 * later requests to localhost:18080 and records the backend's raw answer. The test checks that the
 * client sent a second request, that the body was a params form field, and that the caller
 * received readable data. The second test checks the error code reported when the connection is
 * refused.
 */
package com.lanrorex.basebiz.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.Utils;
import com.lanrorex.basebiz.utils.XorCipher;
import com.sun.net.httpserver.HttpServer;

import org.cocos2dx.javascript.api.ApiConfig;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientRetryTest {

    @Before
    public void setUp() throws Exception {
        // The relay below forwards to localhost:18080, so this backend is started before any
        // request is made.
        BackendServer.start();
        Utils.init(RuntimeEnvironment.getApplication());
        ApiConfig.init();
    }

    /** A relay to the stand-in that answers 503, with a body, to the first request. */
    @Test
    public void encryptedRequestRetriedAndAnswerDecoded() throws Exception {
        List<String> bodies = new ArrayList<>();
        List<String> answers = new ArrayList<>();
        // Port 0 lets the system pick a free port, which is read back through getAddress() when
        // the URL is built.
        HttpServer relay = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        relay.createContext("/", ex -> {
            byte[] body = ex.getRequestBody().readAllBytes();
            bodies.add(new String(body, StandardCharsets.UTF_8));
            byte[] answer = "busy".getBytes(StandardCharsets.UTF_8);
            int status = 503;
            // Only the second and later requests are forwarded. The first keeps the 503 status and
            // the "busy" body, so the call can succeed only if the client sends the request again.
            if (bodies.size() > 1) {
                HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:18080" + ex.getRequestURI()).openConnection();
                c.setDoOutput(true);
                c.getOutputStream().write(body);
                status = c.getResponseCode();
                answer = c.getInputStream().readAllBytes();
                answers.add(new String(answer, StandardCharsets.UTF_8));
            }
            // For sendResponseHeaders, -1 means no body and 0 would mean a chunked body of unknown
            // length.
            ex.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(answer);
            }
        });
        relay.start();
        try {
            String url = "http://localhost:" + relay.getAddress().getPort() + "/account/loginVisitor";
            ApiResponse<Object> r = AccountApi.postByUrl(url, new ParamsRequestBody(1, 2)).blockingFirst();

            // Exactly two bodies arrive: the rejected one and one retry. A third would mean the
            // client kept retrying after the success.
            assertEquals(2, bodies.size());
            assertTrue(bodies.get(1).startsWith("params="));
            // substring(7) drops the seven-character "params=" prefix checked above, leaving only
            // the encoded payload.
            String sent = XorCipher.get(1).decrypt(bodies.get(1).substring(7));
            assertTrue(sent, sent.contains("\"deviceid\"") && sent.contains("\"login_token\""));
            // On the wire, the backend's answer is an object with a single hex "code" field. The
            // code 0 and the userInfo map checked below therefore come from the client decoding
            // that answer.
            assertTrue(answers.get(0).matches("\\{\"code\":\"[0-9a-f]+\"\\}"));
            assertEquals(0, r.getCode());
            assertTrue(((Map<?, ?>) r.getData()).containsKey("userInfo"));
        } finally {
            // The relay is stopped in finally, so its port is released even when an assertion
            // fails.
            relay.stop(0);
        }
    }

    @Test
    public void unreachableServerGivesConnectError() {
        // A one-element array lets the anonymous observer write the code out. If onError never
        // runs, the value stays 0 and the check below fails.
        int[] code = {0};
        // Nothing normally listens on port 1 of localhost, so the connection is refused.
        AccountApi.postByUrl("http://localhost:1/account/loginVisitor", new ParamsRequestBody())
                .blockingSubscribe(new ApiObserver<ApiResponse<Object>>(null, false) {
                    @Override
                    protected void onResult(@NonNull ApiResponse<Object> r) {
                    }

                    @Override
                    protected void onError(@NonNull ApiException ex) {
                        code[0] = ex.getCode();
                    }
                });
        // 1002 is the code this test expects ApiException to carry for the refused connection.
        assertEquals(1002, code[0]);
    }
}
