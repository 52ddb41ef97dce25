/*
 * Turns every PresetItem of a PresetManager, in list order, into a LocalFaceItem of type Preset
 * carrying the preset's name and modified time.
 */
package app.presets;

import app.cloud.LocalFaceItem;

import app.common.ItemType;

import app.preset.PresetItem;
import app.preset.PresetManager;

import java.util.ArrayList;

public final class PresetItemMapper
{

	public static ArrayList<LocalFaceItem>
	toPresetItems ( PresetManager manager )
	{
		ArrayList<LocalFaceItem> out = new ArrayList<>();
        
        for (PresetItem preset : manager.presets){
            LocalFaceItem local = new LocalFaceItem(ItemType.Preset, preset.name, preset.modified);
            out.add(local);
        }

		return out;
	}

}
