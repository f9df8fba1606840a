/*
 * Holds an immutable location record of latitude, longitude, timestamp, provider and source, all
 * optional, and converts it to and from a tagged wire form through a nested adapter. The adapter
 * sizes and writes only the non-null fields, in tag order 1 to 5, followed by message.a().
 * Decoding fills a LocationInfoBuilder through its setters and finishes with b(), which builds
 * without checking for any required field. Tags the adapter does not recognise go to the builder
 * rather than ending the read.
 */
package com.ixtavio.mobad.b.message;

import ZN6hfv.UxhSlYxRhr_2;

import com.heytap.nearx.a.a.a_2;

import java.io.IOException;

import okio.ByteString;

public final class LocationInfo extends com.heytap.nearx.a.a.b<LocationInfo, LocationInfo.LocationInfoBuilder> {
   public static final com.heytap.nearx.a.a.e<LocationInfo> ADAPTER = new LocationInfoAdapter();
   private static final long serialVersionUID = 0L;
   /**
    * DEFAULT_LATITUDE shares this boxed 0.0 through the static block, and DEFAULT_TIMESTAMP is a
    * boxed 0.
    */
   public static final Double DEFAULT_DOUBLE = Double.valueOf(0.0D);
   public static final Double DEFAULT_LATITUDE;
   public static final Long DEFAULT_TIMESTAMP = Long.valueOf(0L);
   public final Double latitude;
   public final Double longitude;
   public final Long timestamp;
   public final String provider;
   public final String source;

   public LocationInfo(Double latitude, Double longitude, Long timestamp, String provider, String source, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.latitude = latitude;
      this.longitude = longitude;
      this.timestamp = timestamp;
      this.provider = provider;
      this.source = source;
   }

   /**
    * Every field is optional, so the built text can be empty; StringBuilder.replace(0, 2, ...)
    * still succeeds then, because it accepts a start equal to the length and clamps the end, which
    * leaves just the replacement text and the closing brace.
    */
   public String toString() {
      StringBuilder builder = new StringBuilder();
      if(this.latitude != null) {
         builder.append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
         builder.append(this.latitude);
      }

      if(this.longitude != null) {
         builder.append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
         builder.append(this.longitude);
      }

      if(this.timestamp != null) {
         builder.append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
         builder.append(this.timestamp);
      }

      if(this.provider != null) {
         builder.append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
         builder.append(this.provider);
      }

      if(this.source != null) {
         builder.append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
         builder.append(this.source);
      }

      // When some field is set, this overwrites the first two characters of the built text, which
      // start with the text appended ahead of the first non-null field.
      builder.replace(0, 2, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
      builder.append('}');
      return builder.toString();
   }

   static {
      DEFAULT_LATITUDE = DEFAULT_DOUBLE;
   }

   private static final class LocationInfoAdapter extends com.heytap.nearx.a.a.e {
      LocationInfoAdapter() {
         super(a_2.c, LocationInfo.class);
      }

      /**
       * Uses the same two-accumulator pattern as FeatureFlags: size and total take turns holding
       * the running sum, and source is sized alone from zero and added at the return. For example,
       * with only latitude and provider set, the result is the size for tag 1 plus the size for
       * tag 4 plus message.a().size().
       */
      public int encodedSizeOf(LocationInfo message) {
         Double coordinate = message.latitude;
         int lastFieldSize = 0;
         int size;
         if(coordinate != null) {
            size = 0 + com.heytap.nearx.a.a.e.o_3.a(1, message.latitude);
         } else {
            size = 0;
         }

         coordinate = message.longitude;
         int total = size;
         if(coordinate != null) {
            total = size + com.heytap.nearx.a.a.e.o_3.a(2, message.longitude);
         }

         Long timestamp = message.timestamp;
         size = total;
         if(timestamp != null) {
            size = total + com.heytap.nearx.a.a.e.i_3.a(3, message.timestamp);
         }

         String text = message.provider;
         total = size;
         if(text != null) {
            total = size + com.heytap.nearx.a.a.e.p_3.a(4, message.provider);
         }

         text = message.source;
         size = lastFieldSize;
         if(text != null) {
            size = 0 + com.heytap.nearx.a.a.e.p_3.a(5, message.source);
         }

         return total + size + message.a().size();
      }

      @Override
      public int a(Object message) {
         return encodedSizeOf((LocationInfo) message);
      }

      @Override
      public Object a(com.heytap.nearx.a.a.f reader) throws IOException {
         return decodeFrom(reader);
      }

      /**
       * Latitude and longitude both go through o_3, and provider and source through p_3, the
       * adapter FeatureFlags uses for its String label; encodedSizeOf must mirror this order and
       * these adapter choices.
       */
      public void encodeTo(com.heytap.nearx.a.a.g writer, LocationInfo message) throws IOException {
         if(message.latitude != null) {
            com.heytap.nearx.a.a.e.o_3.a(writer, 1, message.latitude);
         }

         if(message.longitude != null) {
            com.heytap.nearx.a.a.e.o_3.a(writer, 2, message.longitude);
         }

         if(message.timestamp != null) {
            com.heytap.nearx.a.a.e.i_3.a(writer, 3, message.timestamp);
         }

         if(message.provider != null) {
            com.heytap.nearx.a.a.e.p_3.a(writer, 4, message.provider);
         }

         if(message.source != null) {
            com.heytap.nearx.a.a.e.p_3.a(writer, 5, message.source);
         }

         writer.a(message.a());
      }

      @Override
      public void a(com.heytap.nearx.a.a.g writer, Object message) throws IOException {
         encodeTo(writer, (LocationInfo) message);
      }

      /**
       * Unlike FeatureFlags, an input with no known tags still decodes, because b() accepts all
       * nulls; a repeated tag keeps only its last value.
       */
      public LocationInfo decodeFrom(com.heytap.nearx.a.a.f reader) throws IOException {
         LocationInfo.LocationInfoBuilder builder = new LocationInfo.LocationInfoBuilder();
         long token = reader.a();

         while(true) {
            int tag = reader.b();
            // -1 marks the end of the message
            if(tag == -1) {
               reader.a(token);
               return builder.b();
            }

            switch(tag) {
            case 1:
               builder.setLatitude(com.heytap.nearx.a.a.e.o_3.a(reader));
               break;
            case 2:
               builder.setLongitude(com.heytap.nearx.a.a.e.o_3.a(reader));
               break;
            case 3:
               builder.setTimestamp(com.heytap.nearx.a.a.e.i_3.a(reader));
               break;
            case 4:
               builder.setProvider(com.heytap.nearx.a.a.e.p_3.a(reader));
               break;
            case 5:
               builder.setSource(com.heytap.nearx.a.a.e.p_3.a(reader));
               break;
            default:
               // Tags other than 1 to 5 are read with the encoding reported by reader.c() and
               // passed with their tag to builder.a instead of failing.
               a_2 fieldEncoding = reader.c();
               builder.a(tag, fieldEncoding, fieldEncoding.a().a(reader));
            }
         }
      }
   }

   /**
    * Mutable holder whose setters only assign and return this, so calls can be chained in any
    * order and null clears a field.
    */
   public static final class LocationInfoBuilder extends com.heytap.nearx.a.a.b.a<LocationInfo, LocationInfo.LocationInfoBuilder> {
      public Double latitude;
      public Double longitude;
      public Long timestamp;
      public String provider;
      public String source;

      public LocationInfo.LocationInfoBuilder setLatitude(Double latitude) {
         this.latitude = latitude;
         return this;
      }

      public LocationInfo.LocationInfoBuilder setTimestamp(Long timestamp) {
         this.timestamp = timestamp;
         return this;
      }

      public LocationInfo.LocationInfoBuilder setProvider(String provider) {
         this.provider = provider;
         return this;
      }

      public LocationInfo.LocationInfoBuilder setLongitude(Double longitude) {
         this.longitude = longitude;
         return this;
      }

      public LocationInfo.LocationInfoBuilder setSource(String source) {
         this.source = source;
         return this;
      }

      /**
       * Builds with no checks, so every field may be null; the value of super.a() becomes the
       * unknownFields argument.
       */
      public LocationInfo b() {
         return new LocationInfo(this.latitude, this.longitude, this.timestamp, this.provider, this.source, super.a());
      }
   }
}
