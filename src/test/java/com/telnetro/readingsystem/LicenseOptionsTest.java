/*
 * Checks setLicenseOptions against the shared ApiKeys object: a malformed key throws, the first
 * well-formed call stores its key, and a second call throws without replacing it.
 */
package com.telnetro.readingsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.reader.ApiKeys;
import com.telnetro.readingsystem.base.TelnetroReaderFramework;
import com.telnetro.readingsystem.exception.ConfigAlreadyInitializedException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The SDK's licence options: a malformed key is refused, and options are set only once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LicenseOptionsTest {
    @Test
    public void keyIsCheckedAndOptionsAreSetOnce() {
        ApiKeys.INSTANCE.setApiKey(null);
        TelnetroReaderFramework f = TelnetroReaderFramework.INSTANCE;
        // A key containing a space is refused, and since k1 is accepted next, this refused call
        // does not count as the one setting the options.
        assertThrows(IllegalArgumentException.class, () -> f.setLicenseOptions("two words", "s"));
        f.setLicenseOptions("k1", "s1");
        assertThrows(ConfigAlreadyInitializedException.class, () -> f.setLicenseOptions("k2", "s2"));
        // Shows the rejected k2 left the first key in place.
        assertEquals("k1", ApiKeys.INSTANCE.getApiKey());
    }
}
