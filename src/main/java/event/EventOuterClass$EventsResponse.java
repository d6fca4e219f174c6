package event;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class EventOuterClass$EventsResponse extends GeneratedMessageLite implements
    MessageLiteOrBuilder {
  private static final EventOuterClass$EventsResponse DEFAULT_INSTANCE;
  private static volatile Parser<EventOuterClass$EventsResponse> PARSER;
  public static final int SUCCESS_FIELD_NUMBER = 1;
  private boolean success_;

  static {
    DEFAULT_INSTANCE = new EventOuterClass$EventsResponse();
    GeneratedMessageLite.registerDefaultInstance(EventOuterClass$EventsResponse.class, DEFAULT_INSTANCE);
  }

  private EventOuterClass$EventsResponse() {
  }

  public boolean getSuccess() {
    return this.success_;
  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object object, Object object2) {
    switch(methodToInvoke) {
      case NEW_MUTABLE_INSTANCE: {
        return new EventOuterClass$EventsResponse();
      }
      case NEW_BUILDER: {
        return new EventOuterClass$EventsResponse.Builder();
      }
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[]{"success_"};
        return GeneratedMessageLite.newMessageInfo(EventOuterClass$EventsResponse.DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0007", objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return EventOuterClass$EventsResponse.DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<EventOuterClass$EventsResponse> parser = PARSER;
        if(parser == null) {
          synchronized(EventOuterClass$EventsResponse.class) {
            parser = EventOuterClass$EventsResponse.PARSER;
            if(parser == null) {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser(EventOuterClass$EventsResponse.DEFAULT_INSTANCE);
              EventOuterClass$EventsResponse.PARSER = parser;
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

  public static EventOuterClass$EventsResponse getDefaultInstance() {
    return EventOuterClass$EventsResponse.DEFAULT_INSTANCE;
  }

  public static final class Builder extends GeneratedMessageLite.Builder implements
      MessageLiteOrBuilder {

    private Builder() {
      super(EventOuterClass$EventsResponse.DEFAULT_INSTANCE);
    }
  }

}
