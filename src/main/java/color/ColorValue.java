/*
 * Holds one colour in several models at once (0–255 RGB, HSL, CMYK, an opacity and a hex string)
 * and builds it from CSS-like text, from a Rhino NativeObject or from numbers. parse picks a path
 * by substring: rgb, cmyk and hsl functions go through splitArguments and parseScaled, keywords go
 * through MultiRoleHelper to an ordinal and then a hex string, and other hex text goes to
 * parseHex. Every factory here ends in fromRgb, which derives HSL, CMYK and hex from the integer
 * channels. Callers such as fromHsl and the cmyk branch then overwrite the fields they were given,
 * so those keep the exact inputs. Fields are public and mutable, and equals and hashCode use every
 * field except hex.
 */
package color;

import app.easing.ui.MultiRoleHelper;

import android.graphics.Color;

import java.util.Objects;

import java.math.BigDecimal;

import org.mozilla.javascript.NativeObject;

public final class ColorValue {
  /**
   * The channel ints are stored by fromRgb without checks. parse caps them at 255 but bounds them
   * at no lower value. fromRgb leaves saturation, lightness and CMYK as fractions and hue in
   * degrees; opacity is whatever the caller passed.
   */
  public int blue;
  public double black;
  public double cyan;
  public double hue;
  /**
   * fromRgb sets this to lowercase #rrggbb with no alpha. parseHex then replaces it with '#' plus
   * the digits exactly as given, so "#F80" keeps its short, uppercase form.
   */
  public String hex;
  public double lightness;
  public double magenta;
  public double opacity;
  public int red;
  public double saturation;
  public int green;
  public double yellow;

  // Parses every entry of the named-colour table once when the class is loaded.
  static {
    // Each call's return value is dropped, so the block only runs parseHex over the strings. A
    // malformed entry would throw during class initialization and the class would fail to load.
    parseHexColors("#000000", "#c0c0c0", "#808080", "#ffffff", "#800000");
    parseHexColors("#ff0000", "#800080", "#ff00ff", "#008000", "#00ff00");
    parseHexColors("#808000", "#ffff00", "#000080", "#0000ff", "#008080");
    parseHexColors("#00ffff", "#ffa500", "#f0f8ff", "#faebd7", "#7fffd4");
    parseHexColors("#f0ffff", "#f5f5dc", "#ffe4c4", "#ffebcd", "#8a2be2");
    parseHexColors("#a52a2a", "#deb887", "#5f9ea0", "#7fff00", "#d2691e");
    parseHexColors("#ff7f50", "#6495ed", "#fff8dc", "#dc143c", "#00ffff");
    parseHexColors("#00008b", "#008b8b", "#b8860b", "#a9a9a9", "#006400");
    parseHexColors("#a9a9a9", "#bdb76b", "#8b008b", "#556b2f", "#ff8c00");
    parseHexColors("#9932cc", "#8b0000", "#e9967a", "#8fbc8f", "#483d8b");
    parseHex("#2f4f4f");
    parseHex("#2f4f4f");
    parseHexColors("#00ced1", "#9400d3", "#ff1493", "#00bfff", "#696969");
    parseHexColors("#696969", "#1e90ff", "#b22222", "#fffaf0", "#228b22");
    parseHexColors("#dcdcdc", "#f8f8ff", "#ffd700", "#daa520", "#adff2f");
    parseHexColors("#808080", "#f0fff0", "#ff69b4", "#cd5c5c", "#4b0082");
    parseHexColors("#fffff0", "#f0e68c", "#e6e6fa", "#fff0f5", "#7cfc00");
    parseHexColors("#fffacd", "#add8e6", "#f08080", "#e0ffff", "#fafad2");
    parseHexColors("#d3d3d3", "#90ee90", "#d3d3d3", "#ffb6c1", "#ffa07a");
    parseHexColors("#20b2aa", "#87cefa", "#778899", "#778899", "#b0c4de");
    parseHexColors("#ffffe0", "#32cd32", "#faf0e6", "#ff00ff", "#66cdaa");
    parseHexColors("#0000cd", "#ba55d3", "#9370db", "#3cb371", "#7b68ee");
    parseHex("#00fa9a");
    parseHex("#48d1cc");
    parseHex("#c71585");
    parseHex("#191970");
    parseHexColors("#f5fffa", "#ffe4e1", "#ffe4b5", "#ffdead", "#fdf5e6");
    parseHexColors("#6b8e23", "#ff4500", "#da70d6", "#eee8aa", "#98fb98");
    parseHexColors("#afeeee", "#db7093", "#ffefd5", "#ffdab9", "#cd853f");
    parseHexColors("#ffc0cb", "#dda0dd", "#b0e0e6", "#bc8f8f", "#4169e1");
    parseHexColors("#8b4513", "#fa8072", "#f4a460", "#2e8b57", "#fff5ee");
    parseHexColors("#a0522d", "#87ceeb", "#6a5acd", "#708090", "#708090");
    parseHexColors("#fffafa", "#00ff7f", "#4682b4", "#d2b48c", "#d8bfd8");
    parseHexColors("#ff6347", "#40e0d0", "#ee82ee", "#f5deb3", "#f5f5f5");
    parseHex("#9acd32");
    parseHex("#663399");
  }

  private static void parseHexColors(String... texts) {
    for (String text : texts) parseHex(text);
  }

  /**
   * Trims the text and drops one leading '#'. It then reads the first six hex digits as red, green
   * and blue pairs. Only when exactly eight digits remain is the last pair read as alpha/255.
   * Fewer than six digits after expansion throw StringIndexOutOfBoundsException, and non-hex
   * digits throw NumberFormatException. With seven or nine or more digits, the digits after the
   * sixth are ignored.
   */
  public static ColorValue parseHex(String text) {
    String digits = text.trim();
    if (digits.startsWith("#")) digits = digits.substring(1);
    String expanded;
    // Only lengths 3 and 4 count as short forms. "f80c" becomes "ff8800cc", which has eight
    // digits, so opacity becomes 204/255 = 0.8.
    if (digits.length() != 3 && digits.length() != 4) {
      expanded = digits;
    } else {
      // Short form: every digit is doubled.
      expanded = "";
      for (char c : digits.toCharArray()) expanded = expanded.concat(String.valueOf(new char[] { c, c }));
    }
    int i = Integer.parseInt(expanded.substring(0, 2), 16);
    int j = Integer.parseInt(expanded.substring(2, 4), 16);
    int k = Integer.parseInt(expanded.substring(4, 6), 16);
    double d = 1.0D;
    if (expanded.length() == 8) d = Integer.parseInt(expanded.substring(6, 8), 16) / 255.0D;
    ColorValue colorValue = fromRgb(d, i, j, k);
    // Runs after fromRgb so the stored hex mirrors the input digits, alpha pair included, rather
    // than the derived #rrggbb.
    colorValue.hex = "#".concat(digits);
    return colorValue;
  }

  /**
   * Hue is in degrees; saturation and lightness are fractions in 0..1. The hue's 60-degree sector
   * picks which channel gets the chroma, which gets the second component and which gets zero.
   * Worked case hsl(120, 1, 0.5): chroma = (1 - |0|) * 1 = 1 and sector = 2, so second = (1 - |0 -
   * 1|) * 1 = 0. That gives {0, 1, 0} with offset 0, so the channels are (0, 255, 0).
   */
  public static ColorValue fromHsl(double hue, double saturation, double lightness, double opacity) {
    double chroma = (1.0D - Math.abs(lightness * 2.0D - 1.0D)) * saturation;
    double sector = hue / 60.0D;
    double second = (1.0D - Math.abs(sector % 2.0D - 1.0D)) * chroma;
    // A hue outside [0, 360) matches no branch and leaves these zeros. Every channel then becomes
    // offset * 255.
    double[] arrayOfDouble = { 0.0D, 0.0D, 0.0D };
    if (sector >= 0.0D && sector < 1.0D) {
      arrayOfDouble = new double[] { chroma, second, 0.0D };
    } else if (sector >= 1.0D && sector < 2.0D) {
      arrayOfDouble = new double[] { second, chroma, 0.0D };
    } else if (sector >= 2.0D && sector < 3.0D) {
      arrayOfDouble = new double[] { 0.0D, chroma, second };
    } else if (sector >= 3.0D && sector < 4.0D) {
      arrayOfDouble = new double[] { 0.0D, second, chroma };
    } else if (sector >= 4.0D && sector < 5.0D) {
      arrayOfDouble = new double[] { second, 0.0D, chroma };
    } else if (sector >= 5.0D && sector < 6.0D) {
      arrayOfDouble = new double[] { chroma, 0.0D, second };
    }
    double offset = lightness - chroma / 2.0D;
    // The (int) casts truncate rather than round, unlike the rgb branch of parse. For hsl(0, 0,
    // 0.5) the offset is 0.5, and 127.5 becomes 127 on each channel.
    ColorValue colorValue = fromRgb(opacity, (int)((arrayOfDouble[0] + offset) * 255.0D), (int)((arrayOfDouble[1] + offset) * 255.0D), (int)((arrayOfDouble[2] + offset) * 255.0D));
    // fromRgb has just recomputed HSL from the truncated ints. These lines restore the caller's
    // exact values, so the HSL fields can differ slightly from what the RGB fields imply.
    colorValue.hue = hue;
    colorValue.saturation = saturation;
    colorValue.lightness = lightness;
    return colorValue;
  }

  // A percentage is taken of the given full-scale value; a plain number is returned as is.
  public static double parseScaled(double fullScale, String text) {
    // Any '%' anywhere marks a percentage, and all of them are stripped before parsing. A leftover
    // that is not numeric throws NumberFormatException. The product is taken through
    // BigDecimal.valueOf, for example "50%" against 255 gives 50 × 2.55 = 127.5.
    boolean bool = text.contains("%");
    double d = Double.valueOf(text.replace("%", "").trim()).doubleValue();
    return bool ? BigDecimal.valueOf(d).multiply(BigDecimal.valueOf(fullScale / 100.0D)).doubleValue() : d;
  }

  /**
   * Converts 0–255 channels into every other model. For (255, 128, 0): r = 1, g ≈ 0.502, b = 0,
   * max = 1, min = 0 and delta = 1. Lightness is then 0.5, saturation is 1 / (1 - 0) = 1 and hue
   * is 0.502 * 60 ≈ 30.1. For CMYK, black = 0, cyan = 0, magenta ≈ 0.498 and yellow = 1.
   */
  public static ColorValue fromRgb(double opacity, int red, int green, int blue) {
    ColorValue colorValue = new ColorValue();
    colorValue.red = red;
    colorValue.green = green;
    colorValue.blue = blue;
    colorValue.opacity = opacity;
    double r = red / 255.0D;
    double g = green / 255.0D;
    double b = blue / 255.0D;
    double max = Math.max(Math.max(r, g), b);
    double min = Math.min(Math.min(r, g), b);
    double delta = max - min;
    colorValue.lightness = (max + min) / 2.0D;
    if (delta != 0.0D) {
      // Grey input gives delta 0 and takes the else branch. That keeps the divisor from being
      // used, since it is zero when lightness is exactly 0 or 1.
      colorValue.saturation = delta / (1.0D - Math.abs(colorValue.lightness * 2.0D - 1.0D));
    } else {
      colorValue.saturation = 0.0D;
    } 
    if (delta == 0.0D) {
      colorValue.hue = 0.0D;
    } else if (max == r) {
      colorValue.hue = ((g - b) / delta + 0.0D) * 60.0D;
    } else if (max == g) {
      colorValue.hue = ((b - r) / delta + 2.0D) * 60.0D;
    } else if (max == b) {
      colorValue.hue = ((r - g) / delta + 4.0D) * 60.0D;
    } 
    // When red is the largest channel and blue exceeds green, the hue comes out negative and is
    // wrapped. For (255, 0, 128): (0 - 0.502) * 60 ≈ -30.1, which becomes 329.9.
    if (colorValue.hue < 0.0D) {
      colorValue.hue += 360.0D;
    } else if (colorValue.hue > 360.0D) {
      colorValue.hue = 360.0D;
    } 
    colorValue.black = 1.0D - max;
    // Pure black gives black = 1, which would make the CMY divisor 1 - black zero. The three
    // components are set to 0 instead.
    if (colorValue.black == 1.0D && max == min) {
      colorValue.cyan = 0.0D;
      colorValue.magenta = 0.0D;
      colorValue.yellow = 0.0D;
    } else {
      colorValue.cyan = (1.0D - r - colorValue.black) / (1.0D - colorValue.black);
      colorValue.magenta = (1.0D - g - colorValue.black) / (1.0D - colorValue.black);
      colorValue.yellow = (1.0D - b - colorValue.black) / (1.0D - colorValue.black);
    } 
    // Formats only the three channels, so opacity never appears in this string.
    colorValue.hex = String.format("#%02x%02x%02x", new Object[] { Integer.valueOf(red), Integer.valueOf(green), Integer.valueOf(blue) });
    return colorValue;
  }

  // Returns the arguments between the parentheses of a colour function.
  public static String[] splitArguments(String text) {
    // Slashes become spaces and runs of whitespace collapse to one space. "rgb(10 20 30 / 50%)"
    // therefore yields "10", "20", "30" and "50%".
    text = text.replace("/", " ").replaceAll("(\\s)+", " ");
    // Needs both parentheses. If ")" is absent, indexOf returns -1 and substring throws
    // StringIndexOutOfBoundsException.
    text = text.substring(text.indexOf("(") + 1, text.indexOf(")"));
    // Commas win over spaces when present. Pieces keep their surrounding spaces ("rgb(1, 2, 3)"
    // gives "1", " 2", " 3"), which parseScaled trims away.
    return text.contains(",") ? text.split(",") : text.split(" ");
  }

  /**
   * A String is handed to parse. A NativeObject with key "r" is read as r, g and b, and otherwise
   * one with key "h" is read as h, s and l. An object with both keys takes the RGB path. Any
   * member that is not a java.lang.Number counts as 0. Both object paths use opacity 1, and every
   * other input throws IllegalArgumentException.
   */
  public static ColorValue fromJsObject(Object source) {
    if (source instanceof String) return parse((String)source); 
    if (source instanceof org.mozilla.javascript.NativeObject) {
      NativeObject nativeObject = (NativeObject)source;
      if (nativeObject.containsKey("r")) {
        source = nativeObject.get("r", nativeObject);
        if (source instanceof Number) {
          // intValue truncates fractions, so r = 12.9 becomes 12. No clamping happens, so values
          // above 255 reach fromRgb unchanged.
          source = Integer.valueOf(((Number)source).intValue());
        } else {
          source = Integer.valueOf(0);
        } 
        int i = ((Integer)source).intValue();
        source = nativeObject.get("g", nativeObject);
        if (source instanceof Number) {
          source = Integer.valueOf(((Number)source).intValue());
        } else {
          source = Integer.valueOf(0);
        } 
        int j = ((Integer)source).intValue();
        source = nativeObject.get("b", nativeObject);
        if (source instanceof Number) {
          source = Integer.valueOf(((Number)source).intValue());
        } else {
          source = Integer.valueOf(0);
        } 
        return fromRgb(1.0D, i, j, ((Integer)source).intValue());
      } 
      if (nativeObject.containsKey("h")) {
        source = nativeObject.get("h", nativeObject);
        if (source instanceof Number) {
          // The HSL members pass through float before widening to double, so 0.1 arrives as about
          // 0.10000000149. s and l must already be 0..1 fractions, because fromHsl uses them as
          // given.
          source = Float.valueOf(((Number)source).floatValue());
        } else {
          source = Float.valueOf(0.0F);
        } 
        float f1 = ((Float)source).floatValue();
        source = nativeObject.get("s", nativeObject);
        if (source instanceof Number) {
          source = Float.valueOf(((Number)source).floatValue());
        } else {
          source = Float.valueOf(0.0F);
        } 
        float f2 = ((Float)source).floatValue();
        source = nativeObject.get("l", nativeObject);
        if (source instanceof Number) {
          source = Float.valueOf(((Number)source).floatValue());
        } else {
          source = Float.valueOf(0.0F);
        } 
        float f3 = ((Float)source).floatValue();
        return fromHsl(f1, f2, f3, 1.0D);
      } 
    } 
    throw new IllegalArgumentException("Not a valid color");
  }

  /**
   * The input is trimmed and lowercased, then tested in a fixed order: "rgb" (which also catches
   * rgba), "cmyk", "hsl" (which also catches hsla), the keyword table, "transparent", hex-like
   * text and finally empty text. Because contains is used, a token anywhere in the string selects
   * its branch.
   */
  public static ColorValue parse(String text) {
    String str = text.trim().toLowerCase();
    boolean bool = str.contains("rgb");
    int keyword = 0;
    double d = 1.0D;
    if (bool) {
      String[] arrayOfString = splitArguments(str);
      // The first three arguments must be all percentages or all plain numbers. "rgb(100%, 0, 0)"
      // throws, while the alpha argument is exempt from the rule.
      if ((arrayOfString[0].contains("%") || arrayOfString[1].contains("%") || arrayOfString[2].contains("%"))
          && (!arrayOfString[0].contains("%") || !arrayOfString[1].contains("%") || !arrayOfString[2].contains("%")))
        throw new IllegalArgumentException("Cannot mix numbers and percentages in RGB calculations."); 
      // Each channel is rounded, so "50%" gives 127.5 and then 128. Values above 255 are capped
      // ("300" gives 255), but negative values pass through to fromRgb.
      int red = (int)Math.round(parseScaled(255.0D, arrayOfString[0]));
      if (red > 255.0D) red = 255; 
      int green = (int)Math.round(parseScaled(255.0D, arrayOfString[1]));
      if (green > 255.0D) green = 255; 
      int blue = (int)Math.round(parseScaled(255.0D, arrayOfString[2]));
      if (blue > 255.0D) blue = 255; 
      // Alpha scales against 1, so "0.5" and "50%" both give 0.5. With only three arguments it
      // stays 1.
      if (arrayOfString.length >= 4) d = parseScaled(1.0D, arrayOfString[3]); 
      return fromRgb(d, red, green, blue);
    } 
    // Needs at least four arguments, or the indexing throws ArrayIndexOutOfBoundsException. Each
    // channel is computed as round((1 - component) * 255 * (1 - black)). For cmyk(0%, 50%, 100%,
    // 0%) that gives (255, 128, 0).
    if (str.contains("cmyk")) {
      String[] arrayOfString = splitArguments(str);
      double d1 = parseScaled(1.0D, arrayOfString[0]);
      double d2 = parseScaled(1.0D, arrayOfString[1]);
      double d3 = parseScaled(1.0D, arrayOfString[2]);
      double d4 = parseScaled(1.0D, arrayOfString[3]);
      double alpha = 1.0D;
      if (arrayOfString.length >= 5) alpha = parseScaled(1.0D, arrayOfString[4]); 
      double d5 = 1.0D - d4;
      ColorValue colorValue = fromRgb(alpha, (int)Math.round((1.0D - d1) * 255.0D * d5), (int)Math.round((1.0D - d2) * 255.0D * d5), (int)Math.round((1.0D - d3) * 255.0D * d5));
      // fromRgb derived CMYK from the rounded ints; in the example above magenta would read 1 -
      // 128/255 ≈ 0.498. These lines put back the exact inputs, such as 0.5.
      colorValue.cyan = d1;
      colorValue.magenta = d2;
      colorValue.yellow = d3;
      colorValue.black = d4;
      return colorValue;
    } 
    // Hue units are deg, grad (value / 400 * 360), rad (times 180/π), turn (times 360) and bare or
    // percent (of 360). "grad" must be tested before "rad", because "100grad" also contains "rad"
    // and would then leave "100g" to parse. Example: "0.5turn" gives 180, as does "50%".
    if (str.contains("hsl")) {
      double d1;
      String[] arrayOfString = splitArguments(str);
      String str1 = arrayOfString[0].toLowerCase().trim();
      if (str1.contains("deg")) {
        d1 = Double.valueOf(str1.replace("deg", "").trim()).doubleValue();
      } else if (str1.contains("grad")) {
        d1 = Double.valueOf(str1.replace("grad", "").trim()).doubleValue() / 400.0D * 360.0D;
      } else if (str1.contains("rad")) {
        d1 = Double.valueOf(str1.replace("rad", "").trim()).doubleValue() * 57.29577951308232D;
      } else if (str1.contains("turn")) {
        d1 = Double.valueOf(str1.replace("turn", "").trim()).doubleValue() * 360.0D;
      } else {
        d1 = parseScaled(360.0D, str1);
      } 
      // A percentage becomes a fraction ("50%" gives 0.5). A bare number is used as is, so it must
      // already be a fraction for fromHsl.
      double d2 = parseScaled(1.0D, arrayOfString[1]);
      double d3 = parseScaled(1.0D, arrayOfString[2]);
      double alpha = 1.0D;
      if (arrayOfString.length >= 4) alpha = parseScaled(1.0D, arrayOfString[3]); 
      return fromHsl(d1, d2, d3, alpha);
    } 
    // Scans the ints from MultiRoleHelper.colorKeywords() for the first whose colorKeyword string
    // equals the input, ignoring case. A result of 0 means no match, so a candidate of 0 can never
    // be selected.
    int found = 0;
    for (int candidate : MultiRoleHelper.colorKeywords()) {
      if (MultiRoleHelper.colorKeyword(candidate).equalsIgnoreCase(str)) {
        found = candidate;
        break;
      } 
    } 
    if (found != 0) {
      for (int candidate : MultiRoleHelper.colorKeywords()) {
        if (MultiRoleHelper.colorKeyword(candidate).equalsIgnoreCase(str)) {
          keyword = candidate;
          break;
        } 
      } 
      // Named colour ordinals map to their hex values.
      String hexValue = "#708090";
      // Several ordinals share a value, for example 3 and 68 both give #808080. Ordinals 135 and
      // 136 assign nothing and keep the initial value.
      switch (keyword) {
        case 1:
          hexValue = "#000000";
          break;
        case 2:
          hexValue = "#c0c0c0";
          break;
        case 3:
        case 68:
          hexValue = "#808080";
          break;
        case 4:
          hexValue = "#ffffff";
          break;
        case 5:
          hexValue = "#800000";
          break;
        case 6:
          hexValue = "#ff0000";
          break;
        case 7:
          hexValue = "#800080";
          break;
        case 8:
        case 96:
          hexValue = "#ff00ff";
          break;
        case 9:
          hexValue = "#008000";
          break;
        case 10:
          hexValue = "#00ff00";
          break;
        case 11:
          hexValue = "#808000";
          break;
        case 12:
          hexValue = "#ffff00";
          break;
        case 13:
          hexValue = "#000080";
          break;
        case 14:
          hexValue = "#0000ff";
          break;
        case 15:
          hexValue = "#008080";
          break;
        case 16:
        case 35:
          hexValue = "#00ffff";
          break;
        case 17:
          hexValue = "#ffa500";
          break;
        case 18:
          hexValue = "#f0f8ff";
          break;
        case 19:
          hexValue = "#faebd7";
          break;
        case 20:
          hexValue = "#7fffd4";
          break;
        case 21:
          hexValue = "#f0ffff";
          break;
        case 22:
          hexValue = "#f5f5dc";
          break;
        case 23:
          hexValue = "#ffe4c4";
          break;
        case 24:
          hexValue = "#ffebcd";
          break;
        case 25:
          hexValue = "#8a2be2";
          break;
        case 26:
          hexValue = "#a52a2a";
          break;
        case 27:
          hexValue = "#deb887";
          break;
        case 28:
          hexValue = "#5f9ea0";
          break;
        case 29:
          hexValue = "#7fff00";
          break;
        case 30:
          hexValue = "#d2691e";
          break;
        case 31:
          hexValue = "#ff7f50";
          break;
        case 32:
          hexValue = "#6495ed";
          break;
        case 33:
          hexValue = "#fff8dc";
          break;
        case 34:
          hexValue = "#dc143c";
          break;
        case 36:
          hexValue = "#00008b";
          break;
        case 37:
          hexValue = "#008b8b";
          break;
        case 38:
          hexValue = "#b8860b";
          break;
        case 39:
        case 41:
          hexValue = "#a9a9a9";
          break;
        case 40:
          hexValue = "#006400";
          break;
        case 42:
          hexValue = "#bdb76b";
          break;
        case 43:
          hexValue = "#8b008b";
          break;
        case 44:
          hexValue = "#556b2f";
          break;
        case 45:
          hexValue = "#ff8c00";
          break;
        case 46:
          hexValue = "#9932cc";
          break;
        case 47:
          hexValue = "#8b0000";
          break;
        case 48:
          hexValue = "#e9967a";
          break;
        case 49:
          hexValue = "#8fbc8f";
          break;
        case 50:
          hexValue = "#483d8b";
          break;
        case 51:
        case 52:
          hexValue = "#2f4f4f";
          break;
        case 53:
          hexValue = "#00ced1";
          break;
        case 54:
          hexValue = "#9400d3";
          break;
        case 55:
          hexValue = "#ff1493";
          break;
        case 56:
          hexValue = "#00bfff";
          break;
        case 57:
        case 58:
          hexValue = "#696969";
          break;
        case 59:
          hexValue = "#1e90ff";
          break;
        case 60:
          hexValue = "#b22222";
          break;
        case 61:
          hexValue = "#fffaf0";
          break;
        case 62:
          hexValue = "#228b22";
          break;
        case 63:
          hexValue = "#dcdcdc";
          break;
        case 64:
          hexValue = "#f8f8ff";
          break;
        case 65:
          hexValue = "#ffd700";
          break;
        case 66:
          hexValue = "#daa520";
          break;
        case 67:
          hexValue = "#adff2f";
          break;
        case 69:
          hexValue = "#f0fff0";
          break;
        case 70:
          hexValue = "#ff69b4";
          break;
        case 71:
          hexValue = "#cd5c5c";
          break;
        case 72:
          hexValue = "#4b0082";
          break;
        case 73:
          hexValue = "#fffff0";
          break;
        case 74:
          hexValue = "#f0e68c";
          break;
        case 75:
          hexValue = "#e6e6fa";
          break;
        case 76:
          hexValue = "#fff0f5";
          break;
        case 77:
          hexValue = "#7cfc00";
          break;
        case 78:
          hexValue = "#fffacd";
          break;
        case 79:
          hexValue = "#add8e6";
          break;
        case 80:
          hexValue = "#f08080";
          break;
        case 81:
          hexValue = "#e0ffff";
          break;
        case 82:
          hexValue = "#fafad2";
          break;
        case 83:
        case 85:
          hexValue = "#d3d3d3";
          break;
        case 84:
          hexValue = "#90ee90";
          break;
        case 86:
          hexValue = "#ffb6c1";
          break;
        case 87:
          hexValue = "#ffa07a";
          break;
        case 88:
          hexValue = "#20b2aa";
          break;
        case 89:
          hexValue = "#87cefa";
          break;
        case 90:
        case 91:
          hexValue = "#778899";
          break;
        case 92:
          hexValue = "#b0c4de";
          break;
        case 93:
          hexValue = "#ffffe0";
          break;
        case 94:
          hexValue = "#32cd32";
          break;
        case 95:
          hexValue = "#faf0e6";
          break;
        case 97:
          hexValue = "#66cdaa";
          break;
        case 98:
          hexValue = "#0000cd";
          break;
        case 99:
          hexValue = "#ba55d3";
          break;
        case 100:
          hexValue = "#9370db";
          break;
        case 101:
          hexValue = "#3cb371";
          break;
        case 102:
          hexValue = "#7b68ee";
          break;
        case 103:
          hexValue = "#00fa9a";
          break;
        case 104:
          hexValue = "#48d1cc";
          break;
        case 105:
          hexValue = "#c71585";
          break;
        case 106:
          hexValue = "#191970";
          break;
        case 107:
          hexValue = "#f5fffa";
          break;
        case 108:
          hexValue = "#ffe4e1";
          break;
        case 109:
          hexValue = "#ffe4b5";
          break;
        case 110:
          hexValue = "#ffdead";
          break;
        case 111:
          hexValue = "#fdf5e6";
          break;
        case 112:
          hexValue = "#6b8e23";
          break;
        case 113:
          hexValue = "#ff4500";
          break;
        case 114:
          hexValue = "#da70d6";
          break;
        case 115:
          hexValue = "#eee8aa";
          break;
        case 116:
          hexValue = "#98fb98";
          break;
        case 117:
          hexValue = "#afeeee";
          break;
        case 118:
          hexValue = "#db7093";
          break;
        case 119:
          hexValue = "#ffefd5";
          break;
        case 120:
          hexValue = "#ffdab9";
          break;
        case 121:
          hexValue = "#cd853f";
          break;
        case 122:
          hexValue = "#ffc0cb";
          break;
        case 123:
          hexValue = "#dda0dd";
          break;
        case 124:
          hexValue = "#b0e0e6";
          break;
        case 125:
          hexValue = "#bc8f8f";
          break;
        case 126:
          hexValue = "#4169e1";
          break;
        case 127:
          hexValue = "#8b4513";
          break;
        case 128:
          hexValue = "#fa8072";
          break;
        case 129:
          hexValue = "#f4a460";
          break;
        case 130:
          hexValue = "#2e8b57";
          break;
        case 131:
          hexValue = "#fff5ee";
          break;
        case 132:
          hexValue = "#a0522d";
          break;
        case 133:
          hexValue = "#87ceeb";
          break;
        case 134:
          hexValue = "#6a5acd";
          break;
        case 135:
        case 136:
          break;
        case 137:
          hexValue = "#fffafa";
          break;
        case 138:
          hexValue = "#00ff7f";
          break;
        case 139:
          hexValue = "#4682b4";
          break;
        case 140:
          hexValue = "#d2b48c";
          break;
        case 141:
          hexValue = "#d8bfd8";
          break;
        case 142:
          hexValue = "#ff6347";
          break;
        case 143:
          hexValue = "#40e0d0";
          break;
        case 144:
          hexValue = "#ee82ee";
          break;
        case 145:
          hexValue = "#f5deb3";
          break;
        case 146:
          hexValue = "#f5f5f5";
          break;
        case 147:
          hexValue = "#9acd32";
          break;
        case 148:
          hexValue = "#663399";
          break;
        default:
          throw null;
      }
      // Going through parseHex gives keyword colours the same field layout as hex input, with hex
      // set to the literal #rrggbb string.
      return parseHex(hexValue);
    } 
    // Gives zero channels with opacity 0, so the derived fields match those of opaque black.
    if ("transparent".equals(str))
      return fromRgb(0.0D, 0, 0, 0); 
    // Unprefixed text of length 3, 4, 6 or 8 is also tried as hex, so "f80" parses. A parseHex
    // failure is swallowed and falls through to the final exception. For example, "xyz" ends with
    // "xyz cannot be recognized as a color."
    if (str.startsWith("#") || str.length() == 3 || str.length() == 4 || str.length() == 6 || str.length() == 8) {
      try {
        return parseHex(str); 
      } catch (Exception exception) {}
    } else if (str.equals("")) {
      return fromRgb(1.0D, 0, 0, 0);
    } 
    throw new IllegalArgumentException(str.concat(" cannot be recognized as a color."));
  }

  /**
   * Color.rgb packs an opaque ARGB int, so the opacity field has no effect on the result.
   */
  public final int toAndroidColor() {
    return Color.rgb(this.red, this.green, this.blue);
  }

  /**
   * Double.compare treats NaN as equal to itself and 0.0 as different from -0.0. Because hex is
   * left out, values parsed from "#f80" and "#ff8800" compare equal.
   */
  @Override
  public final boolean equals(Object other) {
    if (this == other) return true; 
    if (other == null) return false; 
    if (getClass() != other.getClass()) return false; 
    ColorValue that = (ColorValue)other;
    return (this.red == that.red && this.green == that.green && this.blue == that.blue && Double.compare(that.cyan, this.cyan) == 0 && Double.compare(that.magenta, this.magenta) == 0 && Double.compare(that.yellow, this.yellow) == 0 && Double.compare(that.black, this.black) == 0 && Double.compare(that.hue, this.hue) == 0 && Double.compare(that.saturation, this.saturation) == 0 && Double.compare(that.lightness, this.lightness) == 0 && Double.compare(that.opacity, this.opacity) == 0);
  }

  /**
   * Hashes exactly the fields that equals compares, so equal values always hash alike.
   */
  @Override
  public final int hashCode() {
    return Objects.hash(new Object[] { Integer.valueOf(this.red), Integer.valueOf(this.green), Integer.valueOf(this.blue), Double.valueOf(this.cyan), Double.valueOf(this.magenta), Double.valueOf(this.yellow), Double.valueOf(this.black), Double.valueOf(this.hue), Double.valueOf(this.saturation), Double.valueOf(this.lightness), Double.valueOf(this.opacity) });
  }

  /**
   * Writes every field in the order equals checks them. The closing hex text and the builder go to
   * MultiRoleHelper.concat2, whose result is returned.
   */
  @Override
  public final String toString() {
    StringBuilder stringBuilder = new StringBuilder("Color{red=");
    stringBuilder.append(this.red);
    stringBuilder.append(", green=");
    stringBuilder.append(this.green);
    stringBuilder.append(", blue=");
    stringBuilder.append(this.blue);
    stringBuilder.append(", cyan=");
    stringBuilder.append(this.cyan);
    stringBuilder.append(", magenta=");
    stringBuilder.append(this.magenta);
    stringBuilder.append(", yellow=");
    stringBuilder.append(this.yellow);
    stringBuilder.append(", black=");
    stringBuilder.append(this.black);
    stringBuilder.append(", hue=");
    stringBuilder.append(this.hue);
    stringBuilder.append(", saturation=");
    stringBuilder.append(this.saturation);
    stringBuilder.append(", lightness=");
    stringBuilder.append(this.lightness);
    stringBuilder.append(", opacity=");
    stringBuilder.append(this.opacity);
    stringBuilder.append(", hex='");
    return MultiRoleHelper.concat2(this.hex, "'}", stringBuilder);
  }
}
