/*
 * Writes collection editor choices straight onto the host's collection: the switch sets
 * showArchived and the selector sets collectionDisplayType, with no validation or change
 * notification.
 */
package app.listeners;

import app.cloud.CategorySource;
import app.stepper.ChipSelector;
import app.stepper.TagSelectorView;

public final class SecondarySettingsListener implements ChipSelector.SwitchListener, TagSelectorView.SelectionListener {
   public final CollectionEditorFragment host;

   public SecondarySettingsListener(CollectionEditorFragment host) {
      this.host = host;
   }

   @Override
   public void onSwitchChanged(boolean value) {
      this.host.collection.showArchived = value;
   }

   @Override
   public void onSelected(Enum state) {
      // The selector offers CategorySource.DisplayType values.
      this.host.collection.collectionDisplayType = (CategorySource.DisplayType)state;
   }
}
