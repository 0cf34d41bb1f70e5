package sdk.core.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class IdCardValidatorTest {
    @Test
    public void validNumbersGiveTheEmptyOkAnswer() {
        assertEquals("", IdCardValidator.validate("11010519491231002X"));
        assertEquals("", IdCardValidator.validate("11010519491231002x"));
        assertEquals("", IdCardValidator.validate("110105491231002"));
    }

    @Test
    public void wrongLengthCharactersDateOrCheckCharacterAreRejected() {
        assertNotEquals("", IdCardValidator.validate(""));
        assertNotEquals("", IdCardValidator.validate("1101051949123100"));
        assertNotEquals("", IdCardValidator.validate("1101051949123A002X"));
        assertNotEquals("", IdCardValidator.validate("110105194902300020"));
        assertNotEquals("", IdCardValidator.validate("110105194912310021"));
        assertNotEquals("", IdCardValidator.validate("110105299912310020"));
    }
}
