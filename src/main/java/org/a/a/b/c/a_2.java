package org.a.a.b.c;

/**
 * Mutable int holder. equals and hashCode follow the current value, so changing it while it sits
 * in a hash set or serves as a map key loses that entry.
 */
public final class a_2 extends Number
  implements Comparable<a_2>
{
  private int a;

  /**
   * Starts at zero.
   */
  public a_2()
  {
  }

  public a_2(int value)
  {
    this.a = value;
  }

  /**
   * Keeps only intValue(), so a fractional value is truncated, e.g. 2.9 becomes 2.
   */
  public a_2(Number value)
  {
    this.a = value.intValue();
  }

  /**
   * Throws NumberFormatException on text that is not a plain int.
   */
  public a_2(String value)
  {
    this.a = Integer.parseInt(value);
  }

  /**
   * Int arithmetic wraps silently on overflow.
   */
  public final void add(int value)
  {
    this.a += value;
  }

  public final void add(Number value)
  {
    this.a += value.intValue();
  }

  public final int compareTo(a_2 other)
  {
    int i = other.a;
    if (this.a < i)
      return -1;
    if (this.a == i)
      return 0;
    return 1;
  }

  public final void decrement()
  {
    this.a -= 1;
  }

  public final double doubleValue()
  {
    return this.a;
  }

  public final boolean equals(Object obj)
  {
    return (obj instanceof a_2) && (this.a == ((a_2)obj).intValue());
  }

  public final float floatValue()
  {
    return this.a;
  }

  public final Integer getValue()
  {
    return Integer.valueOf(this.a);
  }

  public final int hashCode()
  {
    return this.a;
  }

  public final void increment()
  {
    this.a += 1;
  }

  public final int intValue()
  {
    return this.a;
  }

  public final long longValue()
  {
    return this.a;
  }

  public final void setValue(int value)
  {
    this.a = value;
  }

  public final void setValue(Number value)
  {
    this.a = value.intValue();
  }

  /**
   * Throws ClassCastException when the value is not a Number.
   */
  public final void setValue(Object value)
  {
    setValue((Number)value);
  }

  public final void subtract(int value)
  {
    this.a -= value;
  }

  public final void subtract(Number value)
  {
    this.a -= value.intValue();
  }

  public final Integer toInteger()
  {
    return Integer.valueOf(intValue());
  }

  public final String toString()
  {
    return String.valueOf(this.a);
  }
}
