// MultiClickListener's kinds no caller constructs (1 and the tag-loading default).
/*
            case 1: {
                ArrayList items = SubscribeFragment.cachedItems;
                DesignerFragment fragment = (SubscribeFragment) target;
                fragment.getClass();
                FaceItemViews views = (FaceItemViews) data;
                Context context = views.root.getContext();
                String name = (String) extra;
                ShareHelper.applySelection(context, name, false);
                View previewView = views.preview;
                // The shake distance is 16 dp converted to pixels, which is 32 px on a density-2
                // screen.
                float distance = DensityUtils.dpToPx(previewView.getContext(), 16.0F);
                ViewShaker.shakeView(previewView, distance, new AccelerateDecelerateInterpolator());
                // Only during the onboarding first try is the face marked and the default-set
                // preference saved.
                if (fragment.host.getIntent() == AnalyticsTracker.DialogType.OnboardingFirstTry) {
                    PrefsProvider prefs = PrefsProvider.INSTANCE;
                    PrefsUtil.putBoolean(prefs.getWidgetOrMainPrefs(previewView.getContext(), false), name, true);
                    PrefsUtil.putBoolean(prefs.getUiPrefs(previewView.getContext()), "WatchFaceDefaultSet", true);
                }
                break;
            }
            default: {
                // Any kind other than 0 or 1 loads tags into the flow layout.
                TagCallback callback = new TagCallback(0, (Preset) data, (FlowLayout) extra);
                TagLoader.load((Context) target, callback);
                break;
            }
import android.content.Context;
import android.view.animation.AccelerateDecelerateInterpolator;
import app.ui3.ViewShaker;
import app.cloud.Preset;
import app.forecast.FileUtils;
import app.forecast.PrefsProvider;
import app.forecast.PrefsUtil;
import app.onboarding.SubscribeFragment;
import app.util.DensityUtils;
import app.listeners.PremiumDialog;
import app.render.ShareHelper;
import app.tags.TagCallback;
import app.tags.TagLoader;
import app.views.FaceItemViews;
import com.mitazo.wristwear.pujielib.ui.FlowLayout;
import java.util.ArrayList;
*/
