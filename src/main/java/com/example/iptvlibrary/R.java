package com.example.iptvlibrary;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int black = 0x7f06002c;

    public static final int purple_200 = 0x7f060197;

    public static final int purple_500 = 0x7f060198;

    public static final int purple_700 = 0x7f060199;

    public static final int teal_200 = 0x7f0601ac;

    public static final int teal_700 = 0x7f0601ad;

    public static final int white = 0x7f0601ca;
  }

  public static final class drawable {
    private drawable() {}

    public static final int ic_launcher_background = 0x7f080138;

    public static final int ic_launcher_foreground = 0x7f080139;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher = 0x7f100000;

    public static final int ic_launcher_round = 0x7f100003;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 0x7f14001e;
  }

  public static final class style {
    private style() {}

    public static final int Theme_IPTVLibrary = 0x7f150260;
  }
}
