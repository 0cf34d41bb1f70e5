package util.common.common.sdk;

import sdk.core.base.common.router.api.HandlerService;

/** The default handler registered for {@link HandlerService}; nothing calls a member of it. */
public class DefaultHandler implements HandlerService {
}
