/*
 * Contract for turning a HabitInfo into a progress percentage for its span.
 */
package org.jaldaro.habit.progress;

public abstract interface ProgressCalculator
{
  public abstract int calculateProgress(HabitInfo info);
}
