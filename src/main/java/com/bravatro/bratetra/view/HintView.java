/*
 * Holds only the HintPosition enum; the private constructor keeps the class from being
 * instantiated.
 */
package com.bravatro.bratetra.view;

/**
 * Where a guide's hint sits next to the view it points at.
 */
public final class HintView {
    private HintView() {
    }

    public enum HintPosition {
        LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM
    }
}
