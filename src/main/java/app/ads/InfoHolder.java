package app.ads;

/** Infrastructure component that holds a string info. */
public final class InfoHolder {

  private static InfoHolder instance;
  public String value;

  public static InfoHolder getInstance() {
    if (instance == null) {
      instance = new InfoHolder();
    }
    return instance;
  }

}
