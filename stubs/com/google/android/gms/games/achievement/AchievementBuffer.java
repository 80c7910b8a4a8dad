// Stand-in for play-services-games' AchievementBuffer (Play Games cannot be had here).
// A plain snapshot list of achievements.
package com.google.android.gms.games.achievement;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AchievementBuffer implements Iterable<Achievement> {

    private final List<Achievement> achievements;

    public AchievementBuffer(List<Achievement> achievements) {
        this.achievements = new ArrayList<>(achievements);
    }

    @NonNull
    @Override
    public Iterator<Achievement> iterator() {
        return achievements.iterator();
    }
}
