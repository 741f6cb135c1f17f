/*
 * Groups three lists of RecommendFilterEntity options, one each for Estates, Analysers and VUsers.
 * Each list has its own getter and setter with no link between them, and any list not set stays
 * null, so readers must check each one.
 */
package com.dordenor.app.model.matter;

import java.io.Serializable;
import java.util.List;

public class Filters implements Serializable {

    private List<RecommendFilterEntity> Estates;
    private List<RecommendFilterEntity> Analysers;
    private List<RecommendFilterEntity> VUsers;

    public List<RecommendFilterEntity> getEstates() {
        return Estates;
    }

    public void setEstates(List<RecommendFilterEntity> estates) {
        Estates = estates;
    }

    public List<RecommendFilterEntity> getAnalysers() {
        return Analysers;
    }

    public void setAnalysers(List<RecommendFilterEntity> analysers) {
        Analysers = analysers;
    }

    public List<RecommendFilterEntity> getVUsers() {
        return VUsers;
    }

    public void setVUsers(List<RecommendFilterEntity> VUsers) {
        this.VUsers = VUsers;
    }
}
