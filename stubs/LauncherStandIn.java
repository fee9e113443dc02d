/*
 * Stands in for ADW Launcher, the host program that loads these themes and can't be had here.
 * Run with Robolectric as the Android host, it does with the theme under test what the launcher
 * does with an installed theme, and prints each result. Not a test: the README's start command runs it.
 *
 * System properties: adw.apps, the activity classes whose icons the theme may replace (comma-separated);
 * adw.pick, the position of the icon to tap in the theme's icon picker.
 */
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.GridView;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LauncherStandIn {
    private static final String[][] BOOLS = {
        {"config_uiABBg", "uiABBg"}, {"config_new_selectors", "uiNewSelectors"},
        {"config_drawerLabels", "drawerLabels"}, {"config_fadeDrawerLabels", "fadeDrawerLabels"},
        {"config_desktop_indicator", "uiDesktopIndicator"}};
    private static final String[][] INTEGERS = {
        {"config_highlights_color", "highlights_color"}, {"config_highlights_color_focus", "highlights_color_focus"},
        {"config_drawer_color", "drawer_color"}, {"config_ab_scale_factor", "uiScaleAB"}};
    private static final String[] PARTS = {"handle", "box_launcher_top", "box_launcher_bottom", "dockbar_selector",
        "shortcut_selector", "home_arrows_left", "home_arrows_right", "delete_zone_selector", "pager_dots",
        "ic_launcher_folder", "ic_launcher_folder_open", "search_floater"};
    private static final String[] COLORS = {"bubble_color", "bubble_text_color", "drawer_text_color",
        "folder_title_color"};

    private final Context launcher = RuntimeEnvironment.getApplication();
    private Resources res;
    private String pkg;

    private int id(String name, String type) {
        return res.getIdentifier(name, type, pkg);
    }

    @Test
    public void run() throws Exception {
        PackageManager pm = launcher.getPackageManager();
        List<ResolveInfo> themes = pm.queryIntentActivities(
                new Intent("org.adw.launcher.THEMES").addCategory(Intent.CATEGORY_DEFAULT), 0);
        for (ResolveInfo theme : themes) {
            System.out.println("1. theme: " + theme.loadLabel(pm) + " (" + theme.activityInfo.packageName + ")");
        }
        ResolveInfo theme = themes.get(0);
        pkg = theme.activityInfo.packageName;
        res = pm.getResourcesForApplication(pkg);

        Bitmap preview = BitmapFactory.decodeResource(res, id("theme_preview", "drawable"));
        System.out.println("2. preview: " + res.getString(id("theme_title", "string")) + ": "
                + res.getString(id("theme_description", "string"))
                + " [theme_preview " + preview.getWidth() + "x" + preview.getHeight() + "]");

        SharedPreferences prefs = launcher.getSharedPreferences("launcher", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        for (String[] pref : BOOLS) {
            int value = id(pref[0], "bool");
            if (value != 0) {
                editor.putBoolean(pref[1], res.getBoolean(value));
            }
        }
        for (String[] pref : INTEGERS) {
            int value = id(pref[0], "integer");
            if (value != 0) {
                editor.putInt(pref[1], res.getInteger(value));
            }
        }
        int indicatorType = id("config_desktop_indicator_type", "string");
        if (indicatorType != 0) {
            editor.putString("uiDesktopIndicatorType", res.getString(indicatorType));
        }
        editor.commit();
        Bitmap wallpaper = BitmapFactory.decodeResource(res, id("theme_wallpaper", "drawable"));
        WallpaperManager.getInstance(launcher).setBitmap(wallpaper);
        System.out.println("3. applied: " + prefs.getAll()
                + ", wallpaper " + wallpaper.getWidth() + "x" + wallpaper.getHeight());

        StringBuilder skin = new StringBuilder("4. skin:");
        for (String part : PARTS) {
            skin.append(' ').append(part).append(id(part, "drawable") != 0 ? " found;" : " missing;");
        }
        for (String color : COLORS) {
            int value = id(color, "color");
            skin.append(' ').append(color).append(value != 0
                    ? " #" + Integer.toHexString(res.getColor(value)) + ";" : " missing;");
        }
        System.out.println(skin);

        String apps = System.getProperty("adw.apps",
                "com.android.browser.BrowserActivity,com.android.camera.Camera,com.example.NoIconActivity");
        for (String app : apps.split(",")) {
            boolean themed = id(app.trim().toLowerCase().replace('.', '_'), "drawable") != 0;
            System.out.println("5. " + app.trim() + ": " + (themed ? "icon replaced by the theme" : "keeps its own icon"));
        }

        Intent pick = new Intent("org.adw.launcher.icons.ACTION_PICK_ICON");
        Class<? extends Activity> main = Class.forName(theme.activityInfo.name).asSubclass(Activity.class);
        Activity picker = Robolectric.buildActivity(main, pick).setup().get();
        GridView grid = (GridView) picker.findViewById(id("icon_grid", "id"));
        int position = Integer.parseInt(System.getProperty("adw.pick", "0"));
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        ShadowActivity result = Shadow.extract(picker);
        Bitmap icon = result.getResultIntent().getParcelableExtra("icon");
        System.out.println("6. picked " + grid.getAdapter().getItem(position) + ": result "
                + (result.getResultCode() == Activity.RESULT_OK ? "RESULT_OK" : result.getResultCode())
                + ", icon " + icon.getWidth() + "x" + icon.getHeight());
    }
}
