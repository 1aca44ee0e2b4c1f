package com.brivitor.task.bean;

/**
 * One place of the red-bean ranking: the user, the place, the red beans earned and the user's
 * level.
 */
public class RedBeanRankBean {

    private String userName;
    private int ranking;
    private int num;
    private int userId;
    private String imageUrl;
    private int scoreGrade;

    public RedBeanRankBean(String userName, int ranking, int num, int userId, String imageUrl, int scoreGrade) {
        this.userName = userName;
        this.ranking = ranking;
        this.num = num;
        this.userId = userId;
        this.imageUrl = imageUrl;
        this.scoreGrade = scoreGrade;
    }

    public String getUserName() {
        return userName;
    }

    public int getRanking() {
        return ranking;
    }

    public int getNum() {
        return num;
    }

    public int getScoreGrade() {
        return scoreGrade;
    }
}
