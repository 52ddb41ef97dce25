// Cases of app.settings2.TaggedCallback whose kinds no caller in the tree constructs (moved verbatim; kept lines, not built).
/*
import app.easing.ui.CrownStyle;
import app.shape.ComplicationSlot2;
import app.ui.pager.PagePresenter;
// ---- get() case 13
            case 13:
                return ((ComplicationSlot2) target).getLayer().settings.value;
// ---- onResult case 16
            case 16:
                ((PagePresenter.ResultHandler) owner).handleResult((CrownStyle.Selection) obj);
                break;
*/
