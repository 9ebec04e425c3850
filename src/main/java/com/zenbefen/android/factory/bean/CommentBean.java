package com.zenbefen.android.factory.bean;

/** A comment: who wrote what, when (unix seconds). */
public class CommentBean {
    public String id;
    public String username;
    public String content;
    public String create_time;
}
