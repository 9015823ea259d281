package org.a.a.b.b;

/**
 * Unchecked, so callers need not declare or catch it.
 */
public final class a_2 extends RuntimeException
{
   public a_2(String message)
   {
      super(message);
   }

   public a_2(String message, Throwable cause)
   {
      super(message, cause);
   }

   public a_2(Throwable cause)
   {
      super(cause);
   }
}
