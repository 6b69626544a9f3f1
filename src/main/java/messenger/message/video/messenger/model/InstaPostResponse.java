/*
 * Describes, for Gson, the JSON of a post page: the root holds a graphql object whose
 * shortcode_media key is the post itself as a MediaObject. A carousel post repeats that type one
 * level down, through edge_sidecar_to_children, edges and node, so every child is parsed with the
 * same fields as the parent. The caption is reached through edge_media_to_caption, then edges,
 * then node, then text. Gson fills fields directly and skips accessors, so a key missing from the
 * JSON leaves an object field null and a primitive false or 0.
 */
package messenger.message.video.messenger.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The post page's JSON, as Gson reads it; DownloaderViewModel.toInstaPost maps it to an InstaPost
 */
@SuppressWarnings({"MismatchedReadAndWriteOfArray", "MismatchedQueryAndUpdateOfCollection"})
@Keep
public class InstaPostResponse {

    // There is no @SerializedName here, so Gson matches the JSON key to the field name itself.
    // Renaming this field would stop the root object from being read.
    private GraphQl graphql;

    public GraphQl getGraphql() {
        return graphql;
    }

    public void setGraphql(GraphQl value) {
        graphql = value;
    }

    @Keep
    public static class GraphQl {

        /**
         * Filled from the shortcode_media key. A page without that key leaves this null, so
         * callers must check it before reading any post data.
         */
        @SerializedName("shortcode_media")
        private MediaObject shortcode_media;

        public MediaObject getShortcode_media() {
            return shortcode_media;
        }

        public void setShortcode_media(MediaObject value) {
            shortcode_media = value;
        }

    }

    // Used for the post and, through MediaObjectWrapper, for each carousel child, so a child's
    // fields follow the same keys and the same null rules.
    @Keep
    public static class MediaObject {

        @SerializedName("shortcode")
        private String shortcode;

        @SerializedName("id")
        private String id;

        /**
         * Primitive flags default to false when their key is absent, so a missing is_video reads
         * the same as an explicit false.
         */
        @SerializedName("is_video")
        private boolean is_video;

        @SerializedName("is_ad")
        private boolean is_ad;

        @SerializedName("viewer_can_reshare")
        private boolean viewer_can_reshare;

        @SerializedName("owner")
        private PostOwner owner;

        @SerializedName("edge_media_to_caption")
        private MediaCaptionEdge edge_media_to_caption;

        @SerializedName("video_url")
        private String video_url;

        /**
         * Each entry is one rendition with its own src and configured size. The list keeps JSON
         * order, and nothing in this class picks among them.
         */
        @SerializedName("display_resources")
        private ArrayList<DisplayResources> display_resources;

        /**
         * Holds the children of a multi-item post. It stays null when the key is absent, which
         * callers have to handle before calling getEdges.
         */
        @SerializedName("edge_sidecar_to_children")
        private ChildSidecar edge_sidecar_to_children;

        public ArrayList<DisplayResources> getDisplay_resources() {
            return display_resources;
        }

        public MediaCaptionEdge getEdge_media_to_caption() {
            return edge_media_to_caption;
        }

        public ChildSidecar getEdge_sidecar_to_children() {
            return edge_sidecar_to_children;
        }

        public String getId() {
            return id;
        }

        public PostOwner getOwner() {
            return owner;
        }

        public String getShortcode() {
            return shortcode;
        }

        public String getVideo_url() {
            return video_url;
        }

        public boolean isViewer_can_reshare() {
            return viewer_can_reshare;
        }

        /**
         * Gson reads and writes the fields directly, so these accessor names, is_ad and set_ad
         * included, have no effect on parsing.
         */
        public boolean is_ad() {
            return is_ad;
        }

        public boolean is_video() {
            return is_video;
        }

        public void setDisplay_resources(ArrayList<DisplayResources> display_resources) {
            this.display_resources = display_resources;
        }

        public void setEdge_media_to_caption(MediaCaptionEdge edge_media_to_caption) {
            this.edge_media_to_caption = edge_media_to_caption;
        }

        public void setEdge_sidecar_to_children(ChildSidecar edge_sidecar_to_children) {
            this.edge_sidecar_to_children = edge_sidecar_to_children;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOwner(PostOwner owner) {
            this.owner = owner;
        }

        public void setShortcode(String shortcode) {
            this.shortcode = shortcode;
        }

        public void setVideo_url(String video_url) {
            this.video_url = video_url;
        }

        public void setViewer_can_reshare(boolean viewer_can_reshare) {
            this.viewer_can_reshare = viewer_can_reshare;
        }

        public void set_ad(boolean is_ad) {
            this.is_ad = is_ad;
        }

        public void set_video(boolean is_video) {
            this.is_video = is_video;
        }
    }

    // Wraps the edges array. Each element is a MediaObjectWrapper whose node is a full
    // MediaObject, so child n is read as getEdges().get(n).getNode().
    @Keep
    public static class ChildSidecar {

        @SerializedName("edges")
        private ArrayList<MediaObjectWrapper> edges;

        public ArrayList<MediaObjectWrapper> getEdges() {
            return edges;
        }

        public void setEdges(ArrayList<MediaObjectWrapper> edges) {
            this.edges = edges;
        }
    }

    @Keep
    public static class MediaObjectWrapper {

        @SerializedName("node")
        private MediaObject node;

        public MediaObject getNode() {
            return node;
        }

        public void setNode(MediaObject node) {
            this.node = node;
        }
    }

    // config_width and config_height are ints, so a missing key reads as 0 rather than null.
    @Keep
    public static class DisplayResources {

        @SerializedName("src")
        private String src;

        @SerializedName("config_width")
        private int config_width;

        @SerializedName("config_height")
        private int config_height;

        public int getConfig_height() {
            return config_height;
        }

        public int getConfig_width() {
            return config_width;
        }

        public String getSrc() {
            return src;
        }

        public void setConfig_height(int config_height) {
            this.config_height = config_height;
        }

        public void setConfig_width(int config_width) {
            this.config_width = config_width;
        }

        public void setSrc(String src) {
            this.src = src;
        }
    }

    @Keep
    public static class PostOwner {
        @SerializedName("id")
        private String id;

        @SerializedName("username")
        private String username;

        /**
         * Declared as a String. If the JSON value is a boolean, Gson's string adapter stores its
         * text, "true" or "false", matching the String field of the same meaning in InstaPost.
         */
        @SerializedName("is_verified")
        private String is_verified;

        @SerializedName("profile_pic_url")
        private String profile_pic_url;

        @SerializedName("full_name")
        private String full_name;

        public String getFull_name() {
            return full_name;
        }

        public String getId() {
            return id;
        }

        public String getIs_verified() {
            return is_verified;
        }

        public String getProfile_pic_url() {
            return profile_pic_url;
        }

        public String getUsername() {
            return username;
        }

        public void setFull_name(String full_name) {
            this.full_name = full_name;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_verified(String is_verified) {
            this.is_verified = is_verified;
        }

        public void setProfile_pic_url(String profile_pic_url) {
            this.profile_pic_url = profile_pic_url;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }

    // Caption text sits at getEdges().get(0).getNode().getText(). The list is null when the key is
    // missing and may be empty, so both cases must be checked before index 0.
    @Keep
    public static class MediaCaptionEdge {
        @SerializedName("edges")
        private ArrayList<Edge> edges;

        public ArrayList<Edge> getEdges() {
            return edges;
        }

        public void setEdges(ArrayList<Edge> edges) {
            this.edges = edges;
        }
    }

    @Keep
    public static class Edge {
        @SerializedName("node")
        private Node node;

        public Node getNode() {
            return node;
        }

        public void setNode(Node node) {
            this.node = node;
        }
    }

    // Innermost caption level; text is null if the node has no text key.
    @Keep
    public static class Node {
        @SerializedName("text")
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
