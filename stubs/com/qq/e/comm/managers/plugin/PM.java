/*
 * Stand-in for the GDT ad SDK's public jar (outside code): the plug-in manager, which knows the loaded
 * plug-in's version.
 */
package com.qq.e.comm.managers.plugin;

public class PM {
    public int getPluginVersion() {
        return 1;
    }
}
