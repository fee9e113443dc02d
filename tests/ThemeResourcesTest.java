/*
 * Checks that a theme's resources resolve by name. The first test walks every public field of
 * every nested class of the package's R and requires the resource behind each id to report that
 * class's name as its type and the field's name as its entry. The second requires each icon_pack
 * name to resolve to a drawable. The third requires config_desktop_indicator_type to parse as an
 * integer and theme_wallpaper to decode.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher finds every resource of a theme by name: each id of R must carry its type and name. */
@RunWith(RobolectricTestRunner.class)
public class ThemeResourcesTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final Resources res = app.getResources();
    private final String pkg = app.getPackageName();

    @Test
    public void everyIdOfRNamesItsResource() throws Exception {
        for (Class<?> type : Class.forName(pkg + ".R").getClasses()) {
            for (Field field : type.getFields()) {
                // R's fields are static, hence the null receiver.
                int id = field.getInt(null);
                assertEquals(type.getSimpleName() + "/" + field.getName(),
                        res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id));
            }
        }
    }

    @Test
    public void everyIconOfTheIconPackIsADrawable() {
        String[] icons = res.getStringArray(res.getIdentifier("icon_pack", "array", pkg));
        for (String icon : icons) {
            // The icon name is the failure message, so a failure names the missing drawable; 0
            // means no match.
            assertNotEquals(icon, 0, res.getIdentifier(icon, "drawable", pkg));
        }
    }

    @Test
    public void appliedValuesReadAsTheLauncherReadsThem() {
        // The parsed value is discarded; the test fails only if the string does not parse, with
        // NumberFormatException, or the resource is absent.
        Integer.valueOf(res.getString(res.getIdentifier("config_desktop_indicator_type", "string", pkg)));
        assertNotNull(BitmapFactory.decodeResource(res, res.getIdentifier("theme_wallpaper", "drawable", pkg)));
    }
}
