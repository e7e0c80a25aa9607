package com.cx.cxds;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
