/*
 * Carries one set of education and practice details. All of them are supplied at once through the
 * constructor and can be changed afterwards through setters. No field is checked or normalised.
 */
package com.qm.fw.model;

public class CertifyInfoBean {

    private String school;
    private String major;
    private String educationalBackground;
    /**
     * Work years are an int here, unlike the text form used in AttentionModel.
     */
    private int workYear;
    private String levelName;
    private String officeName;

    /**
     * Every field must be given here, and there is no no-argument constructor, so each instance
     * starts with all six values. Any of the string arguments may still be null.
     */
    public CertifyInfoBean(String school, String major, String educationalBackground, int workYear, String levelName,
                           String officeName) {
        this.school = school;
        this.major = major;
        this.educationalBackground = educationalBackground;
        this.workYear = workYear;
        this.levelName = levelName;
        this.officeName = officeName;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public String getEducationalBackground() {
        return educationalBackground;
    }

    public void setEducationalBackground(String educationalBackground) {
        this.educationalBackground = educationalBackground;
    }

    public int getWorkYear() {
        return workYear;
    }

    public void setWorkYear(int workYear) {
        this.workYear = workYear;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getOfficeName() {
        return officeName;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }
}
