package event;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class EventOuterClass$EventsRequest extends GeneratedMessageLite implements
    MessageLiteOrBuilder {
  private static final EventOuterClass$EventsRequest DEFAULT_INSTANCE;
  public static final int EVENTS_FIELD_NUMBER = 1;
  public static final int METADATA_FIELD_NUMBER = 2;
  private static volatile Parser<EventOuterClass$EventsRequest> PARSER;
  private int bitField0_;
  private Internal.ProtobufList<EventOuterClass$Event> events_ = GeneratedMessageLite.emptyProtobufList();
  private EventOuterClass$Metadata metadata_;

  static {
    DEFAULT_INSTANCE = new EventOuterClass$EventsRequest();
    GeneratedMessageLite.registerDefaultInstance(EventOuterClass$EventsRequest.class, DEFAULT_INSTANCE);
  }

  private EventOuterClass$EventsRequest() {
  }

  private void ensureEventsIsMutable() {
    Internal.ProtobufList<EventOuterClass$Event> protobufList = this.events_;
    if(protobufList.isModifiable()) {
      return;
    }
    this.events_ = GeneratedMessageLite.mutableCopy(protobufList);
  }

  private void addAllEvents(Iterable<? extends EventOuterClass$Event> iterable) {
    ensureEventsIsMutable();
    AbstractMessageLite.addAll(iterable, this.events_);
  }

  private void setMetadata(EventOuterClass$Metadata value) {
    value.getClass();
    this.metadata_ = value;
    this.bitField0_ = 0x1 | this.bitField0_;
  }

  public static EventOuterClass$EventsRequest.Builder newBuilder() {
    return (EventOuterClass$EventsRequest.Builder)EventOuterClass$EventsRequest.DEFAULT_INSTANCE.createBuilder();
  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object object, Object object2) {
    switch(methodToInvoke) {
      case NEW_MUTABLE_INSTANCE: {
        return new EventOuterClass$EventsRequest();
      }
      case NEW_BUILDER: {
        return new EventOuterClass$EventsRequest.Builder();
      }
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[]{"bitField0_", "events_", EventOuterClass$Event.class, "metadata_"};
        return GeneratedMessageLite.newMessageInfo(EventOuterClass$EventsRequest.DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u001b\u0002\u1009\u0000", objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return EventOuterClass$EventsRequest.DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<EventOuterClass$EventsRequest> parser = PARSER;
        if(parser == null) {
          synchronized(EventOuterClass$EventsRequest.class) {
            parser = EventOuterClass$EventsRequest.PARSER;
            if(parser == null) {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser(EventOuterClass$EventsRequest.DEFAULT_INSTANCE);
              EventOuterClass$EventsRequest.PARSER = parser;
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return Byte.valueOf((byte) 1);
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
      default: {
        throw new UnsupportedOperationException();
      }
    }
  }

  public static EventOuterClass$EventsRequest getDefaultInstance() {
    return EventOuterClass$EventsRequest.DEFAULT_INSTANCE;
  }

  public static final class Builder extends GeneratedMessageLite.Builder implements
      MessageLiteOrBuilder {

    private Builder() {
      super(EventOuterClass$EventsRequest.DEFAULT_INSTANCE);
    }

    public EventOuterClass$EventsRequest.Builder addAllEvents(Iterable<? extends EventOuterClass$Event> iterable) {
      this.copyOnWrite();
      ((EventOuterClass$EventsRequest)this.instance).addAllEvents(iterable);
      return this;
    }

    public EventOuterClass$EventsRequest.Builder setMetadata(EventOuterClass$Metadata value) {
      this.copyOnWrite();
      ((EventOuterClass$EventsRequest)this.instance).setMetadata(value);
      return this;
    }
  }

}
