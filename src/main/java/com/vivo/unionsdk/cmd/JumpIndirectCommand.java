/*
 * Command 10009 whose one jumpType param is the enum constant's declared name, not its ordinal, so
 * the value depends on constant naming.
 */
package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoConstants;

public class JumpIndirectCommand extends BaseCommand {
    public static final int KEY = 10009;

    public JumpIndirectCommand() {
        super(KEY);
    }

    public void setParams(VivoConstants.JumpType jumpType) {
        addParam("jumpType", jumpType.name());
    }
}
