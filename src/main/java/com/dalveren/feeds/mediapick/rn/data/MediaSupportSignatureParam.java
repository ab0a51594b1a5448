package com.dalveren.feeds.mediapick.rn.data;

/** The answer of needVideoSignature. */
public class MediaSupportSignatureParam {
    public int error;
    public String errorMessage;
    public SignatureParam data;

    public static class SignatureParam {
        public boolean needSignature;

        public void setNeedSignature(boolean needSignature) {
            this.needSignature = needSignature;
        }
    }
}
