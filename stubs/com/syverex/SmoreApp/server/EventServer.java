package com.syverex.SmoreApp.server;

import event.EventOuterClass;
import event.EventServiceGrpc;
import io.grpc.Server;
import io.grpc.ServerServiceDefinition;
import io.grpc.TlsServerCredentials;
import io.grpc.okhttp.OkHttpServerBuilder;
import io.grpc.stub.ServerCalls;
import io.grpc.stub.StreamObserver;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.KeyManager;

/**
 * Stands for the talmetec analytics event service, which can't be had here: the gRPC service event.EventService
 * (src/main/proto/event.proto) that the analytics SDK (com/talmetec/sdk/grpc/EventGrpc.kt) posts to over TLS at the
 * configuration's "grpcUrl" (host:port). PublishMultipleEvents and PublishAggregatedEvents keep what they are sent
 * and answer success; while the service is not accepting they keep nothing and answer success=false.
 * Runs on a free loopback port with the given TLS key: {@link #start(KeyManager[])}, {@link #address()}, {@link #stop()}.
 */
public final class EventServer {
    private final List<EventOuterClass.EventsRequest> eventRequests = new ArrayList<>();
    private final List<EventOuterClass.AggregatedEventData> aggregatedRequests = new ArrayList<>();
    private int refused;
    private boolean accepting = true;
    private Server server;

    public static EventServer start(KeyManager[] tlsKey) throws IOException {
        EventServer events = new EventServer();
        ServerServiceDefinition service = ServerServiceDefinition.builder("event.EventService")
                .addMethod(EventServiceGrpc.getPublishMultipleEventsMethod(), ServerCalls.asyncUnaryCall(
                        (EventOuterClass.EventsRequest request, StreamObserver<EventOuterClass.EventsResponse> response) ->
                                events.answer(events.keep(events.eventRequests, request), response)))
                .addMethod(EventServiceGrpc.getPublishAggregatedEventsMethod(), ServerCalls.asyncUnaryCall(
                        (EventOuterClass.AggregatedEventData request, StreamObserver<EventOuterClass.EventsResponse> response) ->
                                events.answer(events.keep(events.aggregatedRequests, request), response)))
                .build();
        events.server = OkHttpServerBuilder.forPort(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0),
                        TlsServerCredentials.newBuilder().keyManager(tlsKey).build())
                .addService(service)
                .build()
                .start();
        return events;
    }

    private synchronized <T> boolean keep(List<T> requests, T request) {
        if (!accepting) {
            refused++;
            return false;
        }
        requests.add(request);
        return true;
    }

    private void answer(boolean success, StreamObserver<EventOuterClass.EventsResponse> response) {
        response.onNext(EventOuterClass.EventsResponse.newBuilder().setSuccess(success).build());
        response.onCompleted();
    }

    /** The "grpcUrl" form of this service's address. */
    public String address() {
        return "localhost:" + ((InetSocketAddress) server.getListenSockets().get(0)).getPort();
    }

    public synchronized void setAccepting(boolean accepting) {
        this.accepting = accepting;
    }

    /** How many posts were refused while not accepting. */
    public synchronized int refused() {
        return refused;
    }

    public synchronized List<EventOuterClass.EventsRequest> eventRequests() {
        return new ArrayList<>(eventRequests);
    }

    public synchronized List<EventOuterClass.AggregatedEventData> aggregatedRequests() {
        return new ArrayList<>(aggregatedRequests);
    }

    public void stop() {
        server.shutdownNow();
    }
}
