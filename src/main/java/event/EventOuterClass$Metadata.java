package event;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class EventOuterClass$Metadata extends GeneratedMessageLite implements
    MessageLiteOrBuilder {
  public static final int CLIENTID_FIELD_NUMBER = 1;
  private static final EventOuterClass$Metadata DEFAULT_INSTANCE;
  private static volatile Parser<EventOuterClass$Metadata> PARSER;
  public static final int XACCESSTOKEN_FIELD_NUMBER = 2;
  private String clientId_;
  private String xAccessToken_;

  static {
    DEFAULT_INSTANCE = new EventOuterClass$Metadata();
    GeneratedMessageLite.registerDefaultInstance(EventOuterClass$Metadata.class, DEFAULT_INSTANCE);
  }

  private EventOuterClass$Metadata() {
    this.clientId_ = "";
    this.xAccessToken_ = "";
  }

  private void setClientId(String value) {
    value.getClass();
    this.clientId_ = value;
  }

  private void setXAccessToken(String value) {
    value.getClass();
    this.xAccessToken_ = value;
  }

  public static EventOuterClass$Metadata.Builder newBuilder() {
    return (EventOuterClass$Metadata.Builder)EventOuterClass$Metadata.DEFAULT_INSTANCE.createBuilder();
  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object object, Object object2) {
    switch(methodToInvoke) {
      case NEW_MUTABLE_INSTANCE: {
        return new EventOuterClass$Metadata();
      }
      case NEW_BUILDER: {
        return new EventOuterClass$Metadata.Builder();
      }
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[]{"clientId_", "xAccessToken_"};
        return GeneratedMessageLite.newMessageInfo(EventOuterClass$Metadata.DEFAULT_INSTANCE, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0208\u0002\u0208", objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return EventOuterClass$Metadata.DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<EventOuterClass$Metadata> parser = PARSER;
        if(parser == null) {
          synchronized(EventOuterClass$Metadata.class) {
            parser = EventOuterClass$Metadata.PARSER;
            if(parser == null) {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser(EventOuterClass$Metadata.DEFAULT_INSTANCE);
              EventOuterClass$Metadata.PARSER = parser;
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

  public static final class Builder extends GeneratedMessageLite.Builder implements
      MessageLiteOrBuilder {

    private Builder() {
      super(EventOuterClass$Metadata.DEFAULT_INSTANCE);
    }

    public EventOuterClass$Metadata.Builder setClientId(String value) {
      this.copyOnWrite();
      ((EventOuterClass$Metadata)this.instance).setClientId(value);
      return this;
    }

    public EventOuterClass$Metadata.Builder setXAccessToken(String value) {
      this.copyOnWrite();
      ((EventOuterClass$Metadata)this.instance).setXAccessToken(value);
      return this;
    }
  }

}
