/*
 * Writes collection editor choices straight onto the host's collection: the switch sets showHidden
 * and the selector sets viewDisplayType, with no validation or change notification.
 */
package app.listeners;

import app.cloud.CategorySource;
import app.stepper.ChipSelector;
import app.stepper.TagSelectorView;

public final class SettingsListener implements ChipSelector.SwitchListener, TagSelectorView.SelectionListener {
   public final CollectionEditorFragment host;

   public SettingsListener(CollectionEditorFragment host) {
      this.host = host;
   }

   @Override
   public void onSwitchChanged(boolean value) {
      this.host.collection.showHidden = value;
   }

   @Override
   public void onSelected(Enum sortOrder) {
      // The selector offers CategorySource.ViewType values.
      this.host.collection.viewDisplayType = (CategorySource.ViewType)sortOrder;
   }
}
