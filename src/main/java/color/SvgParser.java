/*
 * Converts SVG markup into the app's editable shape model of ShapeDocument, LayerGroup and
 * ShapeLayer objects. SvgHandler receives SAX callbacks: startElement builds a layer for each
 * shape element, styles it, and records its transform, gradient fill reference and clip-path
 * reference, while endElement closes groups, gradients and clip paths and resolves gradient href
 * links at the end of defs. endDocument then binds the recorded gradient references to fills,
 * inserts copies of clip-path layers and applies each element's transform. Path data goes through
 * parsePath, which turns SVG commands into PathHandles anchors and hands elliptical arcs to
 * arcToCubics for splitting into cubic segments. The handler keeps currentGroup, currentGradient,
 * currentClipPath and opacity between callbacks, so elements must arrive in document order and
 * open and close in matching pairs.
 */
package color;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.Log;

import app.shape.BlendState;
import app.shape.ComplicationStyle;
import app.shape.LayerGroup;
import app.shape.PathHandles;
import app.shape.ShapeDocument;
import app.shape.ShapeLayer;
import app.shape.ViewTransform;
import app.shape.VectorLayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import app.text.TextUtils2;

public final class SvgParser {

  /**
   * Log tag for the parser's warnings about unknown commands, transforms and colors.
   */
  private static final String APP_NAME = "DialSVG";

  public static boolean enabled = true;

  /**
   * Turns an SVG elliptical arc from (x1,y1) to (x2,y2) into cubic Bezier segments, returned flat
   * with six values per segment: first control point, second control point, end point; the start
   * point is never included. The outer call (prev null) finds the center and angle range, and
   * recursive calls pass prev = {theta1, theta2, cx, cy} to reuse them in the unrotated frame.
   * Nested calls return unrotated points, and only the outermost call rotates the whole result
   * back by the arc's x-axis rotation.
   */
  public static double[] arcToCubics(double x1, double y1, double rx, double ry, float angle,
      int large_arc, int sweep, double x2, double y2, double[] prev) {

    // The angle arrives in degrees; multiplying by pi/180 gives the radians that rotatePoint feeds
    // to Math.cos and Math.sin.
    float radians = 0.017453292F * angle;

    // A zero radius gives one straight segment whose control points are the two endpoints, so
    // callers still receive exactly six values.
    if (rx == 0.0 || ry == 0.0) {
      return new double[]{x1, y1, x2, y2, x2, y2};
    }

    double[] rest = new double[0];
    double theta1, theta2;
    double cx, cy;

    if (prev == null) {

      // Convert to center parameterization in the unrotated frame
      PointF p;
      // Rotating both endpoints by the negative angle lines the ellipse axes up with x and y, so
      // the center can be found with axis-aligned formulas.
      p = rotatePoint(x1, y1, -radians);
      x1 = p.x;
      y1 = p.y;
      p = rotatePoint(x2, y2, -radians);
      x2 = p.x;
      y2 = p.y;
      // x and y are half the vector from end to start, measured in the unrotated frame.
      double x = (x1 - x2) / 2.0;
      double y = (y1 - y2) / 2.0;
      // d above 1 means the radii cannot span the two endpoints. For example, rx = ry = 1 from
      // (0,0) to (4,0) gives x = -2, y = 0, d = 4, so both radii are doubled to 2 and the arc
      // becomes a half circle.
      double d = (y * y) / (ry * ry) + (x * x) / (rx * rx);
      if (d > 1.0) {
        // Scale the radii up so that the arc reaches the end point
        d = Math.sqrt(d);
        rx = d * rx;
        ry = d * ry;
      }
      double rx2 = rx * rx;
      double ry2 = ry * ry;
      // Of the two ellipses through both endpoints, equal large-arc and sweep flags pick the
      // center on the negative side, and unequal flags pick the positive side.
      int sign = (large_arc == sweep) ? -1 : 1;
      double rxy = rx2 * y * y;
      double ryx = ry2 * x * x;
      // The absolute value keeps the square root defined when rounding after the radius scaling
      // leaves the numerator just below zero. For a unit circle from (1,0) to (-1,0), x = 1, y =
      // 0, the numerator is 1 - 0 - 1 = 0, so coe = 0 and the center is (0,0).
      double coe = Math.sqrt(Math.abs((rx2 * ry2 - rxy - ryx) / (rxy + ryx))) * sign;
      cx = (x1 + x2) / 2.0 + coe * rx * y / ry;
      cy = (y1 + y2) / 2.0 + coe * -ry * x / rx;

      // Start and end angles on the ellipse
      theta1 = Math.asin((y1 - cy) / ry);
      theta2 = Math.asin((y2 - cy) / ry);
      // Math.asin only returns angles from -90 to 90 degrees, so an endpoint left of the center
      // takes the mirrored angle pi minus theta; with the point (-1,0) and center (0,0), asin
      // gives 0 and the result is pi.
      if (x1 < cx) {
        theta1 = Math.PI - theta1;
      }
      if (x2 < cx) {
        theta2 = Math.PI - theta2;
      }
      // These adjustments give theta2 - theta1 the sign of the sweep: increasing angles for sweep
      // 1 and decreasing for sweep 0. Continuing the example, from theta1 = 0 to theta2 = pi with
      // sweep 0, theta2 becomes -pi.
      if (sweep > 0 && theta1 > theta2) {
        theta1 -= 2 * Math.PI;
      }
      if (sweep == 0 && theta2 > theta1) {
        theta2 -= 2 * Math.PI;
      }
    } else {
      // A nested call inherits the parent's remaining angle range and center, already in the
      // unrotated frame, so the endpoint rotation is skipped.
      theta1 = prev[0];
      theta2 = prev[1];
      cx = prev[2];
      cy = prev[3];
    }

    // Arcs wider than 120 degrees are split; the remainder is converted recursively
    if (Math.abs(theta2 - theta1) > 2.0943952F) {
      double t = theta1 + 2.0943952F * (sweep > 0 && theta2 > theta1 ? 1 : -1);
      double splitX = Math.cos(t) * rx + cx;
      double splitY = Math.sin(t) * ry + cy;
      rest = arcToCubics(splitX, splitY, rx, ry, angle, 0, sweep, x2, y2,
          new double[]{t, theta2, cx, cy});
      // This segment now ends at the split point; rest already holds the following segments, so
      // appending rest after it keeps the curve in order.
      x2 = splitX;
      y2 = splitY;
      theta2 = t;
    }

    // Each handle reaches 4/3 of tan(span/4) times the radius from its endpoint. For a quarter
    // circle of radius 1, tan(pi/8) is about 0.4142, so the handle length is about 0.552; a
    // negative span gives negative lengths, which reverses the handle direction.
    double tanCot4 = Math.tan((theta2 - theta1) / 4.0);
    double hx = rx * 1.3333333333333333 * tanCot4;
    double hy = ry * 1.3333333333333333 * tanCot4;

    // Tangent point at the start, mirrored around the start point
    double ax = Math.sin(theta1) * hx + x1;
    double ay = y1 - Math.cos(theta1) * hy;
    double[] control1 = {x1 * 2.0 - ax, y1 * 2.0 - ay};
    // The second control point steps back from the end point along the ellipse tangent at theta2,
    // mirroring how the first one steps forward from the start.
    double[] control2 = {hx * Math.sin(theta2) + x2, y2 - hy * Math.cos(theta2)};
    double[] end = {x2, y2};

    // Nested calls return their points still unrotated; the caller rotates them together with its
    // own points.
    if (prev != null) {
      return concatArrays(control1, control2, end, rest);
    }

    double[] curve = concatArrays(control1, control2, end, rest);

    // Rotate the points back into the original frame
    double[] retval = new double[curve.length];
    // Each (x,y) pair is rotated back by the arc's angle. An even index stores the new x of the
    // pair starting there and an odd index the new y of the pair ending there, so every point is
    // rotated twice, once for each coordinate.
    for (int i = 0, n = curve.length; i < n; i++) {
      PointF p;
      if (i % 2 != 0) {
        p = rotatePoint(curve[i - 1], curve[i], radians);
        retval[i] = p.y;
      } else {
        p = rotatePoint(curve[i], curve[i + 1], radians);
        retval[i] = p.x;
      }
    }
    return retval;
  }

  /**
   * Returns a new array holding first followed by each array of rest in the order given.
   * Arrays.copyOf sizes it for the total and copies first, then each rest array is copied in after
   * the previous one.
   */
  public static double[] concatArrays(double[] first, double[]... rest) {
    int totalLength = first.length;
    for (double[] array : rest) {
      totalLength += array.length;
    }
    double[] result = Arrays.copyOf(first, totalLength);
    int offset = first.length;
    for (double[] array : rest) {
      System.arraycopy(array, 0, result, offset, array.length);
      offset += array.length;
    }
    return result;
  }

  /**
   * Builds a ShapeLayer from SVG path data. The string is cleaned, then the loop resolves one
   * command character per pass and reads its numbers through scan.nextFloat. Each command appends
   * PathHandles anchors or edits the handles of the last anchor, and relative commands add the
   * last anchor's main point. Every drawing command other than M and m dereferences
   * result.lastHandle(), so the data must begin with a moveto.
   */
  public static ShapeLayer parsePath(String d) {
    StringBuilder cleaned = new StringBuilder();

    // Only digits, letters, spaces, commas, periods and signs are kept; other whitespace becomes a
    // space and every other character is dropped.
    for (int i = 0; i < d.length(); i++) {
      char c = d.charAt(i);
      if (Character.isDigit(c) || Character.isAlphabetic(c) || c == ' ' || c == ',' || c == '.'
          || c == '-' || c == '+') {
        cleaned.append(c);
      } else if (Character.isWhitespace(c)) {
        cleaned.append(' ');
      }
    }

    d = cleaned.toString();
    char[] ca = d.replace("\u00A0", "  ").replace(",", " ").replace("\n", " ").toCharArray();
    d = new String(ca);
    // Repeated spaces collapse to one, so "M10,20  L30,40" becomes "M10 20 L30 40" and the scanner
    // sees single separators.
    while (d.contains("  ")) {
      d = d.replace("  ", " ");
    }

    int length = d.length();

    PathScanner scan = new PathScanner(d);
    scan.skipWhitespace();

    char previousCommand = '\0';

    ShapeLayer result = new ShapeLayer("Path");

    // Each pass settles the command in the first switch, then runs it once in the second. A letter
    // is consumed as the command, while a number start is left unconsumed and treated as another
    // parameter group for the previous command.
    while (scan.position < length) {
      char c;
      c = d.charAt(scan.position);

      switch (c) {
        case 'M':
        case 'm':
        case 'L':
        case 'l':
        case 'H':
        case 'h':
        case 'V':
        case 'v':
        case 'C':
        case 'c':
        case 'S':
        case 's':
        case 'Q':
        case 'q':
        case 'T':
        case 't':
        case 'z':
        case 'Z':
        case 'A':
        case 'a':
          scan.current = scan.advance();
          break;
        // Part of a command, so repeat the previous command char
        // (at this point, the position points to the first digit)
        case '-':
        case '+':
        case '0':
        case '1':
        case '2':
        case '3':
        case '4':
        case '5':
        case '6':
        case '7':
        case '8':
        case '9':
        case '.':
          // Implicit LineTo after a MoveTo is a LineTo
          if (previousCommand == 'm') {
            c = 'l';
          } else if (previousCommand == 'M') {
            c = 'L';
          } else if ("lhvcsqta".indexOf(Character.toLowerCase(previousCommand)) >= 0) {
            c = previousCommand;
          } else {
            // Something went wrong
            scan.current = scan.advance();
            break;
          }
          break;
        default:
          // Something went wrong
          scan.current = scan.advance();
          break;
      }
      // The resolved command is remembered, so after "m" an implicit repeat becomes "l" and later
      // repeats keep using "l".
      previousCommand = c;

      switch (c) {
        case 'M':
        case 'm': {
          float x = scan.nextFloat();
          float y = scan.nextFloat();
          // A relative moveto with no previous anchor keeps its coordinates unchanged, so the
          // first m in a path acts like M.
          if (c == 'm') {
            // Relative moveto
            PathHandles last = result.lastHandle();
            if (last != null) {
              x += last.mainPoint.point.x;
              y += last.mainPoint.point.y;
            }
          }
          PathHandles h = new PathHandles(x, y);
          h.selected = true;
          result.addAnchor(h);
          break;
        }
        case 'L':
        case 'l': {
          float x = scan.nextFloat();
          float y = scan.nextFloat();
          PathHandles last = result.lastHandle();
          if (c == 'l') {
            // Relative lineto
            x += last.mainPoint.point.x;
            y += last.mainPoint.point.y;
          }
          PathHandles h = new PathHandles(x, y);

          // Both handles of a straight segment sit 30 percent of the way in from each end, so the
          // segment stays straight but has handles to drag. From (0,0) to (10,0), the previous
          // anchor's right handle becomes (3,0) and the new anchor's left handle (7,0).
          smoothControl(last.rightHandle.point, last.mainPoint.point, h.mainPoint.point);
          smoothControl(h.leftHandle.point, h.mainPoint.point, last.mainPoint.point);
          h.mirrorOnDrag = (false);
          result.addAnchor(h);

          break;
        }
        case 'H':
        case 'h': {
          PathHandles last = result.lastHandle();
          float x = scan.nextFloat();
          if (c == 'h') {
            x += last.mainPoint.point.x;
          }

          // H keeps the previous anchor's y and V keeps its x; both otherwise place handles
          // exactly like L.
          PathHandles h = new PathHandles(x, last.mainPoint.point.y);

          smoothControl(last.rightHandle.point, last.mainPoint.point, h.mainPoint.point);
          smoothControl(h.leftHandle.point, h.mainPoint.point, last.mainPoint.point);
          h.mirrorOnDrag = (false);
          result.addAnchor(h);

          break;
        }
        case 'V':
        case 'v': {
          PathHandles last = result.lastHandle();
          float y = scan.nextFloat();
          if (c == 'v') {
            y += last.mainPoint.point.y;
          }

          PathHandles h = new PathHandles(last.mainPoint.point.x, y);

          smoothControl(last.rightHandle.point, last.mainPoint.point, h.mainPoint.point);
          smoothControl(h.leftHandle.point, h.mainPoint.point, last.mainPoint.point);
          h.mirrorOnDrag = (false);
          result.addAnchor(h);

          break;
        }
        case 'C':
        case 'c': {
          float x1 = scan.nextFloat();
          float y1 = scan.nextFloat();
          float x2 = scan.nextFloat();
          float y2 = scan.nextFloat();
          float x = scan.nextFloat();
          float y = scan.nextFloat();

          PathHandles last = result.lastHandle();
          PointF lastPoint = last.mainPoint.point;
          if (c == 'c') {
            x1 += lastPoint.x;
            x2 += lastPoint.x;
            x += lastPoint.x;
            y1 += lastPoint.y;
            y2 += lastPoint.y;
            y += lastPoint.y;
          }

          // The first control point becomes the previous anchor's outgoing handle and the second
          // becomes the new anchor's incoming handle, and both anchors are marked linked.
          last.rightHandle.point.x = x1;
          last.rightHandle.point.y = y1;
          last.linked = (true);
          PathHandles h = new PathHandles(x, y);
          h.linked = (true);
          h.leftHandle.point.x = x2;
          h.leftHandle.point.y = y2;
          result.addAnchor(h);
          break;
        }
        case 'Q':
        case 'q': {

          float x1 = scan.nextFloat();
          float y1 = scan.nextFloat();
          float x = scan.nextFloat();
          float y = scan.nextFloat();

          PathHandles last = result.lastHandle();
          PointF lastPoint = last.mainPoint.point;
          if (c == 'q') {
            x1 += lastPoint.x;
            x += lastPoint.x;
            y1 += lastPoint.y;
            y += lastPoint.y;
          }

          // The single quadratic control point is stored only as the previous anchor's right
          // handle; the new anchor keeps the handles PathHandles gives it.
          last.rightHandle.point.x = x1;
          last.rightHandle.point.y = y1;
          last.linked = (true);
          PathHandles h = new PathHandles(x, y);

          result.addAnchor(h);
          break;
        }
        case 'S':
        case 's': {
          float x2 = scan.nextFloat();
          float y2 = scan.nextFloat();
          float x = scan.nextFloat();
          float y = scan.nextFloat();

          // Only the second control point and the end point are read. The previous anchor's right
          // handle keeps whatever value it already had, and only its flags change.
          PathHandles last = result.lastHandle();
          PointF lastPoint = last.mainPoint.point;
          if (Character.isLowerCase(c)) {
            x2 += lastPoint.x;
            x += lastPoint.x;
            y2 += lastPoint.y;
            y += lastPoint.y;
          }

          last.mirrorOnDrag = (false);
          last.linked = (true);
          last.mirrorOnDrag = (true);

          PathHandles h = new PathHandles(x, y);
          h.linked = (true);
          h.leftHandle.point.x = x2;
          h.leftHandle.point.y = y2;
          result.addAnchor(h);
          break;
        }
        case 'T':
        case 't': {
          float x = scan.nextFloat();
          float y = scan.nextFloat();

          PathHandles last = result.lastHandle();
          float lastX, lastY;
          PointF lastPoint = last.mainPoint.point;
          lastX = lastPoint.x;
          lastY = lastPoint.y;
          // Reflect last handle around lastPoint
          if (!last.linked) {
            PathHandles lastC = null;
            if (result.anchors.size() > 0) {
              for (int i = result.anchors.size() - 1; i >= 0; i--) {
                PathHandles maybeLast =
                  (PathHandles) result.anchors.get(i);

                if (maybeLast.linked) {
                  lastC = maybeLast;
                  break;
                }
              }
            }

            if (lastC != null) {
              PointF lastCPoint = lastC.rightHandle.point;
              lastX = lastCPoint.x;
              lastY = lastCPoint.y;
            }
          }
          if (Character.isLowerCase(c)) {
            PointF lastA = last.mainPoint.point;
            x += lastA.x;
            y += lastA.y;
          }

          last.linked = (true);
          PointF lastCa = last.rightHandle.point;
          PointF lastAa = last.mainPoint.point;
          // The new right handle mirrors the source through the previous main point, handle = 2 *
          // point - source. With the anchor at (10,0) and source (5,5), the handle becomes
          // (15,-5); when the source is the point itself, the handle lands on the point.
          lastCa.x = lastAa.x - lastX + lastAa.x;
          lastCa.y = lastAa.y - lastY + lastAa.y;

          PathHandles h = new PathHandles(x, y);
          result.addAnchor(h);
          break;
        }
        case 'Z':
        case 'z': {
          PathHandles last = result.lastHandle();
          // Closing sets a flag on the last anchor instead of adding an anchor or segment; no
          // number follows Z.
          last.closeAfter = (true);
          break;
        }
        case 'A':
        case 'a': {

          float rx = scan.nextFloat();
          float ry = scan.nextFloat();
          float theta = scan.nextFloat();

          scan.skipWhitespace();
          // Each flag is taken from a single character, current minus '0', so '1' gives 1 and '0'
          // gives 0, and the scanner then advances past it. For "A 5 5 0 1 0 10 10", arcLarge is 1
          // and arcSweep is 0.
          int arcLarge = scan.current - '0';
          scan.current = scan.advance();

          scan.skipSeparator();
          scan.skipWhitespace();
          int arcSweep = scan.current - '0';
          scan.current = scan.advance();

          scan.skipSeparator();
          float x = scan.nextFloat();
          float y = scan.nextFloat();

          PathHandles last = result.lastHandle();
          PointF lastPoint = last.mainPoint.point;
          float lastX = lastPoint.x;
          float lastY = lastPoint.y;
          if (c == 'a') {
            x += lastX;
            y += lastY;
          }

          // The arc starts at the previous anchor, so the six values per cubic only extend the
          // path. Each loop pass sets the current last anchor's right handle, then appends a new
          // anchor holding the segment's end point and second control point.
          double[] arcs = arcToCubics(lastX, lastY, rx, ry, theta, arcLarge, arcSweep, x, y, null);

          for (int ai = 0; ai < arcs.length;) {
            float x1 = (float) arcs[ai++];
            float y1 = (float) arcs[ai++];
            float x2 = (float) arcs[ai++];
            float y2 = (float) arcs[ai++];
            x = (float) arcs[ai++];
            y = (float) arcs[ai++];

            last = result.lastHandle();
            last.rightHandle.point.x = x1;
            last.rightHandle.point.y = y1;

            last.linked = true;
            last.mirrorOnDrag = false;

            last = new PathHandles(x, y);
            last.linked = true;
            last.mirrorOnDrag = false;
            last.leftHandle.point.x = x2;
            last.leftHandle.point.y = y2;
            result.addAnchor(last);
          }
          break;
        }
        default:
          Log.w(APP_NAME, "Invalid path command: " + c);
          scan.current = scan.advance();
          break;
      }

      scan.skipWhitespace();
    }

    return result;
  }

  /**
   * Returns the named attribute parsed as a length, or default_v if the attribute is missing.
   */
  public static float getFloatAttr(String key, Attributes attributes, float default_v) {
    String str = findAttr(key, attributes);

    // A value that is neither a number, nor a number with a handled suffix, makes parseLength
    // throw NumberFormatException to the caller.
    return parseLength(str, default_v);
  }

  /**
   * Returns the named attribute parsed as a length, or default_v if the attribute is missing.
   */
  public static Float getFloatAttrBoxed(String key, Attributes attributes, Float default_v) {
    String str = findAttr(key, attributes);

    return parseLength(str, default_v);
  }

  /**
   * Searches through the attributes to find one with the localName value. Returns the value, or
   * null if it is not found.
   */
  public static String findAttr(String localName, Attributes attributes) {
    for (int i = 0, n = attributes.getLength(); i < n; i++) {
      if (attributes.getLocalName(i).equals(localName)) {
        return attributes.getValue(i);
      }
    }
    return null;
  }

  /**
   * Returns default_v for null. A trailing "%" turns the value into a fraction, so "50%" gives
   * 0.5, and a value ending in "px" goes through TextUtils2.cut before parsing. Any other unit
   * suffix makes Float.parseFloat throw NumberFormatException.
   */
  public static Float parseLength(String str, Float default_v) {
    float result;

    if (str == null) {
      return default_v;
    }

    if (str.endsWith("px")) {
      str = TextUtils2.cut(2, 0, str);
    } else if (str.endsWith("%")) {
      str = str.substring(0, str.length() - 1);
      result = Float.parseFloat(str) / 100f;
      return result;
    }

    result = Float.parseFloat(str);

    return result;
  }

  /**
   * Splits a number list into Floats and stops at the first path command letter or ')', which lets
   * parseTransform pass everything after "name(" and get back only that call's arguments. Spaces,
   * commas, tabs and newlines separate numbers, and a '-' starts a new number unless it follows
   * 'e'. For "10-5,3)" the result is 10, -5, 3. Scanning starts at index 1, so the first character
   * always belongs to the first token.
   */
  public static NumberList parseNumbers(String v) {
    int endPos = v.length();

    ArrayList<Float> numbers = new ArrayList<>();
    int numberStartPos = 0;
    boolean skipNext = false;
    boolean lastWasE = false;
    for (int i = 1; i < endPos; i++) {
      if (skipNext) {
        skipNext = false;
      } else {
        char c = v.charAt(i);
        switch (c) {
          // continue skips the reset at the bottom of the loop, so lastWasE stays true for exactly
          // the next character; "1e-5" stays one number.
          case 'e': {
            lastWasE = true;
            continue;
          }
          case 'M':
          case 'm':
          case 'L':
          case 'l':
          case 'H':
          case 'h':
          case 'V':
          case 'v':
          case 'C':
          case 'c':
          case 'S':
          case 's':
          case 'Q':
          case 'q':
          case 'T':
          case 't':
          case 'z':
          case 'Z':
          case 'A':
          case 'a':
          case ')': {
            String num = v.substring(numberStartPos, i);
            if (num.trim().length() > 0) {
              numbers.add(Float.parseFloat(num));
            }
            return new NumberList(numbers);
          }

          case ' ':
          case ',':
          case '\t':
          case '\n': {
            String s = v.substring(numberStartPos, i);
            if (s.trim().length() > 0) {
              numbers.add(Float.parseFloat(s));
              numberStartPos = i + 1;
              // numberStartPos already points past the separator, so skipNext leaves the next
              // character unexamined.
              skipNext = true;
            } else {
              // An empty token between consecutive separators just moves the start past the extra
              // separator character.
              numberStartPos++;
            }
            break;
          }
          case '-': {
            // A minus right after an exponent belongs to the same number
            if (lastWasE) {
              break;
            }

            String s = v.substring(numberStartPos, i);
            if (s.trim().length() > 0) {
              numbers.add(Float.parseFloat(s));
              numberStartPos = i;
            } else {
              numberStartPos++;
            }
            break;
          }
          default:
            break;
        }
        lastWasE = false;
      }
    }

    // Float.parseFloat ignores surrounding whitespace, so a final token such as " 2" still parses.
    String last = v.substring(numberStartPos);
    if (last.length() > 0) {
      try {
        numbers.add(Float.parseFloat(last));
      } catch (NumberFormatException nfe) {
        // Ignore a trailing token that is not a number
      }
    }

    return new NumberList(numbers);
  }

  /**
   * Rotates (x,y) about the origin by a radians, counter-clockwise in standard math axes, and
   * narrows the result to float; (1,0) rotated by pi/2 gives about (0,1).
   */
  public static PointF rotatePoint(double x, double y, double a) {
    double newx = x * Math.cos(a) - y * Math.sin(a);
    double newy = x * Math.sin(a) + y * Math.cos(a);
    return new PointF((float) newx, (float) newy);
  }

  /**
   * Overwrites point in place with the spot 30 percent of the way from last toward other; with
   * last (0,0) and other (10,0), point becomes (3,0).
   */
  public static void smoothControl(PointF point, PointF last, PointF other) {
    point.x = 0.7f * last.x + 0.3f * other.x;
    point.y = 0.7f * last.y + 0.3f * other.y;
  }

  public static final class NumberList {
    public final ArrayList<Float> numbers;

    /**
     * The caller's list is stored itself rather than copied, so changes made through either
     * reference are visible through both.
     */
    public NumberList(ArrayList numbers) {
      this.numbers = numbers;
    }
  }

  public static final class ElementState {}

  /**
   * Maps property names to values taken from an inline style attribute; values stays null until a
   * caller fills it.
   */
  public static final class StyleMap {
    public HashMap<String, String> values;
  }

  /**
   * Looks up presentation properties, preferring a declaration in the inline style attribute over
   * an XML attribute of the same name.
   */
  public static final class StyleContext {
    public StyleMap style = null;

    public final Attributes attributes;

    public StyleContext(Attributes attributes) {
      this.attributes = attributes;
      String styleAttr = findAttr("style", attributes);
      if (styleAttr != null) {
        StyleMap styleMap = new StyleMap();
        styleMap.values = new HashMap<>();
        // Declarations split on ';' and then ':', and only pairs with exactly one colon are kept,
        // trimmed; "fill:red; stroke : blue" gives fill=red and stroke=blue, while a value that
        // itself contains ':' is dropped.
        String[] styleArs = styleAttr.split(";");
        for (String element : styleArs) {
          String[] elements = element.split(":");
          if (elements.length == 2) {
            styleMap.values.put(elements[0].trim(), elements[1].trim());
          }
        }
        style = styleMap;
      }
      findAttr("class", attributes);
    }

    /** Parse an SVG color. */
    public static Integer parseColor(String color) {
      // null input gives null, which callers use to tell an absent color from a parsed one.
      if (color == null) {
        return null;
      }

      ColorValue cv = ColorValue.parse(color);

      // ColorValue's opacity is scaled to the 0 to 255 alpha range and truncated, so an opacity of
      // 0.5 gives alpha 127.
      return Color.argb((int) (cv.opacity * 255.0), cv.red, cv.green, cv.blue);
    }

    public String getString(String key) {
      String result = null;

      if (style != null) {
        result = style.values.get(key);
      }
      if (result == null) {
        result = findAttr(key, attributes);
      }

      return result;
    }

    /**
     * Returns null when the property is absent or not a plain number; "50%" also gives null
     * because Float.parseFloat rejects the suffix.
     */
    public Float getFloat(String key) {
      Float result = null;
      String str = getString(key);
      if (str != null) {
        try {
          result = Float.parseFloat(str);
        } catch (NumberFormatException e) {
          // illegal number format
        }
      }
      return result;
    }
  }

  /** A gradient */
  public static final class GradientDef {
    /**
     * Chosen from spreadMethod: reflect maps to MIRROR, repeat to REPEAT, and anything else,
     * including a missing value, to CLAMP.
     */
    public Shader.TileMode tileMode;

    /** The gradient id */
    public String id;

    /** The gradient that this gradient refers to */
    public String href;

    /** True if a linear gradient. False if a radial gradient. */
    public boolean linear;

    /** Used for linear gradient */
    public float x1, y1, x2, y2;

    /** Used for radial gradient */
    public float cx, cy, radius;

    /** Offsets of the gradient stops */
    public ArrayList<Float> positions = new ArrayList<>();

    /** List of alphas at given offsets in a gradient */
    public ArrayList<Float> opacities = new ArrayList<>();

    /** List of colors at given offsets in a gradient */
    public ArrayList<Integer> colors = new ArrayList<>();

    /** Parsed gradientTransform */
    public Matrix matrix = null;

    /** Raw gradientTransform attribute */
    public String transformText = null;
  }

  /**
   * SAX handler that fills picture as the parser reports elements. startElement and endElement
   * share the current group, gradient and clip-path state, and endDocument resolves references
   * recorded during parsing, so one handler serves one document.
   */
  public static final class SvgHandler extends DefaultHandler {

    /**
     * Matches a possibly empty run of whitespace and commas; replaceFirst removes the run at the
     * start, so " , scale(2)" becomes "scale(2)".
     */
    public static final Pattern whitespacePattern = Pattern.compile("[\\s,]*");

    /**
     * Layer to gradient id taken from a url() fill; resolved in endDocument because a gradient may
     * be defined after the element that uses it.
     */
    public final HashMap<VectorLayer, String> fillRefs = new HashMap<>();

    public final ShapeDocument picture = new ShapeDocument();

    /**
     * One PendingTransform per styled layer, in the order the elements started, including entries
     * whose transform is null.
     */
    public final ArrayList transforms = new ArrayList<>();

    /**
     * Layer to the reference text cut from its clip-path attribute, matched against clipPaths keys
     * in endDocument.
     */
    public final HashMap<VectorLayer, String> clipRefs = new HashMap<>();

    public final HashMap<String, GradientDef> gradients = new HashMap<>();

    public final HashMap<String, ClipPathDef> clipPaths = new HashMap<>();

    /**
     * Names of unrecognized elements, each added once.
     */
    public final ArrayList unsupported = new ArrayList<>();

    /**
     * Group that receives new layers. The svg element sets it first, each g outside a clip path
     * replaces it, and the closing g steps back through its childLayer link.
     */
    public LayerGroup currentGroup;

    /**
     * Set from each styled element's own "opacity" before its paint is applied, so a group's value
     * is not carried over to its children through this field.
     */
    public Float opacity = null;

    /**
     * The gradient whose stop elements are being read; non-null from a gradient's start tag until
     * it is stored by id.
     */
    public GradientDef currentGradient = null;

    /**
     * While non-null, new layers are collected into this clip path instead of the layer tree, and
     * groups do not become current.
     */
    public ClipPathDef currentClipPath = null;

    public SvgHandler() {
      LinkedList<Matrix> mMatrixStack;
      LinkedList<ElementState> mStyleStack;
      mMatrixStack = new LinkedList<>();
      mStyleStack = new LinkedList<>();
      mMatrixStack.addFirst(new Matrix());

      ElementState state = new ElementState();
      mStyleStack.addFirst(state);
    }

    /**
     * Without attributes a linear gradient runs from (0,0) to (1,0), and radial center and radius
     * default to 0. Percentages become fractions through parseLength, so x2="50%" gives 0.5.
     */
    public static GradientDef parseGradient(boolean linear, Attributes attributes) {
      GradientDef def = new GradientDef();
      def.id = findAttr("id", attributes);
      def.linear = linear;

      if (linear) {
        def.x1 = getFloatAttr("x1", attributes, 0.0f);
        def.x2 = getFloatAttr("x2", attributes, 1.0f);
        def.y1 = getFloatAttr("y1", attributes, 0.0f);
        def.y2 = getFloatAttr("y2", attributes, 0.0f);
      } else {
        def.cx = getFloatAttr("cx", attributes, 0.0f);
        def.cy = getFloatAttr("cy", attributes, 0.0f);
        def.radius = getFloatAttr("r", attributes, 0.0f);
      }

      String transform = findAttr("gradientTransform", attributes);

      if (transform != null) {
        def.matrix = parseTransform(transform);
      }
      // transformText is kept even when null; endDocument uses it to decide whether to set a
      // gradient angle.
      def.transformText = transform;

      String spreadMethod = findAttr("spreadMethod", attributes);
      if (spreadMethod == null) {
        spreadMethod = "pad";
      }
      if (spreadMethod.equals("reflect")) {
        def.tileMode = Shader.TileMode.MIRROR;
      } else if (spreadMethod.equals("repeat")) {
        def.tileMode = Shader.TileMode.REPEAT;
      } else {
        def.tileMode = Shader.TileMode.CLAMP;
      }

      String gradientUnits = findAttr("gradientUnits", attributes);
      if (gradientUnits == null) {
        gradientUnits = "objectBoundingBox";
      } else if (gradientUnits.equals("userSpaceOnUse")) {
        // userSpaceOnUse is not supported
      }

      // A leading '#' is removed so the value matches the plain ids used as keys in gradients.
      String xlink = findAttr("href", attributes);
      if (xlink != null) {
        if (xlink.startsWith("#")) {
          xlink = xlink.substring(1);
        }

        def.href = xlink;
      }

      return def;
    }

    /**
     * Parse a transform list. Recognizes "matrix", "translate", "scale", "skewX", "skewY" and
     * "rotate".
     */
    public static Matrix parseTransform(String transform) {
      if (transform == null) {
        return null;
      }

      NumberList params;
      Matrix matrix = new Matrix();

      while (true) {
        if (transform.startsWith("matrix(")) {
          params = parseNumbers(transform.substring("matrix(".length()));
          if (params.numbers.size() == 6) {
            Matrix m = new Matrix();
            // SVG's matrix(a b c d e f) fills Android's row-major 3x3 as [a c e; b d f; 0 0 1];
            // any argument count other than six leaves the matrix unchanged.
            m.setValues(new float[]{
                params.numbers.get(0), params.numbers.get(2), params.numbers.get(4),
                params.numbers.get(1), params.numbers.get(3), params.numbers.get(5),
                0, 0, 1
            });
            matrix.preConcat(m);
          }
        } else if (transform.startsWith("translate(")) {
          params = parseNumbers(transform.substring("translate(".length()));
          if (params.numbers.size() > 0) {
            float tx = params.numbers.get(0);
            float ty = 0;
            if (params.numbers.size() > 1) {
              ty = params.numbers.get(1);
            }
            // A missing y offset is 0, so translate(5) moves only along x.
            matrix.preTranslate(tx, ty);
          }
        } else if (transform.startsWith("scale(")) {
          params = parseNumbers(transform.substring("scale(".length()));
          if (params.numbers.size() > 0) {
            float sx = params.numbers.get(0);
            // A single scale value applies to both axes.
            float sy = sx;
            if (params.numbers.size() > 1) {
              sy = params.numbers.get(1);
            }

            matrix.preScale(sx, sy);
          }
        } else if (transform.startsWith("skewX(")) {
          params = parseNumbers(transform.substring("skewX(".length()));
          if (params.numbers.size() > 0) {
            float angle = params.numbers.get(0);
            // Skew angles are in degrees, and the matrix takes their tangent as the shear factor.
            matrix.preSkew((float) Math.tan(Math.toRadians(angle)), 0);
          }
        } else if (transform.startsWith("skewY(")) {
          params = parseNumbers(transform.substring("skewY(".length()));
          if (params.numbers.size() > 0) {
            float angle = params.numbers.get(0);
            matrix.preSkew(0, (float) Math.tan(Math.toRadians(angle)));
          }
        } else if (transform.startsWith("rotate(")) {
          params = parseNumbers(transform.substring("rotate(".length()));
          if (params.numbers.size() > 0) {
            float angle = params.numbers.get(0);
            float cx = 0;
            float cy = 0;
            if (params.numbers.size() > 2) {
              cx = params.numbers.get(1);
              cy = params.numbers.get(2);
            }

            // With three arguments, the rotation is about (cx,cy): translate there, rotate,
            // translate back, so rotate(90 10 10) leaves (10,10) in place. With one or two
            // arguments it rotates about the origin.
            matrix.preTranslate(cx, cy);
            matrix.preRotate(angle);
            matrix.preTranslate(-cx, -cy);
          }
        } else {
          Log.w(APP_NAME, "Invalid transform (" + transform + ")");
        }

        // The text after the first ')' is the rest of the list; "translate(5) scale(2)" continues
        // with "scale(2)" once the leading separators are stripped.
        int p1 = transform.indexOf(")");
        if (p1 > 0 && transform.length() > p1 + 1) {
          transform = transform.substring(p1 + 1);
          transform = whitespacePattern.matcher(transform).replaceFirst("");
        } else {
          return matrix;
        }
      }
    }

    /**
     * Sets the paint according to the specified fill style(s).
     */
    public final void applyPaint(StyleContext styles, Integer color, boolean isFill, VectorLayer o) {
      // The parsed alpha is discarded and the color made opaque, so only the opacity properties
      // set transparency.
      color = 0xff000000 | (color & 0xffffff);
      // Alpha is fill-opacity or stroke-opacity, defaulting to 1, times the element's opacity; 0.5
      // and 0.5 give 0.25.
      Float opacity = styles.getFloat(isFill ? "fill-opacity" : "stroke-opacity");
      float alpha;
      alpha = opacity != null ? opacity : 1;

      if (this.opacity != null) {
        alpha *= this.opacity;
      }

      if (isFill) {
        o.style.fill.setMode(BlendState.FillMode.Solid);
        o.style.fill.setColor(color);
        o.style.fill.setOpacity(alpha);
      } else {
        o.style.stroke.setMode(BlendState.FillMode.Solid);
        o.style.stroke.setColor(color);
        o.style.stroke.setOpacity(alpha);
      }
    }

    @Override
    public final void characters(char[] ch, int start, int length) {
    }

    /**
     * Runs after the whole tree is built, so forward references to gradients and clip paths can be
     * resolved. The three steps are binding gradient fills, inserting clip-path copies, and
     * applying pending transforms.
     */
    @Override
    public final void endDocument() {
      // Bind gradients to paints
      for (VectorLayer pair : fillRefs.keySet()) {
        String ref = fillRefs.get(pair);
        if (gradients.containsKey(ref)) {
          GradientDef gradient = gradients.get(ref);
          if (gradient != null) {
            int size = gradient.colors.size();
            BlendState.GradientStop[] stops = new BlendState.GradientStop[size];
            for (int i = 0; i < size; i++) {
              // Each stop color is rebuilt from red, green and blue only, so its transparency
              // lives solely in the stop's opacity value.
              int c = gradient.colors.get(i);
              int c0 = Color.red(c);
              int c1 = Color.green(c);
              int c2 = Color.blue(c);
              c = Color.rgb(c0, c1, c2);
              float p = gradient.positions.get(i);
              float a = gradient.opacities.get(i);
              stops[i] = new BlendState.GradientStop(p, a, c);
            }
            pair.style.fill.setGradient(stops,
              gradient.linear ? BlendState.FillMode.LinearGradient :
                BlendState.FillMode.RadialGradient);
            if (null != gradient.transformText) {
              Matrix m = gradient.matrix;
              float[] matrixData = new float[9];
              m.getValues(matrixData);
              // The gradient angle is atan(skewY / scaleY) in degrees, shifted by 270 and wrapped
              // into 0 to 360. The identity gives 0 + 270 = 270; rotate(90) has skewY 1 and scaleY
              // 0, so atan of infinity gives 90 and (90 + 270) % 360 gives 0.
              double angle = Math.atan(matrixData[Matrix.MSKEW_Y] / matrixData[Matrix.MSCALE_Y])
                  * 57.29577951308232;

              pair.style.fill.setGradientAngle((float) (angle + 270.0) % 360.0f);
            }
          }
        }
      }

      for (VectorLayer o : clipRefs.keySet()) {
        String id = clipRefs.get(o);
        if (clipPaths.containsKey(id)) {
          ClipPathDef parents = clipPaths.get(id);

          if (parents != null) {
            // The copies go into o.childLayer's layers at o's index when childLayer is a
            // LayerGroup, which shifts o after them. Otherwise the index from childLayer's
            // children is used to insert into picture.shapes.
            if (o.hasChild() &&
              o.childLayer instanceof LayerGroup) {
              LayerGroup parent = (LayerGroup) o.childLayer;
              int idx = ((ArrayList) parent.getChildren()).indexOf(o);
              parent.layers.addAll(idx, parents.copyLayers());
              continue;
            }
            VectorLayer parent = o.childLayer;
            int idx = ((ArrayList) parent.getChildren()).indexOf(o);
            picture.shapes.addAll(idx, parents.copyLayers());
          }
        }
      }

      // Reversing makes later-started elements, such as children inside a group, take their
      // transforms before the elements that enclose them.
      Collections.reverse(transforms);

      Iterator<PendingTransform> drawables = transforms.iterator();

      while (drawables.hasNext()) {
        PendingTransform drawable = drawables.next();
        if (drawable.transform == null) {
          continue;
        }

        String transform = drawable.transform;

        // The document view is set to the shared identity transform before each layer's parsed
        // matrix is applied with transformShape.
        ViewTransform trs = VectorLayer.IDENTITY_TRANSFORM;
        float defZoom = picture.getZoom();
        drawable.layer.containsPoint(null, trs, 1.0f,
          1.0f, 0.0f, 0.0f, defZoom);
        picture.setView(trs);
        Matrix m = parseTransform(transform);
        if (m != null) {
          drawable.layer.transformShape(m);
        }
      }
    }

    @Override
    public final void endElement(String namespaceURI, String localName, String qName) {

      switch (localName) {
        case "linearGradient":
        case "radialGradient": {
          // Only a gradient with an id is stored, since fills look gradients up by id.
          if (currentGradient.id != null) {
            gradients.put(currentGradient.id, currentGradient);
            currentGradient = null;
          }
          break;
        }
        case "g":
          // Parent links are refreshed first because the step back to the enclosing group reads
          // currentGroup.childLayer.
          // A group inside a clipPath never became the current group, so it is skipped.
          if (currentClipPath == null) {
            ShapeDocument.setParents(picture.shapes, null);
            currentGroup = (LayerGroup) currentGroup.childLayer;
          }
          break;
        // By the end of defs every gradient inside it is known, so href links can be followed. The
        // referenced gradient's stop lists are shared rather than copied, and its matrix is
        // combined as parent times own.
        case "defs":
          // Gradients may reference other gradients through href; take over the
          // referenced stops and combine the transforms.
          for (GradientDef g : gradients.values()) {
            if (g.href != null) {
              GradientDef parentGradient = gradients.get(g.href);
              if (parentGradient != null) {
                g.href = parentGradient.id;
                g.positions = parentGradient.positions;
                g.colors = parentGradient.colors;
                g.opacities = parentGradient.opacities;
                if (g.matrix == null) {
                  g.matrix = parentGradient.matrix;
                } else {
                  if (parentGradient.matrix != null) {
                    Matrix m = new Matrix(parentGradient.matrix);
                    m.preConcat(g.matrix);
                    g.matrix = m;
                  }
                }
              }
            }
            int size = g.colors.size();
            int[] mColors = new int[size];
            for (int i = 0; i < size; i++) {
              mColors[i] = g.colors.get(i);
            }
            int stopCount = g.positions.size();
            float[] mStops = new float[stopCount];
            for (int i = 0; i < stopCount; i++) {
              mStops[i] = g.positions.get(i);
            }

            if (size == 0) {
              Log.d("BAD", "BAD gradient, id=" + g.id);
            }

            // Android's LinearGradient and RadialGradient reject color arrays with fewer than two
            // entries, so such gradients skip the shader step.
            if (size < 2) {
              continue;
            }
            if (g.linear) {
              new LinearGradient(g.x1, g.y1,
                g.x2, g.y2, mColors, mStops, g.tileMode);
            } else {
              new RadialGradient(g.cx, g.cy,
                g.radius, mColors, mStops, g.tileMode);
            }
          }
          break;
        case "text":
          break;
        case "clipPath":
          // The clip path is stored by id with the layers collected while it was current.
          if (currentClipPath != null) {
            clipPaths.put(currentClipPath.id, currentClipPath);
            currentClipPath = null;
          }
          break;
        default:
          break;
      }
    }

    @Override
    public final void startDocument() {
    }

    /**
     * Builds the layer for one element, or none for definitions, gradients and stops, then styles
     * it, records its transform and clip reference, and places it in the tree or the current clip
     * path. Styling reads currentGroup.style, so an enclosing svg element must have started first.
     */
    @Override
    public final void startElement(String namespaceURI, String localName, String qName,
                             Attributes attributes) {
      VectorLayer o = null;
      // The svg element becomes the first current group and goes straight into picture.shapes, the
      // only layer added there directly.
      if (localName.equals("svg")) {
        currentGroup = new LayerGroup("Svg");
        o = currentGroup;
        picture.shapes.add(o);
      } else if (localName.equals("defs")) {
        // Definitions create no layer
      } else if (localName.equals("clipPath")) {
        currentClipPath = new ClipPathDef();
        currentClipPath.layers = new ArrayList<VectorLayer>();
        currentClipPath.id = findAttr("id", attributes);
      } else if (localName.equals("linearGradient")) {
        currentGradient = parseGradient(true, attributes);
      } else if (localName.equals("radialGradient")) {
        currentGradient = parseGradient(false, attributes);
      } else if (localName.equals("stop")) {
        // Stops outside a gradient are ignored. stop-color and stop-opacity come from the inline
        // style first and then the attribute. A missing or unparseable color gives 0 with opacity
        // 1, and all three stop lists gain exactly one entry.
        if (currentGradient != null) {
          StyleMap styleMap = null;
          String style = findAttr("style", attributes);
          if (style != null) {
            StyleMap styleMap1 = new StyleMap();
            styleMap1.values = new HashMap<>();
            String[] styleArs = style.split(";");
            for (String element : styleArs) {
              String[] elements = element.split(":");
              if (elements.length == 2) {
                styleMap1.values.put(elements[0].trim(), elements[1].trim());
              }
            }
            styleMap = styleMap1;
          }
          findAttr("class", attributes);
          String color = styleMap == null ? null : styleMap.values.get("stop-color");
          color = color == null ? findAttr("stop-color", attributes) : color;
          int c;

          float a = 1;
          Integer ci = StyleContext.parseColor(color);
          if (ci != null) {
            String opacity;
            opacity = styleMap == null ? null : styleMap.values.get("stop-opacity");
            opacity = opacity == null ? findAttr("stop-opacity", attributes) : opacity;
            if (opacity != null) {
              try {
                a = Float.parseFloat(opacity);
              } catch (NumberFormatException ignored) {
              }
            }
            c = ci;
          } else {
            c = 0;
          }

          currentGradient.colors.add(c);
          currentGradient.opacities.add(a);
          float offset = 0;
          String s = styleMap == null ? null : styleMap.values.get("offset");
          s = s == null ? findAttr("offset", attributes) : s;
          if (s != null) {
            try {
              // Offsets accept plain fractions and percentages, so "50%" and "0.5" both give 0.5,
              // while an unparseable offset stays 0.
              offset = parseLength(s, 0f);
            } catch (NumberFormatException ignored) {
            }
          }
          currentGradient.positions.add(offset);
        }
      } else if (localName.equals("g")) {
        o = new LayerGroup("Group");
      } else if (localName.equals("rect")) {
        Float x = getFloatAttrBoxed("x", attributes, null);
        x = x == null ? 0 : x;
        Float y = getFloatAttrBoxed("y", attributes, null);
        y = y == null ? 0 : y;
        Float w = getFloatAttrBoxed("width", attributes, null);
        Float h = getFloatAttrBoxed("height", attributes, null);
        // The radii fall back on each other: rx="4" alone gives rx = ry = 4, and ry="3" alone
        // gives rx = ry = 3.
        Float rxi = getFloatAttr("rx", attributes, 0);
        Float ryi = parseLength(findAttr("ry", attributes), rxi);
        Float rx = parseLength(findAttr("rx", attributes), ryi);
        Float ry = ryi;

        // Only when both radii are at most zero is a plain rectangle made through picture.addRect.
        if (rx <= 0 && ry <= 0) {
          o = picture.addRect(x, y, w, h);
        } else {
          float left = x;
          float top = y;
          float width = w;
          float height = h;
          // A rounded rectangle becomes a closed path running along the top, right, bottom and
          // left edges in turn. Each side has two anchors, one corner radius in from each end,
          // with handles along the edge. For 100x50 with radius 10, the anchors are (10,0),
          // (90,0), (100,10), (100,40), (90,50), (10,50), (0,40) and (0,10).
          ShapeLayer rounded = new ShapeLayer("Rounded rectangle" + picture.shapes.size());
          float halfW = width / 2.0f;
          float halfH = height / 2.0f;
          float right = left + width;
          float bottom = top + height;
          float centerX = left + halfW;
          // Each radius is clamped to half its side; when it reaches half, that side's two anchors
          // merge into one at the middle, so the path has four to eight anchors.
          float cornerX = Math.min(rx, halfW);
          float cornerY = Math.min(ry, halfH);
          // Handle length of a cubic approximating a quarter ellipse
          float handleX = (float) (cornerX * 0.551915024494);
          float centerY = top + halfH;
          float handleY = (float) (cornerY * 0.551915024494);
          if (halfW > cornerX) {
            float px = left + cornerX;
            rounded.addAnchor(new PathHandles(px, top, px - handleX, top, px + handleX, top));
            px = right - cornerX;
            rounded.addAnchor(new PathHandles(px, top, px - handleX, top, px + handleX, top));
          } else {
            rounded.addAnchor(new PathHandles(centerX, top, centerX - handleX, top,
                centerX + handleX, top));
          }
          if (halfH > cornerY) {
            float py = top + cornerY;
            rounded.addAnchor(new PathHandles(right, py, right, py - handleY, right, py + handleY));
            py = bottom - cornerY;
            rounded.addAnchor(new PathHandles(right, py, right, py - handleY, right, py + handleY));
          } else {
            rounded.addAnchor(new PathHandles(right, centerY, right, centerY - handleY, right,
                centerY + handleY));
          }
          if (halfW > cornerX) {
            float px = right - cornerX;
            rounded.addAnchor(new PathHandles(px, bottom, px + handleX, bottom, px - handleX,
                bottom));
            px = left + cornerX;
            rounded.addAnchor(new PathHandles(px, bottom, px + handleX, bottom, px - handleX,
                bottom));
          } else {
            rounded.addAnchor(new PathHandles(centerX, bottom, centerX + handleX, bottom,
                centerX - handleX, bottom));
          }
          if (halfH > cornerY) {
            float py = bottom - cornerY;
            rounded.addAnchor(new PathHandles(left, py, left, py + handleY, left, py - handleY));
            py = top + cornerY;
            rounded.addAnchor(new PathHandles(left, py, left, py + handleY, left, py - handleY));
          } else {
            rounded.addAnchor(new PathHandles(left, centerY, left, centerY + handleY, left,
                centerY - handleY));
          }
          rounded.markClosed();
          o = rounded;
        }
        o.name = rx <= 0 && ry <= 0 ?
          "Rectangle" : "Rounded rectangle";

      } else if (localName.equals("line")) {
        Float x1 = getFloatAttrBoxed("x1", attributes, null);
        Float x2 = getFloatAttrBoxed("x2", attributes, null);
        Float y1 = getFloatAttrBoxed("y1", attributes, null);
        Float y2 = getFloatAttrBoxed("y2", attributes, null);
        o = picture.addLine(x1, y1, x2, y2);
        o.name = "Line";
      } else if (localName.equals("circle") || localName.equals("ellipse")) {
        Float cx = getFloatAttrBoxed("cx", attributes, null);
        Float cy = getFloatAttrBoxed("cy", attributes, null);
        Float rx;
        Float ry;
        if (localName.equals("ellipse")) {
          rx = getFloatAttrBoxed("rx", attributes, null);
          ry = getFloatAttrBoxed("ry", attributes, null);
        } else {
          rx = getFloatAttrBoxed("r", attributes, null);
          ry = rx;
        }
        o = picture.addCircle(cx, cy, rx, ry);
        // The name is chosen by radius equality, so an ellipse with equal rx and ry is named
        // "Circle".
        o.name = rx.equals(ry) ? "Circle" : "Ellipse";
      } else if (localName.equals("polygon") || localName.equals("polyline")) {
        NumberList numbers = null;
        for (int i = 0, n = attributes.getLength(); i < n; i++) {
          if (attributes.getLocalName(i).equals("points")) {
            String val = attributes.getValue(i);
            numbers = parseNumbers(val);
            break;
          }
        }

        if (numbers != null) {
          ShapeLayer p = new ShapeLayer("Polygon");
          // Numbers are taken in x,y pairs, one anchor per pair; with fewer than two numbers the
          // layer stays empty but is still added. A polygon is closed, and a polyline stays open
          // and is renamed.
          if (numbers.numbers.size() > 1) {
            for (int i = 0; i < numbers.numbers.size(); i += 2) {
              float x = numbers.numbers.get(i);
              float y = numbers.numbers.get(i + 1);
              p.addAnchor(new PathHandles(x, y, 0));
            }
            if (localName.equals("polygon")) {
              p.markClosed();
            } else {
              p.name = "Polyline";
            }
          }
          o = p;
        }
      } else if (localName.equals("path")) {
        // Without a d attribute no layer is created, so the element gets no styling or tree
        // placement.
        String d = findAttr("d", attributes);
        if (d != null) {
          o = parsePath(d);
        }
      } else {
        Log.w(APP_NAME, "UNRECOGNIZED SVG COMMAND: " + localName);
        // Every occurrence is logged, but each element name is recorded in unsupported only once.
        if (false == unsupported.contains(localName)) {
          unsupported.add(localName);
        }
      }

      if (null != o) {
        StyleContext styles = new StyleContext(attributes);

        String id = findAttr("id", attributes);
        if (id != null) {
          // The root svg group's name gets a "Svg - " prefix before its id.
          if (currentGroup == o) {
            o.name = "Svg" + " - " + id;
          } else {
            o.name = id;
          }
        }

        // Fill rule
        String fillRule = styles.getString("fill-rule");
        if (fillRule != null) {
          // Values are matched lowercased, and anything other than evenodd or nonzero leaves the
          // layer's fill type unchanged.
          fillRule = fillRule.toLowerCase();

          switch (fillRule) {
            case "evenodd":
              o.style.fillType = ComplicationStyle.FillType.EVEN_ODD;
              break;
            case "nonzero":
              o.style.fillType = ComplicationStyle.FillType.WINDING;
              break;
          }
        }

        // display="none" from either the attribute or the style hides the layer, and the checks
        // below then skip its fill and stroke.
        if ("none".equals(findAttr("display", attributes)) || "none".equals(styles.getString("display"))) {
          o.visible = false;
        }

        // Read before the paint code, which multiplies it into solid alphas or applies it directly
        // to gradient fills.
        this.opacity = styles.getFloat("opacity");

        // For the root svg element, currentGroup is o itself, so its "parent" style is its own.
        ComplicationStyle parentStyle = currentGroup.style;
        if (false == "none".equals(styles.getString("display"))) {
          String color = styles.getString("fill");
          if (color != null) {
            // Quotes are removed and the reference is recorded for endDocument; applyPaint is not
            // called here, so the element opacity is set on the fill directly.
            if (color.startsWith("url(")) {
              color = TextUtils2.cut(1, 5, color.replace("\"", ""));
              fillRefs.put(o, color);
              if (this.opacity != null) {
                o.style.fill.setOpacity(this.opacity);
              }
            } else if (color.equalsIgnoreCase("none")) {
              o.style.fill.setMode(BlendState.FillMode.None);
            } else {
              Integer c = StyleContext.parseColor(color);
              if (c != null) {
                applyPaint(styles, c, true, o);
              } else {
                Log.w(APP_NAME, "Unrecognized fill color, using black: " + color);
                // An unparseable fill color falls back to opaque black.
                applyPaint(styles, -16777216, true, o);
              }
            }
          } else {
            // With no fill of its own, the layer takes a full copy of the group style when the
            // group has a fill, replacing every style field; otherwise it gets SVG's default black
            // fill. The stroke code below then edits that copy.
            if (parentStyle != null && parentStyle.hasFill()) {
              o.style = parentStyle.copy();
              o.inheritsStyle = true;
            } else {
              applyPaint(styles, -16777216, true, o);
            }
          }
        }

        // Stroke
        parentStyle = currentGroup.style;
        if (false == "none".equals(styles.getString("display"))) {
          Float lineWidth = styles.getFloat("stroke-width");
          if (lineWidth != null) {
            o.style.setStrokeWidth(lineWidth);
          }

          String linecap = styles.getString("stroke-linecap");
          if ("round".equalsIgnoreCase(linecap)) {
            o.style.setStrokeCap(ComplicationStyle.StrokeCap.ROUND);
          } else if ("square".equalsIgnoreCase(linecap)) {
            o.style.setStrokeCap(ComplicationStyle.StrokeCap.SQUARE);
          } else if ("butt".equalsIgnoreCase(linecap)) {
            o.style.setStrokeCap(ComplicationStyle.StrokeCap.BUTT);
          }
          String linejoin = styles.getString("stroke-linejoin");
          if ("miter".equalsIgnoreCase(linejoin)) {
            o.style.strokeJoin = (ComplicationStyle.StrokeJoin.MITER);
            o.style.dirty = true;
          } else if ("round".equalsIgnoreCase(linejoin)) {
            o.style.strokeJoin = (ComplicationStyle.StrokeJoin.ROUND);
            o.style.dirty = true;
          } else if ("bevel".equalsIgnoreCase(linejoin)) {
            o.style.strokeJoin = (ComplicationStyle.StrokeJoin.BEVEL);
            o.style.dirty = true;
          }

          String dash = styles.getString("stroke-dasharray");
          String dashOffset = styles.getString("stroke-dashoffset");

          ComplicationStyle s = o.style;

          if (dash != null) {
            if (false == dash.equals("none")) {
              // Tokens split on spaces and commas; an unparseable token repeats the previous
              // length, or 1 at the start. An odd list is doubled, so "5 3 2" gives 5,3,2,5,3,2
              // with a total of 20, and an offset of 25 wraps to 5.
              StringTokenizer parser = new StringTokenizer(dash, " ,");
              final int dashCount = parser.countTokens();
              int dashSize = dashCount;
              if ((dashCount & 1) == 1) {
                // An odd list is repeated to get an even number of entries
                dashSize *= 2;
              }
              float[] mentries = new float[dashSize];
              int idx = 0;
              float total = 0;
              float len = 1;
              while (parser.hasMoreTokens()) {
                String nextToken = parser.nextToken();
                try {
                  float v = Float.parseFloat(nextToken);
                  len = v;
                } catch (NumberFormatException ignored) {
                }
                mentries[idx++] = len;
                total += len;
              }
              int src = 0;
              while (idx < dashSize) {
                // The second half copies the first entries in order and adds them to the total
                // used for wrapping the offset.
                total += mentries[idx++] = mentries[src++];
              }
              float offset = 0;
              if (dashOffset != null) {
                try {
                  offset = Float.parseFloat(dashOffset) % total;
                } catch (NumberFormatException ignored) {
                }
              }
              // A dash list with no tokens clears the intervals instead of setting an empty array.
              s.strokeDashIntervals = dashCount > 0 ? mentries : null;
              s.dirty = true;
              s.setDashOffset(offset);
            }
          }

          String stroke = styles.getString("stroke");
          if (stroke != null) {
            if (stroke.equalsIgnoreCase("none")) {
              o.style.stroke.setMode(BlendState.FillMode.None);
            } else {
              Integer c = StyleContext.parseColor(stroke);
              if (c != null) {
                applyPaint(styles, c, false, o);
              } else {
                // Unlike fill, an unparseable stroke color turns the stroke off.
                Log.w(APP_NAME, "Unrecognized stroke color, using none: " + stroke);
                o.style.stroke.setMode(BlendState.FillMode.None);
              }
            }
          } else {
            if (parentStyle != null && parentStyle.hasStroke()) {
              // The group's stroke is taken, and of its fill and stroke geometry only what the
              // element left unset.
              o.style.stroke = parentStyle.stroke.copy();
              if (styles.getString("fill") == null) o.style.fill = parentStyle.fill.copy();
              if (lineWidth == null) o.style.setStrokeWidth(parentStyle.strokeWidth);
              if (linecap == null) o.style.setStrokeCap(parentStyle.strokeCap);
              if (linejoin == null) o.style.setStrokeJoin(parentStyle.strokeJoin);
              if (dash == null) {
                s.strokeDashIntervals = parentStyle.strokeDashIntervals;
                s.setDashOffset(parentStyle.strokeDashOffset);
              }
              o.inheritsStyle = true;
            } else {
              // With no stroke on the element or its group, the stroke is off, matching SVG's
              // default of no stroke.
              o.style.stroke.setMode(BlendState.FillMode.None);
            }
          }
        }

        // Every styled layer is recorded, with or without a transform; endDocument skips the
        // entries whose transform is null.
        String transform = findAttr("transform", attributes);
        PendingTransform drawable = new PendingTransform();
        drawable.layer = o;
        drawable.transform = transform;

        transforms.add(drawable);

        String clip = findAttr("clip-path", attributes);
        if (clip != null) {
          String ref = TextUtils2.cut(1, 5, clip);
          clipRefs.put(o, ref);
        }

        // Layers inside a clip path go only into the clip definition. Other layers are inserted at
        // index 0 of the current group, so siblings end up in reverse document order; the root svg
        // is never added to itself.
        if (currentClipPath != null) {
          currentClipPath.layers.add(o);
        } else if (currentGroup != o) {
          currentGroup.layers.add(0, o);
        }

        // A group outside a clip path becomes current until its closing tag, the same condition
        // endElement checks before stepping back.
        if (o instanceof LayerGroup && currentClipPath == null) {
          currentGroup = (LayerGroup) o;
        }
      }
    }

    /**
     * Inner class of the handler; collects the layers defined inside one clipPath element, keyed
     * by its id in clipPaths.
     */
    public final class ClipPathDef {

      public String id;

      /**
       * The layers that make up the clip path
       */
      public ArrayList layers;

      /**
       * mask is set on each stored layer before it is duplicated, and each call returns fresh
       * duplicates, so every layer clipped by this path receives its own copies. A JSONException
       * from duplicate is rethrown unchecked.
       */
      public final ArrayList copyLayers() {
        ArrayList<VectorLayer> result = new ArrayList<>();

        for (Object element : layers) {
          VectorLayer d = (VectorLayer) element;
          d.mask = true;
          try {
            VectorLayer n = (VectorLayer) d.duplicate();
            result.add(n);
          } catch (JSONException e) {
            throw new RuntimeException(e);
          }
        }

        return result;
      }
    }

    /**
     * Pairs a layer with its raw transform attribute until endDocument parses and applies it.
     */
    public static final class PendingTransform {
      public String transform;

      public VectorLayer layer;
    }
  }
}
