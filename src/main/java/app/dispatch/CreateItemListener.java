/*
 * Turns text entered in a dialog into a comment on the host's item. It builds a CommentItem from
 * the signed-in user's id, the preset name and the item type, posts it through the CloudRepository
 * singleton, and reloads the host's comments once the post succeeds.
 */
package app.dispatch;

import app.callback.ResultCallback;
import app.cloud.CloudRepository;
import app.cloud.CommentItem;
import app.ui.picker.DialogHelper;

public final class CreateItemListener implements DialogHelper.StringCallback {
    public final ActivityFragmentHost owner;

    public CreateItemListener(ActivityFragmentHost owner) {
        this.owner = owner;
    }

    @Override
    public final void onTextEntered(String str) {
        CommentItem comment = new CommentItem();
        CloudRepository repository = CloudRepository.instance;
        comment.uuid = repository.getUserId();
        comment.text = str;
        comment.itemUuid = this.owner.preset.name;
        comment.itemType = this.owner.itemType;
        repository.postComment(comment, new ResultCallback(19) {
            @Override
            public final void onSuccess() {
                owner.reloadComments();
            }
        });
    }
}
