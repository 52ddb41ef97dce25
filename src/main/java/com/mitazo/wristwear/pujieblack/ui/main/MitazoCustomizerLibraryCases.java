// MitazoCustomizer's library-internal lines: the ActionBarDrawerToggle internals setupDrawer inlined (slide position, descriptions, syncState); it now calls ActionBarDrawerToggle.
/*
                    if (drawerSlideAnimationEnabled) {
                        // The slide offset is clamped to the range 0 to 1, so a value such as 1.2
                        // becomes 1.
                        float progress = Math.min(1, Math.max(0, f));
                        setPosition(progress);
                    } else {
                        setPosition(0);
                    }
                }
                    setPosition(1);
                    if (drawerIndicatorEnabled) {
                        delegate.setActionBarDescription(closeDrawerContentDescRes);
                    }

                    setPosition(0.0f);
                    if (drawerIndicatorEnabled) {
                        delegate.setActionBarDescription(openDrawerContentDescRes);
                    }
                }
            binding.drawerLayout.a(toggle);

            // sync the toggle with the current drawer state
            DrawerLayout drawerLayout = toggle.drawerLayout;
            View startDrawer = drawerLayout.e(8388611);
            if (startDrawer != null ? DrawerLayout.n(startDrawer) : false) {
                toggle.setPosition(1.0f);
            } else {
                toggle.setPosition(0.0f);
            }
            View startDrawer2 = drawerLayout.e(8388611);
            int descriptionRes = (startDrawer2 != null ? DrawerLayout.n(startDrawer2) : false)
                    ? toggle.closeDrawerContentDescRes
                    : toggle.openDrawerContentDescRes;
            boolean warned = toggle.warnedForDisplayHomeAsUp;
            DrawerToggle.Delegate delegate = toggle.delegate;
            if (!warned && !delegate.isNavigationVisible()) {
                Log.w("ActionBarDrawerToggle",
                        "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
                toggle.warnedForDisplayHomeAsUp = true;
            }
            delegate.setActionBarUpIndicator(toggle.slider, descriptionRes);
*/
