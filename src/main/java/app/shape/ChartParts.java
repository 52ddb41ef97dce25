package app.shape;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import app.ui.enums.ComplicationNames;

/**
 * Splits a place of an indicator group into separate elements, one per layer, drawn as the group
 * draws it: bed circles, back and line arcs and the label, at the place's offset.
 */
final class ChartParts {
    private ChartParts() {
    }

    static List build(ChartStyle chart, ChartSeries s, float centerX, float centerY, float r, String name, Enum<?> layer) {
        ArrayList<ElementSelection> parts = new ArrayList<>();
        WatchFaceDocument document = new WatchFaceDocument();
        document.watchPart = ElementType2.LiveText;
        document.shapeCollection.collectionName = name + " " + layer.name();
        switch ((WatchFaceDocument.Layer) layer) {
            case Bed:
            case BottomBed: {
                ShapeLayer circle = document.shapeCollection.addCircle(0.0F, 0.0F, r, r);
                document.shapeCollection.shapes.add(0, circle);
                circle.style.fill.setColor(layer == WatchFaceDocument.Layer.Bed ? chart.colorOne : chart.colorTwo);
                break;
            }
            case Back:
            case Line: {
                ArcElement arc = document.shapeCollection.addPath();
                arc.bounds.set(-r, -r, r, r);
                float sweep = s.end - s.start;
                arc.arcStyle.setStart(s.start);
                arc.arcStyle.setSweep(layer == WatchFaceDocument.Layer.Back || sweep == 0.0F ? 360.0F : sweep);
                arc.style.fill.setMode(BlendState.FillMode.None);
                arc.style.stroke.setMode(BlendState.FillMode.Solid);
                arc.style.stroke.setColor(layer == WatchFaceDocument.Layer.Back ? chart.colorThree : chart.colorFour);
                arc.style.setStrokeWidth(Math.max(0.01F, r / 8.0F));
                break;
            }
            case Fore: {
                TextLayer label = document.shapeCollection.addText();
                label.fontStyle.setText(ComplicationNames.complicationName(s.alignment));
                label.style.fill.setColor(chart.colorSix != 0 ? chart.colorSix : Color.WHITE);
                break;
            }
            default:
                // The group draws no separate icon layer.
                return parts;
        }
        ElementSelection part = new ElementSelection(document);
        part.name = document.shapeCollection.collectionName;
        // Document units span -1..1 across the face; element offsets are in face widths.
        part.settings.centerX = centerX / 2.0F;
        part.settings.centerY = centerY / 2.0F;
        parts.add(part);
        return parts;
    }
}
