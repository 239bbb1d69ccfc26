// Stands in for ExoPlayer 2's PlaybackParameters (com.google.android.exoplayer2), a type in the listener's signature.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
