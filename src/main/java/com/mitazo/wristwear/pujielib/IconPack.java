package com.mitazo.wristwear.pujielib;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.mitazo.wristwear.pujielib.util.BitmapCodec;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The installed launcher icon packs (apps answering "org.adw.launcher.THEMES"), each read from its
 * appfilter.xml: component icons, backgrounds, mask, overlay and scale.
 */
public final class IconPack {
    public Context context;
    private HashMap<String, Entry> entries;

    /** The packs by package name; read again when reload is set or none were read yet. */
    public Map<String, Entry> getEntries(boolean reload) {
        if (entries == null || reload) {
            entries = new HashMap<>();
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> infos = pm.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), PackageManager.GET_META_DATA);
            for (ResolveInfo info : infos) {
                Entry entry = new Entry();
                entry.packageName = info.activityInfo.packageName;
                entries.put(entry.packageName, entry);
            }
        }
        return entries;
    }

    public final class Entry {
        public String packageName;
        public boolean loaded;
        public Resources resources;
        public final HashMap<String, String> iconNames = new HashMap<>();
        public final List<Bitmap> backgrounds = new ArrayList<>();
        public Bitmap mask;
        public Bitmap overlay;
        public float scale = 1f;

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
                    if (event != XmlPullParser.START_TAG) {
                        continue;
                    }
                    String tag = parser.getName();
                    if ("iconback".equals(tag)) {
                        for (int i = 0; i < parser.getAttributeCount(); i++) {
                            Bitmap back = loadBitmap(parser.getAttributeValue(i));
                            if (back != null) {
                                backgrounds.add(back);
                            }
                        }
                    } else if ("iconmask".equals(tag) && parser.getAttributeCount() > 0) {
                        mask = loadBitmap(parser.getAttributeValue(0));
                    } else if ("iconupon".equals(tag) && parser.getAttributeCount() > 0) {
                        overlay = loadBitmap(parser.getAttributeValue(0));
                    } else if ("scale".equals(tag) && parser.getAttributeCount() > 0) {
                        scale = Float.parseFloat(parser.getAttributeValue(0));
                    } else if ("item".equals(tag)) {
                        String component = parser.getAttributeValue(null, "component");
                        String drawable = parser.getAttributeValue(null, "drawable");
                        if (component != null && drawable != null) {
                            iconNames.put(component, drawable);
                        }
                    }
                }
                loaded = true;
            } catch (Exception e) {
                loaded = false;
            }
        }

        /** The pack's drawable of that name as a bitmap, or null when the pack has none. */
        public Bitmap loadBitmap(String name) {
            int id = resources.getIdentifier(name, "drawable", packageName);
            if (id <= 0) {
                return null;
            }
            Drawable drawable = resources.getDrawable(id, null);
            return BitmapCodec.toBitmap(drawable);
        }
    }
}
