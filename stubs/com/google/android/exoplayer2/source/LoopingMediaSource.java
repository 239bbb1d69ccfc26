// Stands in for ExoPlayer 2's LoopingMediaSource (com.google.android.exoplayer2.source).
package com.google.android.exoplayer2.source;

public final class LoopingMediaSource implements MediaSource {

    public LoopingMediaSource(MediaSource childSource) {
    }
}
