/*
 * Handles three asynchronous results, selected by kind. Kind 0 takes a profile and reveals an
 * admin-only settings container. Kind 1 takes a loaded profile and builds the whole edit-profile
 * screen. Any other kind applies a preset to an ActivityFragmentHost. On the profile screen the
 * fragment gets a JSON copy of the profile, and the code builds nickname and biography fields plus
 * an admin section with a ban toggle and a ban reason. The admin section starts hidden, and the
 * callback enqueues a new kind 0 instance on it, so the section appears only for admin users.
 */
package app.listeners;

import app.cloud.UserProfile;
import app.cloud.CloudRepository;
import app.cloud.Preset;
import app.cloud.EditTextBinding;
import app.stepper.ChipSelector;
import app.stepper.SettingsContainerBuilder;
import app.ui.SettingsCardBinding;
import app.util.SharedHelpers;
import app.dispatch.ActivityFragmentHost;
import app.listeners.ActionClickListener;
import app.calendar.ThemeColors;
import app.util.DateUtils;

import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.mitazo.wristwear.pujieblack.R;
import com.mitazo.wristwear.pujielib.ui.CircleOutlineImageView;

import org.json.JSONException;

import app.callback.ResultCallback;

public final class ProfileEditCallback extends ResultCallback {
    /**
     * Chooses the branch in onSuccess: 0 reveals a container, 1 builds the edit screen, and any
     * other value applies a Preset.
     */
    public final int kind;
    /**
     * Its runtime type must match kind (SettingsContainerBuilder, EditProfileFragment or
     * ActivityFragmentHost), or the casts in onSuccess throw ClassCastException.
     */
    public final Object target;

    public ProfileEditCallback(Object target, int kind) {
        super(20);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onSuccess(Object result) {
        UserProfile otherProfile;
        Preset preset;
        Object object = this.target;
        switch (kind) {
            case 0:
                // For non-admins the container keeps its current visibility, which for the admin
                // section built in case 1 is GONE.
                if (((UserProfile) result).admin) {
                    ((SettingsContainerBuilder) object).build().setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                UserProfile loadedProfile = (UserProfile) result;
                // work on a copy so edits are not applied to the loaded profile
                try {
                    // The copy is made by serialising to JSON and parsing it back; if either step
                    // throws, the error is printed and the fragment is given a null profile.
                    otherProfile = UserProfile.fromJson(loadedProfile.toJson().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    otherProfile = null;
                }
                EditProfileFragment fragment = (EditProfileFragment) object;
                fragment.profile = otherProfile;
                CloudRepository.loadAvatar((CircleOutlineImageView) fragment.binding.thirdView, fragment.userId, new EmptySuccessCallback(20));
                ((FloatingActionButton) fragment.binding.firstView).setOnClickListener(new ShareListener(fragment, 1));
                ChipSelector.ChipSelectorBuilder chipBuilder = new ChipSelector.ChipSelectorBuilder(fragment);
                LinearLayout linearLayout = (LinearLayout) fragment.binding.secondView;
                SettingsContainerBuilder container = new SettingsContainerBuilder(fragment.getLayoutInflater());
                ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options = new ChipSelector.ChipSelectorBuilder.ChipSelectorOptions();
                options.iconRes = R.drawable.account;
                
                // Each text field is inflated from the settings_edittext layout, whose root is
                // cast to the TextInputLayout and must contain a text_input view; otherwise the
                // code throws with that resource name in the message.
                View inflate1 = fragment.getLayoutInflater().inflate(R.layout.settings_edittext, null, false);
                View view = SharedHelpers.findViewByIdRecursive(inflate1, R.id.text_input);
                if (view == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat(inflate1.getResources().getResourceName(R.id.text_input)));
                }
                EditTextBinding textFieldBinding = new EditTextBinding((TextInputLayout) inflate1, (TextInputEditText) view, (TextInputLayout) inflate1, 2);
                ((TextInputLayout) textFieldBinding.inputLayout).setHint("Nick name");
                ((TextInputLayout) textFieldBinding.inputLayout).setCounterMaxLength(30);
                ((TextInputLayout) textFieldBinding.inputLayout).setCounterEnabled(true);

                TextInputEditText textInputEditText = (TextInputEditText) textFieldBinding.editText;
                textInputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                textInputEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                
                TextChangeListener listener = new TextChangeListener(fragment, 0);
                // The nickname watcher is a TextChangeListener of kind 0 on the fragment, itself
                // wrapped in a TextChangeListener of kind 2, the same outer wrapper the other
                // fields use.
                textInputEditText.addTextChangedListener(new TextChangeListener(listener, 2));
                // The stored username is set only after the watcher is attached.
                textInputEditText.setText(fragment.profile.username);

                ChipSelector chip0 = chipBuilder.build(options);
                chip0.setView((TextInputLayout) textFieldBinding.root, false);
                ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options4 = 
                    MultiTypeDispatcher.bindAndCreate(container, chip0.holder.view);
                options4.iconRes = R.drawable.information_outline;

                View inflate2 = fragment.getLayoutInflater().inflate(R.layout.settings_edittext, null, false);
                View view2 = SharedHelpers.findViewByIdRecursive(inflate2, R.id.text_input);
                if (view2 == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(R.id.text_input)));
                }
                EditTextBinding binding = new EditTextBinding((TextInputLayout) inflate2, (TextInputEditText) view2, (TextInputLayout) inflate2, 2);
                ((TextInputLayout) binding.inputLayout).setHint("Biography");
                ((TextInputLayout) binding.inputLayout).setCounterMaxLength(250);
                ((TextInputLayout) binding.inputLayout).setCounterEnabled(true);

                TextInputEditText textInputEditText2 = (TextInputEditText) binding.editText;
                textInputEditText2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(250)});
                textInputEditText2.setInputType(131073);
                
                FieldTextWatcher watcher0 = new FieldTextWatcher(fragment, 1);
                textInputEditText2.addTextChangedListener(new TextChangeListener(watcher0, 2));
                // FieldTextWatcher kind 1 compares new text against profile.bio, which already
                // holds this value when it is set here.
                textInputEditText2.setText(fragment.profile.bio);

                ChipSelector chip1 = chipBuilder.build(options4);
                chip1.setView((TextInputLayout) binding.root, false);

                container.addView2(chip1.holder.view);
                // The profile container is added to the screen before the admin container, so the
                // admin section appears below the profile fields.
                linearLayout.addView(container.build());

                SettingsContainerBuilder container2 = new SettingsContainerBuilder(fragment.getLayoutInflater());
                // The admin section starts hidden; the kind 0 callback enqueued at the end of this
                // case is what can make it visible.
                container2.build().setVisibility(View.GONE);
                // This is the same object as fragment.profile, meaning the copy, not the loaded
                // profile.
                UserProfile originalProfile = fragment.profile;
                String trialState = originalProfile.bannedReason;
                // A null or empty ban reason is replaced by a default message containing
                // line-break markup, so the field starts with text even when the profile has none.
                if (trialState == null || trialState.length() == 0) {
                    trialState = "You have created a fake subscription, please contact us at support@app.example to let us know why :(<br><br>If this is an error on our part, we are truly sorry. Please contact us at support@app.example to rectify this.";
                }

                SettingsCardBinding adminCard = SettingsCardBinding.inflate(fragment.getLayoutInflater());
                adminCard.divider.setVisibility(View.GONE);
                ((TextView)adminCard.header.title).setText("Admin");
                container2.addView2(adminCard.root);

                ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options5 = new ChipSelector.ChipSelectorBuilder.ChipSelectorOptions();
                options5.title = "Banned";
                options5.summary = "Change to ban this user";
                // The toggle writes into fragment.profile, read at the time of the call, and marks
                // the fragment as edited.
                ChipSelector.ToggleListener listener3 = checked -> { fragment.profile.banned = checked; fragment.edited = true; };
                // The switch starts from the profile's current banned flag.
                ChipSelector chip2 = chipBuilder.addToggle(options5, originalProfile.banned, listener3);
                ChipSelector.ChipSelectorBuilder.ChipSelectorOptions options7 = 
                    MultiTypeDispatcher.bindAndCreate(container2, chip2.holder.view);
                options7.iconRes = R.drawable.information_outline;

                View inflate3 = fragment.getLayoutInflater().inflate(R.layout.settings_edittext, null, false);
                View view3 = SharedHelpers.findViewByIdRecursive(inflate3, R.id.text_input);
                if (view3 == null) {
                    throw new NullPointerException("Missing required view with ID: ".concat(inflate3.getResources().getResourceName(R.id.text_input)));
                }
                EditTextBinding binding2 = new EditTextBinding((TextInputLayout) inflate3, (TextInputEditText) view3, (TextInputLayout) inflate3, 2);

                ((TextInputLayout) binding2.inputLayout).setHint("Ban Reason");
                ((TextInputLayout) binding2.inputLayout).setCounterMaxLength(2000);
                ((TextInputLayout) binding2.inputLayout).setCounterEnabled(true);
                TextInputEditText textInputEditText4 = (TextInputEditText) binding2.editText;
                textInputEditText4.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2000)});
                textInputEditText4.setInputType(131073);

                FieldTextWatcher2 watcher = new FieldTextWatcher2(fragment, 2);
                textInputEditText4.addTextChangedListener(new TextChangeListener(watcher, 2));
                textInputEditText4.setText(trialState);

                ChipSelector chip3 = chipBuilder.build(options7);
                chip3.setView((TextInputLayout) binding2.root, false);

                container2.addView2(chip3.holder.view);
                container2.flush();
                ((LinearLayout)fragment.binding.secondView).addView(container2.build());

                // The admin container's background is resolved from the theme's
                // colorErrorContainer attribute against the fragment's themed context.
                container2.build().setBackgroundColor(ThemeColors.resolveColor(fragment.getThemedContext(), R.attr.colorErrorContainer));
                // When this request's profile result arrives, case 0 above shows container2 only
                // if that user is an admin.
                CloudRepository.instance.enqueue(new ProfileEditCallback(container2, 0));
                break;
            default:
                // Any kind other than 0 and 1 treats the result as a Preset.
                preset = (Preset) result;
                ActivityFragmentHost host = (ActivityFragmentHost) object;
                host.preset = preset;
                // The host keeps both the preset and its content and leaves the loading state. It
                // is then updated with the current date from DateUtils before refresh is called.
                host.content = preset.content;
                host.loading = false;
                host.update(DateUtils.now(host.getContext()));
                host.refresh();
        }
    }
}
