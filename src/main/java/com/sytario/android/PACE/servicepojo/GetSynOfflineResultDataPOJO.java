/*
 * Holds one synced result for a given test: its id, rank, score and percentile as strings, plus a
 * url. Instances are built by either constructor and can be changed later through setters or, for
 * url, by direct field access. The Key constants hold the name strings; Rank, Score and Percentile
 * are capitalised, while the others are lower case.
 */
package com.sytario.android.PACE.servicepojo;

public class GetSynOfflineResultDataPOJO {
    private String givenTestID, rank, score,percentile;
    public String url;


    public static final String givenTestIdKey = "given_test_id";
    public static final String rankKey = "Rank";
    public static final String scoreKey = "Score";
    public static final String percentileKey = "Percentile";
    public static final String urlKey = "url";

     /**
      * The field is spelled givenTestID, but the getter and setter use givenTestId. The
      * constructors' first parameter, testGivenId, also lands in this field.
      */
     public String getGivenTestId() {
        return givenTestID;
    }

    public void setGivenTestId(String givenTestId) {
        this.givenTestID = givenTestId;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getPercentile() {
        return percentile;
    }

    public void setPercentile(String percentile) {
        this.percentile = percentile;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public GetSynOfflineResultDataPOJO(String testGivenId, String rank, String score,String percentile,String url) {
        this.givenTestID    = testGivenId;
        this.rank           = rank;
        this.score          = score;
        this.percentile     = percentile;
        this.url            = url;


    }

     public GetSynOfflineResultDataPOJO(String testGivenId, String rank, String score,String percentile,String url,String msg) {
        this.givenTestID        = testGivenId;
        this.rank                = rank;
        this.score               = score;
        this.percentile          = percentile;
        this.url                 = url;
    }
}
