/*
 * Read-only article record filled reflectively from JSON, with author and photo data in nested
 * static classes; only collected can change after decoding. The whole graph is Serializable, which
 * Java serialization requires of every nested object it writes.
 */
package com.valsanor.exceledu.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * An article, tip or user post (type 5, photos in more). Travels in an Intent.
 */
public class ArticleModel implements Serializable {

    private String id;
    private String title;
    private String excerpt;
    private String content;
    private String image;
    private String detailUrl;
    private String publishedTime;
    /**
     * type and status are bare int codes; this class gives no names to their values.
     */
    private int type;
    private int status;
    private int hits;
    /**
     * hitsStr is a separate text and does not follow hits.
     */
    private String hitsStr;
    private boolean collected;
    /**
     * author and more are null, not empty objects, when the JSON leaves them out.
     */
    private ArticleAuthorModel author;
    private ArticleMoreModel more;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getPublishedTime() {
        return publishedTime;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public int getHits() {
        return hits;
    }

    public String getHitsStr() {
        return hitsStr;
    }

    public boolean isCollected() {
        return collected;
    }

    /**
     * This changes only this copy; nothing is sent or saved here.
     */
    public void setCollected(boolean collected) {
        this.collected = collected;
    }

    public ArticleAuthorModel getAuthor() {
        return author;
    }

    public ArticleMoreModel getMore() {
        return more;
    }

    public static class ArticleAuthorModel implements Serializable {
        private String id;
        private String name;
        private String avatar;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    public static class ArticleMoreModel implements Serializable {
        /**
         * photos is null, not an empty list, when the key is missing, so check it before looping.
         */
        private List<ArticlePhotoModel> photos;

        public List<ArticlePhotoModel> getPhotos() {
            return photos;
        }

        public static class ArticlePhotoModel implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
