/*
 * Hands out random UUID strings: next() calls generator.get(), and the factory's create builds
 * each value with UUID.randomUUID().
 */
package velroza;

import java.util.UUID;

public class IdGenerator {
   public static LazyFactory<String> generator = new LazyFactory<String>() {
      @Override
      public String create(Object[] args) {
         return UUID.randomUUID().toString();
      }
   };

   public static String next() {
      return generator.get();
   }
}
