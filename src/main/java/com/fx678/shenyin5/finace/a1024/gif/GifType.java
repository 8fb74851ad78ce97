/*
 * The fitting modes GifView checks in onDraw before scaling a frame.
 */
package com.fx678.shenyin5.finace.a1024.gif;

/**
 * How GifView fits the animation into the size it shows: COVER stretches each frame over it.
 */
public enum GifType {
    COVER
}
