/*
 * Checks under Robolectric that SettingReader gives back the supplied default for a setting that
 * has not been saved. It also checks that saving the same setting a second time replaces both its
 * value and its additional value.
 */
package kz.zallavik.app.utils;

import static kz.zallavik.app.utils.Async.first;
import static kz.zallavik.app.utils.Async.until;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import io.realm.RealmConfiguration;
import kz.zallavik.app.models.domain.Setting;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingReaderTest {

    @Test
    public void aSavedSettingIsReadBackAndReplacedByCode() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The Realm configuration deletes the database when a migration would be needed, so a
        // schema change does not keep the test from opening it.
        SettingReader reader = new SettingReader(new EntityManager(app, new RealmConfiguration.Builder(app).deleteRealmIfMigrationNeeded().build()));
        assertEquals("true", reader.readValue(Setting.SCREEN_ALWAYS_SWITCH_ON, "true").getValue());

        first(reader.saveSettingAndRefresh(Setting.NOTIFICATION_RANGE, "1", "500"));
        until(() -> "500".equals(reader.readValue(Setting.NOTIFICATION_RANGE).getAdditionalValue()));

        first(reader.saveSettingAndRefresh(Setting.NOTIFICATION_RANGE, "3", "10000"));
        until(() -> "3".equals(reader.readValue(Setting.NOTIFICATION_RANGE).getValue()));
        // This assertion runs only after until has seen the value "3". Reading "10000" here shows
        // that the second save replaced the additional value "500" too, not only the main value.
        assertEquals("10000", reader.readValue(Setting.NOTIFICATION_RANGE).getAdditionalValue());
    }
}
