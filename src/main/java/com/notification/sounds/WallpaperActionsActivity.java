/*
 * Shows the asset wallpaper/<fileName> named by the intent extra. On the button press it opens the
 * same asset again, streams it into WallpaperManager, and toasts either success or the error
 * message.
 */
package com.notification.sounds;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows one image of assets/wallpaper and sets it as the device wallpaper.
 */
public class WallpaperActionsActivity extends Activity {
    private static final String FILE_NAME = "fileName";
    private String path;

    public static void startMe(Context context, String fileName) {
        context.startActivity(new Intent(context, WallpaperActionsActivity.class).putExtra(FILE_NAME, fileName));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallpaper_actions);
        // Kept so that setAsWallpaper can reopen the same asset; a stream is read only once, so
        // each step opens its own.
        path = "wallpaper/" + getIntent().getStringExtra(FILE_NAME);
        try (InputStream in = getAssets().open(path)) {
            ((ImageView) findViewById(R.id.image)).setImageDrawable(Drawable.createFromStream(in, null));
        } catch (IOException e) {
            // If the asset can't be read, the image stays empty and the screen still opens;
            // setAsWallpaper then fails on the same path and toasts the message.
            e.printStackTrace();
        }
    }

    /** Called by the button of the layout. */
    public void setAsWallpaper(View button) {
        try (InputStream in = getAssets().open(path)) {
            WallpaperManager.getInstance(this).setStream(in);
            Toast.makeText(this, R.string.wallpaper_set, Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
