/*
 * Finds the End of Central Directory record at the tail of a ZIP file and reads fields from it.
 * findEocd reads a tail window, findEocdOffset scans it backwards for a record whose comment ends
 * exactly at end of file, and the caller receives a little-endian slice starting at that record
 * plus its absolute file offset. The slice feeds the two central-directory getters, and the offset
 * feeds hasZip64Locator.
 */
package com.vivo.mobilead.antifraud.device.zip;

import strings.EventNames;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

final class ZipEocdLocator {
   private static final int CD_SIZE_OFFSET = 12;
   private static final int CD_OFFSET_OFFSET = 16;
   private static final int COMMENT_LENGTH_OFFSET = 20;
   private static final int EOCD_MIN_SIZE = 22;
   private static final int EOCD_SIGNATURE = 101010256;
   private static final int ZIP64_LOCATOR_SIGNATURE = 1347094023;
   private static final int ZIP64_LOCATOR_SIZE = 20;
   private static final int MAX_COMMENT_SIZE = 65535;

   /**
    * Reads the unsigned 32-bit field 12 bytes past the buffer position; a buffer not in
    * little-endian order is rejected, while findEocd's slice already is.
    */
   public static long getCentralDirectorySize(ByteBuffer eocd) {
      checkLittleEndian(eocd);
      return readUnsignedInt(eocd, eocd.position() + CD_SIZE_OFFSET);
   }

   public static long getCentralDirectoryOffset(ByteBuffer eocd) {
      checkLittleEndian(eocd);
      return readUnsignedInt(eocd, eocd.position() + CD_OFFSET_OFFSET);
   }

   static Pair<ByteBuffer, Long> findEocd(RandomAccessFile file) throws IOException {
      if (file.length() < (long)EOCD_MIN_SIZE) {
         return null;
      } else {
         // Try without a comment first, then allow the largest possible comment.
         Pair result = findEocdWithin(file, 0);
         return result != null ? result : findEocdWithin(file, 65535);
      }
   }

   private static Pair<ByteBuffer, Long> findEocdWithin(RandomAccessFile file, int maxCommentSize) throws IOException {
      if (maxCommentSize >= 0 && maxCommentSize <= 65535) {
         long fileLength = file.length();
         if (fileLength < (long)EOCD_MIN_SIZE) {
            return null;
         } else {
            // Window is 22 bytes plus the allowed comment, capped by the file: a 100-byte file
            // with maxCommentSize 65535 gets a 100-byte window starting at offset 0.
            ByteBuffer buffer = ByteBuffer.allocate(EOCD_MIN_SIZE + (int)Math.min((long)maxCommentSize, fileLength - (long)EOCD_MIN_SIZE));
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            long bufferStart = fileLength - (long)buffer.capacity();
            file.seek(bufferStart);
            file.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());
            int eocdOffset = findEocdOffset(buffer);
            if (eocdOffset == -1) {
               return null;
            } else {
               ((Buffer) buffer).position(eocdOffset);
               // Slicing makes the record start at position 0, so the getters' offsets are
               // relative to it; the paired Long is bufferStart plus eocdOffset, the record's
               // place in the file.
               ByteBuffer eocd = buffer.slice();
               eocd.order(ByteOrder.LITTLE_ENDIAN);
               return Pair.create(eocd, bufferStart + (long)eocdOffset);
            }
         }
      } else {
         throw new IllegalArgumentException(EventNames.lookup("", "") + maxCommentSize);
      }
   }

   static final boolean hasZip64Locator(RandomAccessFile file, long eocdOffset) throws IOException {
      // The locator is looked for in the 20 bytes directly before the EOCD; a negative start means
      // the file cannot hold one.
      eocdOffset -= (long)ZIP64_LOCATOR_SIZE;
      boolean found = false;
      if (eocdOffset < 0L) {
         return false;
      } else {
         file.seek(eocdOffset);
         int signature = file.readInt();
         if (signature == ZIP64_LOCATOR_SIGNATURE) {
            found = true;
         }

         return found;
      }
   }

   // Scans backwards for the EOCD signature whose comment length matches its distance from the end.
   private static int findEocdOffset(ByteBuffer buffer) {
      checkLittleEndian(buffer);
      int position = buffer.capacity();
      if (position < EOCD_MIN_SIZE) {
         return -1;
      } else {
         int lastStart = position - EOCD_MIN_SIZE;
         int maxComment = Math.min(lastStart, 65535);

         // Shorter comments are tried first, so the candidate nearest the end wins; for a 30-byte
         // window lastStart is 8, and commentLength 3 checks position 5, whose length field at 25
         // must read 3.
         for(int commentLength = 0; commentLength <= maxComment; ++commentLength) {
            position = lastStart - commentLength;
            if (buffer.getInt(position) == EOCD_SIGNATURE && readUnsignedShort(buffer, position + COMMENT_LENGTH_OFFSET) == commentLength) {
               return position;
            }
         }

         return -1;
      }
   }

   private static void checkLittleEndian(ByteBuffer buffer) {
      if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
         throw new IllegalArgumentException(EventNames.lookup("", ""));
      }
   }

   private static long readUnsignedInt(ByteBuffer buffer, int offset) {
      // Masking removes sign extension, so an int of -1 reads as 4294967295.
      return (long)buffer.getInt(offset) & 4294967295L;
   }

   private static int readUnsignedShort(ByteBuffer buffer, int offset) {
      // Likewise a short of -1 reads as 65535, keeping comment lengths in 0..65535.
      return buffer.getShort(offset) & '\uffff';
   }
}
