package com.vivo.sdkplugin.action;

/** One step of the verification chain: it either proceeds the request or ends it with a failure. */
public interface Action {

    /** A request passed along the chain of actions. */
    interface Request {
        void proceed();
    }

    void execute(Request request);
}
