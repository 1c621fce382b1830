// Stand-in for the app's config server (Constants.URL, the update check's endpoint, not reachable
// from here): a local HTTP server on 127.0.0.1 and a free port that answers every request with the
// JSON config it is given (IsUpdate, UpdateUrl). Point Constants.URL at url().
package com.ixtenia.falixi.xl;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class ConfigServer {

	private final HttpServer server;

	public ConfigServer(String config) throws IOException {
		byte[] body = config.getBytes(StandardCharsets.UTF_8);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}

	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/index.php?c=api&m=app";
	}

	public void stop() {
		server.stop(0);
	}
}
