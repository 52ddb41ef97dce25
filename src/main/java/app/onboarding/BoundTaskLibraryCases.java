// Members and cases of app.onboarding.BoundTask whose roles/kinds no caller in the tree constructs (moved verbatim; kept lines, not built).
/*
import app.ui.loading.LoadingTask;
// ---- draw() (SimpleShapeView.DrawListener)
    @Override
    public void draw(Canvas canvas2) {
        ElementPaletteSheet sheet = (ElementPaletteSheet) this.owner;
        int width = canvas2.getWidth();
        int height = canvas2.getHeight();
        ScreenMetrics screen = (ScreenMetrics) this.argument;
        // The metrics are resized to match the canvas before every draw, so the preview follows
        // whatever size the view currently has.
        screen.setSize(width, height);
        ChartStyle drawCtx = sheet.elementState.chartStyle;
        Context context2 = ((SimpleShapeView) sheet.binding.shapeView).getContext();
        ZonedDateTime.now();
        // Drawn at scale 1.0 and full opacity, where alpha 255 is fully opaque.
        drawCtx.draw(context2, canvas2, (ViewportMapper) this.extra, 1.0f, 255, null, false);
    }

// ---- onResult case 8
            case 8:
                final LoadingTask.Result result = (LoadingTask.Result) obj;
                SettingsSectionBuilder builder = (SettingsSectionBuilder) this.owner;
                Palette palette = result.source.getPalette(result.index);
                Setting setting = (GenericSetting) this.argument;
                setting.setValue(palette);
                String value = setting.formatter.format2(builder.viewFactory.getContext(), setting);
                ((ChipSelector) this.extra)
                        .setDescription(value);
                builder.notifyChanged();
                break;
*/
