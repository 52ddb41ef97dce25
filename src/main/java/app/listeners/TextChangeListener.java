/*
 * kind selects the target. Kind 0 mirrors the text into the username of an EditProfileFragment's
 * profile, kind 1 shows the named variable in an EditVariableActivity, and any other kind forwards
 * the event to another SimpleTextWatcher.
 */
package app.listeners;

import app.cloud.UserProfile;
import app.ui3.SimpleTextWatcher;

import com.mitazo.wristwear.pujieblack.tasker.EditVariableActivity;

public final class TextChangeListener extends app.ui3.SimpleTextWatcher {

    public final int kind;

    public final Object target;

    public TextChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence text, int start, int end, int count) {
        switch (kind) {
            case 0:
                final EditProfileFragment editProfileFragment = (EditProfileFragment) target;
                // The comparison runs before the assignment, so edited is set only when the new
                // text differs from the stored username.
                if (!editProfileFragment.profile.username.contentEquals(text)) {
                    editProfileFragment.edited = true;
                }
                UserProfile userProfile = editProfileFragment.profile;
                String user = text.toString();
                userProfile.getClass();
                if (user == null) {
                    user = "";
                }
                userProfile.username = user;
                break;
            case 1:
                final EditVariableActivity editVariableActivity = (EditVariableActivity) target;
                String obj = text.toString();
                int unset = EditVariableActivity.UNSET;
                editVariableActivity.showVariable(obj);
                break;
            // Forwards all four arguments unchanged.
            default:
                ((SimpleTextWatcher) target).onTextChanged(text, start, end, count);
                break;
        }
    }
}
