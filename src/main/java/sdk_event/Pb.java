package sdk_event;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The conversion event's messages (user, header, event) in protocol-buffer wire form: each set field is written
 * under its number (the order of its setter below), strings and nested messages length-delimited.
 */
public final class Pb {
    private Pb() {
    }

    /** Fields by number; a value is a String or a nested Message. */
    abstract static class Message {
        final Map<Integer, Object> fields;

        Message(Map<Integer, Object> fields) {
            this.fields = new LinkedHashMap<>(fields);
        }

        public byte[] toByteArray() {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                writeTo(out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return out.toByteArray();
        }

        public void writeTo(OutputStream out) throws IOException {
            for (Map.Entry<Integer, Object> f : fields.entrySet()) {
                Object v = f.getValue();
                byte[] bytes = v instanceof Message ? ((Message) v).toByteArray()
                        : String.valueOf(v).getBytes(StandardCharsets.UTF_8);
                writeVarint(out, (f.getKey() << 3) | 2);
                writeVarint(out, bytes.length);
                out.write(bytes);
            }
        }

        private static void writeVarint(OutputStream out, int value) throws IOException {
            while ((value & ~0x7f) != 0) {
                out.write((value & 0x7f) | 0x80);
                value >>>= 7;
            }
            out.write(value);
        }
    }

    abstract static class Builder<B extends Builder<B>> {
        final Map<Integer, Object> fields = new LinkedHashMap<>();

        @SuppressWarnings("unchecked")
        B set(int number, Object value) {
            if (value != null) fields.put(number, value);
            return (B) this;
        }
    }

    public static final class User extends Message {
        User(Map<Integer, Object> f) {
            super(f);
        }

        public static UserBuilder newBuilder() {
            return new UserBuilder();
        }
    }

    public static final class UserBuilder extends Builder<UserBuilder> {
        public UserBuilder setUserId(String v) {
            return set(1, v);
        }

        public User build() {
            return new User(fields);
        }
    }

    public static final class Header extends Message {
        Header(Map<Integer, Object> f) {
            super(f);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder extends Pb.Builder<Builder> {
            public Builder setPackageName(String v) {
                return set(1, v);
            }

            public Builder setClientAnpi(String v) {
                return set(2, v);
            }

            public Builder setClickId(String v) {
                return set(3, v);
            }

            public Builder setSdkVersion(String v) {
                return set(4, v);
            }

            public Builder setDid(String v) {
                return set(5, v);
            }

            public Builder setSdkInfo(String v) {
                return set(6, v);
            }

            public Builder setConfigValue(String v) {
                return set(7, v);
            }

            public Builder setPlatform(String v) {
                return set(8, v);
            }

            public Builder setMediaSource(String v) {
                return set(9, v);
            }

            public Builder setClickIdFrom(String v) {
                return set(10, v);
            }

            public Builder setKeywords(String v) {
                return set(11, v);
            }

            public Header build() {
                return new Header(fields);
            }
        }
    }

    public static final class Event extends Message {
        Event(Map<Integer, Object> f) {
            super(f);
        }

        public static EventBuilder newBuilder() {
            return new EventBuilder();
        }
    }

    public static final class EventBuilder extends Builder<EventBuilder> {
        public EventBuilder setEventName(String v) {
            return set(1, v);
        }

        public EventBuilder setUser(User v) {
            return set(2, v);
        }

        public EventBuilder setHeader(Header v) {
            return set(3, v);
        }

        public EventBuilder setTimestamp(String v) {
            return set(4, v);
        }

        public Event build() {
            return new Event(fields);
        }
    }
}
