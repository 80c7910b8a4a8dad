// Stand-in for play-services-games' AnnotatedData (Play Games cannot be had here).
// Data read from the stand-in's memory is never stale.
package com.google.android.gms.games;

import androidx.annotation.Nullable;

public final class AnnotatedData<T> {

    @Nullable
    private final T data;

    AnnotatedData(@Nullable T data) {
        this.data = data;
    }

    @Nullable
    public T get() {
        return data;
    }
}
