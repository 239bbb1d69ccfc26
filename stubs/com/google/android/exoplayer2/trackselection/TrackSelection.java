// Stands in for ExoPlayer 2's TrackSelection (com.google.android.exoplayer2.trackselection) and its Factory.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    interface Factory {
    }
}
