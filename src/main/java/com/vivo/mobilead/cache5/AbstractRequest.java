package com.vivo.mobilead.cache5;

/** Common base of the SDK's requests. */
public abstract class AbstractRequest {
}
