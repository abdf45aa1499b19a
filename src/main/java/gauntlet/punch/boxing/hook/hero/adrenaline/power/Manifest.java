package gauntlet.punch.boxing.hook.hero.adrenaline.power;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Generated from the app manifest. The value is the package name plus the permission suffix.
   */
  public static final class permission {
    public static final String C2D_MESSAGE="gauntlet.punch.boxing.hook.hero.adrenaline.power.permission.C2D_MESSAGE";
  }
}
