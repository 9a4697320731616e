/*
 * Stand-in for the app's back end: the gRPC service wiseproto.WiseService that DataRepository calls
 * (not available here). It serves WiseStubService over TLS on this machine with the self-signed
 * certificate for localhost in stubs/backend (server.crt, server.key), which is also the app's
 * res/raw/cert. Run it alone with `main(port)`, or from a test with start(port) / stop().
 */
package com.jaldevex.stub;

import io.grpc.Server;
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class WiseStubServer {
    private static WiseStubServer running;

    private final Server server;
    private final WiseStubService service;

    private WiseStubServer(Server server, WiseStubService service) {
        this.server = server;
        this.service = service;
    }

    /**
     * Starts a server with empty data on the given port (0 picks a free one). The directory holding
     * server.crt and server.key is the system property wise.stub.dir, by default stubs/backend
     * under the working directory.
     */
    public static synchronized WiseStubServer start(int port) throws IOException {
        File dir = new File(System.getProperty("wise.stub.dir", "stubs/backend"));
        WiseStubService service = new WiseStubService();
        Server server = NettyServerBuilder.forPort(port)
                .useTransportSecurity(new File(dir, "server.crt"), new File(dir, "server.key"))
                .addService(service)
                .build()
                .start();
        running = new WiseStubServer(server, service);
        return running;
    }

    public static synchronized void stop() {
        if (running != null) {
            running.server.shutdownNow();
            running = null;
        }
    }

    /** The server last started and not yet stopped, or null. */
    public static synchronized WiseStubServer get() {
        return running;
    }

    public int port() {
        return server.getPort();
    }

    public WiseStubService service() {
        return service;
    }

    /** Every mail sent so far, oldest first. */
    public List<WiseStubService.Mail> outbox() {
        return service.outbox;
    }

    public static void main(String[] args) throws Exception {
        WiseStubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("WiseStubServer listening on port " + s.port());
        s.server.awaitTermination();
    }
}
