/*
 * Implements the animation hook of AbsTextController as a no-op, so this controller starts no
 * animator for the spans it receives.
 */
package com.aldevik.tribe.widget.animationtextview.controller;

import com.aldevik.tribe.widget.animationtextview.AnimationTextSpan;

import java.util.List;

public class DefaultTextController extends AbsTextController {

    @Override
    protected void startAnimator(List<AnimationTextSpan> animationSpans) {

    }
}
