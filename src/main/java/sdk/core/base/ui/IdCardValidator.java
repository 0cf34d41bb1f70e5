package sdk.core.base.ui;

import app.ui.dialog.StringDecoder;

/** The real-name page's ID number check: the project's own, StringDecoder.checkIdNumber. */
public class IdCardValidator {
    public static String validate(String id) {
        return StringDecoder.checkIdNumber(id);
    }
}
