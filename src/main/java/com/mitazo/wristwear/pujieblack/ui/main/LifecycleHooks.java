package com.mitazo.wristwear.pujieblack.ui.main;

import hooks.ResumeListener;

/** Hooks the customizer installs for its lifecycle: the runnable it wants run on its first resume. */
public final class LifecycleHooks {
    public static ResumeListener resumeListener;
}
