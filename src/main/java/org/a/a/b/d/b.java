package org.a.a.b.d;

import java.io.Serializable;
import java.util.Map;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.builder.CompareToBuilder;

/**
 * Pair of left and right that doubles as a Map.Entry, with left as the key and right as the value.
 */
public abstract class b
  implements Serializable, Comparable<b>, Map.Entry
{
  public static b of(Object left, Object right)
  {
    return new a_2(left, right);
  }

  public int compareTo(b other)
  {
    return new CompareToBuilder().append(getLeft(), other.getLeft()).append(getRight(), other.getRight()).toComparison();
  }

  /**
   * Accepts any Map.Entry, not only pairs, so a pair can equal a map's own entries.
   */
  public boolean equals(Object obj)
  {
    if (obj == this)
      return true;
    if ((obj instanceof Map.Entry))
    {
      Map.Entry entry = (Map.Entry)obj;
      return (ObjectUtils.equals(getKey(), entry.getKey())) && (ObjectUtils.equals(getValue(), entry.getValue()));
    }
    return false;
  }

  public final Object getKey()
  {
    return getLeft();
  }

  public abstract Object getLeft();

  public abstract Object getRight();

  public Object getValue()
  {
    return getRight();
  }

  /**
   * Same XOR formula as Map.Entry hashes, with null counted as 0, so it agrees with equals across
   * entry types. For example, hashes 3 and 5 give 6.
   */
  public int hashCode()
  {
    return 0 ^ (getKey() == null ? 0 : getKey().hashCode()) ^ (getValue() == null ? 0 : getValue().hashCode());
  }

  public String toString()
  {
    return "(" + getLeft() + "," + getRight() + ")";
  }

  /**
   * The format receives left and then right, e.g. "%s=%s" gives "a=b".
   */
  public String toString(String format)
  {
    return String.format(format, new Object[] { getLeft(), getRight() });
  }
}
