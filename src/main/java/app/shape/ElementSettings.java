/*
 * Holds an element's placement and scale: centre, size, rotation, radius, per-axis scale and the
 * link flags. It saves and loads these as a JSON object, and toJson and fromJson are paired so
 * that a round trip keeps each saved value. Keys that fromJson treats as optional are written only
 * when they differ from the default it uses for an absent key. clone copies through that same
 * JSON, so only JSON fields carry over. createProperties builds the editor's setting items for an
 * element type, each wired to this object through accessor objects.
 */
package app.shape;

import com.mitazo.wristwear.pujieblack.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui.items.BooleanSetting;
import app.ui.items.FloatSetting;
import app.ui.items.GroupSetting;
import app.ui.items.Setting;
import json.JsonUtils;

public final class ElementSettings {
   /**
    * Saved as ScaleFC. It is true both in a new object and when the key is missing.
    */
   public boolean scaleWithCanvas;
   public float size;
   public boolean linkScale;
   public boolean linkFonts;
   public float scaleX;
   public float scaleY;
   public float radius;
   public float centerX;
   public float centerY;
   public float rotation;
   /** Cleared when an editor changes the scale, so values derived from it are worked out again. */
   public boolean resolved;
   /** Draws the element's layers with their own override values (pie taps centred on the origin). */
   public boolean overrideEnabled;
   /** A progress circle's drawing style and the cycle its ring follows. */
   public ComplicationSlot2.Mode style;
   public IndicatorSlot.Unit unit;
   /** The element's own text and the text it starts with; converting it to a custom element puts the default back. */
   public String text;
   public String defaultText;

   public final void setStyle(ComplicationSlot2.Mode style) {
      this.style = style;
   }

   public final void setMode(IndicatorSlot.Unit unit) {
      this.unit = unit;
   }

   public ElementSettings() {
      this.scaleWithCanvas = true;
      this.size = 1.0F;
      this.linkScale = true;
      this.linkFonts = true;
      this.scaleX = 1.0F;
      this.scaleY = 1.0F;
      this.radius = 1.0F;
      this.centerX = 0.0F;
      this.centerY = 0.0F;
      this.rotation = 0.0F;
   }

   public static ElementSettings fromJson(JSONObject json) {
      try {
         ElementSettings settings = new ElementSettings();
         // X, Y and Size are required. A missing key throws JSONException, which rethrow passes on
         // unchecked.
         settings.centerX = (float)json.getDouble("X");
         settings.centerY = (float)json.getDouble("Y");
         settings.size = (float)json.getDouble("Size");
         settings.rotation = JsonUtils.optFloat(json, "R", 0.0F);
         settings.radius = JsonUtils.optFloat(json, "Radius", 1.0F);
         settings.scaleX = JsonUtils.optFloat(json, "SX", 1.0F);
         settings.scaleY = JsonUtils.optFloat(json, "SY", 1.0F);
         // Absent link flags read as false, although the constructor starts them true. toJson
         // writes them only when true, so the two methods still agree.
         settings.linkScale = JsonUtils.optBoolean(json, "LnkScale", false);
         settings.linkFonts = JsonUtils.optBoolean(json, "LnkFonts", false);
         settings.scaleWithCanvas = JsonUtils.optBoolean(json, "ScaleFC", true);
         return settings;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public final ElementSettings clone() {
      try {
         // Lets the catch clause compile; JSON errors are rethrown unchecked.
         if(false) {
            throw (JSONException)null;
         }

         // Only the fields that toJson writes are copied. In the copy, resolved, overrideEnabled,
         // style, unit, text and defaultText keep their constructor values.
         ElementSettings copy = fromJson(this.toJson());
         return copy;
      } catch (JSONException e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Returns the items in display order. Each type gets a scale group, Size or neither, then
    * Radius and Rotation where they apply. Position X and Position Y are always last.
    */
   public final ArrayList createProperties(ElementType2 type, boolean forceRotation) {
      ArrayList properties = new ArrayList<>();
      boolean isMarker = ElementTypes.isMarker(type);
      Float one = 1.0F;
      Float zero = 0.0F;
      // Markers get a linked pair of Scale X and Scale Y instead of Size. Progress circles and
      // indicator groups get neither.
      if(isMarker) {
         GroupSetting scaleGroup = new GroupSetting<>(new BooleanSetting(new FlagAccessor(this, 0), new FloatAccessorB(this, 2)));
         FloatSetting scaleXSetting = new FloatSetting(new FloatAccessorA(this, 2), new FloatAccessorC(this, 2));
         // Scale is floored at 0 and moves in steps of 0.001.
         scaleXSetting.minValue = 0.0F;
         scaleXSetting.tracking = true;
         scaleXSetting.step = 0.001F;
         scaleXSetting.value = one;
         Setting setting = scaleXSetting.self;
         setting.key = "Scale X";
         setting = setting.self;
         setting.iconRes = R.drawable.scale_x;
         scaleGroup.addChild(setting.self);
         FloatSetting scaleYSetting = new FloatSetting(new FloatAccessorB(this, 0), new FloatAccessorA(this, 0));
         scaleYSetting.minValue = 0.0F;
         scaleYSetting.tracking = true;
         scaleYSetting.step = 0.001F;
         scaleYSetting.value = one;
         setting = scaleYSetting.self;
         setting.key = "Scale Y";
         setting = setting.self;
         setting.iconRes = R.drawable.scale_y;
         scaleGroup.addChild(setting.self);
         scaleGroup.linkChildren();
         properties.add(scaleGroup);
      } else if(type != ElementType2.ProgressCircle && type != ElementType2.IndicatorGroup) {
         FloatSetting sizeSetting = new FloatSetting(new FloatAccessorC(this, 0), new ReadAccessor(this, 0));
         sizeSetting.minValue = 0.0F;
         sizeSetting.tracking = true;
         sizeSetting.step = 0.001F;
         sizeSetting.value = one;
         Setting setting = sizeSetting.self;
         setting.key = "Size";
         setting = setting.self;
         setting.iconRes = R.drawable.size;
         properties.add(setting.self);
      }

      // Only tick marks and progress circles get a radius.
      if(type == ElementType2.TickMark || type == ElementType2.ProgressCircle) {
         FloatSetting radiusSetting = new FloatSetting(new WriteAccessor(this, 0), new FlagAccessor(this, 1));
         radiusSetting.minValue = 0.0F;
         radiusSetting.tracking = true;
         radiusSetting.step = 0.001F;
         radiusSetting.value = zero;
         Setting setting = radiusSetting.self;
         setting.key = "Radius";
         setting = setting.self;
         setting.iconRes = R.drawable.radius;
         properties.add(setting.self);
      }

      // Progress circles and watch hands get rotation only when forceRotation is set; every other
      // type always gets it.
      if(forceRotation || type != ElementType2.ProgressCircle && type != ElementType2.WatchHand) {
         FloatSetting rotationSetting = new FloatSetting(new FloatAccessorB(this, 1), new FloatAccessorA(this, 1));
         // Rotation is bounded to -360..360 and moves in steps of 0.1.
         rotationSetting.minValue = -360.0F;
         rotationSetting.tracking = true;
         rotationSetting.maxValue = 360.0F;
         rotationSetting.loading = true;
         rotationSetting.step = 0.1F;
         rotationSetting.value = zero;
         Setting setting = rotationSetting.self;
         setting.key = "Rotation";
         setting = setting.self;
         setting.iconRes = R.drawable.rotate;
         properties.add(setting.self);
      }

      // The positions get no minimum or maximum here.
      FloatSetting positionXSetting = new FloatSetting(new FloatAccessorC(this, 1), new ReadAccessor(this, 1));
      positionXSetting.step = 0.001F;
      positionXSetting.value = zero;
      Setting setting = positionXSetting.self;
      setting.key = "Position X";
      setting = setting.self;
      setting.iconRes = R.drawable.move_x;
      properties.add(setting.self);
      FloatSetting positionYSetting = new FloatSetting(new WriteAccessor(this, 1), new FlagAccessor(this, 2));
      positionYSetting.step = 0.001F;
      positionYSetting.value = zero;
      setting = positionYSetting.self;
      setting.key = "Position Y";
      setting = setting.self;
      setting.iconRes = R.drawable.move_y;
      properties.add(setting.self);
      return properties;
   }

   public final JSONObject toJson() {
      try {
         JSONObject json = new JSONObject();
         json.put("X", (double)this.centerX);
         json.put("Y", (double)this.centerY);
         json.put("Size", (double)this.size);
         json.put("R", (double)this.rotation);
         // Radius, SX and SY are written only when they differ from 1, which is the default
         // fromJson supplies.
         if(this.radius != 1.0F) {
            json.put("Radius", (double)this.radius);
         }

         if(this.scaleX != 1.0F) {
            json.put("SX", (double)this.scaleX);
         }

         if(this.scaleY != 1.0F) {
            json.put("SY", (double)this.scaleY);
         }

         if(this.linkScale) {
            json.put("LnkScale", true);
         }

         if(this.linkFonts) {
            json.put("LnkFonts", true);
         }

         // Always written, unlike the link flags.
         json.put("ScaleFC", this.scaleWithCanvas);
         return json;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   // Throws a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
