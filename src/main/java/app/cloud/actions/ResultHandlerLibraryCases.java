// ResultHandler's case 3 (complication font sizes from the style editor): no caller builds this class with mode 3 (the settings builder uses its own ResultHandler); moved here verbatim (kept inside comments) with its import.
/*
import app.ui.pager.StyleEditor;
			case 3: {
				float[] mFontSizes = (float[]) ignored;
				ComplicationStyle complicationStyle = (ComplicationStyle) this.context;
				complicationStyle.fontSizes = mFontSizes;
				// Marks the style as changed before listeners run, so onChanged sees the flag set.
				complicationStyle.modified = true;

				StyleEditor.Listener fragment = (StyleEditor.Listener) source;
				fragment.onChanged();
				String mListKey = complicationStyle.getKey(((ChipSelector.ChipSelectorBuilder) callback).getValue());

				TaggedCallbackAdapter holder = (TaggedCallbackAdapter) payload;
				// The chip is reselected only when the style maps the builder value to a key; a
				// null key leaves the selection as it is.
				if (mListKey != null) {
					((ChipSelector) holder.target).select(mListKey);
				}
				break;
			}

*/
