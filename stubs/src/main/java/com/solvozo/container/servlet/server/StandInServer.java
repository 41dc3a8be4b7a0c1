// Stand-in for the framework's application server: speaks the stand-in connector's protocol on the
// loopback address. Requests and replies are java.util.Properties text. It prints one line per
// request: the session number, the request and what it carried.
package com.solvozo.container.servlet.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class StandInServer {

	private static final String COOKIE_NAME = "ULCSESSION";

	private final HttpServer fServer;
	private final Map<String, Integer> fSessionNumbers = new ConcurrentHashMap<String, Integer>();
	private final List<String> fLog = Collections.synchronizedList(new ArrayList<String>());
	private int fLastSessionNumber;

	/**
	 * Starts serving on the given loopback port (0: any free one).
	 */
	public StandInServer(int port) throws IOException {
		fServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		fServer.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				try {
					StandInServer.this.handle(exchange);
				} finally {
					exchange.close();
				}
			}
		});
		fServer.start();
	}

	public static void main(String[] args) throws IOException {
		StandInServer server = new StandInServer(Integer.parseInt(args[0]));
		System.out.println("Stand-in server listening on http://localhost:" + server.getPort() + "/");
	}

	public int getPort() {
		return fServer.getAddress().getPort();
	}

	/**
	 * @return The lines printed so far, one per request.
	 */
	public List<String> getLog() {
		synchronized (fLog) {
			return new ArrayList<String>(fLog);
		}
	}

	public void stop() {
		fServer.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Properties request = new Properties();
		request.load(exchange.getRequestBody());
		String kind = request.getProperty("request");
		Properties reply = new Properties();
		String sessionId = sessionId(exchange);
		Integer sessionNumber = sessionId == null ? null : fSessionNumbers.get(sessionId);
		if ("start".equals(kind)) {
			sessionId = UUID.randomUUID().toString();
			synchronized (this) {
				sessionNumber = ++fLastSessionNumber;
			}
			fSessionNumbers.put(sessionId, sessionNumber);
			exchange.getResponseHeaders().add("Set-Cookie", COOKIE_NAME + "=" + sessionId + "; Path=/");
			Map<String, String> userParameters = new TreeMap<String, String>();
			for (String name : request.stringPropertyNames()) {
				if (name.startsWith("parameter.")) {
					userParameters.put(name.substring("parameter.".length()), request.getProperty(name));
				}
			}
			reply.setProperty("title", exchange.getRequestURI().getPath() + " " + userParameters);
			if (userParameters.containsKey("document")) {
				reply.setProperty("show-document", userParameters.get("document"));
			}
		} else if (sessionNumber == null || !("message".equals(kind) || "keep-alive".equals(kind) || "stop".equals(kind))) {
			print("refused, no live session or no known request: " + new TreeMap<Object, Object>(request));
			exchange.sendResponseHeaders(403, -1);
			return;
		} else if ("stop".equals(kind)) {
			fSessionNumbers.remove(sessionId);
			reply.setProperty("status", "stopped");
		} else {
			reply.setProperty("status", "ok");
		}
		request.remove("request");
		print("session " + sessionNumber + ": " + kind + " " + new TreeMap<Object, Object>(request));
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		reply.store(body, null);
		exchange.sendResponseHeaders(200, body.size());
		OutputStream out = exchange.getResponseBody();
		body.writeTo(out);
		out.close();
	}

	private void print(String line) {
		fLog.add(line);
		System.out.println(line);
	}

	private static String sessionId(HttpExchange exchange) {
		List<String> cookies = exchange.getRequestHeaders().get("Cookie");
		if (cookies == null) {
			return null;
		}
		for (String cookie : cookies) {
			for (String nameValue : cookie.split(";")) {
				String[] parts = nameValue.trim().split("=", 2);
				if (parts.length == 2 && COOKIE_NAME.equals(parts[0])) {
					return parts[1];
				}
			}
		}
		return null;
	}
}
