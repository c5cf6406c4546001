/*
 * Fixed integer ids for bindable properties, one per name, from 0 for _all through 6 for command.
 */
package sylelio.taufiq.verticher;

public class BR {
  public static final int _all = 0;

  public static final int app = 1;

  public static final int appActivity = 2;

  public static final int appIcon = 3;

  public static final int appName = 4;

  public static final int appPackage = 5;

  public static final int command = 6;
}
