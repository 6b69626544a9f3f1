package messenger.message.video.messenger.model;

import androidx.annotation.Keep;

import java.util.List;
import java.util.Objects;

/**
 * Class to represent Insta Post data
 */

@SuppressWarnings("unused")
@Keep
public class InstaPost{

    /**
     * Full name of post owner
     */
    private String ownerFullName;

    /**
     * Post caption
     */
    private String caption;

    /**
     * User name of owner of the post
     */
    private String ownerUsername;

    /**
     * Post owner's insta profile image url
     */
    private String ownerProfileImageUrl;

    /**
     * Post id of the post on Insta, never null
     */
    private String postId;

    /**
     * Date when the post was saved
     */
    private long saveDate;

    /**
     * List of hashtags present in the post caption
     */
    private List<String> hashTag;

    /**
     * Is the owner of this post verified on insta ?
     */
    private String isOwnerVerified;

    /**
     * Post owner's id
     */
    private String ownerId;

    /**
     * Paths on the device where the contents
     * of this particular post are saved
     */
    private List<String> savedContentPath;

    /**
     * URL for all the media content of this particular post
     */
    private List<String> contentUrl;

    /**
     * Short Code of this post
     */
    private String shortCode;

    /**
     * URL for videos present in the post
     */
    private List<String> videoUrl;

    public String getCaption() {
        return caption;
    }

    public List<String> getContentUrl() {
        return contentUrl;
    }

    public List<String> getHashTag() {
        return hashTag;
    }

    /**
     * A String, matching PostOwner.is_verified, not a boolean.
     */
    public String getIsOwnerVerified() {
        return isOwnerVerified;
    }

    public String getOwnerFullName() {
        return ownerFullName;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getOwnerProfileImageUrl() {
        return ownerProfileImageUrl;
    }

    public String getOwnerUsername() {
        return ownerUsername;
    }

    public String getPostId() {
        return postId;
    }

    /**
     * Stored as a raw long; 0 when never set.
     */
    public long getSaveDate() {
        return saveDate;
    }

    /**
     * Device paths of saved files, parallel to the post's media; null until set.
     */
    public List<String> getSavedContentPath() {
        return savedContentPath;
    }

    public String getShortCode() {
        return shortCode;
    }

    public List<String> getVideoUrl() {
        return videoUrl;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setContentUrl(List<String> contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setHashTag(List<String> hashTag) {
        this.hashTag = hashTag;
    }

    public void setIsOwnerVerified(String isOwnerVerified) {
        this.isOwnerVerified = isOwnerVerified;
    }

    public void setOwnerFullName(String ownerFullName) {
        this.ownerFullName = ownerFullName;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setOwnerProfileImageUrl(String ownerProfileImageUrl) {
        this.ownerProfileImageUrl = ownerProfileImageUrl;
    }

    public void setOwnerUsername(String ownerUsername) {
        this.ownerUsername = ownerUsername;
    }

    /**
     * Rejects null so postId keeps its never-null rule once set; a freshly built object still
     * holds null until this is called.
     */
    public void setPostId(String postId) {
        // Throws NullPointerException with this message on null input.
        Objects.requireNonNull(postId, "postId is marked non-null but is null");
        this.postId = postId;
    }

    public void setSaveDate(long saveDate) {
        this.saveDate = saveDate;
    }

    public void setSavedContentPath(List<String> savedContentPath) {
        this.savedContentPath = savedContentPath;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    public void setVideoUrl(List<String> videoUrl) {
        this.videoUrl = videoUrl;
    }

}
