// Stands in for ExoPlayer 2's LoopingMediaSource (com.google.android.exoplayer2.source): wraps a source to repeat it.
package com.google.android.exoplayer2.source;

public final class LoopingMediaSource implements MediaSource {

    private final MediaSource childSource;

    public LoopingMediaSource(MediaSource childSource) {
        this.childSource = childSource;
    }
}
