/*
 * Client-side gRPC bindings for two unary calls, PublishMultipleEvents and
 * PublishAggregatedEvents, and both return an EventsResponse. The MethodDescriptor for each call
 * is built lazily on first use and then cached in a static volatile field. newBlockingStub wraps a
 * Channel in a stub, and the stub's methods fetch those descriptors and run a blocking unary call
 * with them. Protobuf-lite marshallers, built from each message type's default instance, convert
 * the messages to bytes and back.
 */
package event;

public abstract class EventServiceGrpc {

  /**
   * Cache for the descriptor. It is volatile so that a value stored inside the synchronized block
   * is seen fully built by threads that skip the lock.
   */
  private static volatile io.grpc.MethodDescriptor<EventOuterClass.EventsRequest,
      EventOuterClass.EventsResponse> getPublishMultipleEventsMethod;

  public static io.grpc.MethodDescriptor<EventOuterClass.EventsRequest,
      EventOuterClass.EventsResponse> getPublishMultipleEventsMethod() {
    io.grpc.MethodDescriptor<EventOuterClass.EventsRequest, EventOuterClass.EventsResponse> getPublishMultipleEventsMethod;
    // Double-checked locking: the unlocked read serves the usual cached case. The second read,
    // made under the class lock, keeps two threads that both saw null from each building and
    // storing a descriptor.
    if ((getPublishMultipleEventsMethod = EventServiceGrpc.getPublishMultipleEventsMethod) == null) {
      synchronized (EventServiceGrpc.class) {
        if ((getPublishMultipleEventsMethod = EventServiceGrpc.getPublishMultipleEventsMethod) == null) {
          // The full name becomes "event.EventService/PublishMultipleEvents", and the server must
          // register that same name for the call to match.
          EventServiceGrpc.getPublishMultipleEventsMethod = getPublishMultipleEventsMethod =
              io.grpc.MethodDescriptor.<EventOuterClass.EventsRequest, EventOuterClass.EventsResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(
                  "event.EventService", "PublishMultipleEvents"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  EventOuterClass.EventsRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  EventOuterClass.EventsResponse.getDefaultInstance()))
                  .build();
        }
      }
    }
    // Returns the local copy instead of reading the volatile field again.
    return getPublishMultipleEventsMethod;
  }

  /**
   * Uses the same lazy, build-once caching as the PublishMultipleEvents descriptor, for the
   * AggregatedEventData request type.
   */
  private static volatile io.grpc.MethodDescriptor<EventOuterClass.AggregatedEventData,
      EventOuterClass.EventsResponse> getPublishAggregatedEventsMethod;

  public static io.grpc.MethodDescriptor<EventOuterClass.AggregatedEventData,
      EventOuterClass.EventsResponse> getPublishAggregatedEventsMethod() {
    io.grpc.MethodDescriptor<EventOuterClass.AggregatedEventData, EventOuterClass.EventsResponse> getPublishAggregatedEventsMethod;
    if ((getPublishAggregatedEventsMethod = EventServiceGrpc.getPublishAggregatedEventsMethod) == null) {
      synchronized (EventServiceGrpc.class) {
        if ((getPublishAggregatedEventsMethod = EventServiceGrpc.getPublishAggregatedEventsMethod) == null) {
          EventServiceGrpc.getPublishAggregatedEventsMethod = getPublishAggregatedEventsMethod =
              io.grpc.MethodDescriptor.<EventOuterClass.AggregatedEventData, EventOuterClass.EventsResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(io.grpc.MethodDescriptor.generateFullMethodName(
                  "event.EventService", "PublishAggregatedEvents"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  EventOuterClass.AggregatedEventData.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(
                  EventOuterClass.EventsResponse.getDefaultInstance()))
                  .build();
        }
      }
    }
    return getPublishAggregatedEventsMethod;
  }

  /**
   * Creates a new blocking-style stub for the service.
   */
  public static EventServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // The factory lets gRPC create the first stub on the channel with default call options.
    return io.grpc.stub.AbstractBlockingStub.newStub(
      new io.grpc.stub.AbstractStub.StubFactory<EventServiceBlockingStub>() {
        @java.lang.Override
        public EventServiceBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new EventServiceBlockingStub(channel, callOptions);
        }
      }, channel);
  }

  /**
   * Each call blocks the calling thread until the server replies or the call fails. A failure
   * reaches the caller as a runtime exception thrown by ClientCalls.
   */
  public static final class EventServiceBlockingStub extends io.grpc.stub.AbstractBlockingStub<EventServiceBlockingStub> {
    private EventServiceBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * The inherited with-methods, such as withDeadline, call this to get a new stub on the same
     * channel with the changed call options.
     */
    @java.lang.Override
    protected EventServiceBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new EventServiceBlockingStub(channel, callOptions);
    }

    /**
     * Sends one EventsRequest and waits for its single response, using this stub's channel and
     * call options.
     */
    public EventOuterClass.EventsResponse publishMultipleEvents(EventOuterClass.EventsRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getPublishMultipleEventsMethod(), getCallOptions(), request);
    }

    /**
     * Works the same way, for one AggregatedEventData message.
     */
    public EventOuterClass.EventsResponse publishAggregatedEvents(EventOuterClass.AggregatedEventData request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getPublishAggregatedEventsMethod(), getCallOptions(), request);
    }
  }

}
