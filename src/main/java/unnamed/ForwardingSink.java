/*
 * An okio Sink that passes write, flush, close and timeout straight to the wrapped sink, so
 * subclasses override only what they change; delegate() and the deprecated accessor both return
 * that sink.
 */
package unnamed;

import java.io.IOException;
import okio.Buffer;
import okio.Sink;
import okio.Timeout;

public abstract class ForwardingSink implements Sink {
   private final Sink delegate;

   public ForwardingSink(Sink delegate) {
      this.delegate = delegate;
   }

   @Deprecated
   public final Sink _deprecated_delegate() {
      return this.delegate;
   }

   @Override
   public void close() throws IOException {
      this.delegate.close();
   }

   public final Sink delegate() {
      return this.delegate;
   }

   @Override
   public void flush() throws IOException {
      this.delegate.flush();
   }

   @Override
   public Timeout timeout() {
      return this.delegate.timeout();
   }

   @Override
   public String toString() {
      // Renders as the runtime subclass's simple name around the delegate, e.g. "MySink(delegate
      // text)".
      return getClass().getSimpleName() + "(" + this.delegate + ")";
   }

   @Override
   public void write(Buffer source, long byteCount) throws IOException {
      this.delegate.write(source, byteCount);
   }
}
