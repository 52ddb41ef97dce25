package app.designer.listeners;

import app.ui.pager.StylePagerAdapter;

/**
 * Technical listener (noop).
 */
public final class EmptyEventListener implements StylePagerAdapter.StyleListener
{
}
