/*
 * A Writer that logs text at debug level under a fixed tag, one log entry per line. Characters
 * collect in a buffer until a newline, flush or close sends them to the log.
 */
package unnamed;

import android.util.Log;

import java.io.Writer;

public final class LogWriter extends Writer {
   public StringBuilder buffer;
   public final String tag;

   public LogWriter(String tag) {
      this.buffer = new StringBuilder(128);
      this.tag = tag;
   }

   public final void flushBuffer() {
      if (this.buffer.length() > 0) {
         Log.d(this.tag, this.buffer.toString());
         StringBuilder pending = this.buffer;
         pending.delete(0, pending.length());
      }

   }

   @Override
   public void close() {
      this.flushBuffer();
   }

   @Override
   public void flush() {
      this.flushBuffer();
   }

   @Override
   public void write(char[] chars, int offset, int count) {
      for(int index = 0; index < count; ++index) {
         char current = chars[offset + index];
         // The newline itself is never logged, and an empty line logs nothing. For example,
         // "a\n\nb" logs "a" and keeps "b" buffered.
         if (current == '\n') {
            this.flushBuffer();
         } else {
            this.buffer.append(current);
         }
      }

   }
}
