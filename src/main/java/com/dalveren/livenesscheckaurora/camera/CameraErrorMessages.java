package com.dalveren.livenesscheckaurora.camera;

import org.jetbrains.annotations.NotNull;

public final class CameraErrorMessages {

  @NotNull
  public static final String getErrorMessage(int errorCode) {
    String message;
    switch (errorCode) {
      case 0:
        message = StringDecoder.decode("");
        break;
      case 21821:
        message = StringDecoder.decode("");
        break;
      case 21822:
        message = StringDecoder.decode("");
        break;
      case 21823:
        message = StringDecoder.decode("");
        break;
      case 21824:
        message = StringDecoder.decode("");
        break;
      case 21825:
        message = StringDecoder.decode("");
        break;
      case 21826:
        message = StringDecoder.decode("");
        break;
      case 21827:
        message = StringDecoder.decode("");
        break;
      case 21828:
        message = StringDecoder.decode("");
        break;
      case 21829:
        message = StringDecoder.decode("");
        break;
      case 21830:
        message = StringDecoder.decode("");
        break;
      case 21831:
        message = StringDecoder.decode("");
        break;
      case 21832:
        message = StringDecoder.decode("");
        break;
      case 21833:
        message = StringDecoder.decode("");
        break;
      case 21834:
        message = StringDecoder.decode("");
        break;
      case 21835:
        message = StringDecoder.decode("");
        break;
      case 21836:
        message = StringDecoder.decode("");
        break;
      case 21837:
        message = StringDecoder.decode("");
        break;
      case 21838:
        message = StringDecoder.decode("");
        break;
      case 21839:
        message = StringDecoder.decode("");
        break;
      case 21840:
        message = StringDecoder.decode("");
        break;
      case 21841:
        message = StringDecoder.decode("");
        break;
      case 21842:
        message = StringDecoder.decode("");
        break;
      case 21843:
        message = StringDecoder.decode("");
        break;
      case 21844:
        message = StringDecoder.decode("");
        break;
      case 21845:
        message = StringDecoder.decode("");
        break;
      case 21846:
        message = StringDecoder.decode("");
        break;
      case 21847:
        message = StringDecoder.decode("");
        break;
      default:
        message = StringDecoder.decode("");
        break;
    }
    return message;
  }
}
