package sdk.core.base.ui;

import app.ui.dialog.IdNumberChecker;

/** The real-name page's ID number check: the project's own, IdNumberChecker.checkIdNumber. */
public class IdCardValidator {
    public static String validate(String id) {
        return IdNumberChecker.checkIdNumber(id);
    }
}
