package event;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class EventOuterClass$User extends GeneratedMessageLite implements
    MessageLiteOrBuilder {
  private static final EventOuterClass$User DEFAULT_INSTANCE;
  private static volatile Parser<EventOuterClass$User> PARSER;
  public static final int UUID_FIELD_NUMBER = 1;
  private String uuid_;

  static {
    DEFAULT_INSTANCE = new EventOuterClass$User();
    GeneratedMessageLite.registerDefaultInstance(EventOuterClass$User.class, DEFAULT_INSTANCE);
  }

  private EventOuterClass$User() {
    this.uuid_ = "";
  }

  private void setUuid(String value) {
    value.getClass();
    this.uuid_ = value;
  }

  public static EventOuterClass$User.Builder newBuilder() {
    return (EventOuterClass$User.Builder)EventOuterClass$User.DEFAULT_INSTANCE.createBuilder();
  }

  @Override
  protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object object, Object object2) {
    switch(methodToInvoke) {
      case NEW_MUTABLE_INSTANCE: {
        return new EventOuterClass$User();
      }
      case NEW_BUILDER: {
        return new EventOuterClass$User.Builder();
      }
      case BUILD_MESSAGE_INFO: {
        Object[] objects = new Object[]{"uuid_"};
        return GeneratedMessageLite.newMessageInfo(EventOuterClass$User.DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208", objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return EventOuterClass$User.DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        Parser<EventOuterClass$User> parser = PARSER;
        if(parser == null) {
          synchronized(EventOuterClass$User.class) {
            parser = EventOuterClass$User.PARSER;
            if(parser == null) {
              parser = new GeneratedMessageLite.DefaultInstanceBasedParser(EventOuterClass$User.DEFAULT_INSTANCE);
              EventOuterClass$User.PARSER = parser;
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
      super(EventOuterClass$User.DEFAULT_INSTANCE);
    }

    public EventOuterClass$User.Builder setUuid(String value) {
      this.copyOnWrite();
      ((EventOuterClass$User)this.instance).setUuid(value);
      return this;
    }
  }

}
