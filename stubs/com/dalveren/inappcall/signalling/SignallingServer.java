package com.dalveren.inappcall.signalling;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the in-app call's signalling server (the call back end is not to be had here): a
 * loopback TCP server of JSON lines. A client first sends {"type":"register","from":id} and is
 * answered {"type":"registered"}; every later
 * message is handed as is to the client registered under its "to" id, and the sender gets
 * {"type":"unavailable","callId":...} when that user is not connected. It carries no media.
 */
public final class SignallingServer implements AutoCloseable {
    private final ServerSocket serverSocket;
    private final Map<Long, PrintWriter> clients = new ConcurrentHashMap<>();

    public SignallingServer() throws IOException {
        serverSocket = new ServerSocket(0, 16, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(this::acceptLoop, "signalling-accept");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                Thread reader = new Thread(() -> serve(socket), "signalling-client");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket socket) {
        Long userId = null;
        try (Socket s = socket;
             BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
            PrintWriter out = new PrintWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8), true);
            String line;
            while ((line = in.readLine()) != null) {
                JsonObject message = JsonParser.parseString(line).getAsJsonObject();
                if ("register".equals(message.get("type").getAsString())) {
                    userId = message.get("from").getAsLong();
                    clients.put(userId, out);
                    out.println("{\"type\":\"registered\"}");
                    continue;
                }
                PrintWriter target = message.has("to") ? clients.get(message.get("to").getAsLong()) : null;
                if (target != null) {
                    target.println(message);
                } else {
                    JsonObject reply = new JsonObject();
                    reply.addProperty("type", "unavailable");
                    reply.add("callId", message.get("callId"));
                    out.println(reply);
                }
            }
        } catch (IOException | RuntimeException e) {
            // The client went away or sent no JSON: its registration ends below.
        } finally {
            if (userId != null) {
                clients.remove(userId);
            }
        }
    }

    @Override
    public void close() throws IOException {
        serverSocket.close();
    }
}
