/*
 * Drives the built theme's activity under Robolectric the way a launcher reaches it. findTheme
 * queries activities answering the THEMES action in the default category and requires exactly one.
 * start builds that activity by class name with a given intent. grid finds the GridView by
 * resource name, and tap clicks one position. The tests check that the listed label is app_name,
 * that a plain launch shows one cell per icon_pack entry and ignores a tap, and that the pick
 * action finishes with RESULT_OK and a bitmap.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.widget.GridView;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;

/** The theme's activity as the launcher and the user reach it: theme list, icon grid, icon picker. */
@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final String pkg = app.getPackageName();

    private ResolveInfo findTheme() {
        PackageManager pm = app.getPackageManager();
        List<ResolveInfo> themes = pm.queryIntentActivities(
                new Intent("org.adw.launcher.THEMES").addCategory(Intent.CATEGORY_DEFAULT), 0);
        // Zero or several matching activities fail here, so every test that calls findTheme also
        // checks this.
        assertEquals(1, themes.size());
        return themes.get(0);
    }

    private Activity start(Intent intent) throws Exception {
        // Loads the class named by the resolved activity, so the test needs no compile-time
        // reference to any theme's MainActivity.
        Class<? extends Activity> main = Class.forName(findTheme().activityInfo.name).asSubclass(Activity.class);
        // setup() brings the activity through onCreate, so the adapter and any click listener are
        // in place before the test touches the grid.
        return Robolectric.buildActivity(main, intent).setup().get();
    }

    private GridView grid(Activity activity) {
        // Looked up by name, because this test is not compiled against a particular theme's R
        // class.
        return (GridView) activity.findViewById(app.getResources().getIdentifier("icon_grid", "id", pkg));
    }

    private static void tap(GridView grid, int position) {
        // Passing null as convertView builds a fresh cell. The id argument equals the position, as
        // the adapter's getItemId gives. performItemClick reaches onItemClick only if a listener
        // was set.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void launcherListsTheThemeByItsName() {
        ResolveInfo theme = findTheme();
        assertEquals(pkg, theme.activityInfo.packageName);
        // The theme activity has to be named MainActivity in the package's root.
        assertEquals(pkg + ".MainActivity", theme.activityInfo.name);
        int appName = app.getResources().getIdentifier("app_name", "string", pkg);
        assertEquals(app.getString(appName), theme.loadLabel(app.getPackageManager()).toString());
    }

    @Test
    public void plainLaunchShowsTheIconPackAndIgnoresTaps() throws Exception {
        Activity activity = start(new Intent(Intent.ACTION_MAIN));
        GridView grid = grid(activity);
        int iconPack = app.getResources().getIdentifier("icon_pack", "array", pkg);
        assertEquals(app.getResources().getStringArray(iconPack).length, grid.getAdapter().getCount());
        // Position 1 requires icon_pack to have at least two entries.
        tap(grid, 1);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pickerReturnsTheTappedIcon() throws Exception {
        Activity activity = start(new Intent("org.adw.launcher.icons.ACTION_PICK_ICON"));
        // Position 2 requires at least three icon_pack entries.
        tap(grid(activity), 2);
        assertTrue(activity.isFinishing());
        ShadowActivity shadow = Shadow.extract(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Bitmap icon = shadow.getResultIntent().getParcelableExtra("icon");
        assertNotNull(icon);
    }
}
