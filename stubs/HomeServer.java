/*
 * Stand-in for the site's home server that Stage.phoneHome reports game events to: a small HTTP
 * listener on this machine that prints each event it gets.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;

class HomeServer {
  /**
   * Starts listening on a free local port and returns the URL to report to.
   */
  static String start() throws IOException {
    HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
    server.createContext("/", exchange -> {
      System.out.println("[home server] got " + exchange.getRequestURI());
      exchange.sendResponseHeaders(200, -1);
      exchange.close();
    });
    server.start();
    return "http://localhost:" + server.getAddress().getPort() + "/gin";
  }
}
