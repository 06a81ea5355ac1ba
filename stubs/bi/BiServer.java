package bi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the BI server that StatisticsKaiQiGu reports to: on 127.0.0.1, it answers every
 * request with "ok", logs its path and query, and keeps them so a run or a test can read them.
 */
public class BiServer {
	private final HttpServer server;
	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	/** Port 0 takes a free port. */
	public BiServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String request = exchange.getRequestURI().getRawPath() + "?"
						+ exchange.getRequestURI().getRawQuery();
				System.out.println("BI " + request);
				requests.add(request);
				byte[] body = "ok".getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
	}

	/** host:port, the value of the app's "bi.host" setting. */
	public String address() {
		return "127.0.0.1:" + server.getAddress().getPort();
	}

	public List<String> getRequests() {
		return requests;
	}

	public void stop() {
		server.stop(0);
	}
}
