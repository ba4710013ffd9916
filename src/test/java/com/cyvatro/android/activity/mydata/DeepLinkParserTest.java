/*
 * Checks how DeepLinkParser turns an intent's action and data URI into a DeepLink of id and type,
 * or into null for no link. The sharing-invitation path is accepted under both an https host and
 * the app's own scheme, with the id read from the stickyId query. The bare scheme means open the
 * app; any other path, any other action or missing data gives null.
 */
package com.cyvatro.android.activity.mydata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkParserTest {

    /**
     * Builds the intent as the system would deliver it, leaving the data URI null when none is
     * given so the no-data case can be reached.
     */
    private static DeepLink parse(String action, String data) {
        Intent intent = new Intent(action, data == null ? null : Uri.parse(data));
        return new DeepLinkParser().parseDeepLink(intent);
    }

    @Test
    public void sharingInvitationLinksCarryTheirStickyId() {
        assertEquals(new DeepLink("abc123", DeepLinkType.SHARING_INVITATION),
                parse(Intent.ACTION_VIEW, "https://example.test/sharing-invitation?stickyId=abc123"));
        assertEquals(new DeepLink("abc123", DeepLinkType.SHARING_INVITATION),
                parse(Intent.ACTION_VIEW, "cyvatro://sharing-invitation?stickyId=abc123"));
        // A missing stickyId query still yields an invitation, with a null id rather than no link.
        assertEquals(new DeepLink(null, DeepLinkType.SHARING_INVITATION),
                parse(Intent.ACTION_VIEW, "cyvatro://sharing-invitation"));
    }

    @Test
    public void onlyTheBareSchemeOpensTheApp() {
        assertEquals(new DeepLink(null, DeepLinkType.OPEN_APP), parse(Intent.ACTION_VIEW, "cyvatro:"));
        assertEquals(new DeepLink(null, DeepLinkType.OPEN_APP), parse(Intent.ACTION_VIEW, "cyvatro:///"));
        assertNull(parse(Intent.ACTION_VIEW, "cyvatro://settings"));
        assertNull(parse(Intent.ACTION_VIEW, "https://example.test/"));
    }

    @Test
    public void otherActionsAndMissingDataAreNoLink() {
        // ACTION_MAIN with a valid invitation URI is no link, so the action is checked as well as
        // the data.
        assertNull(parse(Intent.ACTION_MAIN, "cyvatro://sharing-invitation?stickyId=abc123"));
        assertNull(parse(Intent.ACTION_VIEW, null));
    }
}
