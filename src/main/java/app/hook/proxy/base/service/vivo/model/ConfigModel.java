package app.hook.proxy.base.service.vivo.model;

/** Marker of the channel config values. */
public interface ConfigModel {
}
