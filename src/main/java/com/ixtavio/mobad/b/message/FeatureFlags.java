/*
 * Holds an immutable message made of a required integer code, an optional label and twelve
 * optional Boolean flags, and converts it to and from a tagged wire form through a nested adapter.
 * The adapter sizes, writes and reads the fields in tag order 1 to 14 and skips any optional field
 * that is null. Tags it does not recognise are passed to the builder instead of stopping the read.
 * Decoding fills a FeatureFlagsBuilder through its setters and finishes with b(), which throws
 * when no code was set. The constructor hands the one shared ADAPTER to the superclass, so each
 * message carries this codec.
 */
package com.ixtavio.mobad.b.message;

import ZN6hfv.UxhSlYxRhr_2;

import com.heytap.nearx.a.a.a_2;

import java.io.IOException;

import okio.ByteString;

/**
 * Message type whose values are only read after construction; every field is final and public.
 */
public final class FeatureFlags extends com.heytap.nearx.a.a.b<FeatureFlags, FeatureFlags.FeatureFlagsBuilder> {
   /**
    * Created before the static block at the end of the class assigns the DEFAULT_FLAG constants,
    * because static initialisers run in textual order.
    */
   public static final com.heytap.nearx.a.a.e<FeatureFlags> ADAPTER = new FeatureFlagsAdapter();
   private static final long serialVersionUID = 0L;
   public static final Integer DEFAULT_CODE = 0;
   public static final Boolean DEFAULT_FLAG3;
   public static final Boolean DEFAULT_FLAG4;
   public static final Boolean DEFAULT_FLAG5;
   public static final Boolean DEFAULT_FLAG6;
   public static final Boolean DEFAULT_FLAG7;
   public static final Boolean DEFAULT_FLAG8;
   public static final Boolean DEFAULT_FLAG9;
   public static final Boolean DEFAULT_FLAG10;
   public static final Boolean DEFAULT_FLAG11;
   public static final Boolean DEFAULT_FLAG12;
   public static final Boolean DEFAULT_FLAG13;
   public static final Boolean DEFAULT_FLAG14;
   /**
    * Required in practice: the builder throws without it, and the adapter writes and sizes tag 1
    * with no null check.
    */
   public final Integer code;
   public final String label;
   public final Boolean flag3;
   public final Boolean flag4;
   public final Boolean flag5;
   public final Boolean flag6;
   public final Boolean flag7;
   public final Boolean flag8;
   public final Boolean flag9;
   public final Boolean flag10;
   public final Boolean flag11;
   public final Boolean flag12;
   public final Boolean flag13;
   public final Boolean flag14;

   /**
    * Stores every argument as given, with no null checks; only FeatureFlagsBuilder.b() enforces
    * that code is present, so direct callers of this constructor must keep that rule themselves.
    */
   public FeatureFlags(Integer code, String label, Boolean flag3, Boolean flag4, Boolean flag5, Boolean flag6, Boolean flag7, Boolean flag8, Boolean flag9, Boolean flag10, Boolean flag11, Boolean flag12, Boolean flag13, Boolean flag14, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.code = code;
      this.label = label;
      this.flag3 = flag3;
      this.flag4 = flag4;
      this.flag5 = flag5;
      this.flag6 = flag6;
      this.flag7 = flag7;
      this.flag8 = flag8;
      this.flag9 = flag9;
      this.flag10 = flag10;
      this.flag11 = flag11;
      this.flag12 = flag12;
      this.flag13 = flag13;
      this.flag14 = flag14;
   }

   /**
    * Appends code unconditionally and each other field only when it is non-null, in tag order,
    * each one preceded by its own separator text.
    */
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
      builder.append(this.code);
      if(this.label != null) {
         builder.append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
         builder.append(this.label);
      }

      if(this.flag3 != null) {
         builder.append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
         builder.append(this.flag3);
      }

      if(this.flag4 != null) {
         builder.append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
         builder.append(this.flag4);
      }

      if(this.flag5 != null) {
         builder.append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
         builder.append(this.flag5);
      }

      if(this.flag6 != null) {
         builder.append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
         builder.append(this.flag6);
      }

      if(this.flag7 != null) {
         builder.append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
         builder.append(this.flag7);
      }

      if(this.flag8 != null) {
         builder.append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
         builder.append(this.flag8);
      }

      if(this.flag9 != null) {
         builder.append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
         builder.append(this.flag9);
      }

      if(this.flag10 != null) {
         builder.append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
         builder.append(this.flag10);
      }

      if(this.flag11 != null) {
         builder.append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
         builder.append(this.flag11);
      }

      if(this.flag12 != null) {
         builder.append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
         builder.append(this.flag12);
      }

      if(this.flag13 != null) {
         builder.append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
         builder.append(this.flag13);
      }

      if(this.flag14 != null) {
         builder.append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
         builder.append(this.flag14);
      }

      // Overwrites the first two characters of the built text, which always start with the text
      // appended ahead of code, then closes with a brace.
      builder.replace(0, 2, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
      builder.append('}');
      return builder.toString();
   }

   static {
      // All twelve flag defaults end up referring to the one Boolean false instance, because each
      // is assigned from the previous constant rather than boxed anew.
      DEFAULT_FLAG3 = Boolean.valueOf(false);
      DEFAULT_FLAG4 = DEFAULT_FLAG3;
      DEFAULT_FLAG5 = DEFAULT_FLAG4;
      DEFAULT_FLAG6 = DEFAULT_FLAG5;
      DEFAULT_FLAG7 = DEFAULT_FLAG6;
      DEFAULT_FLAG8 = DEFAULT_FLAG7;
      DEFAULT_FLAG9 = DEFAULT_FLAG8;
      DEFAULT_FLAG10 = DEFAULT_FLAG9;
      DEFAULT_FLAG11 = DEFAULT_FLAG10;
      DEFAULT_FLAG12 = DEFAULT_FLAG11;
      DEFAULT_FLAG13 = DEFAULT_FLAG12;
      DEFAULT_FLAG14 = DEFAULT_FLAG13;
   }

   /**
    * Passes a_2.c and the message class to the superclass; the three overrides named a cast their
    * Object arguments to FeatureFlags, or return the typed result, and delegate to the typed
    * methods below.
    */
   private static final class FeatureFlagsAdapter extends com.heytap.nearx.a.a.e {
      FeatureFlagsAdapter() {
         super(a_2.c, FeatureFlags.class);
      }

      /**
       * Sums the per-field sizes in the same tag order and with the same static adapters that
       * encodeTo uses, so the two methods must change together or the size will disagree with the
       * bytes written.
       */
      public int encodedSizeOf(FeatureFlags message) {
         int size = com.heytap.nearx.a.a.e.d_4.a(1, message.code);
         String label = message.label;
         int lastFieldSize = 0;
         if(label != null) {
            size += com.heytap.nearx.a.a.e.p_3.a(2, message.label);
         } else {
            size += 0;
         }

         // From here two accumulators take turns: each step copies the running sum into the other
         // variable and adds the field's size only when the field is non-null. For example, with
         // only flag3 and flag5 set, total becomes s1 + s3, size keeps that sum through flag4, and
         // total then becomes s1 + s3 + s5.
         Boolean flag = message.flag3;
         int total = size;
         if(flag != null) {
            total = size + com.heytap.nearx.a.a.e.c_3.a(3, message.flag3);
         }

         flag = message.flag4;
         size = total;
         if(flag != null) {
            size = total + com.heytap.nearx.a.a.e.c_3.a(4, message.flag4);
         }

         flag = message.flag5;
         total = size;
         if(flag != null) {
            total = size + com.heytap.nearx.a.a.e.c_3.a(5, message.flag5);
         }

         flag = message.flag6;
         size = total;
         if(flag != null) {
            size = total + com.heytap.nearx.a.a.e.c_3.a(6, message.flag6);
         }

         flag = message.flag7;
         total = size;
         if(flag != null) {
            total = size + com.heytap.nearx.a.a.e.c_3.a(7, message.flag7);
         }

         flag = message.flag8;
         size = total;
         if(flag != null) {
            size = total + com.heytap.nearx.a.a.e.c_3.a(8, message.flag8);
         }

         flag = message.flag9;
         total = size;
         if(flag != null) {
            total = size + com.heytap.nearx.a.a.e.c_3.a(9, message.flag9);
         }

         flag = message.flag10;
         size = total;
         if(flag != null) {
            size = total + com.heytap.nearx.a.a.e.c_3.a(10, message.flag10);
         }

         flag = message.flag11;
         total = size;
         if(flag != null) {
            total = size + com.heytap.nearx.a.a.e.c_3.a(11, message.flag11);
         }

         flag = message.flag12;
         size = total;
         if(flag != null) {
            size = total + com.heytap.nearx.a.a.e.c_3.a(12, message.flag12);
         }

         flag = message.flag13;
         total = size;
         if(flag != null) {
            total = size + com.heytap.nearx.a.a.e.c_3.a(13, message.flag13);
         }

         flag = message.flag14;
         // flag14 is sized alone, starting from lastFieldSize, which is always 0, while total
         // keeps the sum through flag13; the return adds both, so the result still equals the full
         // sum.
         size = lastFieldSize;
         if(flag != null) {
            size = 0 + com.heytap.nearx.a.a.e.c_3.a(14, message.flag14);
         }

         // The size() of message.a() is added last, matching encodeTo, which writes message.a()
         // after all the numbered fields.
         return total + size + message.a().size();
      }

      @Override
      public int a(Object message) {
         return encodedSizeOf((FeatureFlags) message);
      }

      @Override
      public Object a(com.heytap.nearx.a.a.f reader) throws IOException {
         return decodeFrom(reader);
      }

      /**
       * Writes tag 1 unconditionally, then each optional field only when it is non-null, in
       * ascending tag order, and finally message.a().
       */
      public void encodeTo(com.heytap.nearx.a.a.g writer, FeatureFlags message) throws IOException {
         com.heytap.nearx.a.a.e.d_4.a(writer, 1, message.code);
         if(message.label != null) {
            com.heytap.nearx.a.a.e.p_3.a(writer, 2, message.label);
         }

         if(message.flag3 != null) {
            com.heytap.nearx.a.a.e.c_3.a(writer, 3, message.flag3);
         }

         if(message.flag4 != null) {
            com.heytap.nearx.a.a.e.c_3.a(writer, 4, message.flag4);
         }

         if(message.flag5 != null) {
            com.heytap.nearx.a.a.e.c_3.a(writer, 5, message.flag5);
         }

         if(message.flag6 != null) {
            com.heytap.nearx.a.a.e.c_3.a(writer, 6, message.flag6);
         }

         if(message.flag7 != null) {
            com.heytap.nearx.a.a.e.c_3.a(writer, 7, message.flag7);
         }

         if(message.flag8 != null) {
            com.heytap.nearx.a.a.e.c_3.a(writer, 8, message.flag8);
         }

         if(message.flag9 != null) {
            com.heytap.nearx.a.a.e.c_3.a(writer, 9, message.flag9);
         }

         if(message.flag10 != null) {
            com.heytap.nearx.a.a.e.c_3.a(writer, 10, message.flag10);
         }

         if(message.flag11 != null) {
            com.heytap.nearx.a.a.e.c_3.a(writer, 11, message.flag11);
         }

         if(message.flag12 != null) {
            com.heytap.nearx.a.a.e.c_3.a(writer, 12, message.flag12);
         }

         if(message.flag13 != null) {
            com.heytap.nearx.a.a.e.c_3.a(writer, 13, message.flag13);
         }

         if(message.flag14 != null) {
            com.heytap.nearx.a.a.e.c_3.a(writer, 14, message.flag14);
         }

         writer.a(message.a());
      }

      @Override
      public void a(com.heytap.nearx.a.a.g writer, Object message) throws IOException {
         encodeTo(writer, (FeatureFlags) message);
      }

      /**
       * The value taken from reader.a() before the loop is handed back through reader.a(token)
       * just before the normal return. A tag repeated in the input overwrites its earlier value,
       * because each setter only assigns.
       */
      public FeatureFlags decodeFrom(com.heytap.nearx.a.a.f reader) throws IOException {
         FeatureFlags.FeatureFlagsBuilder builder = new FeatureFlags.FeatureFlagsBuilder();
         long token = reader.a();

         while(true) {
            int tag = reader.b();
            switch(tag) {
            // -1 marks the end of the message
            case -1:
               // Building here throws if tag 1 never appeared, because b() rejects a null code.
               reader.a(token);
               return builder.b();
            case 1:
               builder.setCode(com.heytap.nearx.a.a.e.d_4.a(reader));
               break;
            case 2:
               builder.setLabel(com.heytap.nearx.a.a.e.p_3.a(reader));
               break;
            case 3:
               builder.setFlag3(com.heytap.nearx.a.a.e.c_3.a(reader));
               break;
            case 4:
               builder.setFlag4(com.heytap.nearx.a.a.e.c_3.a(reader));
               break;
            case 5:
               builder.setFlag5(com.heytap.nearx.a.a.e.c_3.a(reader));
               break;
            case 6:
               builder.setFlag6(com.heytap.nearx.a.a.e.c_3.a(reader));
               break;
            case 7:
               builder.setFlag7(com.heytap.nearx.a.a.e.c_3.a(reader));
               break;
            case 8:
               builder.setFlag8(com.heytap.nearx.a.a.e.c_3.a(reader));
               break;
            case 9:
               builder.setFlag9(com.heytap.nearx.a.a.e.c_3.a(reader));
               break;
            case 10:
               builder.setFlag10(com.heytap.nearx.a.a.e.c_3.a(reader));
               break;
            case 11:
               builder.setFlag11(com.heytap.nearx.a.a.e.c_3.a(reader));
               break;
            case 12:
               builder.setFlag12(com.heytap.nearx.a.a.e.c_3.a(reader));
               break;
            case 13:
               builder.setFlag13(com.heytap.nearx.a.a.e.c_3.a(reader));
               break;
            case 14:
               builder.setFlag14(com.heytap.nearx.a.a.e.c_3.a(reader));
               break;
            default:
               // Any tag outside 1 to 14 is read with the encoding reported by reader.c() and
               // passed with its tag to builder.a, so unknown fields do not stop decoding.
               a_2 fieldEncoding = reader.c();
               builder.a(tag, fieldEncoding, fieldEncoding.a().a(reader));
            }
         }
      }
   }

   /**
    * Mutable holder filled by decodeFrom or by callers; each setter only assigns and returns this
    * for chaining, so passing null clears a field.
    */
   public static final class FeatureFlagsBuilder extends com.heytap.nearx.a.a.b.a<FeatureFlags, FeatureFlags.FeatureFlagsBuilder> {
      public Integer code;
      public String label;
      public Boolean flag3;
      public Boolean flag4;
      public Boolean flag5;
      public Boolean flag6;
      public Boolean flag7;
      public Boolean flag8;
      public Boolean flag9;
      public Boolean flag10;
      public Boolean flag11;
      public Boolean flag12;
      public Boolean flag13;
      public Boolean flag14;

      public FeatureFlags.FeatureFlagsBuilder setFlag3(Boolean flag3) {
         this.flag3 = flag3;
         return this;
      }

      public FeatureFlags.FeatureFlagsBuilder setCode(Integer code) {
         this.code = code;
         return this;
      }

      public FeatureFlags.FeatureFlagsBuilder setLabel(String label) {
         this.label = label;
         return this;
      }

      public FeatureFlags.FeatureFlagsBuilder setFlag4(Boolean flag4) {
         this.flag4 = flag4;
         return this;
      }

      /**
       * Only code is required: a null code makes this throw the object returned by
       * com.heytap.nearx.a.a.a.b.a, while every other field may stay null. Whatever super.a()
       * returns becomes the unknownFields argument of the new message.
       */
      public FeatureFlags b() {
         if(this.code == null) {
            throw com.heytap.nearx.a.a.a.b.a(this.code, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
         } else {
            return new FeatureFlags(this.code, this.label, this.flag3, this.flag4, this.flag5, this.flag6, this.flag7, this.flag8, this.flag9, this.flag10, this.flag11, this.flag12, this.flag13, this.flag14, super.a());
         }
      }

      public FeatureFlags.FeatureFlagsBuilder setFlag5(Boolean flag5) {
         this.flag5 = flag5;
         return this;
      }

      public FeatureFlags.FeatureFlagsBuilder setFlag6(Boolean flag6) {
         this.flag6 = flag6;
         return this;
      }

      public FeatureFlags.FeatureFlagsBuilder setFlag7(Boolean flag7) {
         this.flag7 = flag7;
         return this;
      }

      public FeatureFlags.FeatureFlagsBuilder setFlag8(Boolean flag8) {
         this.flag8 = flag8;
         return this;
      }

      public FeatureFlags.FeatureFlagsBuilder setFlag9(Boolean flag9) {
         this.flag9 = flag9;
         return this;
      }

      public FeatureFlags.FeatureFlagsBuilder setFlag10(Boolean flag10) {
         this.flag10 = flag10;
         return this;
      }

      public FeatureFlags.FeatureFlagsBuilder setFlag11(Boolean flag11) {
         this.flag11 = flag11;
         return this;
      }

      public FeatureFlags.FeatureFlagsBuilder setFlag12(Boolean flag12) {
         this.flag12 = flag12;
         return this;
      }

      public FeatureFlags.FeatureFlagsBuilder setFlag13(Boolean flag13) {
         this.flag13 = flag13;
         return this;
      }

      public FeatureFlags.FeatureFlagsBuilder setFlag14(Boolean flag14) {
         this.flag14 = flag14;
         return this;
      }
   }
}
