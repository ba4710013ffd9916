/*
 * Checks how the parser reads a passkey creation request's JSON. One test reads the site from
 * rp.id and the names from the user object. The other counts the entries of excludeCredentials.
 * Both go through the parser's INSTANCE field, so no setup runs between calls.
 */
package com.cyvatro.android.credentials.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The passkey creation request as the credential provider reads it: the site and user it is for,
 * and whether the site already holds passkeys (then creation is blocked).
 */
@RunWith(RobolectricTestRunner.class)
public class PasskeyRequestParserTest {

    private static final PasskeyRequestParser parser = PasskeyRequestParser.INSTANCE;

    @Test
    public void siteAndUserComeFromRpAndUserAndAMissingSiteRejectsTheRequest() {
        // A complete request: rp.id becomes the domain, user.name the username and
        // user.displayName the display name.
        PasskeyRequestParser.CredentialInfo info = parser.extractCredentialInfo(
                "{\"rp\":{\"id\":\"example.com\"},\"user\":{\"name\":\"ann\",\"displayName\":\"Ann B\"}}");
        assertEquals("example.com", info.getDomain());
        assertEquals("ann", info.getUsername());
        assertEquals("Ann B", info.getDisplayUserName());

        // With no user object the request is still accepted, and both names come back as empty
        // strings rather than null.
        PasskeyRequestParser.CredentialInfo noUser = parser.extractCredentialInfo("{\"rp\":{\"id\":\"example.com\"}}");
        assertEquals("", noUser.getUsername());
        assertEquals("", noUser.getDisplayUserName());

        // An rp holding only a name, no rp at all, text that is not JSON and an empty string all
        // give null, so rp.id is the one field a result cannot do without.
        assertNull(parser.extractCredentialInfo("{\"rp\":{\"name\":\"Example\"},\"user\":{\"name\":\"ann\"}}"));
        assertNull(parser.extractCredentialInfo("{\"user\":{\"name\":\"ann\"}}"));
        assertNull(parser.extractCredentialInfo("not json"));
        assertNull(parser.extractCredentialInfo(""));
    }

    @Test
    public void excludedCredentialsCountAsExistingPasskeysAndUnreadableRequestsAllowCreation() {
        // Two excluded credentials count as two existing passkeys, and any count above zero makes
        // hasExistingPasskeys true.
        String twoExisting = "{\"excludeCredentials\":[{\"id\":\"a\",\"type\":\"public-key\"},{\"id\":\"b\",\"type\":\"public-key\"}]}";
        assertEquals(2, parser.getExistingPasskeysCount(twoExisting));
        assertTrue(parser.hasExistingPasskeys(twoExisting));

        // An empty array, a missing excludeCredentials key, unparseable text and null all read as
        // no existing passkeys, which leaves creation allowed.
        assertFalse(parser.hasExistingPasskeys("{\"excludeCredentials\":[]}"));
        assertFalse(parser.hasExistingPasskeys("{\"rp\":{\"id\":\"example.com\"}}"));
        assertFalse(parser.hasExistingPasskeys("not json"));
        assertFalse(parser.hasExistingPasskeys(null));
    }
}
