// Cases of app.onboarding.TaskDispatcher whose kinds no caller in the tree constructs (moved verbatim; kept lines, not built).
/*
import app.easing.ui.AccountManager;
import com.mitazo.wristwear.pujieblack.ui.main.BottomPanel;
import com.mitazo.wristwear.pujieblack.ui.main.MainPage;
// ---- run() cases 2, 3 and 18
      case 2: {
         DialogBuilder dialog = (DialogBuilder)this.first;
         ElementType2 elementType = (ElementType2)this.second;
         // Renderable types move on to a second step: a back chevron, a fade of the list and the
         // action button, then the slide out. Other types return the result at once and close the
         // sheet.
         if (ElementTypes.isRenderable(elementType)) {
            dialog.selection.type = elementType;
            dialog.addIconAction(R.drawable.chevron_left, new MiscActionListener(dialog, 10));
            BaseBottomSheetDialog.animateAccelerate((RecyclerView)dialog.list.recyclerView).alpha(0.0F);
            ((MaterialButton)dialog.titleBarBinding.actionButton).setAlpha(0.0F);
            dialog.fadeSlideOut(true, new AddIndicatorAnimListener(dialog, elementType));
         } else {
            dialog.resultCallback.onResult(new DialogBuilder.Result(elementType));
            dialog.dismissSheet();
         }
         return;
      }
      case 3: {
         AccountManager page = (AccountManager)this.first;
         View preview = page.binding.preview;
         Context context = page.getThemedContext();
         // Half the preview width, so a 120 px wide preview gives a radius of 60.
         float radius = page.binding.preview.getWidth() / 2.0F;
         preview.setBackground(ShapeDrawables.createComplicationLayers(context, null, (ComplicationStyle)this.second, 0, radius, -16777216, false));
         return;
      }
      case 18: {
         MitazoCustomizer customizer = (MitazoCustomizer)this.first;
         // Billing is refreshed and the bottom panel collapsed and reloaded before the element
         // library opens. A missing main page only skips the panel step.
         AnalyticsTracker.getInstance();
         customizer.getSupportFragmentManager();
         AnalyticsTracker.refresh();
         MainPage mainPage = customizer.getMainPage();
         if (mainPage != null) {
            BottomPanel panel = mainPage.bottomPanel;
            panel.setExpanded(false);
            panel.getContentFragment().refresh();
         }

         LibraryActivity.LibraryKind libraryType = LibraryActivity.LibraryKind.ElementLibrary;
         ActivityResultHandler resultHandler = new ActivityResultHandler(customizer, 0);
         ScreenMetrics activity = (MitazoCustomizer)this.second;
         // These extras open the element library from the customizer rather than from the main
         // page; the result goes to the ActivityResultHandler built above.
         Intent intent = new Intent(activity, LibraryActivity.class);
         intent.putExtra("LibraryType", libraryType.name());
         intent.putExtra("LibraryFromMain", false);
         intent.putExtra("SettingEnum", (Serializable)null);
         intent.putExtra("ForWidget", false);
         intent.putExtra("LegacyTopColor", 0);
         intent.putExtra("LegacyBottomColor", 0);
         intent.putExtra("WatchPartType", (Serializable)null);
         intent.putExtra("IndexWithinGroup", -1);
         intent.putExtra("ForSeconds", false);
         intent.putExtra("ComplicationType", ComplicationType.ShortText);
         intent.putExtra("InPlace", false);
         activity.resultLauncher.launch(intent, resultHandler);
         return;
      }
*/
