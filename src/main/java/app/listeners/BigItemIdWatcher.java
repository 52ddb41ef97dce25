/*
 * Copies every edit of the big item id field into the collection being edited by
 * CollectionEditorFragment, replacing the stored string.
 */
package app.listeners;

import app.ui3.SimpleTextWatcher;

public final class BigItemIdWatcher extends SimpleTextWatcher {
   public final CollectionEditorFragment editor;

   public BigItemIdWatcher(CollectionEditorFragment editor) {
      this.editor = editor;
   }

   @Override
   public void onTextChanged(CharSequence s, int start, int before, int count) {
      this.editor.collection.bigItemId = s.toString();
   }
}
