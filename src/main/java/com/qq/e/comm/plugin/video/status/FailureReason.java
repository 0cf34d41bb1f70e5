package com.qq.e.comm.plugin.video.status;

/** Why a video failed to play. */
public enum FailureReason {
    NETWORK_ERROR, DECODE_ERROR, TIMEOUT, UNKNOWN
}
