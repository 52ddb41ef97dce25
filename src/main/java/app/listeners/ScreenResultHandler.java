/*
 * Turns one finished cloud request into screen state, with the work chosen by kind. Kind 0 stores
 * the CategorySource fetched for CollectionEditorFragment and builds its whole edit form, wiring
 * each field and switch to a listener that writes back into it. Kind 1 does the same for a Preset
 * in SaveDialogFragment, and adds a preview load, a status row, tags and a tinted admin block.
 * Kind 2 checks a user profile's cache for the host's preset, and any other kind re-enables a
 * card's item view.
 */
package app.listeners;

import app.MathUtils;
import app.text.TextUtils2;
import app.astro.ValueResolver;
import app.calendar.ThemeColors;
import app.callback.ResultCallback;
import app.cloud.CacheHolder;
import app.cloud.CategorySource;
import app.cloud.CloudRepository;
import app.cloud.EditTextBinding;
import app.cloud.Preset;
import app.cloud.UserProfile;
import app.cloud.actions.CloudItemActions;
import app.cloud.card.CloudItemViewHolder;
import app.common.ValueProvider;
import app.dispatch.ActivityFragmentHost;
import app.stepper.ChipSelector;
import app.stepper.SettingsContainerBuilder;
import app.stepper.SettingsEditTextHolder;
import app.stepper.TagSelectorView;
import app.stepper.ValueStepper;
import app.tasks.MultiCallback;
import app.TaskDispatcher;
import app.util.DateUtils;
import app.ui.ItemViewHolder;
import app.ui.SettingsCardBinding;
import app.util.SharedHelpers;
import app.watch.StaticWatchHolder;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujieblack.controls.WatchPreviewView;
import com.mitazo.wristwear.pujielib.ui.FlowLayout;

import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;

public final class ScreenResultHandler extends ResultCallback {
   public final Object target;
   public final int kind;

   /**
    * target must match kind, because onSuccess casts it without checking: CollectionEditorFragment
    * for 0, SaveDialogFragment for 1, ActivityFragmentHost for 2 and CloudItemViewHolder for any
    * other value.
    */
   public ScreenResultHandler(Object target, int kind) {
      super(20);
      this.kind = kind;
      this.target = target;
   }

   /**
    * result must likewise match kind: a CategorySource for 0, a Preset for 1 and a UserProfile for
    * 2. The default branch never reads it.
    */
   @Override
   public void onSuccess(Object result) {
      switch (this.kind) {
         case 0: {
            CollectionEditorFragment fragment = (CollectionEditorFragment) this.target;
            // This must come before any watcher below is attached, since every watcher and switch
            // listener in this case writes straight into fragment.collection.
            fragment.collection = (CategorySource) result;
            // A single builder bound to the fragment creates every row of this form, so all rows
            // share its context and inflater.
            ChipSelector.ChipSelectorBuilder builder = new ChipSelector.ChipSelectorBuilder(fragment);

            // secondary receives the finished form in one addView at the end of this case. Nothing
            // is attached to it row by row.
            ViewGroup container = (LinearLayout) fragment.binding.secondary;
            SettingsContainerBuilder settingsContainer = new SettingsContainerBuilder(fragment.getLayoutInflater());
            ChipSelector.ChipSelectorBuilder.ChipSelectorOptions nameOptions = new ChipSelector.ChipSelectorBuilder.ChipSelectorOptions();
            nameOptions.iconRes = R.drawable.account;

            // The view is inflated with a null parent and attachToRoot false, so it is not yet in
            // any hierarchy. It is placed later through the row's addContent.
            View nameView = fragment.getLayoutInflater().inflate(R.layout.settings_edittext, null, false);
            TextInputEditText nameText = (TextInputEditText) SharedHelpers.findViewByIdRecursive(nameView, R.id.text_input);
            // If the layout has no text_input view, building stops here with a
            // NullPointerException. Its message names the missing id, looked up from the
            // resources.
            if (nameText == null) {
               String resourceName = nameView.getResources().getResourceName(R.id.text_input);
               throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            // The inflated root itself is cast to TextInputLayout, so settings_edittext must have
            // a TextInputLayout as its top view or this cast throws.
            TextInputLayout nameLayout = (TextInputLayout) nameView;
            EditTextBinding nameBinding = new EditTextBinding(nameLayout, nameText, nameLayout, 2);
            TextInputLayout nameInput = (TextInputLayout) nameBinding.inputLayout;
            nameInput.setHint("Name");
            // The counter shows 30 as the limit, and the LengthFilter below enforces it. Pasting
            // 40 characters keeps only the first 30, and the counter then reads 30/30.
            nameInput.setCounterMaxLength(30);
            nameInput.setCounterEnabled(true);
            TextView nameEdit = (TextInputEditText) nameBinding.editText;
            nameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
            nameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            FieldTextWatcher2 nameWatcher = new FieldTextWatcher2(fragment, 0);
            // The watcher is attached before setText, so filling the field with the stored name
            // fires it once and writes that same name back into collection.name.
            nameEdit.addTextChangedListener(new TextWatcherWrapper(nameWatcher, 2));
            nameEdit.setText(fragment.collection.name);
            ChipSelector nameSelector = builder.create(nameOptions);
            nameSelector.addContent((TextInputLayout) nameBinding.root, false);

            // Rows appear in the order of these calls. addRow receives the finished name row's
            // root, and the options it returns configure the next row, which is the description
            // row.
            ChipSelector.ChipSelectorBuilder.ChipSelectorOptions descriptionOptions = DrawScale.addRow(settingsContainer
                  , nameSelector.holder.root);
            descriptionOptions.iconRes = R.drawable.information_outline;

            View descriptionView = fragment.getLayoutInflater().inflate(R.layout.settings_edittext, null, false);
            TextInputEditText descriptionText = (TextInputEditText) SharedHelpers.findViewByIdRecursive(descriptionView, R.id.text_input);
            if (descriptionText == null) {
               String resourceName = descriptionView.getResources().getResourceName(R.id.text_input);
               throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            TextInputLayout descriptionLayout = (TextInputLayout) descriptionView;
            EditTextBinding descriptionBinding = new EditTextBinding(descriptionLayout, descriptionText, descriptionLayout, 2);
            TextInputLayout descriptionInput = (TextInputLayout) descriptionBinding.inputLayout;
            descriptionInput.setHint("Description");
            // The description allows up to 250 characters across several lines, with the same
            // counter-plus-filter pairing as the name field.
            descriptionInput.setCounterMaxLength(250);
            descriptionInput.setCounterEnabled(true);
            TextView descriptionEdit = (TextInputEditText) descriptionBinding.editText;
            descriptionEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(250)});
            descriptionEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            DescriptionWatcher descriptionWatcher = new DescriptionWatcher(fragment, 0);
            descriptionEdit.addTextChangedListener(new TextWatcherWrapper(descriptionWatcher, 2));
            // As with the name, this setText runs DescriptionWatcher kind 0 once, and it stores
            // the loaded description back into the collection.
            descriptionEdit.setText(fragment.collection.description);
            ChipSelector descriptionSelector = builder.create(descriptionOptions);
            descriptionSelector.addContent((TextInputLayout) descriptionBinding.root, false);

            // The description row is followed by a separate header card rather than another
            // chained row, so it goes in through addView2 and no next-row options are taken from
            // it.
            settingsContainer.addView2(descriptionSelector.holder.root);

            SettingsCardBinding settingsHeader = SettingsCardBinding.inflate(fragment.getLayoutInflater());
            // The header card's divider is hidden, and the title is set to Settings, to open the
            // group of switches and steppers that follows.
            settingsHeader.divider.setVisibility(View.GONE);
            ((TextView) settingsHeader.header.title).setText("Settings");

            settingsContainer.addView2(settingsHeader.root);

            ChipSelector.ChipSelectorBuilder.ChipSelectorOptions showInGalleryOptions = new ChipSelector.ChipSelectorBuilder.ChipSelectorOptions();
            showInGalleryOptions.title = "Show on gallery";

            SettingsListener settingsListener = new SettingsListener(fragment);
            // Each switch starts from the matching flag of the loaded collection. The created
            // row's root goes into addRow, whose returned options become the next row, here the
            // Order stepper.
            ChipSelector.ChipSelectorBuilder.ChipSelectorOptions orderOptions = DrawScale.addRow(settingsContainer,
                  builder.createSwitch(showInGalleryOptions, fragment.collection.showInGallery,
                  settingsListener).holder.root);
            orderOptions.title = "Order";
            ValueStepper orderValueStepper = new ValueStepper(fragment.getLayoutInflater());
            // The stepper is clamped to the range 0 to 10000 in steps of 1. A stored order of 5
            // therefore steps to 4 or 6, and it cannot go below 0 or above 10000.
            orderValueStepper.minValue = 0.0f;
            orderValueStepper.hasMin = true;
            orderValueStepper.maxValue = 10000.0f;
            orderValueStepper.hasMax = true;
            orderValueStepper.label = "Order";
            // value and originValue both start from collection.order, so the stepper opens on the
            // stored order.
            orderValueStepper.value = orderValueStepper.originValue = fragment.collection.order;
            orderValueStepper.stepSize = 1.0f;
            // StepperListener kind 1 receives the stepper's changes for this fragment.
            orderValueStepper.listener = new StepperListener(fragment, 1);
            ChipSelector.ChipSelectorBuilder.ChipSelectorOptions isDraftOptions = DrawScale.addRow(settingsContainer,
                  builder.createStepper(orderOptions, orderValueStepper, true).holder.root);
            isDraftOptions.title = "Is draft";

            SecondarySettingsListener secondarySettingsListener = new SecondarySettingsListener(fragment);
            // The Is draft switch reflects collection.isDraft and reports to a
            // SecondarySettingsListener. The next two switches, Show on part gallery and Add big
            // item, follow the same pattern with their own listeners.
            ChipSelector.ChipSelectorBuilder.ChipSelectorOptions showOnPartGalleryOptions = DrawScale.addRow(settingsContainer,
                  builder.createSwitch(isDraftOptions, fragment.collection.isDraft,
                  secondarySettingsListener).holder.root);
            showOnPartGalleryOptions.title = "Show on part gallery";
            ChipSelector.ChipSelectorBuilder.ChipSelectorOptions addBigItemOptions = DrawScale.addRow(settingsContainer,
                  builder.createSwitch(showOnPartGalleryOptions, fragment.collection.showOnPartGallery,
                  new TaskDispatcher(fragment, 4)).holder.root);
            addBigItemOptions.title = "Add big item";
            ChipSelector.ChipSelectorBuilder.ChipSelectorOptions bigItemIdOptions = DrawScale.addRow(settingsContainer,
                  builder.createSwitch(addBigItemOptions, fragment.collection.addBigItem,
                  new MultiCallback(fragment, 1)).holder.root);
            bigItemIdOptions.iconRes = R.drawable.information_outline;

            // The big item id field is built like name and description: the same layout, the same
            // missing-view guard and a 250-character limit. It is entered as multi-line text.
            View bigItemIdView = fragment.getLayoutInflater().inflate(R.layout.settings_edittext, null, false);
            TextInputEditText bigItemIdText = (TextInputEditText) SharedHelpers.findViewByIdRecursive(bigItemIdView, R.id.text_input);
            if (bigItemIdText == null) {
               String resourceName = bigItemIdView.getResources().getResourceName(R.id.text_input);
               throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            TextInputLayout bigItemIdLayout = (TextInputLayout) bigItemIdView;
            EditTextBinding bigItemIdBinding = new EditTextBinding(bigItemIdLayout, bigItemIdText, bigItemIdLayout, 2);
            TextInputLayout bigItemIdInput = (TextInputLayout) bigItemIdBinding.inputLayout;
            bigItemIdInput.setHint("Big item collection id");
            bigItemIdInput.setCounterMaxLength(250);
            bigItemIdInput.setCounterEnabled(true);
            TextView bigItemIdEdit = (TextInputEditText) bigItemIdBinding.editText;
            bigItemIdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(250)});
            bigItemIdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            BigItemIdWatcher bigItemIdWatcher = new BigItemIdWatcher(fragment);
            bigItemIdEdit.addTextChangedListener(new TextWatcherWrapper(bigItemIdWatcher, 2));
            // This fires BigItemIdWatcher once, storing the current bigItemId back into the
            // collection.
            bigItemIdEdit.setText(fragment.collection.bigItemId);
            ChipSelector bigItemIdSelector = builder.create(bigItemIdOptions);
            bigItemIdSelector.addContent((TextInputLayout) bigItemIdBinding.root, false);

            ChipSelector.ChipSelectorBuilder.ChipSelectorOptions viewDisplayTypeOptions = DrawScale.addRow(settingsContainer,
                  bigItemIdSelector.holder.root);
            viewDisplayTypeOptions.title = "View display type";

            SettingsListener displayTypeListener = new SettingsListener(fragment);
            // This chip row offers every ViewType constant, with the collection's current
            // viewDisplayType as the chosen value. Its own SettingsListener instance receives
            // changes.
            ChipSelector.ChipSelectorBuilder.ChipSelectorOptions collectionDisplayTypeOptions = DrawScale.addRow(settingsContainer,
                  TagSelectorView.chipRow(builder, viewDisplayTypeOptions, CategorySource.ViewType.values(),
                  fragment.collection.viewDisplayType, new MathUtils(2), displayTypeListener)
                  .holder.root);
            collectionDisplayTypeOptions.title = "Collection display type";

            SecondarySettingsListener secondaryDisplayTypeListener = new SecondarySettingsListener(fragment);
            // This is the last row of the form, so it is added directly with addView2 instead of
            // addRow. It lists every DisplayType, with collectionDisplayType as the current
            // choice.
            settingsContainer.addView2(TagSelectorView.chipRow(builder, collectionDisplayTypeOptions, CategorySource.DisplayType.values(),
                  fragment.collection.collectionDisplayType, new MathUtils(1),
                  secondaryDisplayTypeListener).holder.root);

            // The whole settings container is attached to secondary only after every row has been
            // added.
            container.addView(settingsContainer.build());
            break;
         }
         case 1: {
            Preset preset = (Preset) result;
            SaveDialogFragment fragment2 = (SaveDialogFragment) this.target;
            // The preset is stored before anything else, because the click handlers, watchers and
            // preview request below all read fragment2.preset.
            fragment2.preset = preset;
            // lastName records name2 as loaded. The floating button is then wired to ClickHandler3
            // kind 0 but made invisible, and nothing in this case shows it again.
            fragment2.lastName = preset.name2;
            ((FloatingActionButton) fragment2.binding.fab).setOnClickListener(new ClickHandler3(fragment2, 0));
            ((FloatingActionButton) fragment2.binding.fab).setVisibility(View.INVISIBLE);

            CloudRepository repository = CloudRepository.INSTANCE;
            StaticWatchHolder watchHolder = new StaticWatchHolder(((WatchPreviewView) fragment2.binding.watchPreview)
                  .getStaticWatchView());
            String sourceId = fragment2.preset.itemType.getId();
            Preset current = fragment2.preset;
            // This starts loading the preview into the static watch view, identified by the item
            // type id, the preset's uuid and its name. VisibilityCallback kind 0 receives the
            // outcome.
            repository.loadItemPreview(null, watchHolder, sourceId, current.uuid, current.name,
                  DateUtils.fromContext(fragment2.requireHostContext()), new VisibilityCallback(fragment2, 0));

            // Only two states come from the flag: isPublic true selects Public, and false selects
            // Private. This value becomes the status row's initially selected chip.
            SaveDialogFragment.Visibility visibility = fragment2.preset.isPublic ? SaveDialogFragment.Visibility.Public : SaveDialogFragment.Visibility.Private;
            // The Make local button is sized to its content and centred vertically in the status
            // row. Its click runs ClickHandler3 kind 1, which registers a ReloadCallback.
            MaterialButton localButton = new MaterialButton(
                  ((LinearLayout) fragment2.binding.container).getContext(), null);
            localButton.setText("Make local");
            localButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                  .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((LinearLayout.LayoutParams) localButton.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;
            localButton.setOnClickListener(new ClickHandler3(fragment2, 1));
            // The tag layout starts empty and is populated only when the preset has an owner. It
            // is still shown under Acknowledgements either way.
            FlowLayout layout = new FlowLayout(((LinearLayout) fragment2.binding.container).getContext());
            Preset ownedPreset = fragment2.preset;
            if (ownedPreset.owner != null) {
               CloudItemActions.populateTags(ownedPreset, layout);
            }
            ChipSelector.ChipSelectorBuilder builder2 = new ChipSelector.ChipSelectorBuilder(fragment2);

            // The name field is built through SettingsEditTextHolder rather than by inflating by
            // hand. It is single-line text capped at 30 characters.
            SettingsEditTextHolder textLength = new SettingsEditTextHolder(fragment2.getLayoutInflater());
            EditTextBinding nameBinding = textLength.binding;
            ((TextInputLayout) nameBinding.inputLayout).setHint("Name");
            ((TextInputLayout) nameBinding.inputLayout).setCounterMaxLength(30);
            ((TextInputLayout) nameBinding.inputLayout).setCounterEnabled(true);
            ((TextInputEditText) nameBinding.editText).setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
            ((TextInputEditText) nameBinding.editText).setInputType(InputType.TYPE_CLASS_TEXT);
            // FieldTextWatcher kind 0, not FieldTextWatcher2, watches the name. It is attached
            // before setText, so it fires once with name2.
            FieldTextWatcher nameWatcher = new FieldTextWatcher(fragment2, 0);
            ((TextInputEditText) nameBinding.editText).addTextChangedListener(new TextWatcherWrapper(nameWatcher, 2));
            String name = fragment2.preset.name2;
            ((TextInputEditText) nameBinding.editText).setText(name);

            // The holder is kept on the fragment and read back from there to place the name row
            // below, so the fragment keeps a handle to this field.
            fragment2.nameHolder = textLength;
            ViewGroup container2 = (LinearLayout) fragment2.binding.container;
            SettingsContainerBuilder settingsContainer2 = new SettingsContainerBuilder(fragment2.getLayoutInflater());
            ChipSelector.ChipSelectorBuilder.ChipSelectorOptions statusChipOptions = new ChipSelector.ChipSelectorBuilder.ChipSelectorOptions();
            statusChipOptions.title = "Status";
            // The status chips cover every Visibility constant. ValueResolver(3) is assigned as
            // the icon provider, MathUtils(3) as the label provider and CallbackDispatcher kind 1
            // as the selection listener.
            SaveDialogFragment.Visibility[] visibilities = SaveDialogFragment.Visibility.values();
            ValueResolver valueResolver = new ValueResolver(3);
            MathUtils labelProvider = new MathUtils(3);
            CallbackDispatcher statusListener = new CallbackDispatcher(fragment2, 1);

            ChipSelector selector = builder2.create(statusChipOptions);
            TagSelectorView statusSelector = new TagSelectorView();
            statusSelector.values = visibilities;
            statusSelector.iconProvider = valueResolver;
            statusSelector.labelProvider = labelProvider;
            statusSelector.selectedValue = visibility;
            statusSelector.selectionListener = statusListener;
            // The status chips and the Make local button share one row, in that order.
            selector.addContent(statusSelector.buildLayout(builder2.getContext()), false);
            selector.addContent(localButton, false);

            ChipSelector.ChipSelectorBuilder.ChipSelectorOptions nameChipOptions = DrawScale.addRow(settingsContainer2, selector.holder.root);
            nameChipOptions.iconRes = R.drawable.information_outline;
            SettingsEditTextHolder nameHolder = fragment2.nameHolder;
            ChipSelector chipSelector3 = builder2.create(nameChipOptions);
            chipSelector3.addContent((TextInputLayout) nameHolder.binding.root, false);

            ChipSelector.ChipSelectorBuilder.ChipSelectorOptions descriptionChipOptions = DrawScale.addRow(settingsContainer2, chipSelector3.holder.root);
            descriptionChipOptions.iconRes = R.drawable.information_outline;
            // The preset description allows 500 characters, double the collection form's limit,
            // and uses the same missing-view guard.
            View descriptionView = fragment2.getLayoutInflater().inflate(R.layout.settings_edittext, null, false);
            TextInputEditText descriptionText = (TextInputEditText) SharedHelpers.findViewByIdRecursive(descriptionView, R.id.text_input);
            if (descriptionText == null) {
               String resourceName = descriptionView.getResources().getResourceName(R.id.text_input);
               throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            TextInputLayout descriptionLayout = (TextInputLayout) descriptionView;
            EditTextBinding descriptionBinding = new EditTextBinding(descriptionLayout, descriptionText, descriptionLayout, 2);
            TextInputLayout descriptionInput = (TextInputLayout) descriptionBinding.inputLayout;
            descriptionInput.setHint("Description");
            descriptionInput.setCounterMaxLength(500);
            descriptionInput.setCounterEnabled(true);
            TextView descriptionEdit = (TextInputEditText) descriptionBinding.editText;
            descriptionEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
            descriptionEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            // FieldTextWatcher2 kind 1 marks the dialog dirty only when the text differs from
            // preset.description. The setText below passes that same value, so a non-null
            // description leaves dirty unset.
            FieldTextWatcher2 descriptionWatcher = new FieldTextWatcher2(fragment2, 1);
            descriptionEdit.addTextChangedListener(new TextWatcherWrapper(descriptionWatcher, 2));
            descriptionEdit.setText(fragment2.preset.description);

            ChipSelector chipSelector2 = builder2.create(descriptionChipOptions);
            chipSelector2.addContent((TextInputLayout) descriptionBinding.root, false);
            ChipSelector.ChipSelectorBuilder.ChipSelectorOptions acknowledgementsOptions = DrawScale.addRow(settingsContainer2
                  , chipSelector2.holder.root);
            acknowledgementsOptions.title = "Acknowledgements";
            acknowledgementsOptions.iconRes = R.drawable.license;

            ChipSelector ofReferenceType = builder2.create(acknowledgementsOptions);
            // The plus button on the Acknowledgements row gets an ActionClickListener, which also
            // receives the tag layout.
            ActionClickListener addTagListener = new ActionClickListener(0, fragment2, layout);

            ItemViewHolder vh = ofReferenceType.holder;
            vh.actionButton.setVisibility(View.VISIBLE);
            MaterialButton actionButton = vh.actionButton;
            actionButton.setIconResource(R.drawable.plus);
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setOnClickListener(addTagListener);
            ofReferenceType.addContent(layout, false);

            settingsContainer2.flush();

            // The main block is flushed and built, then added to container before the admin block,
            // so the admin block sits below it.
            container2.addView(settingsContainer2.build());

            // The admin block is a separate container that is hidden through build() before any
            // row is added. This method never sets it visible again.
            SettingsContainerBuilder container3 = new SettingsContainerBuilder(fragment2.getLayoutInflater());
            container3.build().setVisibility(View.GONE);

            // A null or empty reason falls back to a default sentence. Because DescriptionWatcher
            // kind 1 is attached before setText, that sentence is also written into
            // preset.rejectionReason.
            String rejectionReason = fragment2.preset.rejectionReason;
            if (rejectionReason == null || rejectionReason.length() == 0) {
               rejectionReason = "This item was made by another user of the library, so we made yours private";
            }
            SettingsCardBinding adminHeader = SettingsCardBinding.inflate(fragment2.getLayoutInflater());
            adminHeader.divider.setVisibility(View.GONE);
            ((TextView) adminHeader.header.title).setText("Admin");
            container3.addView2(adminHeader.root);

            // The Approved switch starts from preset.approved, and its toggles go to MultiCallback
            // kind 2.
            ChipSelector.ChipSelectorBuilder.ChipSelectorOptions hardcodedTypeOptions = new ChipSelector.ChipSelectorBuilder.ChipSelectorOptions();
            hardcodedTypeOptions.title = "Approved";
            hardcodedTypeOptions.subtitle = "Change to block this item";
            ChipSelector.ChipSelectorBuilder.ChipSelectorOptions rejectionOptions = DrawScale.addRow(container3,
                  builder2.createSwitch(hardcodedTypeOptions, fragment2.preset.approved,
                  new MultiCallback(fragment2, 2)).holder.root);
            rejectionOptions.iconRes = R.drawable.information_outline;

            View rejectionView = fragment2.getLayoutInflater().inflate(R.layout.settings_edittext, null, false);
            TextInputEditText rejectionText = (TextInputEditText) SharedHelpers.findViewByIdRecursive(rejectionView, R.id.text_input);
            if (rejectionText == null) {
               String resourceName = rejectionView.getResources().getResourceName(R.id.text_input);
               throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            TextInputLayout rejectionLayout = (TextInputLayout) rejectionView;
            EditTextBinding rejectionBinding = new EditTextBinding(rejectionLayout, rejectionText, rejectionLayout, 2);
            TextInputLayout rejectionInput = (TextInputLayout) rejectionBinding.inputLayout;
            rejectionInput.setHint("Rejection Cause");
            rejectionInput.setCounterMaxLength(500);
            rejectionInput.setCounterEnabled(true);
            TextView rejectionEdit = (TextInputEditText) rejectionBinding.editText;
            rejectionEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});
            rejectionEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            DescriptionWatcher rejectionWatcher = new DescriptionWatcher(fragment2, 1);
            rejectionEdit.addTextChangedListener(new TextWatcherWrapper(rejectionWatcher, 2));
            rejectionEdit.setText(rejectionReason);

            ChipSelector rejectionSelector = builder2.create(rejectionOptions);
            rejectionSelector.addContent((TextInputLayout) rejectionBinding.root, false);

            ChipSelector.ChipSelectorBuilder.ChipSelectorOptions freeTypeOptions = DrawScale.addRow(container3,
                  rejectionSelector.holder.root);
            freeTypeOptions.title = "Free";
            // Free is the last admin row, so it is added directly with addView2. Its switch starts
            // from preset.free and reports to ShareListener kind 0.
            container3.addView2(builder2.createSwitch(freeTypeOptions, fragment2.preset.free, new ShareListener(
                  fragment2, 0)).holder.root);
            ((LinearLayout) fragment2.binding.container).addView(container3.build());
            // The admin block is tinted with colorErrorContainer, resolved from the host context's
            // theme.
            container3.build().setBackgroundColor(ThemeColors.resolveColor(fragment2.requireHostContext(), R.attr.colorErrorContainer));
            // container3 is handed to a ProfileEditCallback, which is registered with the
            // repository.
            CloudRepository.INSTANCE.registerListener(new ProfileEditCallback(container3, 0));
            // onSheetResumed is called directly here, once all rows and listeners exist.
            fragment2.onSheetResumed();
            break;
         }
         case 2: {
            // result must be a UserProfile whose extras map item-kind keys to CacheHolder values.
            HashMap extras = ((UserProfile) result).extras;
            ActivityFragmentHost activityFragmentHost = (ActivityFragmentHost) this.target;
            // The cache is looked up by the item kind; a missing entry makes holder null and
            // throws.
            CacheHolder holder = (CacheHolder) extras.get(activityFragmentHost.itemType.getKey());
            // The preset's name is the key looked up in that cache.
            String requestId = activityFragmentHost.preset.name;

            // The second argument is true exactly when the cache contains the name. For example, a
            // cache holding the key Blue with a preset named Blue passes true, and any other name
            // passes false. The third argument is always false.
            ActivityFragmentHost.updateState(activityFragmentHost, holder.cache.containsKey(requestId), false);
         }
         break;
         default:
            ((CloudItemViewHolder) this.target).itemView.setEnabled(true);
            break;
      }
   }
}
