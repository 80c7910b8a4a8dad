// Stand-in state for Play Games services (no such class in play-services-games; the service
// cannot be had here). Keeps in memory the players' profiles and, per player, the best submitted
// leaderboard scores and the achievements' unlocks and steps; the clients answer from it.
// Test-only entry points: createPlayer (a Google account with a Play Games profile) and reset.
package com.google.android.gms.games;

import android.accounts.Account;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PlayGamesStandIn {

    private static final Map<String, PlayerEntity> players = new HashMap<>();
    private static final Map<String, Map<String, Long>> scores = new HashMap<>();
    private static final Map<String, Map<String, AchievementEntity>> achievements = new HashMap<>();

    private PlayGamesStandIn() {
    }

    /**
     * Test-only: a Google account whose Play Games player has this name and icon (null: none).
     * The account is not signed in; hand it to SignInStandIn.
     */
    public static synchronized GoogleSignInAccount createPlayer(String email, String displayName, @Nullable Uri iconImageUri) {
        players.put(email, new PlayerEntity(email, displayName, iconImageUri));
        return GoogleSignInAccount.fromAccount(new Account(email, "com.google"));
    }

    /** Test-only: forgets all players, scores and achievements. */
    public static synchronized void reset() {
        players.clear();
        scores.clear();
        achievements.clear();
    }

    /** The player id is the account's e-mail; an account without a profile shows its own name and photo. */
    static synchronized Player player(GoogleSignInAccount account) {
        PlayerEntity player = players.get(account.getEmail());
        return player != null ? player : new PlayerEntity(account.getEmail(), account.getDisplayName(), account.getPhotoUrl());
    }

    /** A leaderboard keeps a player's best score (higher is better). */
    static synchronized void submitScore(String playerId, String leaderboardId, long score) {
        Map<String, Long> playerScores = scores.computeIfAbsent(playerId, k -> new HashMap<>());
        Long best = playerScores.get(leaderboardId);
        if (best == null || score > best) {
            playerScores.put(leaderboardId, score);
        }
    }

    @Nullable
    static synchronized Long score(String playerId, String leaderboardId) {
        Map<String, Long> playerScores = scores.get(playerId);
        return playerScores == null ? null : playerScores.get(leaderboardId);
    }

    static synchronized void unlock(String playerId, String achievementId) {
        AchievementEntity old = achievement(playerId, achievementId);
        put(playerId, new AchievementEntity(achievementId, Achievement.STATE_UNLOCKED, old.getCurrentSteps()));
    }

    /** Steps never go down: the achievement keeps at least the given number of steps. */
    static synchronized void setSteps(String playerId, String achievementId, int steps) {
        AchievementEntity old = achievement(playerId, achievementId);
        put(playerId, new AchievementEntity(achievementId, old.getState(), Math.max(steps, old.getCurrentSteps())));
    }

    static synchronized List<Achievement> achievements(String playerId) {
        Map<String, AchievementEntity> playerAchievements = achievements.get(playerId);
        return playerAchievements == null ? new ArrayList<>() : new ArrayList<>(playerAchievements.values());
    }

    private static AchievementEntity achievement(String playerId, String achievementId) {
        Map<String, AchievementEntity> playerAchievements = achievements.get(playerId);
        AchievementEntity entity = playerAchievements == null ? null : playerAchievements.get(achievementId);
        return entity != null ? entity : new AchievementEntity(achievementId, Achievement.STATE_REVEALED, 0);
    }

    private static void put(String playerId, AchievementEntity entity) {
        achievements.computeIfAbsent(playerId, k -> new LinkedHashMap<>()).put(entity.getAchievementId(), entity);
    }
}
