/*
 * Checks that each Validate.Check accepts only input that matches as a whole, rejecting input that
 * merely contains a valid value.
 */
package com.syverex.SmoreApp.helpers;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The checks that the sign-up and verification forms run on what the user types. */
@RunWith(RobolectricTestRunner.class)
public class ValidateTest {
    @Test
    public void checksMatchTheWholeInput() {
        Validate.Check email = new Validate.Email();
        assertTrue(email.validate("user@example.com"));
        // A valid address inside a sentence must fail.
        assertFalse(email.validate("mail me at user@example.com"));

        Validate.Check zip = new Validate.Zip();
        assertTrue(zip.validate("02139"));
        // A ZIP+4 code is rejected; only five digits pass.
        assertFalse(zip.validate("02139-4307"));

        Validate.Check code = new Validate.PhoneVerificationCode();
        assertTrue(code.validate("123456"));
        // Five digits fail where six pass.
        assertFalse(code.validate("12345"));
    }
}
