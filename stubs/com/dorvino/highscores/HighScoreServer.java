/* Stand-in for the game's online high-score server, which is not to be had here: keeps the scores it is sent, in memory, and computes its answers from them. */
package com.dorvino.highscores;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * GET /scores answers a line a score, best first: rank, nickname and points, split by tabs.
 * POST /submit with the form fields nickname and score answers "OK position", "BEST points"
 * when that nickname already holds as many or more, "ERROR 1" when a field is missing and
 * "ERROR 2" when the score is not a whole number above 0.
 */
public class HighScoreServer implements HttpHandler {
	private final Map<String, Integer> mScores = new HashMap<String, Integer>();
	private final HttpServer mServer;

	public HighScoreServer(final int port) throws IOException {
		mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		mServer.createContext("/", this);
	}

	/** Starts listening and returns the port (the given one, or the one chosen for 0). */
	public int start() {
		mServer.start();
		return mServer.getAddress().getPort();
	}

	public void stop() {
		mServer.stop(0);
	}

	@Override
	public void handle(final HttpExchange exchange) throws IOException {
		final String path = exchange.getRequestURI().getPath();
		final String answer;
		if (path.equals("/scores")) {
			answer = listScores();
		} else if (path.equals("/submit") && exchange.getRequestMethod().equals("POST")) {
			answer = submit(readForm(exchange.getRequestBody()));
		} else {
			answer = "ERROR 1";
		}
		final byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private synchronized String listScores() {
		final List<Map.Entry<String, Integer>> entries = new ArrayList<Map.Entry<String, Integer>>(mScores.entrySet());
		Collections.sort(entries, Map.Entry.<String, Integer>comparingByValue().reversed());
		final StringBuilder lines = new StringBuilder();
		for (final Map.Entry<String, Integer> entry : entries) {
			lines.append(position(entry.getValue())).append('\t').append(entry.getKey()).append('\t').append(entry.getValue()).append('\n');
		}
		return lines.toString();
	}

	private synchronized String submit(final Map<String, String> form) {
		final String nickname = form.get("nickname");
		final String score = form.get("score");
		if (nickname == null || nickname.isEmpty() || score == null) {
			return "ERROR 1";
		}
		final int points;
		try {
			points = Integer.parseInt(score);
		} catch (final NumberFormatException e) {
			return "ERROR 2";
		}
		if (points <= 0) {
			return "ERROR 2";
		}
		final Integer held = mScores.get(nickname);
		if (held != null && held >= points) {
			return "BEST " + held;
		}
		mScores.put(nickname, points);
		return "OK " + position(points);
	}

	/** One more than the number of scores above these points. */
	private int position(final int points) {
		int position = 1;
		for (final int other : mScores.values()) {
			if (other > points) {
				position++;
			}
		}
		return position;
	}

	private static Map<String, String> readForm(final InputStream in) throws IOException {
		final Map<String, String> form = new HashMap<String, String>();
		for (final String pair : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			final int equals = pair.indexOf('=');
			if (equals > 0) {
				form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
			}
		}
		return form;
	}

	public static void main(final String[] args) throws IOException {
		final int port = new HighScoreServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
		System.out.println("High-score server stand-in listening on 127.0.0.1:" + port);
	}
}
