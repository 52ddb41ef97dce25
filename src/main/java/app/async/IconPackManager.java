package app.async;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Installed launcher icon packs (apps answering org.adw.launcher.THEMES) and the icons their
 * appfilter maps to each app component.
 */
public final class IconPackManager {
    public static final IconPackManager instance = new IconPackManager();

    public Context context;
    private Map<String, IconPack> iconPacks;

    /** The installed packs by package name; reload looks them up again. */
    public Map<String, IconPack> getIconPacks(boolean reload) {
        if (iconPacks == null || reload) {
            iconPacks = new HashMap<>();
            PackageManager pm = context.getPackageManager();
            for (ResolveInfo info : pm.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), PackageManager.GET_META_DATA)) {
                IconPack pack = new IconPack();
                pack.packageName = info.activityInfo.packageName;
                pack.name = String.valueOf(info.loadLabel(pm));
                iconPacks.put(pack.packageName, pack);
            }
        }
        return iconPacks;
    }

    public final class IconPack {
        public String packageName;
        public String name;
        public boolean loaded;
        public Resources resources;
        /** Component (ComponentInfo{pkg/cls}) to drawable name, from the pack's appfilter. */
        public final Map<String, String> componentDrawables = new HashMap<>();

        public void load() {
            try {
                resources = context.getPackageManager().getResourcesForApplication(packageName);
                XmlPullParser parser;
                int id = resources.getIdentifier("appfilter", "xml", packageName);
                if (id > 0) {
                    parser = resources.getXml(id);
                } else {
                    InputStream in = resources.getAssets().open("appfilter.xml");
                    parser = XmlPullParserFactory.newInstance().newPullParser();
                    parser.setInput(in, "utf-8");
                }
                for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                    if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                        String component = parser.getAttributeValue(null, "component");
                        String drawable = parser.getAttributeValue(null, "drawable");
                        if (component != null && drawable != null) {
                            componentDrawables.put(component, drawable);
                        }
                    }
                }
                loaded = true;
            } catch (Exception e) {
                loaded = false;
            }
        }

        /** The pack's icon for the app's launcher component, or the given icon as a bitmap. */
        public Bitmap getIconBitmap(String appPackageName, Drawable fallback) {
            if (!loaded) {
                load();
            }
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(appPackageName);
            String drawable = launch == null ? null : componentDrawables.get(launch.getComponent().toString());
            if (drawable != null && resources != null) {
                int id = resources.getIdentifier(drawable, "drawable", packageName);
                if (id > 0) {
                    Drawable icon = resources.getDrawable(id, null);
                    if (icon instanceof BitmapDrawable) {
                        return ((BitmapDrawable) icon).getBitmap();
                    }
                    fallback = icon;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, fallback.getIntrinsicWidth()), Math.max(1, fallback.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            fallback.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            fallback.draw(canvas);
            return bitmap;
        }
    }
}
