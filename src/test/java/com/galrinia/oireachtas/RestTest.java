/*
 * Runs a throwaway HTTP server on loopback that records each request's Authorization header. It
 * points the portal.server property at that server, then pings it through the REST adapter twice:
 * once with a token set and once after the token is cleared.
 */
package com.galrinia.oireachtas;

import com.galrinia.core.PGS;
import com.galrinia.core.S;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import retrofit.client.Response;
import retrofit.http.GET;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The REST client sends the stored access token as a Bearer header, none once cleared. */
public class RestTest extends AppTestBase {

    interface Ping {
        @GET("/ping")
        Response ping();
    }

    @Test
    public void restClientSendsTheStoredToken() throws Exception {
        List<String> auth = new ArrayList<>();
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        HttpServer endpoint = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        endpoint.createContext("/", exchange -> {
            // String.valueOf turns a missing header into the text "null", which is what the
            // assertion expects for the second ping.
            auth.add(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")));
            // A length of -1 sends a response with no body.
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        endpoint.start();
        try {
            System.setProperty("portal.server", "http://localhost:" + endpoint.getAddress().getPort());
            Ping api = PGS.getRestAdapter().create(Ping.class);
            S.getS().setAccessToken("t0k3n");
            api.ping();
            S.getS().clearAccessToken();
            api.ping();
            assertEquals(List.of("Bearer t0k3n", "null"), auth);
            assertNull(S.getS().getAccessToken());
        } finally {
            // Stopping the server in finally frees the port even when an assertion fails.
            endpoint.stop(0);
        }
    }
}
