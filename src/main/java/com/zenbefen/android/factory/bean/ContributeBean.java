/*
 * Holds a contribution's fields as strings exactly as received, with the avatar and pictures as
 * ImageData. The getters return the fields unchanged, some under other names: getName gives
 * sort_name, and getAvatarUrl gives the avatar's ImageData, not a url string. getPicList builds
 * the url list from pictures.
 */
package com.zenbefen.android.factory.bean;

import java.util.ArrayList;

/** A contribution (tip-off) as the server sends it; times are unix seconds, audit "2" is published. */
public class ContributeBean {
    public String id;
    public String title;
    public String brief;
    public String text;
    public String sort_name;
    public String audit;
    public String client;
    public String comm_num;
    public String content_url;
    public String create_time;
    public String update_time;
    public String tel;
    public String addr;
    public String opinion;
    public String user_id;
    public String user_name;
    public String nick_name;
    public ImageData avatar;
    public String indexpic;
    public ArrayList<ImageData> pictures;
    public String video_source;
    public String is_audio;
    public String ratio_width;
    public String ratio_height;

    public String getId() { return id; }
    public String getTitle() { return title; }
    public String getBrief() { return brief; }
    public String getText() { return text; }
    /** The tag (sort) it was sent under. */
    public String getName() { return sort_name; }
    public String getAudit() { return audit; }
    public String getClient() { return client; }
    public String getComm_num() { return comm_num; }
    public String getContent_url() { return content_url; }
    public String getCreate_time() { return create_time; }
    public String getUpdate_time() { return update_time; }
    public String getTel() { return tel; }
    public String getAddr() { return addr; }
    public String getOpinion() { return opinion; }
    public String getUser_id() { return user_id; }
    public String getUserName() { return user_name; }
    public String getNickName() { return nick_name; }
    /**
     * Returns the whole ImageData despite the name; the address is in its url field.
     */
    public ImageData getAvatarUrl() { return avatar; }
    public String getIndexPic() { return indexpic; }
    public String getVideoSource() { return video_source; }
    public String getIs_audio() { return is_audio; }
    public String getRatioWidth() { return ratio_width; }
    public String getRatioHeight() { return ratio_height; }

    public ArrayList<ImageData> getPicImageDataLists() {
        return pictures;
    }

    /** The pictures' urls. */
    public ArrayList<String> getPicList() {
        // Returns null, not an empty list, when no pictures were sent, so callers need to check.
        if (pictures == null) return null;
        ArrayList<String> urls = new ArrayList<>();
        // Order and size follow pictures, and a null entry gives a null url: [a, null] becomes
        // [a.url, null].
        for (ImageData p : pictures) urls.add(p == null ? null : p.url);
        return urls;
    }
}
