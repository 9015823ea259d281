package org.a.a.b.d;

/**
 * Fixed pair: both fields are final and setValue always throws.
 */
public final class a_2 extends b
{
  public final Object left;
  public final Object right;

  public a_2(Object left, Object right)
  {
    this.left = left;
    this.right = right;
  }

  public static a_2 of(Object left, Object right)
  {
    return new a_2(left, right);
  }

  public final Object getLeft()
  {
    return this.left;
  }

  public final Object getRight()
  {
    return this.right;
  }

  /**
   * Writing through the entry is not supported, so the value never changes.
   */
  public final Object setValue(Object value)
  {
    throw new UnsupportedOperationException();
  }
}
