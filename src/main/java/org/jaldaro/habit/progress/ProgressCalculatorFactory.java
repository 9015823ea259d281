/*
 * Lazily created singleton that maps a habit's span id to a ProgressCalculator, returning a fresh
 * calculator on each getProvider call.
 */
package org.jaldaro.habit.progress;

public class ProgressCalculatorFactory
{
  private static ProgressCalculatorFactory instance;

  private ProgressCalculatorFactory()
  {
  }

  public static ProgressCalculatorFactory getInstance()
  {
    if (instance == null)
      synchronized (ProgressCalculatorFactory.class)
      {
        if (instance == null)
        {
          instance = new ProgressCalculatorFactory();
        }
      }
    return instance;
  }

  /**
   * Maps 1 to total, 2 to week, 3 to month, 4 to year and 5 to day. Any other id, including 0,
   * gets the zero-progress calculator.
   */
  public ProgressCalculator getProvider(int span)
  {
    if (span == 1)
      return new TotalProgressCalculator();
    if (span == 2)
      return new WeekProgressCalculator(this);
    if (span == 3)
      return new MonthProgressCalculator(this);
    if (span == 4)
      return new YearProgressCalculator(this);
    if (span == 5)
      return new DayProgressCalculator(this);
    return new NullProgressCalculator(this);
  }
}
