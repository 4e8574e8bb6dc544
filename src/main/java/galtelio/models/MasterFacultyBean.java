package galtelio.models;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a coach's profile and content lists. Only the title and the two name getters replace null
 * with "" and decode "&amp;".
 */
public class MasterFacultyBean implements Serializable{

    private String Accomplishments;
    private String CTA_Destination;
    private String CTA_Title;
    private String Certifications;
    private String CoachId;
    private String CoachName;
    private String MF_Display_Name;
    private String ProfileImage;
    private String TeachingPhilosophy;
    /**
     * Selection is held as the text "false" by default, not as a boolean.
     */
    private String isSelected="false";

    public String getIsSelected() {
        return isSelected;
    }

    private List<SeriesBean> SeriesList;
    private List<String> VideoCategories;
    private List<VideosBean> VideoList;

    public String getAccomplishments() {
        return Accomplishments;
    }

    public String getCTA_Destination() {
        return CTA_Destination;
    }

    /**
     * A null title comes back as "". Only the entity "&amp;" is decoded. For example, "Q&amp;A"
     * becomes "Q&A", while other entities stay as they are.
     */
    public String getCTA_Title() {
        if (CTA_Title==null)
            return "";
        else
            return CTA_Title.replace("&amp;","&");
    }

    public String getCertifications() {
        return Certifications;
    }

    public String getCoachId() {
        return CoachId;
    }

    /**
     * Same rule as the title getter: null becomes "", and "&amp;" becomes "&".
     */
    public String getCoachName() {

        if (CoachName==null)
            return "";
        else
            return CoachName.replace("&amp;","&");
    }

    /**
     * Same null-to-"" and "&amp;" rule. The setter stores the raw text, so the decoded value
     * exists only on read.
     */
    public String getMF_Display_Name() {
        if (MF_Display_Name==null)
            return "";
        else
            return MF_Display_Name.replace("&amp;","&");
    }

    public String getProfileImage() {
        return ProfileImage;
    }

    public List<SeriesBean> getSeriesList() {
        return SeriesList;
    }

    public String getTeachingPhilosophy() {
        return TeachingPhilosophy;
    }

    public List<String> getVideoCategories() {
        return VideoCategories;
    }

    public List<VideosBean> getVideoList() {
        return VideoList;
    }

    public void setAccomplishments(String Accomplishments) {
        this.Accomplishments = Accomplishments;
    }

    public void setCTA_Destination(String CTA_Destination) {
        this.CTA_Destination = CTA_Destination;
    }

    /**
     * The value is stored undecoded. Reading it back through the getter can give a different
     * string.
     */
    public void setCTA_Title(String CTA_Title) {
        this.CTA_Title = CTA_Title;
    }

    public void setCertifications(String Certifications) {
        this.Certifications = Certifications;
    }

    public void setCoachId(String CoachId) {
        this.CoachId = CoachId;
    }

    public void setCoachName(String CoachName) {
        this.CoachName = CoachName;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public void setMF_Display_Name(String MF_Display_Name) {
        this.MF_Display_Name = MF_Display_Name;
    }

    public void setProfileImage(String ProfileImage) {
        this.ProfileImage = ProfileImage;
    }

    public void setSeriesList(List<SeriesBean> SeriesList) {
        this.SeriesList = SeriesList;
    }

    public void setTeachingPhilosophy(String TeachingPhilosophy) {
        this.TeachingPhilosophy = TeachingPhilosophy;
    }

    public void setVideoCategories(List<String> VideoCategories) {
        this.VideoCategories = VideoCategories;
    }

    public void setVideoList(List<VideosBean> VideoList) {
        this.VideoList = VideoList;
    }

}
