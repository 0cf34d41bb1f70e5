package app.sdk.core.util.base;

import app.analytics.sdk.common.base.SingletonBase;

/** Class-keyed singleton base of the launch helpers (same store as SingletonBase). */
public class BaseSingleton extends SingletonBase {
}
