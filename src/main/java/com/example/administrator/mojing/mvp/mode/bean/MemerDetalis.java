/*
 * The member profile reply, which Gson fills by matching each private field name to a JSON key,
 * region_agent included, since the class has no setters.
 */
package com.example.administrator.mojing.mvp.mode.bean;

public class MemerDetalis {

    /**
     * A key missing from the reply leaves its String field null and its int field 0.
     */
    private String headImg;
    private String nickname;
    private String phone;
    private String inviteCode;
    private int leagueId;
    private String gradeName;
    private String region_agent;
    private int agentId;
    private String agentName;
    private int communityStar;
    /**
     * Money-like values stay strings, so "12.75" reaches the view unchanged and any rounding or
     * default is the view's choice.
     */
    private String balance;
    private String translate;
    private String points;
    private String ticket;

    public String getHeadImg() {
        return headImg;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPhone() {
        return phone;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public int getLeagueId() {
        return leagueId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getRegion_agent() {
        return region_agent;
    }

    public int getAgentId() {
        return agentId;
    }

    public String getAgentName() {
        return agentName;
    }

    public int getCommunityStar() {
        return communityStar;
    }

    public String getBalance() {
        return balance;
    }

    public String getTranslate() {
        return translate;
    }

    public String getPoints() {
        return points;
    }

    public String getTicket() {
        return ticket;
    }
}
