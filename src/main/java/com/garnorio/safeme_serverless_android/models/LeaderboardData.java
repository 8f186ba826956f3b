package com.garnorio.safeme_serverless_android.models;

import java.util.List;

/**
 * Carries two lists of Score, leaderBoard and organization; the constructor's first argument
 * becomes leaderBoard and the second becomes organization.
 */
public class LeaderboardData {
    private List<Score> leaderBoard;
    private List<Score> organization;

    /**
     * Both lists are stored by reference, so later changes to them show through the getters.
     */
    public LeaderboardData(List<Score> score,List<Score> org)
    {
        this.leaderBoard = score;
        this.organization = org;
    }

    public List<Score> getLeaderBoard() {
        return leaderBoard;
    }

    public List<Score> getOrganization() {
        return organization;
    }

    public void setLeaderBoard(List<Score> leaderBoard) {
        this.leaderBoard = leaderBoard;
    }

    public void setOrganization(List<Score> organization) {
        this.organization = organization;
    }
}
