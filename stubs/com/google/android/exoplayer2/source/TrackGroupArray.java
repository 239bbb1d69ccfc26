// Stands in for ExoPlayer 2's TrackGroupArray (com.google.android.exoplayer2.source), a type in the listener's signature.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
