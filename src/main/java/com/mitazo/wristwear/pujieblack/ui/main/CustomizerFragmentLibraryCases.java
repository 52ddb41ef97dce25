// CustomizerFragment's library-internal lines: the Material badge (BadgeDrawable/BadgeUtils) internals updateSaveBadge inlined; it now calls BadgeDrawable and BadgeUtils.
/*
            if (badgeDrawable == null)
            {
                BadgeIcon b = new BadgeIcon(getContext(), null);
                badgeDrawable = b;
                BadgeState state = b.state;

                // The badge text is set only when it differs, which avoids an extra measure and
                // redraw.
                if (!TextUtils.equals(state.current.text, "Pro"))
                {
                    state.overriding.text = "Pro";
                    state.current.text = "Pro";
                    b.textDrawHelper.textWidthDirty = true;
                    b.onTextChanged();
                    b.updateBounds();
                    b.invalidateSelf();
                }

                b = badgeDrawable;
                int resolved = ThemeColors.resolveColor(getContext(), R.attr.colorPrimaryContainer);

                BadgeState e = b.state;
                e.overriding.backgroundColor = resolved;
                e.current.backgroundColor = resolved;

                ColorStateList bgColor = ColorStateList.valueOf(resolved);
                FillShapeDrawable shape = b.shapeDrawable;

                // This is a reference comparison, so a freshly built ColorStateList almost always
                // counts as different and the fill is set.
                if (shape.drawableState.fillColor != bgColor)
                {
                    shape.setFillColor(bgColor);
                    b.invalidateSelf();
                }

                b = badgeDrawable;
                resolved = ThemeColors.resolveColor(getContext(), R.attr.colorOnPrimaryContainer);

                // The text colour is updated only when the paint's current colour differs.
                if (b.textDrawHelper.textPaint.getColor() != resolved)
                {
                    BadgeState textState = b.state;
                    textState.overriding.textColor = resolved;
                    textState.current.textColor = resolved;
                    b.onTextColorChanged();
                }

                b = badgeDrawable;
                Boolean enabled = Boolean.TRUE;
                BadgeState visibleState = b.state;
                visibleState.overriding.visible = enabled;
                visibleState.current.visible = enabled;
                b.setVisible(enabled, false);
            }

            AnalyticsTracker.getInstance();
            AnalyticsTracker.prepareBadge();

            BadgeIcon b = badgeDrawable;
            ViewGroup toolbar = (NoTouchMaterialToolbar) binding.toolbar.root;

            // The badge attaches to the save action's view. That view exists only after the
            // options menu is inflated into the toolbar.
            if (b != null)
            {
                ActionMenuView menuView = null;
                // The toolbar's menu view is found among its direct children. The first
                // ActionMenuView wins.
                for (int i = 0; i < toolbar.getChildCount(); i++)
                {
                    View child = toolbar.getChildAt(i);
                    if (child instanceof ActionMenuView)
                    {
                        menuView = (ActionMenuView) child;
                        break;
                    }
                }

                ActionMenuItemView view = null;
                if (menuView != null)
                {
                    for (int i = 0; i < menuView.getChildCount(); i++)
                    {
                        View child = menuView.getChildAt(i);
                        if (child instanceof ActionMenuItemView
                                && ((ActionMenuItemView) child).getItemData().getItemId() == R.id.action_save)
                        {
                            view = (ActionMenuItemView) child;
                            break;
                        }
                    }
                }

                // If the save item is not shown as an action view, the badge is not attached and
                // only a warning is logged.
                if (view != null)
                {
                    BadgeState e = b.state;
                    // Both offsets are reset to 0 so the badge sits at its default anchor, with
                    // bounds recomputed after each change.
                    e.overriding.horizontalOffset = 0;
                    e.current.horizontalOffset = 0;
                    b.updateBounds();
                    e.overriding.verticalOffset = 0;
                    e.current.verticalOffset = 0;
                    b.updateBounds();
                    BadgeAttacher.attach(b, view);

                    // On API 29 and above, an existing accessibility delegate is wrapped so the
                    // badge is announced. In every other case the delegate is cleared.
                    if (Build.VERSION.SDK_INT >= 29 && ViewCompatHelper.getAccessibilityDelegate(view) != null)
                    {
                        ViewCompatHelper.setAccessibilityDelegate(view, new BadgeAccessibilityDelegate(view.getAccessibilityDelegate()));
                    }
                    else
                    {
                        ViewCompatHelper.setAccessibilityDelegate(view, null);
                    }
                }
                else
                {
                    Log.w("BadgeUtils", "Trying to remove badge from a null menuItemView: 2131427481");
                }
            }

*/
