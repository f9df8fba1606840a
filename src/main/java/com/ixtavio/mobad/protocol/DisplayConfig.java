/*
 * Models a message with three required fields and the adapter that sizes, writes and reads it: a
 * page index under tag 1, a FeatureFlags mode under tag 2 and an enabled flag under tag 3. Reading
 * runs the same tag loop as ClickConfig into a DisplayConfigBuilder. The builder's build step
 * rejects the result unless all three fields are set. Because of that rule, the size and write
 * methods handle every field without null checks, and tags the class does not know are carried
 * through as extra bytes.
 */
package com.ixtavio.mobad.protocol;

import strings.EventNames;

import com.heytap.nearx.a.a.a_2;

import java.io.IOException;

import okio.ByteString;

public final class DisplayConfig extends com.heytap.nearx.a.a.b<DisplayConfig, DisplayConfig.DisplayConfigBuilder> {
  public static final com.heytap.nearx.a.a.e<DisplayConfig> ADAPTER = new DisplayConfigAdapter();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_PAGE_INDEX = 0;

  public static final FeatureFlags DEFAULT_MODE = FeatureFlags.DEFAULT;

  public static final Boolean DEFAULT_ENABLED = false;

  
  public final Integer pageIndex;
  
  public final FeatureFlags mode;
  
  public final Boolean enabled;

  public DisplayConfig(Integer pageIndex, FeatureFlags mode, Boolean enabled, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.pageIndex = pageIndex;
    this.mode = mode;
    this.enabled = enabled;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Every field is appended even when null, which prints as the text null. The first two
    // characters of the result are then swapped for a fixed opening.
    builder.append(EventNames.lookup("", ""));
    builder.append(pageIndex);
    builder.append(EventNames.lookup("", ""));
    builder.append(mode);
    builder.append(EventNames.lookup("", ""));
    builder.append(enabled);
    return builder.replace(0, 2, EventNames.lookup("", "")).append('}').toString();
  }

  public static final class DisplayConfigBuilder extends com.heytap.nearx.a.a.b.a<DisplayConfig, DisplayConfigBuilder> {
    public Integer pageIndex;

    public FeatureFlags mode;

    public Boolean enabled;

    public DisplayConfigBuilder() {
    }

    public DisplayConfigBuilder setPageIndex(Integer pageIndex) {
      this.pageIndex = pageIndex;
      return this;
    }

    public DisplayConfigBuilder setMode(FeatureFlags mode) {
      this.mode = mode;
      return this;
    }

    public DisplayConfigBuilder setEnabled(Boolean enabled) {
      this.enabled = enabled;
      return this;
    }

    public DisplayConfig b() {
      // A message missing any of the three fields fails here instead of producing an object with
      // nulls. A decode of incomplete input therefore throws from the library's missing-field
      // helper, which receives each value paired with a name.
      if((pageIndex == null) || (mode == null) || (enabled == null)) {
        throw com.heytap.nearx.a.a.a.b.a(
        pageIndex,
        EventNames.lookup("", ""),
        mode,
        EventNames.lookup("", ""),
            enabled,
            EventNames.lookup("", "")
                );
      }
      return new DisplayConfig(pageIndex, mode, enabled, super.a());
    }
  }

  private static final class DisplayConfigAdapter extends com.heytap.nearx.a.a.e {
    DisplayConfigAdapter() {
      super(a_2.c, DisplayConfig.class);
    }

    public int encodedSize(DisplayConfig value) {
      // No null checks here: a DisplayConfig built through the builder always has all three
      // fields.
      return((com.heytap.nearx.a.a.e.d_4.a(1, value.pageIndex)) + (FeatureFlags.ADAPTER.a(2, value.mode)) + (com.heytap.nearx.a.a.e.c_3.a(3, value.enabled)) + value.a().size());
    }

    @Override
    public int a(Object value) {
      return encodedSize((DisplayConfig) value);
    }

    public void encode(com.heytap.nearx.a.a.g writer, DisplayConfig value) throws IOException
     {
      com.heytap.nearx.a.a.e.d_4.a(writer, 1, value.pageIndex);
      FeatureFlags.ADAPTER.a(writer, 2, value.mode);
      com.heytap.nearx.a.a.e.c_3.a(writer, 3, value.enabled);
      writer.a(value.a());
    }

    @Override
    public void a(com.heytap.nearx.a.a.g writer, Object value) throws IOException {
      encode(writer, (DisplayConfig) value);
    }

    public DisplayConfig decode(com.heytap.nearx.a.a.f reader) throws IOException {
      DisplayConfig.DisplayConfigBuilder builder = new DisplayConfig.DisplayConfigBuilder();
      final long token = reader.a();
      for(; ; ) {
        final int tag = reader.b();
        if(tag == -1) {
          break;
        }
        switch (tag) {
          case 1:            builder.setPageIndex(com.heytap.nearx.a.a.e.d_4.a(reader));
            break;
          // A mode number that the FeatureFlags adapter rejects does not fail at this step. The
          // raw value from the exception is stored as an unknown field under tag 2, so it is
          // written back out unchanged. Mode stays unset, though, so the build step then throws
          // unless another tag 2 entry set it.
          case 2:            try {
                builder.setMode(FeatureFlags.ADAPTER.a(reader));
            } catch (com.heytap.nearx.a.a.e.a exception) {
                builder.a(tag, a_2.a, (long) exception.a);
            }
            break;
          case 3:            builder.setEnabled(com.heytap.nearx.a.a.e.c_3.a(reader));
            break;
          default:            a_2 fieldEncoding = reader.c();
            Object value = fieldEncoding.a().a(reader);
            builder.a(tag, fieldEncoding, value);
            break;
        }
      }
      // Closes the message begun with the token from reader.a() before building.
      reader.a(token);
      return builder.b();
    }

    @Override
    public Object a(com.heytap.nearx.a.a.f reader) throws IOException {
      return decode(reader);
    }
  }
}
