package app.animation;

import android.view.View;

import app.shape.ElementType2;

/**
 * The animation editor of one element: where the animated element moves to (a custom position or
 * another element, in interactive or ambient mode) and the views it shows.
 */
public final class AnimationEditor {
    public Target target;
    public Views views;

    public static final class Views {
        public View container;
    }

    /** The end of the animation and the mode (interactive or ambient) it belongs to. */
    public static final class Target {
        public Frame element;
        public boolean isInteractive;
    }

    /** The end frame: a custom position (anchor type and transform) or a named element. */
    public static final class Frame {
        public Anchor anchor;
        public Transform transform;
        public String elementName;

        public boolean hasCustomPosition() {
            return transform != null;
        }
    }

    public static final class Anchor {
        public ElementType2 type;
    }

    /** Scale (single or per axis), centre, radius and rotation of a custom position. */
    public static final class Transform {
        public float scale = 1.0f;
        public float scaleX = 1.0f;
        public float scaleY = 1.0f;
        public float x;
        public float y;
        public float radius;
        public float rotation;
    }
}
