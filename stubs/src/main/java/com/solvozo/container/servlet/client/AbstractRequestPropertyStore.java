// Stand-in for the framework's servlet connector: keeps the cookies the server sets and sends
// them with every later request.
package com.solvozo.container.servlet.client;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class AbstractRequestPropertyStore {

	private final Map<String, String> fCookies = new TreeMap<String, String>();

	synchronized void addRequestProperties(HttpURLConnection connection) {
		StringBuilder cookie = new StringBuilder();
		for (Map.Entry<String, String> entry : fCookies.entrySet()) {
			cookie.append(cookie.length() == 0 ? "" : "; ").append(entry.getKey()).append('=').append(entry.getValue());
		}
		if (cookie.length() > 0) {
			connection.setRequestProperty("Cookie", cookie.toString());
		}
	}

	synchronized void storeResponseProperties(HttpURLConnection connection) {
		for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
			if (!"Set-Cookie".equalsIgnoreCase(header.getKey())) {
				continue;
			}
			for (String setCookie : header.getValue()) {
				String nameValue = setCookie.split(";", 2)[0];
				int index = nameValue.indexOf('=');
				if (index > 0) {
					fCookies.put(nameValue.substring(0, index).trim(), nameValue.substring(index + 1).trim());
				}
			}
		}
	}
}
