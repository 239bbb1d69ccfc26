// Stands in for ExoPlayer 2's Timeline (com.google.android.exoplayer2), a type in the listener's signature.
package com.google.android.exoplayer2;

public abstract class Timeline {
}
