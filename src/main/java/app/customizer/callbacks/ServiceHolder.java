package app.customizer.callbacks;

import app.graphics.DialIndicator;

/**
 * A static, mutable slot for one DialIndicator, shared by every caller and null until assigned.
 */
public final class ServiceHolder {

	public static DialIndicator service=null;

}
