package app.shape;

import app.ui.items.Setting;

/**
 * Writes a setting value into the target; kind 0 sets the background colour, any other kind shows or hides the grid.
 */
public final class ValueSetter implements Setting.Setter {
	public final CanvasModel target;
	public final int kind;

	public ValueSetter (CanvasModel target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	@Override
	public final void set (Object value) {
		switch (kind) {
			// Value must be a Boolean here and an Integer for kind 0, or the cast throws.
			default: {
				target.visible = (Boolean) value;
				break;
			}
			case 0: {
				target.backgroundColor = (Integer) value;
				break;
			}
		}
	}
}
