package com.dalveren.livenesscheckaurora.camera;

import com.dalveren.antifraud.stringguard.xor.XorDecoder;

public final class StringDecoder {
  public static final XorDecoder decoder = new XorDecoder();

  public static String decode(String value) {
    return decoder.decode(value, "xxxxxxxx");
  }
}
