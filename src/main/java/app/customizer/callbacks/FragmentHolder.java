/*
 * Holds one customizer fragment in a final field and adds no behavior.
 */
package app.customizer.callbacks;

import com.mitazo.wristwear.pujieblack.ui.main.CustomizerFragment;

public final class FragmentHolder {
	public final CustomizerFragment fragment;

	public FragmentHolder(CustomizerFragment fragment) {
		this.fragment=fragment;
	}
}
