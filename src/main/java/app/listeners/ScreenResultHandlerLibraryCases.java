// Unreached lines of ScreenResultHandler case 1 (the save sheet's tag row): no tag enum with values exists in the tree.
/*
            // Tag providers are the constants of the item type's enum; only those whose label is
            // already tagged on the preset are preselected.
            ValueProvider[] valueVector = (ValueProvider[]) fragment2.itemType.getEnumType().getEnumConstants();
            ArrayList items2 = fragment2.items;
            if (valueVector != null) {
               for (ValueProvider tagProvider : valueVector) {
                  if (fragment2.preset.hasTag(tagProvider.getLabel())) {
                     items2.add(tagProvider);
                  }
               }
            }

            ChipSelector.ChipSelectorBuilder.ChipSelectorOptions tagsOptions = DrawScale.addRow(settingsContainer2, vh.root);
            tagsOptions.iconRes = R.drawable.tag_multiple;
            tagsOptions.title = "Tags";

            // valueVector[0] assumes the enum has at least one constant; a null or empty array
            // would throw here.
            settingsContainer2.addView2(builder2.createTags(tagsOptions, valueVector[0], items2, new TextUtils2(
                  2), new TaskDispatcher(fragment2, 5)).holder.root);
*/
