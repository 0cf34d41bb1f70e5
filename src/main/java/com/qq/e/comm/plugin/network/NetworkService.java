package com.qq.e.comm.plugin.network;

/** The plug-in's network service: requests go out by priority. */
public interface NetworkService {
    enum Priority {
        High, Low
    }
}
