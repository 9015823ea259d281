/*
 * Fallback calculator that the factory returns for unmapped span ids; its progress is always 0.
 */
package org.jaldaro.habit.progress;

final class NullProgressCalculator
  implements ProgressCalculator
{
  NullProgressCalculator(ProgressCalculatorFactory factory)
  {
  }

  public final int calculateProgress(HabitInfo info)
  {
    return 0;
  }
}
