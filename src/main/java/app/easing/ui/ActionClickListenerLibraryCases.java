// ActionClickListener.java's kind 1 (a watch part's context menu), moved here verbatim (kept inside a comment): no caller constructs this class with kind 1 (WatchPartHolder uses app.listeners.ActionClickListener), and it names classes that exist nowhere (ContextPopupMenu, WatchPartAdapter.PageCallbacks); with their imports.
/*
import app.popup.ContextPopupMenu;

import app.watchlist.WatchPartAdapter.PageCallbacks;

        } else if (mode == 1) {
            // Kind 1 expects a WatchPartHolder target, a PageCallbacks extra and a LibraryCallback
            // argument.
            WatchPartHolder watchPartHolder = (WatchPartHolder) this.target;
            ContextPopupMenu popupMenu = new ContextPopupMenu(watchPartHolder.rootView.getContext(), watchPartHolder.menuAnchor);
            // System watch parts get their own menu resource.
            popupMenu.inflate(watchPartHolder.watchPart.isSystem ? R.menu.watch_part_context_menu_system : R.menu.watch_part_contect_menu);
            popupMenu.menuItemClickListener = new PreferenceToggle(watchPartHolder, (PageCallbacks) this.extra, (LibraryCallback) this.argument, 3);
            MenuPopupHelper popupHelper = popupMenu.popupHelper;
            // Shows the popup unless it is already showing; an anchor is required.
            if (!popupHelper.isShowing()) {
                if (popupHelper.mAnchorView != null) {
                    popupHelper.showPopup(0, 0, false, false);
                } else {
                    throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                }
            }
*/
