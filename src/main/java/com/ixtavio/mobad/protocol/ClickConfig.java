/*
 * Models a small message with three optional fields and the adapter that sizes, writes and reads
 * it: an enabled flag under tag 1, and url and label strings under tags 2 and 3. Decoding fills a
 * ClickConfigBuilder tag by tag and then builds the immutable object. Encoding writes only the
 * non-null fields, then appends the bytes kept from tags this class does not model, so those bytes
 * survive a read-and-write round trip. The builder checks nothing, so any field may stay null.
 */
package com.ixtavio.mobad.protocol;

import strings.EventNames;

import com.heytap.nearx.a.a.a_2;

import java.io.IOException;

import okio.ByteString;

public final class ClickConfig extends com.heytap.nearx.a.a.b<ClickConfig, ClickConfig.ClickConfigBuilder> {
  public static final com.heytap.nearx.a.a.e<ClickConfig> ADAPTER = new ClickConfigAdapter();

  private static final long serialVersionUID = 0L;

  public static final Boolean DEFAULT_ENABLED = false;

  
  public final Boolean enabled;
  
  public final String url;
  
  public final String label;

  public ClickConfig(Boolean enabled, String url, String label, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.enabled = enabled;
    this.url = url;
    this.label = label;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (enabled != null) {
      builder.append(EventNames.lookup("", ""));
      builder.append(enabled);
    }
    if (url != null) {
      builder.append(EventNames.lookup("", ""));
      builder.append(url);
    }
    if (label != null) {
      builder.append(EventNames.lookup("", ""));
      builder.append(label);
    }
    // The first two characters come from whichever separator was appended first, and they are
    // swapped for a fixed opening. With all three fields null the builder is empty, the replace
    // clamps to length zero, and the result is just that opening plus '}'.
    return builder.replace(0, 2, EventNames.lookup("", "")).append('}').toString();
  }

  public static final class ClickConfigBuilder extends com.heytap.nearx.a.a.b.a<ClickConfig, ClickConfigBuilder> {
    public Boolean enabled;

    public String url;

    public String label;

    public ClickConfigBuilder() {
    }

    public ClickConfigBuilder setEnabled(Boolean enabled) {
      this.enabled = enabled;
      return this;
    }

    public ClickConfigBuilder setUrl(String url) {
      this.url = url;
      return this;
    }

    public ClickConfigBuilder setLabel(String label) {
      this.label = label;
      return this;
    }

    /**
     * Builds with no required-field check and passes on the unknown-field bytes the builder
     * gathered.
     */
    public ClickConfig b() {
      return new ClickConfig(enabled, url, label, super.a());
    }
  }

  private static final class ClickConfigAdapter extends com.heytap.nearx.a.a.e {
    ClickConfigAdapter() {
      super(a_2.c, ClickConfig.class);
    }

    public int encodedSize(ClickConfig value) {
      int size = 0;
      // A null field costs zero bytes and is also skipped in encode, so the computed size and the
      // written bytes stay in step.
      size += (value.enabled != null) ? com.heytap.nearx.a.a.e.c_3.a(1, value.enabled) : 0;
      size += (value.url != null) ? com.heytap.nearx.a.a.e.p_3.a(2, value.url) : 0;
      size += (value.label != null) ? com.heytap.nearx.a.a.e.p_3.a(3, value.label) : 0;
      return size + value.a().size();
    }

    @Override
    public int a(Object value) {
      return encodedSize((ClickConfig) value);
    }

    public void encode(com.heytap.nearx.a.a.g writer, ClickConfig value) throws IOException
     {
      if (value.enabled != null) com.heytap.nearx.a.a.e.c_3.a(writer, 1, value.enabled);
      if (value.url != null) com.heytap.nearx.a.a.e.p_3.a(writer, 2, value.url);
      if (value.label != null) com.heytap.nearx.a.a.e.p_3.a(writer, 3, value.label);
      writer.a(value.a());
    }

    @Override
    public void a(com.heytap.nearx.a.a.g writer, Object value) throws IOException {
      encode(writer, (ClickConfig) value);
    }

    public ClickConfig decode(com.heytap.nearx.a.a.f reader) throws IOException {
      ClickConfig.ClickConfigBuilder builder = new ClickConfig.ClickConfigBuilder();
      // The token opened here must be handed back to reader.a after the loop, so that the reader
      // can close off this message.
      final long token = reader.a();
      for(; ; ) {
        final int tag = reader.b();
        if(tag == -1) {
          break;
        }
        switch (tag) {
          case 1:            builder.setEnabled(com.heytap.nearx.a.a.e.c_3.a(reader));
            break;
          case 2:            builder.setUrl(com.heytap.nearx.a.a.e.p_3.a(reader));
            break;
          case 3:            builder.setLabel(com.heytap.nearx.a.a.e.p_3.a(reader));
            break;
          // Unrecognised tags are read with their own wire encoding and stored in the builder.
          // This is how they reach the unknown-field bytes of the result.
          default:            a_2 fieldEncoding = reader.c();
            Object value = fieldEncoding.a().a(reader);
            builder.a(tag, fieldEncoding, value);
            break;
        }
      }
      reader.a(token);
      return builder.b();
    }

    @Override
    public Object a(com.heytap.nearx.a.a.f reader) throws IOException {
      return decode(reader);
    }
  }
}
