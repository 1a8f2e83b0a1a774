/*
 * Provides one shared MAIN instance, built once in the static initializer from a Dispatcher
 * created with 11 and the main looper.
 */
package unnamed;

import android.os.Looper;

public final class MainLooperHolder {
   public static final MainLooperHolder MAIN;
   public final Dispatcher handler;

   public MainLooperHolder(Dispatcher handler, Looper looper) {
      this.handler = handler;
   }

   static {
      Dispatcher dispatcher = new Dispatcher(11);
      Looper mainLooper = Looper.getMainLooper();
      MAIN = new MainLooperHolder(dispatcher, mainLooper);
   }
}
