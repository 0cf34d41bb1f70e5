package com.vivo.mobilead.cache5;

/** Common base of the SDK's HTTP helpers. */
public abstract class HttpHelper {
}
