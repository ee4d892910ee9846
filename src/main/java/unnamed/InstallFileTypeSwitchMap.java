/*
 * Maps InstallFileType ordinals to switch case numbers: APK to 1 and NON_APK to 2. Any other
 * constant, or one that is missing, stays 0.
 */
package unnamed;

import com.lanlator.banana.install.InstallFileType;

public abstract class InstallFileTypeSwitchMap
{
  public static final int[] SWITCH_MAP;
  
  static
  {
    int[] map = new int[InstallFileType.values().length];
    try {
      map[InstallFileType.APK.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      map[InstallFileType.NON_APK.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    SWITCH_MAP = map;
  }
}
