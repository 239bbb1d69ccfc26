// Stands in for ExoPlayer 2's ExtractorsFactory (com.google.android.exoplayer2.extractor).
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
