/*
 * Shows the drawables named in the string array icon_pack as a grid and, only when started with
 * the pick-icon action, returns the tapped one to the caller. onCreate reads the names and the
 * platform app icon size and attaches an inner adapter that makes one square ImageView per name.
 * The adapter and onItemClick both map a position to a drawable id through getIconId, a run-time
 * lookup by name. A tap decodes that drawable, scales it to the icon size, sets RESULT_OK with the
 * bitmap and finishes.
 */
package net.talvevia.ADWThemeOldNokiaStyle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * Shows the theme's icon pack. Started by the launcher's icon picker, a tap
 * returns the icon as the Bitmap extra "icon".
 */
public class MainActivity extends Activity implements AdapterView.OnItemClickListener {
    /**
     * An exact match on this action is what turns taps on; a plain launch, such as ACTION_MAIN,
     * shows the grid but ignores taps.
     */
    private static final String ACTION_PICK_ICON = "org.adw.launcher.icons.ACTION_PICK_ICON";

    /**
     * Drawable names indexed by grid position; the adapter reads this array, so it must be set
     * before the adapter is attached.
     */
    private String[] mIcons;
    /**
     * Pixel size used both for the cell layout and for the scaled result.
     */
    private int mIconSize;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        mIcons = getResources().getStringArray(R.array.icon_pack);
        mIconSize = getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        GridView grid = (GridView) findViewById(R.id.icon_grid);
        grid.setAdapter(new IconAdapter());
        // Calling equals on the constant means a null action gives false instead of throwing.
        if (ACTION_PICK_ICON.equals(getIntent().getAction())) {
            grid.setOnItemClickListener(this);
        }
    }

    /**
     * The name is looked up each call; the result is 0 if no drawable of that name exists in this
     * package.
     */
    private int getIconId(int position) {
        return getResources().getIdentifier(mIcons[position], "drawable", getPackageName());
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bitmap icon = BitmapFactory.decodeResource(getResources(), getIconId(position));
        // Forces a square of mIconSize with filtering: at 72 px, a 96x64 source becomes 72x72.
        icon = Bitmap.createScaledBitmap(icon, mIconSize, mIconSize, true);
        setResult(RESULT_OK, new Intent().putExtra("icon", icon));
        finish();
    }

    private class IconAdapter extends BaseAdapter {
        public int getCount() {
            return mIcons.length;
        }

        public Object getItem(int position) {
            return mIcons[position];
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is assumed to be an ImageView made by this adapter; a new cell is
            // created and sized only when none is passed.
            ImageView image = (ImageView) convertView;
            if (image == null) {
                image = new ImageView(MainActivity.this);
                image.setLayoutParams(new GridView.LayoutParams(mIconSize, mIconSize));
            }
            // Always reset, since a reused cell would otherwise keep another position's image.
            image.setImageResource(getIconId(position));
            return image;
        }
    }
}
